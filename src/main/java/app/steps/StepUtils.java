/*
 * Holds the index constants that the step fragments use to pick stages and rounds out of the
 * shared stage list. It also has two text helpers for match display: one shortens long country
 * names, and one maps a day number to a localized day name.
 */
package app.steps;

import android.content.Context;

import br.com.cynerel.vocenacopa2.R;

public class StepUtils {

    /**
     * Positions of each stage in StepsActivity.stages, passed to List.get, so they must follow the
     * loaded stage order.
     */
    public static final Integer GROUPS_STEP_INDEX = 0;
    public static final Integer ROUND_OF_16_STEP_INDEX = 1;
    public static final Integer QUARTER_STEP_INDEX = 2;
    public static final Integer SEMIFINAL_STEP_INDEX = 3;
    public static final Integer PLACE_STEP_INDEX = 4;
    public static final Integer FINAL_STEP_INDEX = 5;

    /**
     * The round positions reuse the stage values, so the first, second and third rounds are
     * indices 0, 1 and 2. Being Integer, they unbox when compared with the int roundIndex, so ==
     * compares values.
     */
    public static final Integer FIRST_ITEM_INDEX = GROUPS_STEP_INDEX;
    public static final Integer SECOND_ROUND_INDEX = ROUND_OF_16_STEP_INDEX;
    public static final Integer THIRD_ROUND_INDEX = QUARTER_STEP_INDEX;

    /**
     * Only the five listed names are shortened, and any other string comes back unchanged; a null
     * argument makes the string switch throw NullPointerException.
     */
    public static String translateCountryName(String countryName) {
        // Abreviando nome dos países
        switch (countryName) {
            case "Arábia Saudita":
                return "Arábia S.";
            case "Costa Rica":
                return "Costa R.";
            case "Coreia do Sul":
                return "Coreia S.";
            case "País de Gales":
                return "P. Gales";
            case "Estados Unidos":
                return "EUA";
        }
        return countryName;
    }

    /**
     * Numbering runs from "1" for Sunday to "6" for Friday. "7" and any other non-null string,
     * such as "0", give Saturday, while null throws NullPointerException.
     */
    public static String getDayName(Context ctx, String day) {
        String day_name;
        switch (day) {
            case "1":
                day_name = ctx.getString(R.string.day_sunday);
                break;
            case "2":
                day_name = ctx.getString(R.string.day_monday);
                break;
            case "3":
                day_name = ctx.getString(R.string.day_tuesday);
                break;
            case "4":
                day_name = ctx.getString(R.string.day_wednesday);
                break;
            case "5":
                day_name = ctx.getString(R.string.day_thursday);
                break;
            case "6":
                day_name = ctx.getString(R.string.day_friday);
                break;
            default:
                day_name = ctx.getString(R.string.day_saturday);
                break;
        }

        return day_name;
    }
}
