package unnamed;

/**
 * Build settings.
 */
final class Config {
	/**
	 * When true, KeyDispatcher asks for a game action only for the key codes -5 to -1.
	 */
	public static boolean restrictGameActions = false;
}
