/*
 * A mutable record of one employee's personal, identity, caste, login and account fields, with one
 * getter and one setter per field. No constructor is declared, so the implicit no-argument one
 * creates an empty record that callers fill through setters in any order. No method checks,
 * converts or derives a value: each setter stores exactly what it is given, null included, and
 * each getter returns that stored value unchanged. Numeric identifiers are floats while most
 * others, even ones named as ids, are strings, so callers must pass the matching type for each
 * field.
 */
package sgb.board.com.sgbemployee.Dao;

 /**
  * Declared without an access modifier, so only code in this same package can name the type or
  * create instances.
  */
 class Personal_details
{
    /**
     * Held as a string and never parsed or checked, so any text, including null, is accepted.
     */
    private String _ID;
    /**
     * Float fields default to 0.0 until set, so an unset id reads as zero rather than null; floats
     * hold whole numbers exactly only up to 16,777,216, so 16,777,217 set here reads back as
     * 16,777,216.
     */
    private  float sgb_board_id;
    /**
     * The same float range applies, so an employee code above 16,777,216 may read back as a
     * neighbouring whole number.
     */
    private float emp_code;
    /**
     * Name parts and full name are stored independently; setting the three parts does not fill
     * emp_full_name, which must be set on its own.
     */
    private String emp_first_name,emp_middle_name,emp_last_name,emp_full_name;
    /**
     * This date and the ones below are plain strings, so no format is enforced and comparing them
     * compares text, not time.
     */
    private String emp_DOB;
    /**
     * The explicit null matches the default for an object field, so it changes nothing at
     * construction.
     */
    private String emp_retirement_date_temp = null;
    private String emp_retirement_date;
    private String emp_location;
    /**
     * The null initializer belongs to emp_mother_name only; emp_gender also starts as null,
     * through the default for object fields.
     */
    private String emp_gender,emp_mother_name = null;
    private String emp_mobile_number;
    private String emp_marital_status;
    private String emp_nationality;
    private String emp_is_maha_domeciled;
    private String emp_mother_tounge;
    /**
     * Identity numbers are strings, so leading zeros and any separators are kept exactly as
     * supplied.
     */
    private String emp_aadhar_number,emp_pan;
    /**
     * Unlike emp_category_id, the religion, caste and subcaste ids are strings, so they start as
     * null rather than 0.0.
     */
    private String emp_religion_id = null;
    private String emp_cast_id = null;
    private String emp_subcast_id = null;
    private String emp_registration_number = null;
    private String emp_registration_date;
    /**
     * emp_board_id is a string while sgb_board_id is a float; setting one leaves the other
     * untouched.
     */
    private String emp_board_id;
    private  float emp_category_id;
    /**
     * The password is held and returned exactly as set; this class does no hashing or masking of
     * its own.
     */
    private String emp_email,emp_password;
    private String emp_role;
    private String emp_hash_key;
    private String emp_account_activation_status;
    private String emp_accident_insurance_premium_paid_for_cy;
    /**
     * Like the other float fields, reads 0.0 when never set.
     */
    private  float table_id;
    private String is_replacement_requested_by_employee = null;
    /**
     * A float rather than a boolean, so whatever numeric code the caller uses is stored as given.
     */
    private  float is_pt_exemption_available;
    /**
     * Names are kept alongside their ids with no link between them, so changing an id does not
     * update its name.
     */
    private String emp_category_name,emp_cast_name,emp_sub_cast_name,emp_religion_name;
    private String tbl_name;

    public String get_ID() {
        return _ID;
    }

    public float getSgb_board_id() {
        return sgb_board_id;
    }

    public float getEmp_code() {
        return emp_code;
    }

    public String getEmp_first_name() {
        return emp_first_name;
    }

    public String getEmp_middle_name() {
        return emp_middle_name;
    }

    public String getEmp_last_name() {
        return emp_last_name;
    }

    public String getEmp_full_name() {
        return emp_full_name;
    }

    public String getEmp_DOB() {
        return emp_DOB;
    }

    public String getEmp_retirement_date_temp() {
        return emp_retirement_date_temp;
    }

    public String getEmp_retirement_date() {
        return emp_retirement_date;
    }

    public String getEmp_location() {
        return emp_location;
    }

    public String getEmp_gender() {
        return emp_gender;
    }

    public String getEmp_mother_name() {
        return emp_mother_name;
    }

    public String getEmp_mobile_number() {
        return emp_mobile_number;
    }

    public String getEmp_marital_status() {
        return emp_marital_status;
    }

    public String getEmp_nationality() {
        return emp_nationality;
    }

    public String getEmp_is_maha_domeciled() {
        return emp_is_maha_domeciled;
    }

    public String getEmp_mother_tounge() {
        return emp_mother_tounge;
    }

    public String getEmp_aadhar_number() {
        return emp_aadhar_number;
    }

    public String getEmp_pan() {
        return emp_pan;
    }

    public String getEmp_religion_id() {
        return emp_religion_id;
    }

    public String getEmp_cast_id() {
        return emp_cast_id;
    }

    public String getEmp_subcast_id() {
        return emp_subcast_id;
    }

    public String getEmp_registration_number() {
        return emp_registration_number;
    }

    public String getEmp_registration_date() {
        return emp_registration_date;
    }

    public String getEmp_board_id() {
        return emp_board_id;
    }

    public float getEmp_category_id() {
        return emp_category_id;
    }

    public String getEmp_email() {
        return emp_email;
    }

    /**
     * Returns the same value last passed to setEmp_password.
     */
    public String getEmp_password() {
        return emp_password;
    }

    public String getEmp_role() {
        return emp_role;
    }

    public String getEmp_hash_key() {
        return emp_hash_key;
    }

    public String getEmp_account_activation_status() {
        return emp_account_activation_status;
    }

    public String getEmp_accident_insurance_premium_paid_for_cy() {
        return emp_accident_insurance_premium_paid_for_cy;
    }

    public float getTable_id() {
        return table_id;
    }

    public String getIs_replacement_requested_by_employee() {
        return is_replacement_requested_by_employee;
    }

    public float getIs_pt_exemption_available() {
        return is_pt_exemption_available;
    }

    public String getEmp_category_name() {
        return emp_category_name;
    }

    public String getEmp_cast_name() {
        return emp_cast_name;
    }

    public String getEmp_sub_cast_name() {
        return emp_sub_cast_name;
    }

    public String getEmp_religion_name() {
        return emp_religion_name;
    }

    public String getTbl_name() {
        return tbl_name;
    }

    /**
     * Like every setter here, overwrites the previous value with no check; passing null clears the
     * field.
     */
    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    /**
     * Accepts any float, including negative, NaN or fractional values.
     */
    public void setSgb_board_id(float sgb_board_id) {
        this.sgb_board_id = sgb_board_id;
    }

    public void setEmp_code(float emp_code) {
        this.emp_code = emp_code;
    }

    public void setEmp_first_name(String emp_first_name) {
        this.emp_first_name = emp_first_name;
    }

    public void setEmp_middle_name(String emp_middle_name) {
        this.emp_middle_name = emp_middle_name;
    }

    public void setEmp_last_name(String emp_last_name) {
        this.emp_last_name = emp_last_name;
    }

    public void setEmp_full_name(String emp_full_name) {
        this.emp_full_name = emp_full_name;
    }

    public void setEmp_DOB(String emp_DOB) {
        this.emp_DOB = emp_DOB;
    }

    public void setEmp_retirement_date_temp(String emp_retirement_date_temp) {
        this.emp_retirement_date_temp = emp_retirement_date_temp;
    }

    public void setEmp_retirement_date(String emp_retirement_date) {
        this.emp_retirement_date = emp_retirement_date;
    }

    public void setEmp_location(String emp_location) {
        this.emp_location = emp_location;
    }

    public void setEmp_gender(String emp_gender) {
        this.emp_gender = emp_gender;
    }

    public void setEmp_mother_name(String emp_mother_name) {
        this.emp_mother_name = emp_mother_name;
    }

    public void setEmp_mobile_number(String emp_mobile_number) {
        this.emp_mobile_number = emp_mobile_number;
    }

    public void setEmp_marital_status(String emp_marital_status) {
        this.emp_marital_status = emp_marital_status;
    }

    public void setEmp_nationality(String emp_nationality) {
        this.emp_nationality = emp_nationality;
    }

    public void setEmp_is_maha_domeciled(String emp_is_maha_domeciled) {
        this.emp_is_maha_domeciled = emp_is_maha_domeciled;
    }

    public void setEmp_mother_tounge(String emp_mother_tounge) {
        this.emp_mother_tounge = emp_mother_tounge;
    }

    public void setEmp_aadhar_number(String emp_aadhar_number) {
        this.emp_aadhar_number = emp_aadhar_number;
    }

    public void setEmp_pan(String emp_pan) {
        this.emp_pan = emp_pan;
    }

    public void setEmp_religion_id(String emp_religion_id) {
        this.emp_religion_id = emp_religion_id;
    }

    public void setEmp_cast_id(String emp_cast_id) {
        this.emp_cast_id = emp_cast_id;
    }

    public void setEmp_subcast_id(String emp_subcast_id) {
        this.emp_subcast_id = emp_subcast_id;
    }

    public void setEmp_registration_number(String emp_registration_number) {
        this.emp_registration_number = emp_registration_number;
    }

    public void setEmp_registration_date(String emp_registration_date) {
        this.emp_registration_date = emp_registration_date;
    }

    public void setEmp_board_id(String emp_board_id) {
        this.emp_board_id = emp_board_id;
    }

    public void setEmp_category_id(float emp_category_id) {
        this.emp_category_id = emp_category_id;
    }

    public void setEmp_email(String emp_email) {
        this.emp_email = emp_email;
    }

    public void setEmp_password(String emp_password) {
        this.emp_password = emp_password;
    }

    public void setEmp_role(String emp_role) {
        this.emp_role = emp_role;
    }

    public void setEmp_hash_key(String emp_hash_key) {
        this.emp_hash_key = emp_hash_key;
    }

    public void setEmp_account_activation_status(String emp_account_activation_status) {
        this.emp_account_activation_status = emp_account_activation_status;
    }

    public void setEmp_accident_insurance_premium_paid_for_cy(String emp_accident_insurance_premium_paid_for_cy) {
        this.emp_accident_insurance_premium_paid_for_cy = emp_accident_insurance_premium_paid_for_cy;
    }

    public void setTable_id(float table_id) {
        this.table_id = table_id;
    }

    public void setIs_replacement_requested_by_employee(String is_replacement_requested_by_employee) {
        this.is_replacement_requested_by_employee = is_replacement_requested_by_employee;
    }

    public void setIs_pt_exemption_available(float is_pt_exemption_available) {
        this.is_pt_exemption_available = is_pt_exemption_available;
    }

    public void setEmp_category_name(String emp_category_name) {
        this.emp_category_name = emp_category_name;
    }

    public void setEmp_cast_name(String emp_cast_name) {
        this.emp_cast_name = emp_cast_name;
    }

    public void setEmp_sub_cast_name(String emp_sub_cast_name) {
        this.emp_sub_cast_name = emp_sub_cast_name;
    }

    public void setEmp_religion_name(String emp_religion_name) {
        this.emp_religion_name = emp_religion_name;
    }

    /**
     * The name string has nothing tying it to table_id; each is set separately.
     */
    public void setTbl_name(String tbl_name) {
        this.tbl_name = tbl_name;
    }
}
