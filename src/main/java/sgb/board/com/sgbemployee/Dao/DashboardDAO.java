/*
 * Plain holder for one dashboard entry: an image reference, an English name and a count. All three
 * are stored as strings and set without any checks.
 */
package sgb.board.com.sgbemployee.Dao;

public class DashboardDAO {
    private String image, engName, count;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
