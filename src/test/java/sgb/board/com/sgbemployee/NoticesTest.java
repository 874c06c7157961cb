/*
 * Exercises the notification list with its paging and unread/all switch, notification details
 * marking items read, and employer notices with their Yes/No answers. The tests share the server's
 * notice data, so each test reads or edits server.data("notices") to set up or check its state.
 * Lists are read through loaded, which waits for a stable row count, and through holder, which
 * binds a row off-screen so it can be clicked or read. shows, with settle, checks the toast each
 * screen gives on failed or incomplete replies.
 */
package sgb.board.com.sgbemployee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ru.nikartm.support.ImageBadgeView;
import server.StandInServer;
import sgb.board.com.sgbemployee.Activity.DashboardActivity;
import sgb.board.com.sgbemployee.Activity.NoticeDetailActivity;
import sgb.board.com.sgbemployee.Activity.NoticeListActivity;
import sgb.board.com.sgbemployee.Activity.NotificationActivity;
import sgb.board.com.sgbemployee.Activity.NotificationDetailActivity;

/** Notifications (the dashboard's bell) and special employer notices, through the stand-in server. */
public class NoticesTest extends AppTest {

    @Test
    public void notificationsComeTenAtATimeWithMoreOnScrolling() {
        signIn(server, "1", "1002");
        // The list opens on unread notifications, ten to a page.
        NotificationActivity list = open(NotificationActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_notificationlist);
        loaded(rows, 10);
        // The first row reads as the date label, the date, the unread marker and the message.
        assertTrue(screenText(rows).startsWith("Date:\nApril 07, 2026\nUnread\nWaiting list attendance is open from 10 am.\n"));
        // Scrolling to the tenth row asks for the next page; 1002 has eleven unread, so one more
        // row arrives.
        rows.scrollToPosition(9);
        loaded(rows, 11);
        assertEquals("Leave wages for 2025 are credited.", row(rows, 10, R.id.tv_message));

        list.findViewById(R.id.more_Iv).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lay_all_noti).performClick();
        loaded(rows, 10);
        // No row on the all-notifications page carries the "Unread" marker.
        assertFalse(screenText(rows).contains("Unread"));
        rows.scrollToPosition(9);
        // The second page of all notifications brings the total to twelve.
        loaded(rows, 12);
        assertEquals("Holiday list for 2026 is published.", row(rows, 11, R.id.tv_message));
    }

    @Test
    public void openingANotificationMarksItReadAndTheBellFalls() {
        // The dashboard opened later needs the mobile number in the session.
        signIn(server, "1", "1001").setUserMobileno("9820012345");
        NotificationActivity list = open(NotificationActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_notificationlist);
        // Employee 1001 starts with two unread notifications.
        loaded(rows, 2);
        holder(rows, 0).findViewById(R.id.lay_notidetail).performClick();
        Intent toDetail = started(list);
        assertEquals(NotificationDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        NotificationDetailActivity detail = open(NotificationDetailActivity.class, toDetail);
        // The message arrives in a reply, so the test waits for it rather than reading it at once.
        waitFor("the message", () -> "PF statement 2025-26 is available.".equals(text(detail, R.id.tv_message)));
        assertEquals("April 10, 2026", text(detail, R.id.tv_msgdate));
        // Opening the detail makes the server mark that notification read, leaving one of the two
        // unread.
        waitFor("the mark as read", () -> unread("1/1001") == 1);

        // Going back from the list starts the dashboard, which is then opened from that intent.
        list.onBackPressed();
        DashboardActivity dashboard = open(DashboardActivity.class, started(list));
        ImageBadgeView bell = dashboard.findViewById(R.id.notification_Iv);
        // The badge shows the server's remaining unread count.
        waitFor("the bell", () -> bell.getBadgeValue() == 1);
    }

    @Test
    public void anotherEmployeesNotificationIsRefusedAndAnEmptyListSaysSo() throws Exception {
        signIn(server, "1", "1001");
        // A receiver id the server refuses for 1001; the toast text, including its casing, must
        // match exactly.
        open(NotificationDetailActivity.class, new Intent().putExtra("receiver_id", "9012"));
        waitFor("the refusal", () -> "Error Occured".equals(toast()));

        // Emptying 1001's list before opening leaves no rows, so the empty view is shown.
        server.data("notices").getJSONObject("notifications").put("1/1001", new JSONArray());
        NotificationActivity list = open(NotificationActivity.class, new Intent());
        waitFor("the empty view", () -> list.findViewById(R.id.lay_emptynoti).getVisibility() == View.VISIBLE);
    }

    @Test
    public void answeringYesIsSavedAndShown() {
        signIn(server, "1", "1001");
        NoticeListActivity list = open(NoticeListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_noticelist);
        waitFor("the notices", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals("Night shift at City Hospital", row(rows, 0, R.id.tv_title));
        holder(rows, 0).findViewById(R.id.lay_noticedetail).performClick();
        Intent toDetail = started(list);
        // The notice's id travels to the detail screen in the "id" extra.
        assertEquals("31", toDetail.getStringExtra("id"));

        NoticeDetailActivity detail = open(NoticeDetailActivity.class, toDetail);
        // Waits for the earlier-answer lookup, so the state is settled before the test clicks.
        answered(detail);
        assertTrue(text(detail, R.id.tv_message).startsWith("City Hospital needs 4 guards"));
        detail.findViewById(R.id.lay_submit).performClick();
        // With no choice made the screen refuses at once, without a request, so the toast needs no
        // wait.
        assertEquals("Please Select Yes or No!", toast());
        detail.findViewById(R.id.radioYes).performClick();
        detail.findViewById(R.id.lay_submit).performClick();
        waitFor("the saved answer", () -> "Your answer is saved".equals(toast()));

        // After saving, the detail screen starts itself again; the new instance shows the answered
        // state.
        NoticeDetailActivity shown = open(NoticeDetailActivity.class, started(detail));
        answered(shown);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_yes).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_no).getVisibility());
        // Once answered, the radio choice is hidden and only the given answer is shown.
        assertEquals(View.GONE, shown.findViewById(R.id.radioGroupNotice).getVisibility());
        assertEquals("Submitted", text(shown, R.id.tv_status));
        assertTrue(text(shown, R.id.tv_htmlmessage).startsWith("You answered Yes to Night shift at City Hospital on "));
    }

    @Test
    public void answeringNoIsShownAsNo() {
        signIn(server, "1", "1001");
        // Opened directly with notice 32's id and message, without going through the list.
        NoticeDetailActivity detail = open(NoticeDetailActivity.class,
                new Intent().putExtra("id", "32").putExtra("message", "Port Trust event duty"));
        answered(detail);
        detail.findViewById(R.id.radioNo).performClick();
        detail.findViewById(R.id.lay_submit).performClick();
        waitFor("the saved answer", () -> "Your answer is saved".equals(toast()));

        NoticeDetailActivity shown = open(NoticeDetailActivity.class, started(detail));
        answered(shown);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_no).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_yes).getVisibility());
    }

    @Test
    public void allNotificationsHideTheEmptyUnreadNotice() throws Exception {
        signIn(server, "1", "1002");
        // Marks every one of 1002's notifications read in the server's data, so the unread list
        // comes back empty.
        JSONArray notifications = server.data("notices").getJSONObject("notifications").getJSONArray("1/1002");
        for (int i = 0; i < notifications.length(); i++) {
            notifications.getJSONObject(i).put("read", true);
        }
        NotificationActivity list = open(NotificationActivity.class, new Intent());
        waitFor("the empty view", () -> list.findViewById(R.id.lay_emptynoti).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.more_Iv).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lay_all_noti).performClick();
        loaded(list.findViewById(R.id.rv_notificationlist), 10);
        // Switching to all notifications brings rows back and hides the empty view again.
        assertEquals(View.GONE, list.findViewById(R.id.lay_emptynoti).getVisibility());
    }

    /** An error status with a JSON body, or a reply missing a field, closes each screen's dialog and says so. */
    @Test
    public void failedOrIncompleteRepliesSaySo() throws Exception {
        signIn(server, "1", "1001");
        for (String path : new String[]{"Notice/Notice/notice_list", "Establishment/Push_notification/unread_notification_list"}) {
            // Both list paths answer 500; the two screens use different error texts for it.
            server.route(path, request -> new StandInServer.Reply(500, StandInServer.status(false, "Server busy")));
        }
        shows("Something went wrong", NoticeListActivity.class, new Intent());
        shows("Error occured", NotificationActivity.class, new Intent());

        server.route("Notice/Notice/application_status", request -> new StandInServer.Reply(500, StandInServer.status(false, "Server busy")));
        server.route("Establishment/Push_notification/view_notification", request -> new StandInServer.Reply(500, StandInServer.status(false, "Server busy")));
        shows("Something went wrong", NoticeDetailActivity.class, new Intent().putExtra("id", "31"));
        shows("Error occured", NotificationDetailActivity.class, new Intent().putExtra("receiver_id", "9001"));

        // A status reply that carries nothing but "status".
        server.route("Notice/Notice/application_status", request -> new JSONObject().put("status", "true"));
        // A reply whose data holds only a message, lacking the other fields the screen reads.
        server.route("Establishment/Push_notification/view_notification", request -> StandInServer.status(true, "")
                .put("data", new JSONArray().put(new JSONObject().put("message", "Duty roster changed."))));
        shows("Error Occured", NoticeDetailActivity.class, new Intent().putExtra("id", "31"));
        shows("Error occured", NotificationDetailActivity.class, new Intent().putExtra("receiver_id", "9001"));
    }

    /** Opens the screen and waits until its dialog is gone, then checks that it said message. */
    private void shows(String message, Class<? extends Activity> screen, Intent intent) {
        // Cleared first, so a toast left by an earlier screen cannot pass as this one's.
        ShadowToast.reset();
        open(screen, intent);
        settle();
        assertEquals(screen.getSimpleName(), message, toast());
    }

    /** Waits until the list shows count rows with no loading row, and stays so once frames have run. */
    private static void loaded(RecyclerView rows, int count) {
        // Done twice: each time it waits for the count and then advances the clock by 200 ms, so a
        // page load set off by layout after the first match must also have finished.
        for (int i = 0; i < 2; i++) {
            waitFor(count + " rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count
                    && rows.getAdapter().getItemViewType(count - 1) == 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Waits until the screen's answer lookup is back (its progress dialog gone). */
    private static void answered(Activity detail) {
        // The lookup's progress dialog is the latest one shown, and the lookup is back once it is
        // hidden.
        waitFor("the answer lookup", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The row the list's adapter makes for position, as the list shows it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View holder(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Creating and binding through the adapter gives the row for any position, even one the
        // list has not laid out on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String row(RecyclerView rows, int position, int id) {
        return ((TextView) holder(rows, position).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The employee's notifications the server holds as unread. */
    private int unread(String employee) {
        try {
            JSONArray notifications = server.data("notices").getJSONObject("notifications").getJSONArray(employee);
            int unread = 0;
            for (int i = 0; i < notifications.length(); i++) {
                // Counts entries whose "read" is false; an entry with no "read" flag throws, and
                // the exception is turned into an AssertionError.
                unread += notifications.getJSONObject(i).getBoolean("read") ? 0 : 1;
            }
            return unread;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
