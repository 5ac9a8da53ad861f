package unnamed;

/**
 * A cursor to point at an Item.
 */
public final class Cursor {

  /** The row where this cursor is hovering. */
  public int row;

  /** The column where this cursor is hovering. */
  public int column;

  /** The Item found at this cursor. */
  public Item item;


  /** Creates a new Cursor, pointing at nothing. */
  public Cursor() {
    // -1 means no row or column is selected.
    row = -1;
    column = -1;
    item = null;
  }

}
