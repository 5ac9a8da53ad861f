package unnamed;

import java.util.Hashtable;

/**
 * Maps command ids to registered screens.
 */
public final class ScreenRegistry {
	/**
	 * Ids start at 1000 and the counter is static, so it keeps growing across reset and
	 * clearInstance. Small command ids such as 1 to 4 never collide with registered ones.
	 */
	private static int nextId = 1000;
	private Hashtable entries = new Hashtable();

	private static ScreenRegistry instance = null;

	public static ScreenRegistry getInstance() {
		if (instance == null) {
			instance = new ScreenRegistry();
		}

		return instance;
	}

	/**
	 * Prevent outside instantiation.
	 */
	private ScreenRegistry() {
	}

	/**
	 * Returns a cursor for the given ID, or null.
	 */
	public final Cursor getEntry(int id) {
		return (Cursor) entries.get(new Integer(id));
	}

	/**
	 * Registers a screen that needs an ID, and gives it the next available
	 * number.
	 */
	public final int register(Item screen, int row) {
		Cursor entry;
		int result;

		entry = new Cursor();
		entry.item = screen;
		entry.row = row;

		result = nextId++;
		entries.put(new Integer(result), entry);
		return result;
	}

	/**
	 * Drops every entry; ids already handed out then resolve to null.
	 */
	public final void reset() {
		this.entries = new Hashtable();
	}
	
	public static void clearInstance() {
		instance = null;
	}

}
