package unnamed;

/**
 * The kinds of tap that EmoticonClickListener reports: a text emoticon, whose content goes into
 * the input, or a picture emoticon, which is sent as it is.
 */
public class EmoticonClickType {
    public static final int TEXT = 1;
    public static final int IMAGE = 2;
}
