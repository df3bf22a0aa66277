package unnamed;

/**
 * An emoji of the built-in table: its picture and its code in text, such as "[微笑]".
 */
public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
