package com.mm.michat.chat.bean;

/**
 * A hint dialog's content: its title and text, and the two buttons with the link that the
 * positive one opens.
 */
public class CommonHintBean {
    public String hintTitle;
    public String mainContent;
    public String positiveName;
    public String positiveShortLink;
    public String negativeName;
}
