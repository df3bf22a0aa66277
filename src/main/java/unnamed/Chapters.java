package unnamed;

/** A track's chapters. */
public class Chapters {
    public static class Chapter {
    }
}
