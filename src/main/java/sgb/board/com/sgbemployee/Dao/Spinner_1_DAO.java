/*
 * Pairs a display name with an id for one selectable entry; both are strings, start as null, and
 * are set independently without validation.
 */
package sgb.board.com.sgbemployee.Dao;

public class Spinner_1_DAO {
    private  String name_spinner_1,id_spinner_1;

    public String getName_spinner_1() {
        return name_spinner_1;
    }

    public void setName_spinner_1(String name_spinner_1) {
        this.name_spinner_1 = name_spinner_1;
    }

    public String getId_spinner_1() {
        return id_spinner_1;
    }

    public void setId_spinner_1(String id_spinner_1) {
        this.id_spinner_1 = id_spinner_1;
    }
}
