package unnamed;

/**
 * Posted when a tailor-made gift changed, so that the gift wall reloads.
 */
public class TailorGiftEvent {
}
