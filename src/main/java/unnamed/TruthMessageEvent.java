package unnamed;

import com.mm.michat.chat.bean.TruthMessageSendBean;

/**
 * Asks the private message dialog to send a truth message.
 */
public class TruthMessageEvent {
    public final TruthMessageSendBean sendBean;

    public TruthMessageEvent(TruthMessageSendBean sendBean) {
        this.sendBean = sendBean;
    }
}
