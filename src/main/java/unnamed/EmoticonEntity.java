package unnamed;

/**
 * One emoticon of a page: its picture and the text that stands for it in a message.
 */
public class EmoticonEntity {
    public int iconRes;
    public String content;

    public EmoticonEntity(int iconRes, String content) {
        this.iconRes = iconRes;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
