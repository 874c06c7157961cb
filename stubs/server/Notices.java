package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;

/** The stand-in's paths for notifications and special employer notices. */
class Notices {

    static void register(StandInServer server) {
        server.route("Establishment/Push_notification/notification_count", request -> {
            int unread = 0;
            JSONArray notifications = notifications(server, request);
            for (int i = 0; i < notifications.length(); i++) {
                if (!notifications.getJSONObject(i).getBoolean("read")) {
                    unread++;
                }
            }
            return StandInServer.status(true, "").put("data", new JSONArray().put(new JSONObject().put("unread_notification", String.valueOf(unread))));
        });
        server.route("Establishment/Push_notification/unread_notification_list", request -> page(server, request, true));
        server.route("Establishment/Push_notification/get_all_notification", request -> page(server, request, false));
        server.route("Establishment/Push_notification/view_notification", request -> {
            JSONObject notification = notification(server, request);
            if (notification == null) {
                return StandInServer.status(false, "Notification not found");
            }
            return StandInServer.status(true, "").put("data", new JSONArray().put(new JSONObject()
                    .put("message", notification.getString("message")).put("send_date", notification.getString("send_date"))));
        });
        server.route("Establishment/Push_notification/mark_as_read_notification", request -> {
            JSONObject notification = notification(server, request);
            if (notification == null) {
                return StandInServer.status(false, "Notification not found");
            }
            notification.put("read", true);
            return StandInServer.status(true, "Notification marked as read");
        });
        server.route("Notice/Notice/notice_list", request -> {
            String auth = request.headers.getOrDefault("authorization", "");
            if (!server.tokens.containsKey(auth.replaceFirst("^Bearer ", ""))) {
                return new StandInServer.Reply(401, StandInServer.status(false, "Unauthorized"));
            }
            JSONArray data = new JSONArray();
            JSONArray notices = server.data("notices").getJSONArray("notices");
            for (int i = 0; i < notices.length(); i++) {
                JSONObject notice = notices.getJSONObject(i);
                if (notice.getString("board").equals(request.param("sgb_board_id"))) {
                    data.put(new JSONObject().put("id", notice.getString("id")).put("Title", notice.getString("Title")).put("Message", notice.getString("Message")));
                }
            }
            return StandInServer.status(true, "").put("data", data);
        });
        server.route("Notice/Notice/application_status", request -> {
            String employee = employee(server, request);
            if (employee == null) {
                return new StandInServer.Reply(401, StandInServer.status(false, "Unauthorized"));
            }
            JSONObject notice = notice(server, request);
            if (notice == null) {
                return StandInServer.status(false, "Notice not found");
            }
            JSONArray data = new JSONArray();
            JSONObject answer = answers(server, employee).optJSONObject(notice.getString("id"));
            if (answer != null) {
                boolean yes = answer.getString("IsIntrested").equals("1");
                // the screen reads Choice "1" as Yes and "2" as No, while it sends IsIntrested "1" or "0"
                data.put(new JSONObject().put("Choice", yes ? "1" : "2")
                        .put("StatusName", server.data("notices").getJSONObject("statuses").getString(answer.getString("StatusId")))
                        .put("ApplicationStaus", "You answered <b>" + (yes ? "Yes" : "No") + "</b> to <i>" + notice.getString("Title")
                                + "</i> on " + answer.getString("date") + (answer.getString("Remark").isEmpty() ? "." : ": " + answer.getString("Remark"))));
            }
            return StandInServer.status(true, "").put("data", data);
        });
        server.route("Notice/Notice/apply_for_notice", request -> {
            String employee = employee(server, request);
            if (employee == null) {
                return new StandInServer.Reply(401, StandInServer.status(false, "Unauthorized"));
            }
            JSONObject notice = notice(server, request);
            if (notice == null) {
                return StandInServer.status(false, "Notice not found");
            }
            if (!request.param("IsIntrested").matches("[01]") || !server.data("notices").getJSONObject("statuses").has(request.param("StatusId"))) {
                return StandInServer.status(false, "Select Yes or No");
            }
            JSONObject answers = answers(server, employee);
            if (answers.has(notice.getString("id"))) {
                return StandInServer.status(false, "You have already answered this notice");
            }
            answers.put(notice.getString("id"), new JSONObject().put("IsIntrested", request.param("IsIntrested"))
                    .put("StatusId", request.param("StatusId")).put("Remark", request.param("Remark")).put("date", LocalDate.now().toString()));
            return StandInServer.status(true, "Your answer is saved").put("data", new JSONArray().put(new JSONObject().put("NoticeId", notice.getString("id"))));
        });
    }

    /** The notifications kept for the employee that the request names as recepient_id. */
    static JSONArray notifications(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject all = server.data("notices").getJSONObject("notifications");
        return StandInServer.list(all, request.param("sgb_board_id") + "/" + request.param("recepient_id"));
    }

    /** One page (start, pagesize) of the employee's notifications, newest first, only the unread ones if asked. */
    private static JSONObject page(StandInServer server, StandInServer.Request request, boolean unreadOnly) throws JSONException {
        if (!request.param("receiver_type_id").equals("4") || server.employee(request.param("sgb_board_id"), request.param("recepient_id")) == null) {
            return StandInServer.status(false, "Employee not found");
        }
        int start, size;
        try {
            start = Integer.parseInt(request.param("start"));
            size = Integer.parseInt(request.param("pagesize"));
        } catch (NumberFormatException e) {
            return StandInServer.status(false, "start and pagesize must be numbers");
        }
        JSONArray notifications = notifications(server, request);
        JSONArray data = new JSONArray();
        int skipped = 0;
        for (int i = notifications.length() - 1; i >= 0 && data.length() < size; i--) {
            JSONObject notification = notifications.getJSONObject(i);
            if (unreadOnly && notification.getBoolean("read")) {
                continue;
            }
            if (skipped++ < start) {
                continue;
            }
            data.put(new JSONObject().put("notification_id", notification.getString("notification_id"))
                    .put("receiver_id", notification.getString("receiver_id")).put("receiver_type_id", "4")
                    .put("recepient_id", request.param("recepient_id")).put("message", notification.getString("message"))
                    .put("send_date", notification.getString("send_date")));
        }
        return StandInServer.status(true, "").put("data", data);
    }

    /** The employee's notification that notification_receiver_id names, or null. */
    private static JSONObject notification(StandInServer server, StandInServer.Request request) throws JSONException {
        if (!request.param("receiver_type_id").equals("4")) {
            return null;
        }
        JSONArray notifications = notifications(server, request);
        for (int i = 0; i < notifications.length(); i++) {
            if (notifications.getJSONObject(i).getString("receiver_id").equals(request.param("notification_receiver_id"))) {
                return notifications.getJSONObject(i);
            }
        }
        return null;
    }

    /** "board/code" of the employee the request names (sgb_board_id, EmpCode), if its token is that employee's. */
    private static String employee(StandInServer server, StandInServer.Request request) {
        String token = request.headers.getOrDefault("authorization", "").replaceFirst("^Bearer ", "");
        String employee = request.param("sgb_board_id") + "/" + request.param("EmpCode");
        return employee.equals(server.tokens.get(token)) ? employee : null;
    }

    /** The notice of the request's board that NoticeId names, or null. */
    private static JSONObject notice(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONArray notices = server.data("notices").getJSONArray("notices");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            if (notice.getString("id").equals(request.param("NoticeId")) && notice.getString("board").equals(request.param("sgb_board_id"))) {
                return notice;
            }
        }
        return null;
    }

    /** The employee's answers, by notice id. */
    private static JSONObject answers(StandInServer server, String employee) throws JSONException {
        JSONObject answers = server.data("notices").getJSONObject("answers");
        if (!answers.has(employee)) {
            answers.put(employee, new JSONObject());
        }
        return answers.getJSONObject(employee);
    }
}
