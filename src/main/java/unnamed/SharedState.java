package unnamed;

/**
 * Holds a single static word that can be read and written from anywhere.
 */
public final class SharedState {
    public static String currentWord;
}
