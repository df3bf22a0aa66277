package com.mm.michat.liveroom.constants;

import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * The live room state shared by the room's screens (whether this user is the anchor, the room
 * being watched, the own room's ids) and the live room's constants.
 */
public class LiveConstants {
    /** How long an answered link waits before it starts, in milliseconds. */
    public static final long ANSWER_DELAY_MILLIS = 1000;

    /** Why a two-person live room closes: the app went to the background, or it was forced. */
    public enum ENUM_LIVE_TAKE_TWO_CLOSE_TYPE {
        BACKGROUND, FORCE
    }

    public static boolean isAnchor = false;
    public static boolean hideRushRank = false;
    public static boolean hideGiftTips = false;
    public static boolean suppressToast = false;
    public static int selfRoomId;
    public static int myRoomId;
    public static int privateMsgUnreadNum;
    public static String streamId = "";
    public static LiveListInfo roomInfo = new LiveListInfo();
    public static LiveListInfo currentLiveInfo = new LiveListInfo();
    public static LiveListInfo liveListInfo = new LiveListInfo();
}
