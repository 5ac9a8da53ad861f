package unnamed;

/**
 * Holds the upgrade address that the splash screen got from the upgrade server.
 */
public final class SharedState {
    public static String upgradeUrl;
}
