/*
 * Keeps the logged-in user's profile, token and notice settings as strings in one private
 * SharedPreferences file, with a setter and a getter per key. Each setter writes one value and
 * commits it straight away. createLoginSession writes the profile and the logged-in flag in a
 * single commit. Logout blanks most keys and then opens LoginActivity. Getters return null for
 * keys never written but an empty string for keys Logout blanked, so callers must handle both.
 * isLoggedIn and checkLogin read only the boolean flag.
 */
package sgb.board.com.sgbemployee.Session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import sgb.board.com.sgbemployee.Activity.LoginActivity;

public class SessionManager {

    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;
    // Shared preferences file name
    private static final String PREF_NAME = "liveon";

    /**
     * The only boolean key: createLoginSession writes true, Logout writes false, and isLoggedIn
     * reads it with false as the default.
     */
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String USER_TYPE_ID = "user_type_id";
    public static final String USER_CODE = "user_code";
    public static final String SGB_BOARD_ID = "sgb_board_id";
    public static final String USER_ROLE_ID = "user_role_id";
    public static final String USER_ROLE_NAME = "user_role_name";
    public static final String USER_KEY = "user_key";
    public static final String USER_NAME = "user_name";
    public static final String USER_CURR_PASSWORD = "user_curr_password";
    public static final String USER_UNIQUE_KEY = "user_unique_key";
    public static final String USER_CATEGORY = "user_category";
    /**
     * After Logout this holds an empty string, which Server's token-taking methods treat as no
     * token.
     */
    public static final String JWT_TOKEN = "jwt_token";
    public static final String NOTICE_MESSAGE = "notice_message";
    public static final String NOTICE_EXPIRY_DATE = "notice_expiry_date";
    /**
     * Stored as a string like the other flags here, so callers compare text rather than a boolean.
     */
    public static final String IS_LOCK = "is_lock";
    public static final String SHOW_APP_PF_LOAN_ADVANCE = "show_app_pf_loan_advance";
    public static final String ANDROID_ID = "android_id";
    public static final String USER_EMAILID = "user_emailid";
    public static final String MSG_URL = "msg_url";
    public static final String MOB_VERSION = "mob_version";
    public static final String IS_ONLINE = "false";
    public static final String DEVICEID = "deviceid";
    public static final String USER_MOBILENO = "user_mobileno";
    public static final String USER_PANNO = "user_panno";
    public static final String TEMP_COUNT = "temp_count";
    public static final String EMP_EMPLOYMENT_STATUS = "emp_employment_status";
    public static final String EMPLOYMENT_STATUS_ARRAY = "employment_status_array";
    public static final String ALLOTMENT_STATUS_NAME = "allotment_status_name";
    public static final String SHOW_POPUP = "show_popup";


    // Constructor
    public SessionManager(Context context){
        this._context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is made here and reused by every write; each commit clears its pending
        // changes, so the next setter starts fresh.
        editor = pref.edit();
    }

    /**
     * commit applies the value in memory and writes the file before returning, so a getter called
     * right after sees it.
     */
    public void setAllotmentStatusName(String name) {
        editor.putString(ALLOTMENT_STATUS_NAME, name);

        // commit changes
        editor.commit();
    }

    /**
     * Stored as one opaque string; any list structure belongs to the code that builds and parses
     * it.
     */
    public void setEmploymentStatusArray(String employmentStatusArray) {
        editor.putString(EMPLOYMENT_STATUS_ARRAY, employmentStatusArray);

        // commit changes
        editor.commit();
    }

    public void setEmpEmploymentStatus(String empEmploymentStatus) {
        editor.putString(EMP_EMPLOYMENT_STATUS, empEmploymentStatus);

        // commit changes
        editor.commit();
    }

    /**
     * The count is kept as text, e.g. "3", so a caller must parse it before doing arithmetic.
     */
    public void setTempCount(String count) {
        editor.putString(TEMP_COUNT, count);

        // commit changes
        editor.commit();
    }

    public void setUserEmailid(String useremailid) {
        editor.putString(USER_EMAILID, useremailid);

        // commit changes
        editor.commit();
    }

    public void setUserMobileno(String usermobileno) {
        editor.putString(USER_MOBILENO, usermobileno);

        // commit changes
        editor.commit();
    }

    public void setUserCategory(String userCategory) {
        editor.putString(USER_CATEGORY, userCategory);

        // commit changes
        editor.commit();
    }

    public void setUserPanno(String userPanno) {
        editor.putString(USER_PANNO, userPanno);

        // commit changes
        editor.commit();
    }

    public void setUserUniqueKey(String userUniqueKey) {
        editor.putString(USER_UNIQUE_KEY, userUniqueKey);

        // commit changes
        editor.commit();
    }

    public void setAndroidId(String androidId) {
        editor.putString(ANDROID_ID, androidId);

        // commit changes
        editor.commit();
    }

    /**
     * Unlike createLoginSession, which always stores an empty string under this key, this setter
     * stores the value it is given.
     */
    public void setUserCurrPassword(String userCurrPassword) {
        editor.putString(USER_CURR_PASSWORD, userCurrPassword);

        // commit changes
        editor.commit();
    }

    public void setUserTypeId(String userTypeId) {
        editor.putString(USER_TYPE_ID, userTypeId);

        // commit changes
        editor.commit();
    }

    public void setUserCode(String userCode) {
        editor.putString(USER_CODE, userCode);

        // commit changes
        editor.commit();
    }

    public void setSgbBoardId(String sgbBoardId) {
        editor.putString(SGB_BOARD_ID, sgbBoardId);

        // commit changes
        editor.commit();
    }

    public void setUserRoleId(String userRoleId) {
        editor.putString(USER_ROLE_ID, userRoleId);

        // commit changes
        editor.commit();
    }

    public void setUserRoleName(String userRoleName) {
        editor.putString(USER_ROLE_NAME, userRoleName);

        // commit changes
        editor.commit();
    }

    public void setUserKey(String userKey) {
        editor.putString(USER_KEY, userKey);

        // commit changes
        editor.commit();
    }

    public void setUsername(String userName) {
        editor.putString(USER_NAME, userName);

        // commit changes
        editor.commit();
    }

    /**
     * Replaces only the stored token; the header already on Server's shared client changes only
     * when a request method is next called with the new token.
     */
    public void setJwtToken(String jwtToken) {
        editor.putString(JWT_TOKEN, jwtToken);

        // commit changes
        editor.commit();
    }

    public void setNoticeExpiryDate(String noticeExpiryDate) {
        editor.putString(NOTICE_EXPIRY_DATE, noticeExpiryDate);

        // commit changes
        editor.commit();
    }

    public void setMsgUrl(String msgUrl) {
        editor.putString(MSG_URL, msgUrl);

        // commit changes
        editor.commit();
    }


    public void setIsLock(String  isLock) {
        editor.putString(IS_LOCK, isLock);

        // commit changes
        editor.commit();
    }

    public void setShowAppPfLoanAdvance(String showAppPfLoanAdvance) {
        editor.putString(SHOW_APP_PF_LOAN_ADVANCE, showAppPfLoanAdvance);

        // commit changes
        editor.commit();
    }

    /**
     * Logout does not write this key, so the value persists across logins on the same device.
     */
    public void setShowPopup(String showPopup) {
        editor.putString(SHOW_POPUP, showPopup);

        // commit changes
        editor.commit();
    }

    public void setNoticeMessage(String noticeMessage) {
        editor.putString(NOTICE_MESSAGE, noticeMessage);

        // commit changes
        editor.commit();
    }

    /**
     * Neither createLoginSession nor Logout writes this key, so only this setter changes it.
     */
    public void setMobVersion(String mobversion) {
        editor.putString(MOB_VERSION, mobversion);

        // commit changes
        editor.commit();
    }

    /**
     * Survives Logout, which does not clear this key.
     */
    public void setDeviceid(String deviceid) {
        editor.putString(DEVICEID, deviceid);

        // commit changes
        editor.commit();
    }

    /**
     * The empty-string branch applies only when pref is null; a key never written yields null, the
     * default passed to getString.
     */
    public String getAllotmentStatusName() {
        if(pref != null) {
            String name = pref.getString(ALLOTMENT_STATUS_NAME, null);

            // Both branches return name unchanged, null included.
            if (name != null)
                return name;
            else
                return null;
        }
        else
            return "";
    }

    /**
     * Returns the raw stored text, with no parsing.
     */
    public String getEmploymentStatusArray() {
        if(pref != null) {
            String employmentStatusArray= pref.getString(EMPLOYMENT_STATUS_ARRAY, null);

            if (employmentStatusArray != null)
                return employmentStatusArray;
            else
                return null;
        }
        else
            return "";
    }

    public String getEmpEmploymentStatus() {
        if(pref != null) {
            String empEmploymentStatus= pref.getString(EMP_EMPLOYMENT_STATUS, null);

            if (empEmploymentStatus != null)
                return empEmploymentStatus;
            else
                return null;
        }
        else
            return "";
    }

    /**
     * Null until setTempCount is first called; Logout leaves it as it was.
     */
    public String getTempCount() {
        if(pref != null) {
            String count = pref.getString(TEMP_COUNT, null);

            if (count != null)
                return count;
            else
                return null;
        }
        else
            return "";
    }

    public String getUserEmailid() {
        if(pref != null) {
            String emailid = pref.getString(USER_EMAILID, null);

            if (emailid != null)
                return emailid;
            else
                return null;
        }
        else
            return "";
    }

    public String getUserMobileno() {
        if(pref != null) {
            String usermobileno = pref.getString(USER_MOBILENO, null);

            if (usermobileno != null)
                return usermobileno;
            else
                return null;
        }
        else
            return "";
    }

    public String getUserCategory() {
        if(pref != null) {
            String category = pref.getString(USER_CATEGORY, null);

            if (category != null)
                return category;
            else
                return null;
        }
        else
            return "";
    }

    /**
     * Null before any setUserPanno call and empty after Logout, because createLoginSession never
     * writes this key.
     */
    public String getUserPanno() {
        if(pref != null) {
            String userPanno = pref.getString(USER_PANNO, null);

            if (userPanno != null)
                return userPanno;
            else
                return null;
        }
        else
            return "";
    }

    public String getUserUniqueKey() {
        if(pref != null) {
            String userUniqueKey = pref.getString(USER_UNIQUE_KEY, null);

            if (userUniqueKey != null)
                return userUniqueKey;
            else
                return null;
        }
        else
            return "";
    }

    /**
     * After createLoginSession or Logout this is an empty string, not null.
     */
    public String getUserCurrPassword() {
        if(pref != null) {
            String userCurrPassword = pref.getString(USER_CURR_PASSWORD, null);

            if (userCurrPassword != null)
                return userCurrPassword;
            else
                return null;
        }
        else
            return "";
    }

    /**
     * Survives Logout, which does not write this key.
     */
    public String getAndroidId() {
        if(pref != null) {
            String androidId = pref.getString(ANDROID_ID, null);

            if (androidId != null)
                return androidId;
            else
                return null;
        }
        else
            return "";
    }

    public String getMobVersion() {
        if(pref != null) {
            String mobversion = pref.getString(MOB_VERSION, null);

            if (mobversion != null)
                return mobversion;
            else
                return null;
        }
        else
            return "";
    }

    public String getUserTypeId() {
        if(pref != null) {
            String userTypeId = pref.getString(USER_TYPE_ID, null);

            if (userTypeId != null)
                return userTypeId;
            else
                return null;
        }
        else
            return "";
    }

    public String getUserCode() {
        if(pref != null) {
            String userCode = pref.getString(USER_CODE, null);

            if (userCode != null)
                return userCode;
            else
                return null;
        }
        else
            return "";
    }

    /**
     * Empty after Logout and null before any login, so a caller using it to build a request must
     * treat both as missing.
     */
    public String getSgbBoardId() {
        if(pref != null) {
            String sgbBoardId= pref.getString(SGB_BOARD_ID, null);

            if (sgbBoardId != null)
                return sgbBoardId;
            else
                return null;
        }
        else
            return "";
    }

    public String getUserRoleId() {
        if(pref != null) {
            String userRoleId= pref.getString(USER_ROLE_ID, null);

            if (userRoleId != null)
                return userRoleId;
            else
                return null;
        }
        else
            return "";
    }

    public String getUserRoleName() {
        if(pref != null) {
            String userRoleName= pref.getString(USER_ROLE_NAME, null);

            if (userRoleName != null)
                return userRoleName;
            else
                return null;
        }
        else
            return "";
    }

    public String getUserKey() {
        if(pref != null) {
            String userKey= pref.getString(USER_KEY, null);

            if (userKey != null)
                return userKey;
            else
                return null;
        }
        else
            return "";
    }

    public String getUsername() {
        if(pref != null) {
            String userName= pref.getString(USER_NAME, null);

            if (userName != null)
                return userName;
            else
                return null;
        }
        else
            return "";
    }

    /**
     * Returns the text stored by createLoginSession or setIsLock; Logout leaves it as it was.
     */
    public String getIsLock() {
        if(pref != null) {
            String isLock= pref.getString(IS_LOCK, null);

            if (isLock != null)
                return isLock;
            else
                return null;
        }
        else
            return "";
    }

    public String getShowAppPfLoanAdvance() {
        if(pref != null) {
            String showAppPfLoanAdvance= pref.getString(SHOW_APP_PF_LOAN_ADVANCE, null);

            if (showAppPfLoanAdvance != null)
                return showAppPfLoanAdvance;
            else
                return null;
        }
        else
            return "";
    }

    /**
     * createLoginSession sets this key but Logout does not clear it, so the last notice stays
     * until the next login overwrites it.
     */
    public String getNoticeExpiryDate() {
        if(pref != null) {
            String noticeExpiryDate= pref.getString(NOTICE_EXPIRY_DATE, null);

            if (noticeExpiryDate != null)
                return noticeExpiryDate;
            else
                return null;
        }
        else
            return "";
    }

    public String getNoticeMessage() {
        if(pref != null) {
            String noticeMessage= pref.getString(NOTICE_MESSAGE, null);

            if (noticeMessage != null)
                return noticeMessage;
            else
                return null;
        }
        else
            return "";
    }

    /**
     * Kept across Logout; it is null only if nothing has written it or a null was written.
     */
    public String getMsgUrl() {
        if(pref != null) {
            String msgUrl= pref.getString(MSG_URL, null);

            if (msgUrl != null)
                return msgUrl;
            else
                return null;
        }
        else
            return "";
    }

    /**
     * Three outcomes: null before any login, the token after createLoginSession or setJwtToken,
     * and an empty string after Logout.
     */
    public String getJwtToken() {
        if(pref != null) {
            String jwtToken= pref.getString(JWT_TOKEN, null);

            if (jwtToken != null)
                return jwtToken;
            else
                return null;
        }
        else
            return "";
    }

    public String getDeviceid() {
        if(pref != null) {
            String deviceid= pref.getString(DEVICEID, null);

            if (deviceid != null)
                return deviceid;
            else
                return null;
        }
        else
            return "";
    }

    /**
     * Create login session
     * */
    public void createLoginSession(String userTypeId, String userCode, String sgbBoardId, String userRoleId, String userRoleName, String userKey, String userName, String jwtToken,String userCurrPassword,String userUniqueKey,String userCategory,String notice_message,String notice_expiry_date,String is_lock,String msg_url,String show_app_pf_loan_advance)
    {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // These puts stay buffered in the editor and appear together at the single commit below,
        // so a reader never sees the flag true alongside an older profile.
        editor.putString(USER_TYPE_ID, userTypeId);

        editor.putString(USER_CODE, userCode);

        // A null argument passed to putString removes the key, so its getter then returns null
        // rather than an empty string.
        editor.putString(SGB_BOARD_ID, sgbBoardId);

        editor.putString(USER_ROLE_ID, userRoleId);

        editor.putString(USER_ROLE_NAME, userRoleName);

        editor.putString(USER_KEY, userKey);

        editor.putString(USER_NAME, userName);

        editor.putString(JWT_TOKEN, jwtToken);

        // The password is not kept on the device: nothing reads it back.
        editor.putString(USER_CURR_PASSWORD, "");

        editor.putString(USER_UNIQUE_KEY, userUniqueKey);

        editor.putString(USER_CATEGORY, userCategory);

        editor.putString(NOTICE_MESSAGE, notice_message);

        editor.putString(NOTICE_EXPIRY_DATE, notice_expiry_date);

        editor.putString(IS_LOCK, is_lock);

        editor.putString(MSG_URL, msg_url);

        // Profile keys not passed to this method, such as USER_PANNO, USER_MOBILENO, USER_EMAILID,
        // DEVICEID and ANDROID_ID, keep their earlier values.
        editor.putString(SHOW_APP_PF_LOAN_ADVANCE, show_app_pf_loan_advance);

        // commit changes
        editor.commit();
    }

    /**
     * Clear session details
     * */
    public void Logout(){

        // Keys are overwritten with empty strings rather than removed, so getters return ""
        // afterwards instead of null.
        editor.putBoolean(IS_LOGIN, false);

        editor.putString(USER_TYPE_ID, "");

        editor.putString(USER_CODE, "");

        editor.putString(SGB_BOARD_ID, "");

        editor.putString(USER_ROLE_ID, "");

        editor.putString(USER_ROLE_NAME, "");

        editor.putString(USER_KEY, "");

        editor.putString(USER_NAME, "");

        // An empty token makes Server's request methods skip setHeader, so they add no new
        // Authorization header; a header already on the shared client stays there.
        editor.putString(JWT_TOKEN, "");

        editor.putString(USER_UNIQUE_KEY, "");

        editor.putString(USER_CATEGORY, "");

        editor.putString(USER_CURR_PASSWORD, "");

        // Notice, lock, message URL, popup, device, version and status keys are not cleared here
        // and survive logout.
        editor.putString(USER_PANNO, "");

        editor.putString(USER_MOBILENO, "");

        editor.putString(USER_EMAILID, "");

        // Committed before the activity starts, so LoginActivity reads the cleared values.
        editor.commit();

        // After logout redirect user to LoginActivity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK lets this start from a context that is not an Activity, and CLEAR_TOP finishes
        // any activities above an existing LoginActivity in that task.
        _context.startActivity(i);
    }

    /**
     * Quick check for login
     * **/
    // Get Login State
    public boolean isLoggedIn(){
        // False when the flag was never written, for example on first launch.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void checkLogin(){

        // This only starts LoginActivity and then returns normally, so the calling screen keeps
        // running unless its own code stops it.
        if(!this.isLoggedIn()){
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);

        }
    }
}
