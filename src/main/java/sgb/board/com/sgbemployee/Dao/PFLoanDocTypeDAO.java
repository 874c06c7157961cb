/*
 * Holder for a document type's id, name and mandatory flag, all kept as strings; id and name have
 * getters and setters, while the flag is only set.
 */
package sgb.board.com.sgbemployee.Dao;

public class PFLoanDocTypeDAO {
    private String id, document_name, is_mandatory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocument_name() {
        return document_name;
    }

    public void setDocument_name(String document_name) {
        this.document_name = document_name;
    }

    public void setIs_mandatory(String is_mandatory) {
        this.is_mandatory = is_mandatory;
    }
}
