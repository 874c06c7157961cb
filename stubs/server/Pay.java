package server;

/** The stand-in's paths for Pay. */
class Pay {

    static void register(StandInServer server) {
    }
}
