package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

/**
 * Posted with the server's answer after a gift was sent.
 */
public class SendGiftResultEvent {
    public final SendGiftBean sendGiftBean;

    public SendGiftResultEvent(SendGiftBean sendGiftBean) {
        this.sendGiftBean = sendGiftBean;
    }
}
