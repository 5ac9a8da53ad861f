package unnamed;

/**
 * One entry of the word index: the word file /res/<resource>.txt, its first word and how many
 * words it holds.
 */
public final class WordIndexEntry {
	public String firstWord;
	public int resource;
	public int count;
}
