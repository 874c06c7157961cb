/*
 * Drives MyProfileActivity under Robolectric against the test server from AppTest, checking what
 * each of its nine tabs shows and how family members, nominees and bank details are added,
 * changed, removed or refused. Every test signs in as an employee code through profile, which
 * opens the activity and waits until all nine tabs exist. tab then selects a page and returns the
 * view of the resumed fragment. Actions go through submit, which waits for the toast that ends the
 * request. Results are checked on screen, on a freshly opened profile, or in the server's own JSON
 * through stored, which tests also edit to change what the server answers next.
 */
package sgb.board.com.sgbemployee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import server.StandInServer;

import sgb.board.com.sgbemployee.Activity.MyProfileActivity;
import sgb.board.com.sgbemployee.Dao.Spinner_1_DAO;
import sgb.board.com.sgbemployee.Dao.Spinner_2_DAO;
import sgb.board.com.sgbemployee.Dao.Spinner_3_DAO;
import sgb.board.com.sgbemployee.Fragment.*;

/** My profile: its nine tabs, family members, nominees and the bank account, through the stand-in. */
public class ProfileTest extends AppTest {
    /**
     * Positions in the tab bar, matching the order of the fragments array in the first test:
     * family is the third tab, nomination the fourth, bank the seventh; job history is position 7
     * and is used as a bare number.
     */
    private static final int FAMILY = 2, NOMINATION = 3, BANK = 6;

    @Test
    public void everyTabShowsTheEmployeesOwnData() {
        MyProfileActivity profile = profile("1001");
        assertEquals("Code: 1001", text(profile.findViewById(R.id.tv_code)));
        // One entry per tab, with values separated by newlines; each piece must appear somewhere
        // in that tab's screen text. The last entry is empty, so for the ninth tab only its
        // fragment class is checked.
        String[] shown = {"Ramesh\nPatil\nVitthal\nSunita\nramesh.patil@mail.example\n9820012345", "Marol\nNear bus depot",
                "Meena Ramesh Patil\nWife\n12-03-1988\nFemale", "Meena Ramesh Patil\nWife", "HSC\nKarad Junior College\n62%",
                "72\n172\nMole on left cheek\nB+", "30012345678\nSBIN0000300\nSavings", "E101\nPort Trust Godown", ""};
        Class<?>[] fragments = {PersonalFragment.class, AddressFragment.class, FamilyFragment.class, NominationFragment.class,
                QualificationFragment.class, PhysicalFragment.class, BankFragment.class, JobHistoryFragment.class, PFStatementFragment.class};
        // Walks the tabs in order, and each one must be an instance of the fragment class at the
        // same index.
        for (int i = 0; i < shown.length; i++) {
            View tab = tab(profile, i);
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(fragment(profile)));
            shows(tab, shown[i].split("\n"));
        }
        // The spinner checks run after the text loop because a spinner's selected item is not part
        // of its screen text.
        View personal = tab(profile, 0);
        assertEquals("Security Guard", ((Spinner_1_DAO) ((Spinner) personal.findViewById(R.id.category_spinner)).getSelectedItem()).getName_spinner_1());
        assertEquals("Working", ((Spinner_1_DAO) ((Spinner) tab(profile, 7).findViewById(R.id.employstatus_spinner)).getSelectedItem()).getName_spinner_1());

        // A second employee proves the tabs load the data of whoever signed in, not fixed values.
        MyProfileActivity other = profile("1002");
        shows(tab(other, 0), "Suresh", "Jadhav", "REG1002");
        shows(tab(other, FAMILY), "Kamal Ganpat Jadhav", "Mother");
        assertEquals("Waiting", ((Spinner_1_DAO) ((Spinner) tab(other, 7).findViewById(R.id.employstatus_spinner)).getSelectedItem()).getName_spinner_1());
    }

    @Test
    public void addFamilyMember() throws Exception {
        MyProfileActivity profile = profile("1001");
        tab(profile, FAMILY).findViewById(R.id.fabSetting).performClick();
        // Relationship position 2 with a picked date of 2015, 6, 9. The month given to updateDate
        // counts from zero, so the card later reads 09-07-2015.
        Dialog popup = fillMember("Riya", "Ramesh", "Patil", 2, true, 2015, 6, 9);
        // Saving closes the popup, checked next.
        submit(popup.findViewById(R.id.lay_add), "Successfully Added");
        assertFalse(popup.isShowing());
        // A new profile is opened so the card comes from a fresh load rather than from the popup's
        // own view; the new member is the third card, after the two already stored.
        shows(card(tab(profile("1001"), FAMILY), R.id.lay_data_list, 2), "Riya Ramesh Patil", "Daughter", "09-07-2015", "Female");
    }

    @Test
    public void updateFamilyMember() throws Exception {
        MyProfileActivity profile = profile("1001");
        // The second card's edit icon opens the same popup in update mode, so fillMember
        // overwrites the member that is already shown.
        card(tab(profile, FAMILY), R.id.lay_data_list, 1).findViewById(R.id.edit_Iv).performClick();
        // Month 8, counted from zero, is September, which gives 15-09-2012 on the card.
        Dialog popup = fillMember("Rohit", "Ramesh", "Patil", 1, false, 2012, 8, 15);
        assertEquals("Update Member", text(popup.findViewById(R.id.add_Tx)));
        submit(popup.findViewById(R.id.lay_add), "Successfully Added");
        LinearLayout list = tab(profile("1001"), FAMILY).findViewById(R.id.lay_data_list);
        // Still two cards after the save, so the update replaced the second member instead of
        // appending a third.
        assertEquals("the member is changed, not added", 2, list.getChildCount());
        shows(list.getChildAt(1), "Rohit Ramesh Patil", "Son", "15-09-2012", "Male");
    }

    @Test
    public void removeFamilyMember() throws Exception {
        MyProfileActivity profile = profile("1001");
        // Removes the first family card.
        submit(card(tab(profile, FAMILY), R.id.lay_data_list, 0).findViewById(R.id.remove_Iv), "Successfully Deleted");
        // After a removal the activity starts itself again rather than refreshing in place, so the
        // test follows the started intent and opens that activity itself.
        Intent reload = started(profile);
        assertEquals(MyProfileActivity.class.getName(), reload.getComponent().getClassName());
        MyProfileActivity again = open(MyProfileActivity.class, reload);
        // The reopened activity must also finish building its tabs before any page can be
        // selected.
        waitFor("the tabs", () -> ((TabLayout) again.findViewById(R.id.tab_layout)).getTabCount() == 9);
        LinearLayout list = tab(again, FAMILY).findViewById(R.id.lay_data_list);
        assertEquals(1, list.getChildCount());
        // Only the other member remains.
        shows(list, "Rohan Ramesh Patil");
    }

    @Test
    public void addNominee() throws Exception {
        // Employee 1002 has one family member and no nominee on record, so adding a nominee with a
        // 100 share is allowed.
        MyProfileActivity profile = profile("1002");
        tab(profile, NOMINATION).findViewById(R.id.fabSetting).performClick();
        Dialog popup = fillMember("Kamal", "Ganpat", "Jadhav", 3, true, 1965, 1, 2);
        ((EditText) popup.findViewById(R.id.et_share)).setText("100");
        submit(popup.findViewById(R.id.lay_add), "Successfully Added");
        View nominees = tab(profile("1002"), NOMINATION);
        shows(nominees.findViewById(R.id.lay_nomineedetail), "Kamal Ganpat Jadhav", "Mother", "100");
        // Saving a nominee must not also create a family member; employee 1002 still has exactly
        // the one member shown in the first test.
        assertEquals("no family member is added", 1, ((LinearLayout) tab(profile("1002"), FAMILY).findViewById(R.id.lay_data_list)).getChildCount());
    }

    @Test
    public void removeNomineeKeepsItInHistory() throws Exception {
        MyProfileActivity profile = profile("1001");
        // Removes the only current nominee, who holds a 100 share.
        submit(card(tab(profile, NOMINATION), R.id.lay_nomineedetail, 0).findViewById(R.id.remove_Iv), "Successfully Deleted");
        MyProfileActivity again = open(MyProfileActivity.class, started(profile));
        waitFor("the tabs", () -> ((TabLayout) again.findViewById(R.id.tab_layout)).getTabCount() == 9);
        View nominees = tab(again, NOMINATION);
        // No current nominee remains, yet the removed one with her share is listed under history.
        assertEquals(0, ((LinearLayout) nominees.findViewById(R.id.lay_nomineedetail)).getChildCount());
        shows(nominees.findViewById(R.id.lay_nomineehistory), "Meena Ramesh Patil", "Wife", "100");
    }

    @Test
    public void pickBranchSeeItsAddressAndSaveBankDetails() throws Exception {
        MyProfileActivity profile = profile("1001");
        View bank = tab(profile, BANK);
        EditText address1 = bank.findViewById(R.id.et_branch_address1);
        // The branch address arrives in a later reply, so the test waits for it before touching
        // the spinners.
        waitFor("the saved branch's address", () -> "Mumbai Samachar Marg".equals(text(address1)));
        settle(); // the tab asks for the saved branch's address more than once
        Spinner branches = bank.findViewById(R.id.branch_spinner);
        assertEquals("Fort", ((Spinner_2_DAO) branches.getSelectedItem()).getName_spinner_2());
        // The branch list must hold each branch of the saved bank once, even though the address is
        // requested more than once.
        assertEquals("each branch once", 2, branches.getAdapter().getCount());
        assertEquals("Salary", ((Spinner_3_DAO) ((Spinner) bank.findViewById(R.id.salaryactype_spinner)).getSelectedItem()).getName_spinner_3());
        // Picking the second branch triggers a new address request, whose reply replaces both
        // address lines.
        branches.setSelection(1);
        waitFor("the picked branch's address", () -> "Ranade Road".equals(text(address1)));
        assertEquals("Dadar West", text(bank.findViewById(R.id.et_branch_address2)));
        ((EditText) bank.findViewById(R.id.et_account_no)).setText("30099887766");
        submit(bank.findViewById(R.id.lay_submit), "Successfully Added");
        // The saved bank row is read from the server's data, not from the screen.
        JSONObject saved = stored("1001").getJSONArray("employee_bank_details").getJSONObject(0);
        // Expected to hold the id of the branch picked at position 1, not the branch saved before.
        assertEquals("12", saved.getString("emp_branch_id"));
        assertEquals("30099887766", saved.getString("emp_account_number"));
        assertEquals("the salary account type is kept", "2", saved.getString("emp_salary_bank_account_type"));
    }

    /** A branch picked while another bank's branches load is still one of the rows shown. */
    @Test
    public void chooseAnotherBankAndItsBranchesLoad() {
        View bank = tab(profile("1001"), BANK);
        EditText address1 = bank.findViewById(R.id.et_branch_address1);
        Spinner branches = bank.findViewById(R.id.branch_spinner);
        waitFor("the saved branch's address", () -> "Mumbai Samachar Marg".equals(text(address1)));
        settle(); // the tab asks for the saved branch's address more than once
        branches.setSelection(1);
        waitFor("the picked branch's address", () -> "Ranade Road".equals(text(address1)));
        settle();
        // While this block holds the server's lock, both selections happen before any reply
        // arrives: the bank changes first, then a branch is picked from a list whose rows still
        // belong to the old bank.
        synchronized (server) { // the stand-in answers nothing while its lock is held
            ((Spinner) bank.findViewById(R.id.bank_spinner)).setSelection(1);
            // Idling the main looper delivers each selection's listener before the next step.
            shadowOf(Looper.getMainLooper()).idle();
            branches.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the lock is released, the replies must end with the new bank's single branch
        // selected and its address shown.
        waitFor("the other bank's branch", () -> "FC Road".equals(text(address1)));
        settle();
        assertEquals("Shivajinagar", ((Spinner_2_DAO) branches.getSelectedItem()).getName_spinner_2());
        assertEquals(1, branches.getAdapter().getCount());
    }

    /** Changes the stand-in refuses (no name, shares over 100%, a bad IFSC, a member gone) say so and change nothing. */
    @Test
    public void refusedChangesSaySoAndKeepTheData() throws Exception {
        MyProfileActivity profile = profile("1001");
        tab(profile, FAMILY).findViewById(R.id.fabSetting).performClick();
        // Empty first and middle names at relationship position 0 are refused, and the stored list
        // keeps its two members.
        submit(fillMember("", "", "Patil", 0, true, 2015, 6, 9).findViewById(R.id.lay_add), "Something went wrong");
        assertEquals(2, stored("1001").getJSONArray("family_member_details").length());

        // Deletes the first member on the server only, so the card still shown points at a member
        // the server no longer has.
        stored("1001").getJSONArray("family_member_details").remove(0);
        // The failed removal must not restart the activity, so started finds no intent.
        submit(card(tab(profile, FAMILY), R.id.lay_data_list, 0).findViewById(R.id.remove_Iv), "Data Not Found");
        assertNull("no reload", started(profile));

        tab(profile, NOMINATION).findViewById(R.id.fabSetting).performClick();
        // The existing nominee holds a 100 share, so another 20 would exceed 100 and the save is
        // refused.
        Dialog nominee = fillMember("Rohan", "Ramesh", "Patil", 1, false, 2012, 8, 5);
        ((EditText) nominee.findViewById(R.id.et_share)).setText("20");
        submit(nominee.findViewById(R.id.lay_add), "Something went wrong");
        assertEquals(1, stored("1001").getJSONArray("nominee_details").length());
        // One member remains after the earlier deletion on the server; the refused nominee did not
        // add one.
        assertEquals(1, stored("1001").getJSONArray("family_member_details").length());

        View bank = tab(profile, BANK);
        waitFor("the address", () -> "Mumbai Samachar Marg".equals(text(bank.findViewById(R.id.et_branch_address1))));
        ((EditText) bank.findViewById(R.id.et_bank_ifsc)).setText("SBIN300");
        submit(bank.findViewById(R.id.lay_submit), "Something went wrong");
        assertEquals("SBIN0000300", stored("1001").getJSONArray("employee_bank_details").getJSONObject(0).getString("emp_bank_ifsc"));
    }

    /** The edit popup shows the member, so what is not changed is kept; a member with no gender shows none and is refused. */
    @Test
    public void editShowsTheMemberAndKeepsWhatIsNotChanged() throws Exception {
        MyProfileActivity profile = profile("1001");
        card(tab(profile, FAMILY), R.id.lay_data_list, 1).findViewById(R.id.edit_Iv).performClick();
        // The update popup is the latest dialog, and fillMember is not used so that its fields
        // keep what the popup loaded.
        Dialog popup = (Dialog) ShadowDialog.getLatestDialog();
        assertEquals("05-09-2012", text(popup.findViewById(R.id.et_dob)));
        // Gender "1" in the stored member maps to the male radio button, as the assertions below
        // confirm.
        assertEquals(R.id.maleRadio, ((RadioGroup) popup.findViewById(R.id.genderRadioGroup)).getCheckedRadioButtonId());
        ((EditText) popup.findViewById(R.id.et_firstname)).setText("Rohit");
        // Only the first name changes; relationship, gender and birth date must go back to the
        // server as they were loaded.
        submit(popup.findViewById(R.id.lay_add), "Successfully Added");
        JSONObject member = stored("1001").getJSONArray("family_member_details").getJSONObject(1);
        assertEquals("Rohit Ramesh Patil", member.getString("emp_family_member_full_name"));
        assertEquals("Son", member.getString("emp_relationship_name"));
        assertEquals("1", member.getString("emp_family_member_gender"));
        assertEquals("05-09-2012", member.getString("emp_family_member_date_of_birth"));

        // Blanking the stored gender of the first member leaves the reopened edit popup with no
        // radio button checked.
        stored("1001").getJSONArray("family_member_details").getJSONObject(0).put("emp_family_member_gender", "");
        card(tab(profile("1001"), FAMILY), R.id.lay_data_list, 0).findViewById(R.id.edit_Iv).performClick();
        popup = (Dialog) ShadowDialog.getLatestDialog();
        // getCheckedRadioButtonId returns -1 when nothing in the group is checked.
        assertEquals(-1, ((RadioGroup) popup.findViewById(R.id.genderRadioGroup)).getCheckedRadioButtonId());
        submit(popup.findViewById(R.id.lay_add), "Something went wrong");
        // The refused save left the member's gender as it was.
        assertEquals("Female", stored("1001").getJSONArray("family_member_details").getJSONObject(0).getString("emp_family_member_gender_name"));
    }

    /** A birth date left as the popup shows it is the one sent, also after a date was picked in an earlier popup. */
    @Test
    public void theDateSentIsTheDateShown() throws Exception {
        MyProfileActivity profile = profile("1001");
        View family = tab(profile, FAMILY);
        family.findViewById(R.id.fabSetting).performClick();
        // Picks a date in one popup, then cancels it, so a second popup opens after a picker was
        // used.
        fillMember("Riya", "Ramesh", "Patil", 2, true, 2015, 6, 9).findViewById(R.id.lay_cancel).performClick();
        family.findViewById(R.id.fabSetting).performClick();
        Dialog popup = (Dialog) ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_firstname)).setText("Riya");
        // The second popup's date is left untouched and must be sent exactly as shown.
        String shown = text(popup.findViewById(R.id.et_dob));
        submit(popup.findViewById(R.id.lay_add), "Successfully Added");
        // The new member is the third stored entry, after the two already stored.
        assertEquals(shown, stored("1001").getJSONArray("family_member_details").getJSONObject(2).getString("emp_family_member_date_of_birth"));

        String[] sent = new String[1];
        // Replaces the nominee save route to capture the birth date actually sent, answering with
        // a success status.
        server.route("Establishment/Employee/save_nominee_details", request -> {
            sent[0] = request.param("emp_family_member_date_of_birth");
            return StandInServer.status(true, "Nominee Saved Successfully");
        });
        tab(profile, NOMINATION).findViewById(R.id.fabSetting).performClick();
        Dialog nominee = (Dialog) ShadowDialog.getLatestDialog();
        ((EditText) nominee.findViewById(R.id.et_firstname)).setText("Riya");
        ((EditText) nominee.findViewById(R.id.et_share)).setText("10");
        submit(nominee.findViewById(R.id.lay_add), "Successfully Added");
        // The screen shows dd-MM-yyyy and the request carries yyyy-M-d, so both are parsed and
        // compared as dates: 09-07-2015 and 2015-7-9 parse to the same day.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").parse(text(nominee.findViewById(R.id.et_dob))), new SimpleDateFormat("yyyy-M-d").parse(sent[0]));
    }

    /** Saves and removals the server answers with an error status say so and close their progress dialog. */
    @Test
    public void failedRepliesSaySoAndCloseTheirDialog() {
        // A 401 reply whose body carries a false status, used for every save and remove route in
        // turn.
        StandInServer.Route refused = request -> new StandInServer.Reply(401, StandInServer.status(false, "Token expired"));
        MyProfileActivity profile = profile("1001");
        server.route("Establishment/Employee/save_family_member_details", refused);
        View family = tab(profile, FAMILY);
        family.findViewById(R.id.fabSetting).performClick();
        // Family add, update and remove all end in the same error toast.
        submit(fillMember("Riya", "Ramesh", "Patil", 2, true, 2015, 6, 9).findViewById(R.id.lay_add), "Error occured");
        card(family, R.id.lay_data_list, 1).findViewById(R.id.edit_Iv).performClick();
        submit(((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lay_add), "Error occured");
        server.route("Establishment/Employee/remove_family_member", refused);
        submit(card(family, R.id.lay_data_list, 0).findViewById(R.id.remove_Iv), "Error occured");

        server.route("Establishment/Employee/remove_nominee", refused);
        View nominees = tab(profile, NOMINATION);
        submit(card(nominees, R.id.lay_nomineedetail, 0).findViewById(R.id.remove_Iv), "Error occured");
        server.route("Establishment/Employee/save_nominee_details", refused);
        nominees.findViewById(R.id.fabSetting).performClick();
        Dialog nominee = fillMember("Riya", "Ramesh", "Patil", 2, true, 2015, 6, 9);
        ((EditText) nominee.findViewById(R.id.et_share)).setText("10");
        submit(nominee.findViewById(R.id.lay_add), "Error occured");

        server.route("Establishment/Employee/save_bank_details", refused);
        View bank = tab(profile, BANK);
        waitFor("the address", () -> "Mumbai Samachar Marg".equals(text(bank.findViewById(R.id.et_branch_address1))));
        // A refused bank save shows a different toast from the family and nominee routes.
        submit(bank.findViewById(R.id.lay_submit), "Something went wrong");
        server.route("Account_N_Finance/Controller_account_n_finance/get_bank_branch_address", refused);
        // The toast is cleared first so that waitFor sees only the error caused by the branch
        // change below.
        ShadowToast.reset();
        ((Spinner) bank.findViewById(R.id.branch_spinner)).setSelection(1);
        // Changing branch has no submit button, so the toast is awaited directly rather than
        // through submit.
        waitFor("Error occured", () -> "Error occured".equals(toast()));
        settle();
    }

    /** The bank tab asks for the saved bank's branches and the saved branch's address, never with an id not yet known. */
    @Test
    public void bankTabAsksForTheBranchShown() {
        // With this property the spinner reports its initial selection only once laid out, so the
        // tab's listeners can fire before the saved ids are known.
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // selections reported when laid out, as on a device
        try {
            MyProfileActivity profile = profile("1001");
            settle();
            ShadowToast.reset();
            View bank = tab(profile, BANK);
            waitFor("the saved branch's address", () -> "Mumbai Samachar Marg".equals(text(bank.findViewById(R.id.et_branch_address1))));
            settle();
            // A request with an id that is not yet known would answer with Data Not Found, so the
            // absence of that toast shows none was sent.
            assertFalse(ShadowToast.showedToast("Data Not Found"));
            assertEquals("Fort", ((Spinner_2_DAO) ((Spinner) bank.findViewById(R.id.branch_spinner)).getSelectedItem()).getName_spinner_2());
        } finally {
            // Cleared in finally so the property cannot leak into later tests even when an
            // assertion fails.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** A service history date without a time part is shown, and so are the cards after it. */
    @Test
    public void serviceHistoryDateWithoutTime() throws Exception {
        // The stored date is given with no time part, and the tab must still show it as 31-03-2020
        // and also show both service cards.
        stored("1001").getJSONArray("employee_service_history").getJSONObject(0).put("emp_service_to_date", "2020-03-31");
        shows(tab(profile("1001"), 7), "31-03-2020", "E101", "E205");
    }

    /** Clicks view, whose request must end in this toast. */
    private void submit(View view, String message) {
        // Settles earlier requests first, then clears toasts so a toast from an earlier action
        // with the same text cannot satisfy the wait.
        settle();
        ShadowToast.reset();
        view.performClick();
        waitFor(message, () -> message.equals(toast()));
    }

    /**
     * Signs in as the given employee code and opens a fresh activity; the profile has nine tabs,
     * and until all are present no page can be selected.
     */
    private MyProfileActivity profile(String code) {
        signIn(server, "1", code);
        MyProfileActivity profile = open(MyProfileActivity.class, new Intent());
        waitFor("the tabs", () -> ((TabLayout) profile.findViewById(R.id.tab_layout)).getTabCount() == 9);
        return profile;
    }

    /** Selects tab position as a person would, and gives its fragment's view. */
    private static View tab(MyProfileActivity profile, int position) {
        ((TabLayout) profile.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Idling the main looper runs the tab change so the new page is resumed before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the page view, so lookups by id stay within that page.
        return fragment(profile).getView();
    }

    /** The page shown: the only one resumed. */
    private static Fragment fragment(MyProfileActivity profile) {
        // Returns the first fragment that is both resumed and has a view; this relies on only the
        // selected page being resumed.
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void shows(View view, String... values) {
        // Collects all text under the view once, then checks each value as a substring, so the
        // values may appear in any order.
        String screen = screenText(view);
        for (String value : values) {
            // A failure message includes the whole screen text to show what was there instead.
            assertTrue(value + " in\n" + screen, screen.contains(value));
        }
    }

    /**
     * Returns the child at index of the LinearLayout with id list inside the tab, which is null
     * when the list has fewer children.
     */
    private static View card(View tab, int list, int index) {
        return ((LinearLayout) tab.findViewById(list)).getChildAt(index);
    }

    /** Fills the add/update popup last shown: names, relationship position, gender and a picked birth date. */
    private static Dialog fillMember(String first, String middle, String last, int relation, boolean female, int year, int month, int day) {
        Dialog popup = (Dialog) ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_firstname)).setText(first);
        ((EditText) popup.findViewById(R.id.et_middlename)).setText(middle);
        ((EditText) popup.findViewById(R.id.et_lastname)).setText(last);
        ((Spinner) popup.findViewById(R.id.spinner_relation)).setSelection(relation);
        popup.findViewById(female ? R.id.femaleRadio : R.id.maleRadio).performClick();
        // The calendar icon opens a DatePickerDialog, which becomes the latest dialog in place of
        // the popup.
        popup.findViewById(R.id.caldob_img).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is counted from zero here, as DatePicker expects: 2015, 6, 9 is the ninth of July.
        picker.updateDate(year, month, day);
        // Confirming runs the popup's date listener, and idling lets it write the date into the
        // field before returning.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is returned, not the picker, so callers can click its buttons.
        return popup;
    }

    private JSONObject stored(String code) throws Exception {
        // Returns the live profile JSON held by the server under the key "1/" plus code. Tests
        // edit it directly, and later replies show the change.
        return server.data("profile").getJSONObject("1/" + code);
    }

    private static String text(View view) {
        // Casts to TextView, which also covers EditText fields.
        return ((TextView) view).getText().toString();
    }
}
