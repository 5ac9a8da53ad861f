package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Runnable that opens the upgrade address through the platform and then
 * closes the MIDlet.
 */
final class UpgradeRunner implements Runnable {
	/**
	 * Needs SharedState.upgradeUrl to be set, or it throws IllegalStateException. After the
	 * platformRequest the MIDlet is destroyed. On ConnectionNotFoundException the error is printed
	 * and the MIDlet stays open.
	 */
	public final void run() {
		try {
			if (SharedState.upgradeUrl != null) {
				AppState.getInstance().midlet.platformRequest(
						SharedState.upgradeUrl);
				AppState.getInstance().midlet.notifyDestroyed();
			} else {
				throw new IllegalStateException(
						"Can't upgrade!  Call checkUpgrades() first and ensure it doesn't return NO_UPGRADE");
			}
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}
}
