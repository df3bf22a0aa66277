package unnamed;

/**
 * The video chat page's sound effects player; the page keeps a field for it and plays its tones
 * through VideoPlayer.
 */
public class SoundPlayer {
}
