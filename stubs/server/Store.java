package server;

/** The stand-in's store page, listing for each app the version the dashboard compares with its own. */
class Store {

    static void register(StandInServer server) {
        server.route("store/apps/details", request -> {
            String version = server.data("store").optString(request.param("id"), null);
            String page = version == null ? "No such app: " + request.param("id")
                    : "<html><body><div><span>Current Version</span><span>" + version + "</span></div></body></html>";
            return new StandInServer.Reply(version == null ? 404 : 200, page).header("Content-Type", "text/html; charset=utf-8");
        });
    }
}
