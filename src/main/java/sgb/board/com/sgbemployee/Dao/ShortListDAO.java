/*
 * Wraps a single employee code as a string, stored and returned unchanged, null until set.
 */
package sgb.board.com.sgbemployee.Dao;

public class ShortListDAO {
    private String emp_code;

    public String getEmp_code() {
        return emp_code;
    }

    public void setEmp_code(String emp_code) {
        this.emp_code = emp_code;
    }
}
