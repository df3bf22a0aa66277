package unnamed;

/** A track's captions. */
public class Captions {
    public static class Caption {
    }
}
