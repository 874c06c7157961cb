/*
 * Holds one employee's address record as plain mutable state: a board id and employee code, a
 * correspondence address, a permanent address, a string flag on whether the two match, and an
 * emergency contact. Each getter returns its field unchanged and each setter overwrites it, with
 * no validation, conversion or copying between the two address blocks. Identifier, state and pin
 * fields are floats that read 0.0 until set, and every text field reads null until set.
 */
package sgb.board.com.sgbemployee.Dao;

/**
 * Package access means only types in the Dao package can name this class. MyProfileDAO hands
 * instances out through public accessors, yet code in other packages cannot declare a variable of
 * this type.
 */
class Address_details {

    /**
     * A float holds every integer up to 16,777,216 exactly; above that it rounds, so 16,777,217 is
     * stored as 16,777,216 and neighbouring ids can collide.
     */
    private float sgb_board_id;
    private float emp_code;
    /**
     * Named without the _id suffix that its permanent counterpart carries, though both are floats
     * set and read the same way.
     */
    private float emp_correspondence_state;
    private String emp_correspondence_district;
    private String emp_correspondence_taluka;
    /**
     * The explicit null matches the default that every uninitialized String field already gets, so
     * these three fields behave no differently from district or area.
     */
    private String emp_correspondence_house_number = null;
    private String emp_correspondence_building = null;
    private String emp_correspondence_street = null;
    private String emp_correspondence_area;
    private String emp_correspondence_landmark;
    private String emp_correspondence_village_or_city;
    private String emp_correspondence_post;
    /**
     * A six-digit pin such as 411001 is below 2^24 and is stored exactly, but Float.toString
     * renders it as "411001.0", so format it as an integer before display.
     */
    private float emp_correspondence_pin;
    /**
     * Stored as raw text with no date parsing, so whatever format the setter received comes back
     * unchanged.
     */
    private String emp_correspondence_residing_since;
    /**
     * Whatever this string holds, this class never fills the permanent fields below from the
     * correspondence ones; each block changes only through its own setters.
     */
    private String emp_is_permanent_address_same_as_correspondence = null;
    private float emp_permanent_state_id;
    private String emp_permanent_district;
    private String emp_permanent_taluka;
    private String emp_permanent_house_number = null;
    private String emp_permanent_building = null;
    private String emp_permanent_street = null;
    private String emp_permanent_area;
    private String emp_permanent_landmark;
    private String emp_permanent_village_or_city;
    private String emp_permanent_post;
    private float emp_permanent_pin;
    private String emp_emergency_contact_person;
    /**
     * Kept as a String, so leading zeros and a leading plus sign survive, unlike in the float pin
     * fields.
     */
    private String emp_emergency_contact_number;
    private String emp_emergency_contact_address;

    /**
     * Float getters return 0.0 for a field that was never set, which cannot be told apart from a
     * stored zero.
     */
    public float getSgb_board_id() {
        return sgb_board_id;
    }

    public float getEmp_code() {
        return emp_code;
    }

    public float getEmp_correspondence_state() {
        return emp_correspondence_state;
    }

    public String getEmp_correspondence_district() {
        return emp_correspondence_district;
    }

    public String getEmp_correspondence_taluka() {
        return emp_correspondence_taluka;
    }

    /**
     * Returns null until the setter is called, so callers that concatenate or trim it must check
     * first.
     */
    public String getEmp_correspondence_house_number() {
        return emp_correspondence_house_number;
    }

    public String getEmp_correspondence_building() {
        return emp_correspondence_building;
    }

    public String getEmp_correspondence_street() {
        return emp_correspondence_street;
    }

    public String getEmp_correspondence_area() {
        return emp_correspondence_area;
    }

    public String getEmp_correspondence_landmark() {
        return emp_correspondence_landmark;
    }

    public String getEmp_correspondence_village_or_city() {
        return emp_correspondence_village_or_city;
    }

    public String getEmp_correspondence_post() {
        return emp_correspondence_post;
    }

    public float getEmp_correspondence_pin() {
        return emp_correspondence_pin;
    }

    public String getEmp_correspondence_residing_since() {
        return emp_correspondence_residing_since;
    }

    /**
     * Returns the raw text with no boolean interpretation, so callers must compare the string
     * themselves.
     */
    public String getEmp_is_permanent_address_same_as_correspondence() {
        return emp_is_permanent_address_same_as_correspondence;
    }

    public float getEmp_permanent_state_id() {
        return emp_permanent_state_id;
    }

    public String getEmp_permanent_district() {
        return emp_permanent_district;
    }

    public String getEmp_permanent_taluka() {
        return emp_permanent_taluka;
    }

    public String getEmp_permanent_house_number() {
        return emp_permanent_house_number;
    }

    public String getEmp_permanent_building() {
        return emp_permanent_building;
    }

    public String getEmp_permanent_street() {
        return emp_permanent_street;
    }

    public String getEmp_permanent_area() {
        return emp_permanent_area;
    }

    public String getEmp_permanent_landmark() {
        return emp_permanent_landmark;
    }

    public String getEmp_permanent_village_or_city() {
        return emp_permanent_village_or_city;
    }

    public String getEmp_permanent_post() {
        return emp_permanent_post;
    }

    public float getEmp_permanent_pin() {
        return emp_permanent_pin;
    }

    public String getEmp_emergency_contact_person() {
        return emp_emergency_contact_person;
    }

    public String getEmp_emergency_contact_number() {
        return emp_emergency_contact_number;
    }

    public String getEmp_emergency_contact_address() {
        return emp_emergency_contact_address;
    }

    /**
     * Setters accept any float, including negatives and NaN, without range checks.
     */
    public void setSgb_board_id(float sgb_board_id) {
        this.sgb_board_id = sgb_board_id;
    }

    public void setEmp_code(float emp_code) {
        this.emp_code = emp_code;
    }

    public void setEmp_correspondence_state(float emp_correspondence_state) {
        this.emp_correspondence_state = emp_correspondence_state;
    }

    public void setEmp_correspondence_district(String emp_correspondence_district) {
        this.emp_correspondence_district = emp_correspondence_district;
    }

    public void setEmp_correspondence_taluka(String emp_correspondence_taluka) {
        this.emp_correspondence_taluka = emp_correspondence_taluka;
    }

    public void setEmp_correspondence_house_number(String emp_correspondence_house_number) {
        this.emp_correspondence_house_number = emp_correspondence_house_number;
    }

    public void setEmp_correspondence_building(String emp_correspondence_building) {
        this.emp_correspondence_building = emp_correspondence_building;
    }

    public void setEmp_correspondence_street(String emp_correspondence_street) {
        this.emp_correspondence_street = emp_correspondence_street;
    }

    public void setEmp_correspondence_area(String emp_correspondence_area) {
        this.emp_correspondence_area = emp_correspondence_area;
    }

    public void setEmp_correspondence_landmark(String emp_correspondence_landmark) {
        this.emp_correspondence_landmark = emp_correspondence_landmark;
    }

    public void setEmp_correspondence_village_or_city(String emp_correspondence_village_or_city) {
        this.emp_correspondence_village_or_city = emp_correspondence_village_or_city;
    }

    public void setEmp_correspondence_post(String emp_correspondence_post) {
        this.emp_correspondence_post = emp_correspondence_post;
    }

    public void setEmp_correspondence_pin(float emp_correspondence_pin) {
        this.emp_correspondence_pin = emp_correspondence_pin;
    }

    public void setEmp_correspondence_residing_since(String emp_correspondence_residing_since) {
        this.emp_correspondence_residing_since = emp_correspondence_residing_since;
    }

    /**
     * Only the flag changes here; no permanent field is touched.
     */
    public void setEmp_is_permanent_address_same_as_correspondence(String emp_is_permanent_address_same_as_correspondence) {
        this.emp_is_permanent_address_same_as_correspondence = emp_is_permanent_address_same_as_correspondence;
    }

    public void setEmp_permanent_state_id(float emp_permanent_state_id) {
        this.emp_permanent_state_id = emp_permanent_state_id;
    }

    public void setEmp_permanent_district(String emp_permanent_district) {
        this.emp_permanent_district = emp_permanent_district;
    }

    public void setEmp_permanent_taluka(String emp_permanent_taluka) {
        this.emp_permanent_taluka = emp_permanent_taluka;
    }

    public void setEmp_permanent_house_number(String emp_permanent_house_number) {
        this.emp_permanent_house_number = emp_permanent_house_number;
    }

    public void setEmp_permanent_building(String emp_permanent_building) {
        this.emp_permanent_building = emp_permanent_building;
    }

    public void setEmp_permanent_street(String emp_permanent_street) {
        this.emp_permanent_street = emp_permanent_street;
    }

    public void setEmp_permanent_area(String emp_permanent_area) {
        this.emp_permanent_area = emp_permanent_area;
    }

    public void setEmp_permanent_landmark(String emp_permanent_landmark) {
        this.emp_permanent_landmark = emp_permanent_landmark;
    }

    public void setEmp_permanent_village_or_city(String emp_permanent_village_or_city) {
        this.emp_permanent_village_or_city = emp_permanent_village_or_city;
    }

    public void setEmp_permanent_post(String emp_permanent_post) {
        this.emp_permanent_post = emp_permanent_post;
    }

    public void setEmp_permanent_pin(float emp_permanent_pin) {
        this.emp_permanent_pin = emp_permanent_pin;
    }

    public void setEmp_emergency_contact_person(String emp_emergency_contact_person) {
        this.emp_emergency_contact_person = emp_emergency_contact_person;
    }

    public void setEmp_emergency_contact_number(String emp_emergency_contact_number) {
        this.emp_emergency_contact_number = emp_emergency_contact_number;
    }

    /**
     * A null argument is stored as is, which returns the field to its initial state.
     */
    public void setEmp_emergency_contact_address(String emp_emergency_contact_address) {
        this.emp_emergency_contact_address = emp_emergency_contact_address;
    }
}
