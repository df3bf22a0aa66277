/*
 * Sends a gift through GiftApi and, when the server accepts it, turns the result into GiftMessage
 * events. sendGift stores the caller's ids on the shared instance; the success callback then
 * builds one GiftMessage, sets its multi-click fields and posts it to EventBus (once per lucky
 * entry for gift id "2242" with lucky results), sending a gift IM when send_msg is "1". It then
 * posts GiftSentEvent, updates bag and balance preferences and calls the ReqCallback. setGiftFrom
 * and setSendCallback must run before the response arrives, since both fields are read at that
 * point.
 */
package com.mm.michat.zego.sendgift;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.FileUtil;

import unnamed.GiftMessage;
import org.greenrobot.eventbus.EventBus;
import unnamed.DeepLinkRouter;
import unnamed.FreeGiftEvent;
import unnamed.GiftSentEvent;
import unnamed.ApiParams;
import unnamed.ReqCallback;
import unnamed.PreferenceStore;
import unnamed.StoreConfig;
import unnamed.CustomImSender;
import unnamed.HttpCallback;
import unnamed.GiftApi;
import unnamed.ToastUtils;

/**
 * Singleton that sends a gift through GiftApi and, on success, passes GiftMessage objects to
 * EventBus.getDefault().o and optionally sends a gift IM.
 */
public class LiveSendGift {

    public String userid;
    public String TAG = getClass().getSimpleName();
    public String imMode;
    public Context mContext;
    /**
     * timetype is read when the request is sent; layoutType is read when the response arrives and
     * goes to the gift IM as text.
     */
    public String timetype = "";
    public int layoutType = 0;
    public String count = "1";
    public ReqCallback callback;
    /**
     * 1 marks a send from the gift panel; read when the response arrives and reset to 0 after a
     * success with a non-null giftBean.
     */
    public int giftFrom = 0;
    public String room_id = "";
    /**
     * Created on the first sendGift and reused after that.
     */
    public GiftApi giftsService = null;


    public static LiveSendGift sInstance;

    /**
     * Double-checked lazy creation of the shared instance; the public constructor still allows
     * other instances.
     */
    public static LiveSendGift getInstance() {
        if (sInstance == null) {
            synchronized (LiveSendGift.class) {
                if (sInstance == null) {
                    sInstance = new LiveSendGift();
                }
            }
        }
        return sInstance;
    }


    public LiveSendGift() {

    }


    /**
     * userid, imMode, context and room_id are stored on the shared instance. The success callback
     * uses the imMode passed to this call, so a later sendGift does not change what it sees.
     */
    public void sendGift(final String anchorId, final String liveId, final Context mContext, final GiftsListsInfo.GiftBean giftBean, final String userid, final String imMode, String room_id,final int gift_count) {
        // Every call overwrites these fields, so they hold only the latest send's values.
        this.userid = userid;
        this.imMode = imMode;
        this.mContext = mContext;
        this.room_id = room_id;

        if(giftsService==null){
            giftsService = new GiftApi();
        }

        // Key built from the current user id followed by the current time in milliseconds.
        final String uk = UserSession.getInstance().getUserid()+ System.currentTimeMillis();

        giftsService.send(anchorId, liveId, userid, giftBean, gift_count+"",
                String.valueOf(giftBean.multClick),
                imMode,
                timetype,
                room_id,
                uk,
                new HttpCallback<SendGiftBean>() {
                    @Override
                    public void onSuccess(SendGiftBean data) {
                        UserSession.getInstance().setLevel(data.level);
                        // With a null giftBean only the level is updated: nothing is posted and
                        // giftFrom is not reset.
                        if (null != giftBean) {
                            String desc = giftBean.desc;
                            if (!TextUtils.isEmpty(desc)) {
                                desc = FileUtil.formatText(desc);
                            }

                            GiftMessage msg = new GiftMessage(giftBean.url,
                                    gift_count,
                                    giftBean.id,
                                    giftBean.name,
                                    userid,
                                    giftBean.anim_type,
                                    data,
                                    giftBean.mark,
                                    desc,
                                    giftBean.svg_url,
                                    true);

                            // True only when the unformatted desc is exactly "make_love".
                            msg.setMakeLove(TextUtils.equals("make_love", giftBean.desc));
                            msg.imMode = imMode;
                            msg.tsInfo = data.ts_info;
                            msg.senderId = UserSession.getInstance().getUserid();

                            //点击礼物设置资源
                            int clicknum = giftBean.clicknum;
                            // Example: clicknum 10 with gift_count 10 or multClick 10 takes the
                            // multi-hit branch; gift_count 3 with multClick 2 takes the else
                            // branch.
                            if (clicknum > 0) {
                                //赠送数量或多击次数达到点击阈值视为多击，其余为连点
                                if (gift_count >= clicknum || giftBean.multClick >= clicknum) {//多击
                                    msg.multClick = giftBean.multClick;
                                    msg.clickNum = clicknum;
                                    msg.doubleHitSvgaUrl = giftBean.double_hit_svga_url;
                                } else { //连点
                                    msg.multClick = 0;
                                    msg.clickNum = 0;
                                    msg.doubleHitSvgaUrl = "";
                                }
                            } else {
                                // doubleHitSvgaUrl is not assigned on this path.
                                msg.multClick = 0;
                                msg.clickNum = 0;
                            }

                            if (giftFrom == 1) { //代表从礼物面板发送
                                msg.fromGiftPanel = true;
                            } else {
                                msg.fromGiftPanel = false;
                            }

                            // Gift id "2242" with a non-empty lucky_arr posts one event per lucky
                            // entry; with a null or empty lucky_arr it is handled like any other
                            // gift.
                            if (TextUtils.equals("2242", msg.giftId)) {
                                if (data.lucky_arr != null && data.lucky_arr.size() > 0) {
                                    //如果是彩蛋
                                    StringBuffer sb = new StringBuffer();
                                    int caidanNum = data.lucky_arr.size();

                                    // Without ts_info, the summary lists each entry as "
                                    // name*giftnum", joined by "、" and ending in a space; entries
                                    // A×1 and B×2 give " A*1、 B*2 ".
                                    if (TextUtils.isEmpty(data.ts_info)) {
                                        for (int i = 0; i < caidanNum; i++) {
                                            try {
                                                msg.luckGift = data.lucky_arr.get(i);
                                                sb.append(" " + msg.luckGift.name + "*" + msg.luckGift.giftnum);
                                                if(i ==caidanNum-1){
                                                    sb.append(" ");
                                                }else {
                                                    sb.append("、");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        sb.append(data.ts_info);
                                    }

                                    // The same msg object is posted for each entry, with tsInfo,
                                    // luckGift and index overwritten first, so only the first post
                                    // carries the summary. Each entry's IM uses its own url, count
                                    // and id, with clickNum and multClick set to 1.
                                    for (int i = 0; i < caidanNum; i++) {
                                        try {
                                            if (i == 0) {
                                                msg.tsInfo = sb.toString();
                                            } else {
                                                msg.tsInfo = null;
                                            }

                                            msg.fromGiftPanel = true;

                                            msg.luckGift = data.lucky_arr.get(i);
                                            msg.luckGift.index = i;
                                            EventBus.getDefault().post(msg);
                                            if (TextUtils.equals("1", data.send_msg)) {
                                                serverSendCustomIM(msg.luckGift.url, msg.luckGift.svg_url, msg.luckGift.giftnum, msg.luckGift.giftid, msg.luckGift.name, userid, giftBean.anim_type, layoutType + "", 1, 1);
                                            }
                                            if (i < caidanNum - 1) {
                                                // Pauses this callback's thread 50 ms between posts
                                                // but not after the last; a failing entry is caught
                                                // so the remaining entries still post.
                                                Thread.sleep(50);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    EventBus.getDefault().post(msg);
                                    if (TextUtils.equals("1", data.send_msg)) {
                                        serverSendCustomIM(giftBean.url, giftBean.svg_url, gift_count, giftBean.id, giftBean.name, userid, giftBean.anim_type, layoutType + "", giftBean.clicknum, giftBean.multClick);
                                    }
                                }
                            } else {
                                EventBus.getDefault().post(msg);
                                if (TextUtils.equals("1", data.send_msg)) {
                                    serverSendCustomIM(giftBean.url, giftBean.svg_url, gift_count, giftBean.id, giftBean.name, userid, giftBean.anim_type, layoutType + "", giftBean.clicknum, giftBean.multClick);
                                }
                            }
                            UserSession.getInstance().setUpdateExpStatus(true);
                            EventBus.getDefault().post(new GiftSentEvent(data));
                            // A bag send takes its count off the open sheet's bag.
                            if (imMode.endsWith("_knapsack")) {
                                EventBus.getDefault().post(new FreeGiftEvent(gift_count));
                            }

                            // Only these two exact modes clear the stored message_new and live_new
                            // values. imMode must be non-null by this point, since endsWith was
                            // called on it above.
                            if (TextUtils.equals(imMode, "message_knapsack") || TextUtils.equals(imMode, "live_knapsack")) {
                                new PreferenceStore(StoreConfig.PREFS_FILE).putString2(ApiParams.Prefs.keyPrefix + "message_new", "");
                                new PreferenceStore(StoreConfig.PREFS_FILE).putString2(ApiParams.Prefs.keyPrefix + "live_new", "");
                            }

                            new PreferenceStore(StoreConfig.PREFS_FILE).putBoolean("GET_GIFTS_BALANCE", true);

                            // callback is read now, so the one set most recently before the
                            // response arrives is the one called.
                            if (callback != null) {
                                callback.onSuccess("", msg);
                            }

                            giftFrom = 0;
                        }
                    }

                    @Override
                    public void onFail(int errno, String errmsg) {
                        Log.i(TAG,"sendGift error = " + errno + " message = " + errmsg);
                        // errno -1 shows only a network-failure toast. Otherwise, a non-null
                        // errmsg is always passed to DeepLinkRouter.openUrl, then 103 shows errmsg
                        // itself and any other code a generic failure toast. A null errmsg with
                        // any other errno shows nothing.
                        if (errno == -1) {
                            ToastUtils.show("网络连接失败，请检查您的网络");
                        } else if (null != errmsg) {
                            if(errno == 502){
                                // mContext here is the sendGift parameter captured by this
                                // callback, not the field; other codes use the application
                                // context.
                                DeepLinkRouter.openUrl(errmsg,mContext);
                            }else{
                                DeepLinkRouter.openUrl(errmsg,MiChatApplication.getContext());
                            }
                            if(errno == 103){
                                ToastUtils.show(errmsg);
                            }else {
                                ToastUtils.show("礼物赠送失败");
                            }
                        }
                    }
                });
    }

    /**
     * Forwards to sendSimpleIm, which takes name before url; the final argument is always empty.
     */
    public void serverSendCustomIM(String url, int count, String giftId, String svgUrl, String name, final String roomId, String type) {
        CustomImSender.getInstance().sendSimpleIm(name, url, count, giftId, svgUrl, roomId, type, "");
    }

    /**
     * Forwards to sendGiftIm with the room id moved to the front and an empty final argument.
     */
    public void serverSendCustomIM(String url, String svgUrl, int count, String giftId, String giftName, String roomid, String type, String layoutType, int clickNum, int multClick) {
        CustomImSender.getInstance().sendGiftIm(roomid, url, svgUrl, count, giftId, giftName, type, layoutType, clickNum, multClick, "");
    }

    public void setGiftFrom(int giftFrom) {
        this.giftFrom = giftFrom;
    }

    public void setSendCallback(ReqCallback callback) {
        this.callback = callback;
    }
}
