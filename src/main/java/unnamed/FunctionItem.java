package unnamed;

/**
 * One function of the chat's more panel: a local icon, or the icon at img, its name, and for a
 * function of the chat menu its type and the link it opens.
 */
public class FunctionItem {
    public int icon;
    public String img;
    public String name;
    public String type;
    public String url;

    public FunctionItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public FunctionItem(String img, String name, String type, String url) {
        this.img = img;
        this.name = name;
        this.type = type;
        this.url = url;
    }
}
