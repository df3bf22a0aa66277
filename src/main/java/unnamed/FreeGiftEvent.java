package unnamed;

/**
 * Posted with the number of free gifts the user has left.
 */
public class FreeGiftEvent {
    public final int freeGiftNum;

    public FreeGiftEvent(int freeGiftNum) {
        this.freeGiftNum = freeGiftNum;
    }
}
