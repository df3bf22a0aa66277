/*
 * Filled by Gson from a "card" message's JSON content in ChatMessage.getUserInfoCard, which
 * matches keys to these field names. With only getters, the card cannot be changed once parsed.
 */
package com.mm.michat.chat.model;

import com.mm.michat.personal.model.PhotoModel;

import java.util.List;

/**
 * The profile card shown in a chat: the verification badges, the basic facts, the photos and the
 * match rate and tip.
 */
public class UserInfoCardBean {
    /**
     * The three verify fields and the three realperson fields each give a badge's icon, label and
     * color. Any key absent from the JSON leaves its field null.
     */
    private String verifyIcon;
    private String verifyName;
    private String verifyColor;
    private String realpersonIcon;
    private String realpersonName;
    private String realpersonColor;
    private String age;
    private String work;
    private String height;
    private String area;
    /**
     * Gson builds each list item as a PhotoModel. A card without photosList returns null here, not
     * an empty list.
     */
    private List<PhotoModel> photosList;
    private String matchingRate;
    private String recommendTips;

    public String getVerifyIcon() {
        return verifyIcon;
    }

    public String getVerifyName() {
        return verifyName;
    }

    public String getVerifyColor() {
        return verifyColor;
    }

    public String getRealpersonIcon() {
        return realpersonIcon;
    }

    public String getRealpersonName() {
        return realpersonName;
    }

    public String getRealpersonColor() {
        return realpersonColor;
    }

    public String getAge() {
        return age;
    }

    public String getWork() {
        return work;
    }

    public String getHeight() {
        return height;
    }

    public String getArea() {
        return area;
    }

    public List<PhotoModel> getPhotosList() {
        return photosList;
    }

    public String getMatchingRate() {
        return matchingRate;
    }

    public String getRecommendTips() {
        return recommendTips;
    }
}
