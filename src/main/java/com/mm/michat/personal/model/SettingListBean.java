package com.mm.michat.personal.model;

/**
 * The settings menus that the server sends.
 */
public class SettingListBean {

    /**
     * One settings row: its texts and icon, its switch value ("1" on) and field, and where a tap
     * goes (goto_url, a pop_text dialog first, jump_page, or a toast).
     */
    public static class SettingMenuBean {
        public String name;
        public String field;
        public String value;
        public String img;
        public String hint;
        public String tophint;
        public String right_text;
        public String right_color;
        public String rightHtmlText;
        public String is_jump;
        public String jump_page;
        public String goto_url;
        public String toast;
        public PopText pop_text;
    }

    /** The dialog a settings row shows before it goes on to jumpUrl. */
    public static class PopText {
        public String title;
        public String remark;
        public String jumpUrl;
    }
}
