/*
 * Carries one option's display name and id; nothing ties the two together, and either may be null
 * or any text.
 */
package sgb.board.com.sgbemployee.Dao;

public class Spinner_4_DAO {
    private  String name_spinner_4,id_spinner_4;

    public String getName_spinner_4() {
        return name_spinner_4;
    }

    public void setName_spinner_4(String name_spinner_4) {
        this.name_spinner_4 = name_spinner_4;
    }

    public String getId_spinner_4() {
        return id_spinner_4;
    }

    public void setId_spinner_4(String id_spinner_4) {
        this.id_spinner_4 = id_spinner_4;
    }
}
