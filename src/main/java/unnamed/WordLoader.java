/*
 * Loads a word index on a background thread and answers lookups against the word files it names.
 * run fills the shared static entries and wordCount; containsWord and pickRandomWord read those
 * and the resource files, so both depend on run having completed.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public final class WordLoader implements Runnable {
  private static int wordCount = 0;
  private static final Vector entries = new Vector();
  
  public static boolean containsWord(String word) {
    WordIndexEntry entry = null;
    for (Enumeration enumeration = entries.elements(); enumeration.hasMoreElements();) {
      WordIndexEntry next = (WordIndexEntry) enumeration.nextElement();
      // Entries are taken as sorted by first word, and the last one whose first word is not after
      // the given word wins: with first words able, crab, frog, the word dove selects crab.
      if (entry != null && word.compareTo(next.firstWord) < 0) {
        break;
      }
      entry = next;
    }
    
    // Linear search through the words of the selected file.
    DataInputStream stream = new DataInputStream(new Object().getClass().getResourceAsStream(new StringBuffer().append("/res/").append(entry.resource).append(".txt").toString()));
    try {
      for (int i = 0; i < entry.count; i++) {
        if (stream.readUTF().equals(word)) {
          return true;
        }
      }
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
    finally {
      try {
        stream.close();
      }
      catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
    return false;
  }
  
  public static String pickRandomWord() {
    return getWord(new RandomSource(System.currentTimeMillis()).nextInt(wordCount));
  }
  
  private static String getWord(int index) {
    int total = 0;
    WordIndexEntry entry = null;
    Enumeration enumeration = entries.elements();

    while (enumeration.hasMoreElements()) {
      entry = ((WordIndexEntry) enumeration.nextElement());
      total += entry.count;
      if (total > index) {
        break;
      }
    }
    
    // Position inside the chosen file: with file counts 100 and 80, index 130 stops at the second
    // file and gives position 30.
    int position = index - (total - entry.count);
    InputStream in = new Object().getClass().getResourceAsStream(new StringBuffer().append("/res/").append(entry.resource).append(".txt").toString());
    DataInputStream stream = new DataInputStream(in);
    String word = null;
    try {
      int i = 0;
      while (true) {
        word = stream.readUTF();
        if (i++ == position) {
          break;
        }
      }
    }
    catch (Throwable th) {
      // If the file ends early, the last word read is returned, or null if none was.
      th.printStackTrace();
    }
    finally {
      try {
        in.close();
      }
      catch (Throwable th) {
        th.printStackTrace();
      }
    }    
    return word;
  }

  public final void run() {
    InputStream in = this.getClass().getResourceAsStream("/res/ix.txt");
    DataInputStream stream = new DataInputStream(in);
    try {
      int count = stream.readInt();
      for (int i = 0; i < count; i++) {
        WordIndexEntry entry = new WordIndexEntry();
        // Each index record is an int resource number, an ignored string, the file's first word
        // and its word count.
        entry.resource = stream.readInt();
        stream.readUTF();  // skipped, not used
        entry.firstWord = stream.readUTF();
        entry.count = stream.readInt();
        entries.addElement(entry);
        wordCount += entry.count;
        System.out.println(entry);
      }
    }
    catch (Throwable th) {
      th.printStackTrace();
    }
    finally {
      try {
        in.close();
      }
      catch (Throwable th) {
        th.printStackTrace();
      }
    }
  }
}
