/*
 * Pairs a description with an fy_year_from string, both null until set and returned exactly as
 * stored; no parsing or validation happens here.
 */
package sgb.board.com.sgbemployee.Dao;

public class FormNo16SpinnerDAO {
    private String description;
    private String fy_year_from;

    public String getFy_year_from() {
        return fy_year_from;
    }

    public void setFy_year_from(String fy_year_from) {
        this.fy_year_from = fy_year_from;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
