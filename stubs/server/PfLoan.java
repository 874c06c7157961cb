package server;

/** The stand-in's paths for PfLoan. */
class PfLoan {

    static void register(StandInServer server) {
    }
}
