package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The greeting button of a list row. Its mode says what a first tap does (1 sends the greeting
 * text, 2 greets with a gift, 3 opens the chat, 4 follows; with 0 the row has no button); once the
 * user has messaged (clicked 1) or greeted (clicked 2) the row's user, a tap opens the chat
 * instead. The list that shows the row does the work through its HelloCallback.
 */
public class UserHellowView extends AppCompatTextView implements View.OnClickListener {

    /**
     * The list's side of the button.
     */
    public interface HelloCallback {
        /**
         * The user at index was greeted with a gift (mode 2). Lists that name it otherwise hear it
         * under their own name below.
         */
        default void onHelloResult(int index, String userId) {
            onHellowClicked(index, userId);
            onHelloComplete(index, userId);
            onHellowStateChanged(index, userId);
        }

        /** NewTrendsListFragment's name for onHelloResult. */
        default void onHellowClicked(int index, String userId) {
        }

        /** NewTrendsActivity's name for onHelloResult. */
        default void onHelloComplete(int index, String userId) {
        }

        /** TopicTrendListActivity's name for onHelloResult. */
        default void onHellowStateChanged(int index, String userId) {
        }

        /**
         * The button was tapped. btnType is the mode, actionType the clicked state (1 or 2: open
         * the chat), actionUrl the greeting text. Lists that name it otherwise hear it under their
         * own name below.
         */
        default void onHelloClick(int index, int btnType, String userid, String nickname, String headpho, String noticeContext, int actionType, String actionUrl) {
            onHellowAction(index, btnType, userid, nickname, headpho, noticeContext, actionType, actionUrl);
            onHelloOperate(index, btnType, userid, nickname, headpho, noticeContext, actionType, actionUrl);
            onSayHellow(index, btnType, userid, nickname, headpho, noticeContext, actionType, actionUrl);
        }

        /** NewTrendsListFragment's name for onHelloClick. */
        default void onHellowAction(int index, int btnType, String userid, String nickname, String headpho, String noticeContext, int actionType, String actionUrl) {
        }

        /** NewTrendsActivity's name for onHelloClick. */
        default void onHelloOperate(int index, int btnType, String userid, String nickname, String headpho, String noticeContext, int actionType, String actionUrl) {
        }

        /** TopicTrendListActivity's name for onHelloClick. */
        default void onSayHellow(int index, int btnType, String userid, String nickname, String headpho, String noticeContext, int actionType, String actionUrl) {
        }
    }

    private HelloCallback callback;
    private int index;
    private int hellowMode;
    private int isClicked;
    private String userid;
    private String nickname;
    private String headpho;
    private String hellowTxtmsg;
    private String afterStr;

    public UserHellowView(Context context) {
        this(context, null);
    }

    public UserHellowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#FF2D54"));
        setOnClickListener(this);
    }

    public void setHelloCallback(HelloCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the button of one row: beforeStr before the first tap, afterStr after it (or the
     * mode's own words where the server gives none).
     */
    public void setHellowInfo(String scene, int index, int hellowStyle, int hellowMode, int isClicked, String userid, String nickname,
                              String headpho, String gender, String hellowTxtmsg, String beforeStr, String afterStr) {
        this.index = index;
        this.hellowMode = hellowMode;
        this.isClicked = isClicked;
        this.userid = userid;
        this.nickname = nickname;
        this.headpho = headpho;
        this.hellowTxtmsg = hellowTxtmsg;
        this.afterStr = afterStr;
        setVisibility(hellowMode == 0 ? GONE : VISIBLE);
        if (isClicked != 0) {
            setText(TextUtils.isEmpty(afterStr) ? "私信" : afterStr);
        } else if (!TextUtils.isEmpty(beforeStr)) {
            setText(beforeStr);
        } else {
            setText(hellowMode == 4 ? "关注" : hellowMode == 3 ? "私信" : hellowMode == 1 ? "搭讪" : "打招呼");
        }
    }

    @Override
    public void onClick(View v) {
        if (callback == null || TextUtils.isEmpty(userid)) return;
        callback.onHelloClick(index, hellowMode, userid, nickname, headpho, hellowTxtmsg, isClicked, hellowTxtmsg);
        if (isClicked == 0 && hellowMode == 2) {
            isClicked = 2;
            setText(TextUtils.isEmpty(afterStr) ? "私信" : afterStr);
            callback.onHelloResult(index, userid);
        }
    }
}
