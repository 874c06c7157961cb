package server;

/** The stand-in's store page, listing for each app the version the dashboard compares with its own. */
class Store {

    static void register(StandInServer server) {
        server.route("store/apps/details", request -> {
            String version = server.data("store").optString(request.param("id"), null);
            if (version == null) {
                return new StandInServer.Reply(404, "No such app: " + request.param("id")).header("Content-Type", "text/html; charset=utf-8");
            }
            return new StandInServer.Reply(200, "<html><body><div><span>Current Version</span><span>" + version
                    + "</span></div></body></html>").header("Content-Type", "text/html; charset=utf-8");
        });
    }
}
