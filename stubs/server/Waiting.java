package server;

/** The stand-in's paths for Waiting. */
class Waiting {

    static void register(StandInServer server) {
    }
}
