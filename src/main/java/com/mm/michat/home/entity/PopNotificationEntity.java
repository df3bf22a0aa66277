/*
 * Holds one queued popup's data in private fields that are reached only through getters and
 * setters. The class itself has no rule on which content field is set, so any of them may be null,
 * and readers need to check before they use one.
 */
package com.mm.michat.home.entity;

import com.mm.michat.chat.bean.CommonHintBean;

import java.util.List;

/**
 * A popup waiting in the notification queue: its kind, the scene it belongs to, its priority, and
 * what it shows (a hint dialog, a trend-posting dialog or the search labels).
 */
public class PopNotificationEntity {
    private int notiFicationType;
    private String notiFicationScen;
    /**
     * Nothing here orders popups by priority; the class only stores the number for whatever sorts
     * the queue.
     */
    private int priority;
    private CommonHintBean commonHintBean;
    /**
     * The trend-posting dialog has the same CommonHintBean type as the hint, so the two are told
     * apart only by the field that holds them.
     */
    private CommonHintBean sendTrendsDialog;
    private List<SearchLabelBean> searchList;

    public int getNotiFicationType() {
        return notiFicationType;
    }

    public void setNotiFicationType(int notiFicationType) {
        this.notiFicationType = notiFicationType;
    }

    public String getNotiFicationScen() {
        return notiFicationScen;
    }

    public void setNotiFicationScen(String notiFicationScen) {
        this.notiFicationScen = notiFicationScen;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public CommonHintBean getCommonHintBean() {
        return commonHintBean;
    }

    public void setCommonHintBean(CommonHintBean commonHintBean) {
        this.commonHintBean = commonHintBean;
    }

    public CommonHintBean getSendTrendsDialog() {
        return sendTrendsDialog;
    }

    public void setSendTrendsDialog(CommonHintBean sendTrendsDialog) {
        this.sendTrendsDialog = sendTrendsDialog;
    }

    public List<SearchLabelBean> getSearchList() {
        return searchList;
    }

    /**
     * The list itself is stored, not a copy, so later changes to the caller's list show through
     * this entity.
     */
    public void setSearchList(List<SearchLabelBean> searchList) {
        this.searchList = searchList;
    }
}
