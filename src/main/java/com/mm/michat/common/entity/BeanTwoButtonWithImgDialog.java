package com.mm.michat.common.entity;

/** The content of a dialog with an image and up to two buttons. */
public class BeanTwoButtonWithImgDialog {
    public String title;
    public String content;
    public String confirm_button;
    public String rightTag;
    public int state;
    public boolean isCancel;
    public boolean showLeftBtn;
    public boolean showRightBtn;
}
