package unnamed;

/**
 * An emoji of the built-in table: its picture and its code in text, such as "[微笑]".
 */
public class EmojiBean {
    public int icon;
    public String emoji;
    /** The code under the names that LivePrivateLetterMsgDialog and LivePrivateLetterActivity read. */
    public String text, content;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = text = content = emoji;
    }
}
