/*
 * Carries one sent gift to whatever shows it in the live room. Its nine values are set once in the
 * constructor and read through public final fields. Nothing is checked, so any reference may be
 * null as passed.
 */
package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

/**
 * Asks the live room to show a gift that was sent, e.g. a prize of the lucky wheel.
 */
public class SendGiftEvent {
    public final String giftImg;
    public final int giftCount;
    public final String giftId;
    public final String giftName;
    public final String anchorId;
    public final String comboState;
    public final SendGiftBean sendGiftBean;
    public final String source;
    public final boolean showEffect;

    /**
     * Arguments are stored in the order given; several neighbouring String parameters can be
     * swapped by a caller without a compile error.
     */
    public SendGiftEvent(String giftImg, int giftCount, String giftId, String giftName, String anchorId, String comboState, SendGiftBean sendGiftBean, String source, boolean showEffect) {
        this.giftImg = giftImg;
        this.giftCount = giftCount;
        this.giftId = giftId;
        this.giftName = giftName;
        this.anchorId = anchorId;
        this.comboState = comboState;
        this.sendGiftBean = sendGiftBean;
        this.source = source;
        this.showEffect = showEffect;
    }
}
