/*
 * Holds one reason as four strings (board_id, code, pf_adv_reason_id and name), each null until
 * set and returned unchanged.
 */
package sgb.board.com.sgbemployee.Dao;

public class PFLoanReasonDAO {
    private String board_id;
    private String code;
    private String pf_adv_reason_id;
    private String name;

    /**
     * PFLoanReasonAdapter reads only this value, as the text of each row.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPf_adv_reason_id() {
        return pf_adv_reason_id;
    }

    public void setPf_adv_reason_id(String pf_adv_reason_id) {
        this.pf_adv_reason_id = pf_adv_reason_id;
    }

    public String getBoard_id() {
        return board_id;
    }

    public void setBoard_id(String board_id) {
        this.board_id = board_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
