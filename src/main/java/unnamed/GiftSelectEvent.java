package unnamed;

import com.mm.michat.chat.entity.GiftsListsInfo;

/**
 * Posted when a gift was picked in a gift grid.
 */
public class GiftSelectEvent {
    private final GiftsListsInfo.GiftBean gift;

    public GiftSelectEvent(GiftsListsInfo.GiftBean gift) {
        this.gift = gift;
    }

    public GiftsListsInfo.GiftBean getGift() {
        return gift;
    }
}
