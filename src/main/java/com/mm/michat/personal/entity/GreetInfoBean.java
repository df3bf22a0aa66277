package com.mm.michat.personal.entity;

/** One greeting text of the user, its review status (2 rejected) and whether it is checked. */
public class GreetInfoBean {
    private int id;
    private String message;
    private int status;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
