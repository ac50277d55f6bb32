/*
 * Reorders an ISO calendar date for display, month first or day first depending on the language
 * code.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * Turns "yyyy-MM-dd" into "MM/dd/yyyy" for "en" and "dd/MM/yyyy" for "pt" and "es".
     */
    public static String formatDate(String date, String language) throws ParseException {
        // Any language but "en" gets day first: "2022-11-21" becomes "21/11/2022", or "11/21/2022"
        // for "en". A null language throws NullPointerException.
        String pattern = language.equals("en") ? "MM/dd/yyyy" : "dd/MM/yyyy";
        return new SimpleDateFormat(pattern, Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
    }
}
