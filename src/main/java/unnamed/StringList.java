package unnamed;

/**
 * Holds an array of strings.
 */
public final class StringList {

  /**
   * May be null until assigned.
   */
  public String[] items;

}
