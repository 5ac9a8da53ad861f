package unnamed;

import java.util.Vector;

/**
 * Print log messages.
 */
public final class Logger {
  
  /** A vector of log entries (never filled). */
  private static Vector entries;


  static {
    entries = new Vector();
  }
  
  
  /**
   * Print a message with the current time.
   */
  public static void log(String msg) {
    System.out.println(System.currentTimeMillis()+" "+msg);
    // The list is only read here, never filled.
    for (int i = 0; i < entries.size(); i++) {
      entries.elementAt(i);
    }
  } // Logger:log()
  
}
