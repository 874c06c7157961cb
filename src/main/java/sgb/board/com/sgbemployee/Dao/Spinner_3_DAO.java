/*
 * A name and id pair for a single choice, kept as strings that each setter overwrites as given,
 * null included.
 */
package sgb.board.com.sgbemployee.Dao;

public class Spinner_3_DAO {
    private  String name_spinner_3,id_spinner_3;

    public String getName_spinner_3() {
        return name_spinner_3;
    }

    public void setName_spinner_3(String name_spinner_3) {
        this.name_spinner_3 = name_spinner_3;
    }

    public String getId_spinner_3() {
        return id_spinner_3;
    }

    public void setId_spinner_3(String id_spinner_3) {
        this.id_spinner_3 = id_spinner_3;
    }
}
