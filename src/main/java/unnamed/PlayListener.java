package unnamed;

/**
 * Told when a sound that VideoPlayer plays for a slot fails or ends.
 */
public interface PlayListener {
    void onError(int index);

    void onComplete(int index);
}
