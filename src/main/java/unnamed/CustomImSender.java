package unnamed;

import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.ChatupGiftMessageInfo;
import com.mm.michat.login.entity.UserSession;

/**
 * Sends the custom message of a sent gift to the receiver's conversation through MessageSender:
 * the gift, how many, and who sent it to whom. The animation details (svga, type, layout, clicks)
 * stay with the sender.
 */
public class CustomImSender {
    private static final CustomImSender INSTANCE = new CustomImSender();

    public static CustomImSender getInstance() {
        return INSTANCE;
    }

    public void sendSimpleIm(String name, String url, int count, String giftId, String svgUrl, String receiverId, String type, String extra) {
        send(receiverId, giftId, count, url, name);
    }

    public void sendGiftIm(String receiverId, String url, String svgUrl, int count, String giftId, String giftName, String type, String layoutType,
                           int clickNum, int multClick, String extra) {
        send(receiverId, giftId, count, url, giftName);
    }

    private void send(String receiverId, String giftId, int count, String url, String name) {
        ChatupGiftMessageInfo info = new ChatupGiftMessageInfo();
        info.setGiftid(giftId);
        info.setCount(count);
        info.setGifturl(url);
        info.setName(name);
        info.setSendUserid(UserSession.getInstance().getUserid());
        info.setSendNickname(UserSession.getInstance().getNickname());
        info.setSendHeadpho(UserSession.getInstance().getSelfSmallHeadpho());
        info.setTargetUserid(receiverId);
        new MessageSender(receiverId).sendCustomMessage(new CustomMessage(info));
    }
}
