/*
 * Describes one user in the two-person list, mixing profile fields with per-item play fields such
 * as playIndex, playstate, addTime, urlValid, playTime and changeTime. Many fields are public and
 * also have setters, so a value can change through either route. age, price, memosound and
 * tempIndex are private and reachable only through their accessors. Some public fields,
 * isShowedCallTips among them, have no accessor at all and are changed only by direct writes.
 */
package com.mm.michat.liveroom.model;

/**
 * One user in a two-person live room's list: who, their price and voice memo, their stream and its
 * play state, and whether their call tips were shown. state "1" is live.
 */
public class LiveTakeTwoEntity {
    public String userid;
    public String nickname;
    public String headpho;
    private String age;
    private String price;
    private String memosound;
    public String room_id;
    public String push_url;
    /**
     * A String, not an int. Compare it as "1".equals(state) so that a null state does not throw.
     */
    public String state;
    /**
     * showtips, playIndex, playstate and addTime have setters but no getters, so readers use the
     * public fields directly.
     */
    public int showtips;
    public int playIndex;
    public int playstate;
    public long addTime;
    /**
     * false for a new object until setUrlValid(true) is called.
     */
    public boolean urlValid;
    /**
     * isShowedCallTips, playTime and changeTime have no accessors; only direct field writes change
     * them, and they start at false or 0.
     */
    public boolean isShowedCallTips;
    public long playTime;
    public int changeTime;
    /**
     * Private, with a getter and setter, and 0 for a new object.
     */
    private int tempIndex;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMemosound() {
        return memosound;
    }

    public void setMemosound(String memosound) {
        this.memosound = memosound;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setShowtips(int showtips) {
        this.showtips = showtips;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setPlaystate(int playstate) {
        this.playstate = playstate;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setUrlValid(boolean urlValid) {
        this.urlValid = urlValid;
    }

    public int getTempIndex() {
        return tempIndex;
    }

    public void setTempIndex(int tempIndex) {
        this.tempIndex = tempIndex;
    }
}
