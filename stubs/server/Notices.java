package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
    }

    /** The notifications kept for the employee that the request names as recepient_id. */
    static JSONArray notifications(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject all = server.data("notices").getJSONObject("notifications");
        return StandInServer.list(all, request.param("sgb_board_id") + "/" + request.param("recepient_id"));
    }
}
