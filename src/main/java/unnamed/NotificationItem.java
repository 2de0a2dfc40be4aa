/*
 * Holds one message's fields through setters and getters. NotificationAdapter reads message and
 * createdAt to fill a row and url to decide whether a tap opens a page.
 */
package unnamed;

/** A message to the driver; a non-empty URL opens a page. */
public class NotificationItem {
    private int id;
    private String createdAt;
    private String message;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
