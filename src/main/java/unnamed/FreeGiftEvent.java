package unnamed;

/**
 * Posted with the number of bag gifts that a send used; the open sheet's bag takes them off.
 */
public class FreeGiftEvent {
    public final int freeGiftNum;

    public FreeGiftEvent(int freeGiftNum) {
        this.freeGiftNum = freeGiftNum;
    }
}
