/*
 * Holds one family-member row for an employee: board id, employee code, member id, three name
 * parts, gender, date of birth, relationship and a nomination percentage. Getters return fields
 * unchanged and setters overwrite them without checks. Numeric fields are floats that read 0.0
 * until set, and text fields read null until set.
 */
package sgb.board.com.sgbemployee.Dao;

/**
 * Package access means only Dao types can name this class, as with the address class held beside
 * it in MyProfileDAO.
 */
class Family_details {

    private float sgb_board_id;
    private float emp_code;
    private float emp_family_member_id;
    private String emp_family_member_first_name;
    private String emp_family_member_middle_name;
    private String emp_family_member_last_name;
    /**
     * Gender and relationship are floats read back exactly as set; this class maps no value to a
     * label.
     */
    private float emp_family_member_gender;
    /**
     * Date of birth is plain text; no parsing or age calculation happens here.
     */
    private String emp_family_member_date_of_birth;
    private float emp_family_member_relationship;
    /**
     * Kept as text and never parsed, so nothing checks that it is numeric or that percentages
     * across members add up to 100.
     */
    private String emp_family_member_nomination_percentage = null;

    public float getSgb_board_id() {
        return sgb_board_id;
    }

    public float getEmp_code() {
        return emp_code;
    }

    public float getEmp_family_member_id() {
        return emp_family_member_id;
    }

    public String getEmp_family_member_first_name() {
        return emp_family_member_first_name;
    }

    public String getEmp_family_member_middle_name() {
        return emp_family_member_middle_name;
    }

    public String getEmp_family_member_last_name() {
        return emp_family_member_last_name;
    }

    public float getEmp_family_member_gender() {
        return emp_family_member_gender;
    }

    public String getEmp_family_member_date_of_birth() {
        return emp_family_member_date_of_birth;
    }

    public float getEmp_family_member_relationship() {
        return emp_family_member_relationship;
    }

    public String getEmp_family_member_nomination_percentage() {
        return emp_family_member_nomination_percentage;
    }

    public void setSgb_board_id(float sgb_board_id) {
        this.sgb_board_id = sgb_board_id;
    }

    public void setEmp_code(float emp_code) {
        this.emp_code = emp_code;
    }

    public void setEmp_family_member_id(float emp_family_member_id) {
        this.emp_family_member_id = emp_family_member_id;
    }

    public void setEmp_family_member_first_name(String emp_family_member_first_name) {
        this.emp_family_member_first_name = emp_family_member_first_name;
    }

    public void setEmp_family_member_middle_name(String emp_family_member_middle_name) {
        this.emp_family_member_middle_name = emp_family_member_middle_name;
    }

    public void setEmp_family_member_last_name(String emp_family_member_last_name) {
        this.emp_family_member_last_name = emp_family_member_last_name;
    }

    /**
     * Accepts any float, including fractions such as 1.5, without rounding.
     */
    public void setEmp_family_member_gender(float emp_family_member_gender) {
        this.emp_family_member_gender = emp_family_member_gender;
    }

    public void setEmp_family_member_date_of_birth(String emp_family_member_date_of_birth) {
        this.emp_family_member_date_of_birth = emp_family_member_date_of_birth;
    }

    public void setEmp_family_member_relationship(float emp_family_member_relationship) {
        this.emp_family_member_relationship = emp_family_member_relationship;
    }

    public void setEmp_family_member_nomination_percentage(String emp_family_member_nomination_percentage) {
        this.emp_family_member_nomination_percentage = emp_family_member_nomination_percentage;
    }
}
