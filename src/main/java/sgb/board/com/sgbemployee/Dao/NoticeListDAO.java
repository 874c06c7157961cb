/*
 * Plain holder for one notice's id, title and message, all kept as strings and read or written
 * only through its getters and setters.
 */
package sgb.board.com.sgbemployee.Dao;

public class NoticeListDAO {
    private String id, title, message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
