/*
 * Groups an employee profile: three detail objects (personal, address and family) behind getters
 * and setters, plus a set of lists that each start empty. Only the three detail objects have
 * accessors. The lists are package-private and have no methods of their own, so only code in the
 * Dao package can fill or read them.
 */
package sgb.board.com.sgbemployee.Dao;

import java.util.ArrayList;

public class MyProfileDAO {

    //Declare Three Class
    Personal_details Personal_detailsObject;
    /**
     * Detail references have package access and stay null until their setter runs; getters return
     * them as stored.
     */
    Address_details Address_detailsObject;
    Family_details Family_detailsObject;

    /**
     * Each list is created empty on construction and typed Object, so any element type can be
     * added and readers must cast; no list is null unless it is reassigned.
     */
    ArrayList<Object> sgb_board_details = new ArrayList<>();
    ArrayList<Object> allotment_status_details = new ArrayList<>();
    ArrayList<Object> employment_status_details = new ArrayList<>();
    ArrayList<Object> individual_employment_status_details = new ArrayList<>();
    ArrayList<Object> employment_log_History_list = new ArrayList<>();
    ArrayList<Object> pf_statement_details = new ArrayList<>();
    ArrayList<Object> emp_esic_number = new ArrayList<>();
    ArrayList<Object> employee_pf_loan_history = new ArrayList<>();
    ArrayList<Object> employee_service_history = new ArrayList<>();
    ArrayList<Object> guard_location_list = new ArrayList<>();
    ArrayList<Object> new_guard_location = new ArrayList<>();
    ArrayList<Object> bank_details = new ArrayList<>();
    ArrayList<Object> religion_details = new ArrayList<>();
    ArrayList<Object> categories = new ArrayList<>();
    ArrayList<Object> cast_details = new ArrayList<>();
    ArrayList<Object> subcast_details = new ArrayList<>();
    ArrayList<Object> state_details = new ArrayList<>();
    ArrayList<Object> relationship_details = new ArrayList<>();
    ArrayList<Object> qualification_details = new ArrayList<>();
    ArrayList<Object> salary_account_type = new ArrayList<>();
    ArrayList<Object> qualification_details_list = new ArrayList<>();
    ArrayList<Object> per_state = new ArrayList<>();
    ArrayList<Object> correspondence_state = new ArrayList<>();
    ArrayList<Object> nominee_details = new ArrayList<>();
    ArrayList<Object> nominee_history_details = new ArrayList<>();
    ArrayList<Object> family_member_details = new ArrayList<>();
    ArrayList<Object> employee_physical_details = new ArrayList<>();
    ArrayList<Object> employee_bank_details = new ArrayList<>();

    /**
     * Returns null if setPersonal_details was never called.
     */
    public Personal_details getPersonal_details() {
        return Personal_detailsObject;
    }

    public Address_details getAddress_details() {
        return Address_detailsObject;
    }

    public Family_details getFamily_details() {
        return Family_detailsObject;
    }

    /**
     * Stores the reference passed in, so later changes to that object show through the getter;
     * passing null clears it.
     */
    public void setPersonal_details(Personal_details personal_details) {
        Personal_detailsObject = personal_details;
    }

    public void setAddress_details(Address_details address_details) {
        Address_detailsObject = address_details;
    }

    public void setFamily_details(Family_details family_details) {
        Family_detailsObject = family_details;
    }
}
