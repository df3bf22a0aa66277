package unnamed;

/**
 * Tells what a short link opens: an in-app page ("in://..."), a web page, or nothing.
 */
public class LinkTypeParser {
    public static final int NONE = 0;
    public static final int IN_APP = 1;
    public static final int WEB = 2;

    public static int getLinkType(String link) {
        if (StringUtils2.isEmpty(link)) {
            return NONE;
        }
        return link.startsWith("in://") ? IN_APP : WEB;
    }
}
