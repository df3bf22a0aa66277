package unnamed;

/**
 * A callback with a code and two values, used for item actions (code 1 unfollow, 2 follow; a
 * gift's action) and for a finished image download (the download's type, its path and its
 * File).
 */
public interface ImageLoadCallback {
    void onclick(int code, Object value, Object extra);
}
