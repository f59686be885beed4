package services;

/**
 * Start-up step of the common module's services, run once in the main process after the HTTP
 * set-up. The module registers no background service of its own, so there is nothing to start.
 */
public final class ServiceInitializer {

    private ServiceInitializer() {
    }

    public static void init() {
    }
}
