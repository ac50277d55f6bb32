/*
 * Holds, unchanged, what a notification needs: its id and its two texts.
 */
package notification;

/**
 * The code, title and body of a notification to show.
 */
public class PushNotificationData {

    /**
     * Used as the notification id, so two data objects with the same code replace each other on
     * screen.
     */
    private final int code;
    private final String title;
    private final String body;

    public PushNotificationData(int code, String title, String body) {
        this.code = code;
        this.title = title;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
