package server;

/** The stand-in's paths for Uniform. */
class Uniform {

    static void register(StandInServer server) {
    }
}
