/*
 * One menu row: its displayed text and the command id it fires.
 */
package unnamed;

final class MenuItem {
	public String label;

	public int command;
}
