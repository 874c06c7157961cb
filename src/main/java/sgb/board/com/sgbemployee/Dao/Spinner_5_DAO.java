/*
 * Stores a name and an id for one list entry as plain strings, each read back exactly as last set.
 */
package sgb.board.com.sgbemployee.Dao;

public class Spinner_5_DAO {
    private  String name_spinner_5,id_spinner_5;

    public String getName_spinner_5() {
        return name_spinner_5;
    }

    public void setName_spinner_5(String name_spinner_5) {
        this.name_spinner_5 = name_spinner_5;
    }

    public String getId_spinner_5() {
        return id_spinner_5;
    }

    public void setId_spinner_5(String id_spinner_5) {
        this.id_spinner_5 = id_spinner_5;
    }
}
