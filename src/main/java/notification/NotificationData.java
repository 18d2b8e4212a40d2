package notification;

/**
 * The fields of a received push notification, as NotificationService parses them from the message data.
 * id is the content's id and type its product type; a negative notificationId means the message had none.
 */
public class NotificationData {
    public long id = -1L;
    public int type;
    public long eventStart;
    public int notificationId = -1;
    public String title;
    public String subtitle;
    public String text;
    public String image;
    public String url;
    public String freeUrl;
}
