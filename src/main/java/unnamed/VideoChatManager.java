/*
 * Runs a TRTC video broadcast: startPublishing fetches a publish configuration from the server,
 * decrypts and stores it, then enterRoom joins a TRTC room as anchor; trtcListener's onEnterRoom
 * starts CDN publishing, and onStartPublishCDNStream marks the stream live and schedules pending
 * server messages. The static flags isCreatingRoom, isInRoom and isPushing carry this progress and
 * are read by the listener, by a main-thread handler that polls for a publish timeout, and by
 * stopPush, which undoes each step. A worker-thread handler releases pending messages over time
 * and passes them to the main thread for the callback. startPreview routes TRTC's local frames
 * through FURenderer, and accelerometer readings set the renderer's orientation.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import androidx.annotation.NonNull;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.ui.MyBeautyControlView;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.trtc.videochat.entity.LiveVideoRoomMsgEntity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class VideoChatManager implements SensorEventListener {

    /**
     * Set true only when the CDN stream starts successfully and cleared by stopPush. The timeout
     * poll and the config callbacks read it, and late server replies are ignored while it is set.
     */
    public static boolean isPushing = false;
    /**
     * Set when onEnterRoom reports success and cleared by stopPush. While it is set, a TRTC room
     * exit is reported as a publish error, and the timeout poll keeps running.
     */
    public static boolean isInRoom = false;

    /**
     * Written by the reportRoomInfo callbacks. stopPush sends an exit report only while this is
     * true, then clears it.
     */
    public static boolean reportedRoomInfo = false;                     //是否成功的上报服务器房间号
    /**
     * Decrypted from the config response and reused as the room identifier in enterRoom and in the
     * exit reports. An empty field in a later response keeps the previous value.
     */
    public static String publishStreamId = "";                          //当前正在推流的streamID

    public static boolean reservedFlag = false;
    public static boolean reservedFlagTwo = false;
    /**
     * Set by startPublishing and cleared by onEnterRoom, stopPush or a failed config request. While it is set, further
     * startPublishing calls return without starting a second request.
     */
    public static volatile boolean isCreatingRoom = false;                 //防止多次创建或进入TRTC房间
    /**
     * Codes this class raises itself through the callback. TRTC's own codes are forwarded
     * unchanged by onError, onExitRoom and the CDN callbacks.
     */
    public static final int NO_ERROR = 0;
    public static final int ERROR_CREATE_ROOM = -101;
    public static final int ERROR_NETWORK = -102;
    public static final int ERROR_PUBLISH_RETRY = -103;                    //推流网络重连失败
    public static final int ERROR_PUBLISH_TIMEOUT = -104;
    public static final int ERROR_PUBLISH_URL = -105;                      //获取推流地址失败
    public static final int ERROR_LOGIN_ROOM = -106;                       //登录到房间失败
    public static final int ROLE_ANCHOR = 20;                              // 主播

    private final String TAG = getClass().getSimpleName();
    private Context context;

    /**
     * The HTTP callbacks in startPublishing and msgListener call this without a null check, so
     * setCallback must run before startPublishing.
     */
    public VideoChatCallback callback;
    public TRTCCloud trtcCloud;
    /**
     * Counts one-second timeout polls; it is reset when pushing is seen or after a timeout is
     * reported.
     */
    public int timeoutCount = 0;
    /**
     * Taken from the config response's muteAudio and applied when onEnterRoom starts CDN
     * publishing.
     */
    public boolean isAudioMuted = false;

    public String streamTag = "";
    private SensorManager sensorManager;
    private FURenderer beautyRenderer;
    private boolean isFrontCamera;
    private TXCloudVideoView cloudVideoView;
    private MyBeautyControlView beautyControlView = null;
    public String pushUrl = "";
    public int videoAppId = 0;
    public int bizId = 0;
    /**
     * Encoder defaults for enterRoom; the config response replaces each one only with a non-zero
     * value.
     */
    public int videoFps = 15;
    public int videoBitrate = 550;
    public int videoResolution = 62;
    /**
     * The user id and signature are read from UserSession when the singleton is built, so they
     * reflect that moment unless a config response supplies replacements.
     */
    public int loginAppId = AppConstants.defaultLoginAppId;
    public String userId = UserSession.getInstance().getUserid();
    public String userSig = UserSession.getInstance().getUsersig();

    /**
     * Tick counter for pending messages. It is compared with each message's send time, advanced
     * once per MSG_PENDING_MESSAGE tick and reset by stopPush.
     */
    private int publishCheckCount = 0;

    /**
     * Replaced by a non-null list from the config response; delivered entries are removed from it
     * on the worker thread.
     */
    public List<PublishConfigResponse.PendingRoomMessage> pendingMessages;
    /**
     * Counts TRTC reconnect attempts; reset on recovery or after a retry failure is reported.
     */
    public int reconnectCount = 0;
    public HandlerThread checkThread;

    /**
     * MSG_CHECK_TIMEOUT and MSG_DELIVER_MESSAGE go to TimeoutHandler on the main looper;
     * MSG_PENDING_MESSAGE goes to PublicMsgHandler on the worker looper.
     */
    private static final int MSG_CHECK_TIMEOUT = 1;         //推流超时
    private static final int MSG_DELIVER_MESSAGE = 2;
    private static final int MSG_PENDING_MESSAGE = 3;

    /**
     * Installed as CallbackHub.roomMsgListener by startPublishing and again when the CDN stream
     * starts, so room messages reach this manager's callback.
     */
    public LiveRoomMsgListener msgListener = new LiveRoomMsgListener() {
        @Override
        public void onMessage(LiveVideoRoomMsgEntity liveRoomMessage) {
            // 接受广播消息
            callback.onRoomMessage(liveRoomMessage);
        }
    };

    /**
     * Registered with trtcCloud in enterRoom and removed in stopPush; it chains room entry to CDN
     * publishing and turns TRTC failures into callback errors.
     */
    public TRTCCloudListener trtcListener = new TRTCCloudListener() {

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            Logger2.e("videochat回调 与云端的连接已经断开");
        }

        @Override
        public void onConnectionRecovery() {
            super.onConnectionRecovery();
            Logger2.e("videochat回调 与云端的连接已经恢复");
            // Resetting here makes the retry limit in onTryToReconnect count only attempts since
            // the last recovery.
            reconnectCount = 0;
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            Logger2.e("videochat回调 onEnterRoom= " + result);
            // Creation is over either way; on success, isInRoom becomes the flag that keeps the
            // timeout poll alive.
            isCreatingRoom = false;
            if (result < 0) {
                // 进入房间失败
                if (callback != null)
                    callback.onError(ERROR_LOGIN_ROOM, "login room failed");
            } else {
                // Publishing is chained here so it starts only after a successful room entry,
                // using the mute setting from the config response.
                isInRoom = true;
                // 进入房间成功则开始推流
                startCdnPublish(isAudioMuted);
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            super.onError(errCode, errMsg, extraInfo);
            Logger2.e("videochat回调 onError--errCode= " + errCode + "---errMsg= " + errMsg);
            if (callback != null)
                callback.onPublishError(errCode, "TRTC Publish error");
        }

        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            Logger2.e("videochat回调 onExitRoom= " + reason);
            if (isInRoom) {
                if (callback != null)
                    callback.onPublishError(reason, "TRTC EXIT ROOM");
            }
        }

        @Override
        public void onStartPublishCDNStream(int errCode, String errMsg) {
            super.onStartPublishCDNStream(errCode, errMsg);
            Logger2.e("videochat回调 onStartPublishCDNStream--errCode= " + errCode + "---errMsg= " + errMsg);
            if (errCode == 0) {
                // Setting isPushing ends the timeout poll on its next check.
                isPushing = true;
                CallbackHub.roomMsgListener = msgListener;
                // The handler exists only after enterRoom has started the check thread. The first
                // pending-message tick runs one second after the stream starts.
                if (publicMsgHandler != null)
                    publicMsgHandler.sendEmptyMessageDelayed(MSG_PENDING_MESSAGE, 1000L);
                Logger2.e(TAG, "当前推流onStartPublishCDNStream = " + publishStreamId);
                // 开始推流成功
                if (callback != null) {
                    callback.onPublishStarted(errCode, publishStreamId);
                }
            } else {
                if (callback != null) {
                    callback.onPublishError(errCode, "TRTC Publish Failed");
                }
            }
        }

        @Override
        public void onStopPublishCDNStream(int errCode, String errMsg) {
            super.onStopPublishCDNStream(errCode, errMsg);
            Logger2.e("videochat回调 onStopPublishCDNStream--errCode= " + errCode + "---errMsg= " + errMsg);
            // stopPush clears isPushing before stopping the stream, so a requested stop is not
            // reported as an error here.
            if (isPushing) {
                if (callback != null)
                    callback.onPublishError(errCode, "TRTC Publish Stop");
            }
        }

        @Override
        public void onTryToReconnect() {
            super.onTryToReconnect();
            // Example: attempts 1 to 3 only log; the 4th makes the count 4 > 3, reports
            // ERROR_PUBLISH_RETRY and resets the count, so the 8th attempt reports again.
            if (++reconnectCount > 3) {
                if (callback != null)
                    callback.onPublishError(ERROR_PUBLISH_RETRY, "TRTC publish retry failed");
                reconnectCount = 0;
            }
            Logger2.e("videochat回调 正在尝试重新连接到云端");
        }
    };
    /**
     * Bound to the main looper, so timeout checks and message delivery reach the callback on the
     * main thread.
     */
    private TimeoutHandler timeoutHandler = new TimeoutHandler(Looper.getMainLooper(), this);
    /**
     * Both are created lazily by startCheckThread and stay null until enterRoom first runs.
     */
    private PublicMsgHandler publicMsgHandler = null;
    private Looper workerLooper = null;

    public VideoChatManager(Context context) {
        this.context = context;
        // TRTC's shared instance, so listeners and room state live on one SDK object for the whole
        // app.
        trtcCloud = TRTCCloud.sharedInstance(context);

    }

    /**
     * Runs only once until quitCheckThread. Later calls reuse the existing thread and handler.
     */
    private void startCheckThread() {
        // quitCheckThread nulls checkThread but leaves publicMsgHandler bound to the old looper
        // until this runs again.
        if (checkThread == null) {
            checkThread = new HandlerThread("checkPublicMsg");
            checkThread.start();
            workerLooper = checkThread.getLooper();
            publicMsgHandler = new PublicMsgHandler(this, workerLooper);
        }
    }

    /**
     * Polls publishing progress once a second after the first 3-second check, and delivers room
     * messages from the worker thread to the callback.
     */
    public class TimeoutHandler extends Handler {
        private WeakReference<VideoChatManager> outerRef;

        public TimeoutHandler(@NonNull Looper looper, VideoChatManager manager) {
            super(looper);
            outerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_CHECK_TIMEOUT:
                    // Pushing has started, so the check is not posted again and the poll ends.
                    if (VideoChatManager.isPushing) {
                        Logger2.e("已经在推流  超时定时器关闭 ");
                        timeoutCount = 0;
                    } else {
                        Logger2.e("还没有在推流");
                        // If neither flag is set, as after stopPush or a failed config request,
                        // the poll ends without reporting.
                        if (VideoChatManager.isCreatingRoom || VideoChatManager.isInRoom) {
                            Logger2.e("但是有登录或者推流的动作");
                            // Example: the first check runs 3 s after startPublishing and the rest
                            // follow 1 s apart, so check n sets the count to n; the 21st check
                            // fails, about 23 s after the start.
                            if (++timeoutCount > 20) {           // 超时20s  推流失败
                                Logger2.e("大于超时时间 提示失败");
                                timeoutCount = 0;
                                if (callback != null)
                                    callback.onError(ERROR_PUBLISH_TIMEOUT, "zego publish timeout");
                            }else {
                                Logger2.e("未超时  发送重试");
                                timeoutHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 1000L);
                            }
                        }
                    }
                    break;
                case MSG_DELIVER_MESSAGE:
                    // The obj was filled by PublicMsgHandler with a message of type 1.
                    LiveVideoRoomMsgEntity message = (LiveVideoRoomMsgEntity) msg.obj;
                    if (callback != null)
                        callback.onRoomMessage(message);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the checkThread looper. Each tick releases at most one pending message whose send
     * time equals the tick count, then posts the next tick while any messages remain.
     */
    public class PublicMsgHandler extends Handler {

        private WeakReference<VideoChatManager> outerRef;

        public PublicMsgHandler(VideoChatManager manager, Looper looper) {
            super(looper);
            outerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            VideoChatManager outer = outerRef.get();
            // The manager has been collected, so the tick is dropped and no further tick is
            // posted.
            if (outer == null) {
                return;
            }
            if (msg.what == MSG_PENDING_MESSAGE) {
                if (pendingMessages != null && !pendingMessages.isEmpty()) {
                    for (PublishConfigResponse.PendingRoomMessage pendingMessage : pendingMessages) {
                        // Example: ticks start 1 s after the stream starts, with the count at 0,
                        // so a message with send time 0 goes out at about 1 s and one with send
                        // time 5 at about 6 s.
                        if (publishCheckCount == pendingMessage.getSendTime()) {
                            LiveVideoRoomMsgEntity liveRoomMessage = new LiveVideoRoomMsgEntity();
                            liveRoomMessage.setMsgType(1);
                            liveRoomMessage.setMsgContent(pendingMessage.getContent());
                            // The break right after removing the entry is required, because
                            // advancing a for-each iterator after changing the list throws
                            // ConcurrentModificationException.
                            pendingMessages.remove(pendingMessage);
                            // Delivery is handed to the main-looper handler so that the callback
                            // does not run on the worker thread.
                            Message message = outer.timeoutHandler.obtainMessage();
                            message.obj = liveRoomMessage;
                            message.what = MSG_DELIVER_MESSAGE;
                            outer.timeoutHandler.sendMessage(message);
                            break;
                        }
                    }
                    // The count advances on every tick, whether or not a message was released.
                    publishCheckCount++;
                    if (!pendingMessages.isEmpty())
                        publicMsgHandler.sendEmptyMessageDelayed(MSG_PENDING_MESSAGE, 1000L);

                }
            }
        }
    }


    /**
     * Looper.quit ends the worker thread and drops its queued ticks. Nulling checkThread lets the
     * next enterRoom start a new thread.
     */
    public void quitCheckThread() {
        if (workerLooper != null) {
            workerLooper.quit();
        }
        checkThread = null;
    }


    /**
     * Decrypts the streamId, pushUrl, videoAppId and loginAppId fields of the config response with
     * the application key.
     */
    public String decrypt(String data) {
        String result = CryptoUtil.decrypt(data, MiChatApplication.cryptKey, AppConstants.cryptParam);
        return result;
    }

    public TXCloudVideoView getCloudVideoView() {
        return cloudVideoView;
    }

    /**
     * 获取TRTC 预览拉流View
     *
     * @return TextureView
     */
    public TextureView getPreviewView() {
        // Returns the view passed to setPreviewView, not the TextureView that startPreview
        // creates.
        return textureView;
    }

    public TextureView textureView;


    /**
     * 视频聊天，开始请求推流地址
     */
    public synchronized boolean startPublishing() {
        // The listener is installed even when a request is already running.
        CallbackHub.roomMsgListener = msgListener;
        // Both this path and the new-request path return true, so the result does not tell a
        // duplicate call from a new one.
        if (isCreatingRoom) {
            Logger2.log(TAG, "正在创建TRTCroom");
            Logger2.e(TAG, "正在创建room");
            return isCreatingRoom;
        }
        isCreatingRoom = true;
        // 3s 超时
        timeoutHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 3000L);
        RoomApi.getInstance().requestPublishConfig(new HttpCallback<PublishConfigResponse>() {
            @Override
            public void onSuccess(PublishConfigResponse serverUrl) {
                // A reply that arrives after room entry or publishing has begun is ignored,
                // leaving current settings and flags untouched.
                if (isPushing || isInRoom) {
                    return;
                }
                if (serverUrl != null) {
                    if (!TextUtils.isEmpty(serverUrl.streamId)) {
                        publishStreamId = decrypt(serverUrl.streamId);
                    }
                    if (!TextUtils.isEmpty(serverUrl.pushUrl)) {
                        pushUrl = decrypt(serverUrl.pushUrl);
                    }
                    List<PublishConfigResponse.PendingRoomMessage> pendingRoomMessages = serverUrl.pendingMessages;
                    if (pendingRoomMessages != null) {
                        pendingMessages = pendingRoomMessages;
                    }
                    if (!TextUtils.isEmpty(serverUrl.videoAppId)) {
                        String decrypt = decrypt(serverUrl.videoAppId);
                        // Integer.valueOf throws NumberFormatException if the decrypted text is
                        // not a decimal integer; that exception leaves this callback with
                        // isCreatingRoom still set.
                        videoAppId = Integer.valueOf(decrypt);
                        Logger2.log(TAG, "videoChatAppid= " + videoAppId);
                    }
                    // bizId is copied even when it is zero, unlike the encoder settings below.
                    bizId = serverUrl.bizId;
                    Logger2.log(TAG, "videoChatBizid= " + bizId);

                    // A server value replaces the current value only when the server value is
                    // non-zero.
                    if (serverUrl.videoFps != 0)
                        videoFps = serverUrl.videoFps;
                    if (serverUrl.videoBitrate != 0)
                        videoBitrate = serverUrl.videoBitrate;
                    if (serverUrl.videoResolution != 0)
                        videoResolution = serverUrl.videoResolution;

                    if (!TextUtils.isEmpty(serverUrl.loginAppId)) {
                        String decrypt = decrypt(serverUrl.loginAppId);
                        loginAppId = Integer.valueOf(decrypt);
                        Logger2.log(TAG, "loginAppid= " + loginAppId);
                    }
                    if (!TextUtils.isEmpty(serverUrl.loginUserId)) {
                        // The user id and signature are used as sent, without decryption.
                        userId = serverUrl.loginUserId;
                        Logger2.log(TAG, "loginUserid= " + userId);
                    }
                    if (!TextUtils.isEmpty(serverUrl.loginUserSig)) {
                        userSig = serverUrl.loginUserSig;
                        Logger2.log(TAG, "loginusersig= ***");
                    }
                    // Only muteAudio equal to 1 mutes; any other value unmutes.
                    isAudioMuted = serverUrl.muteAudio == 1;

                    // These fields keep values from earlier responses, so the check applies to
                    // what is stored now, not only to this reply.
                    if (TextUtils.isEmpty(pushUrl) || TextUtils.isEmpty(publishStreamId)) {
                        isCreatingRoom = false;
                        callback.onError(ERROR_PUBLISH_URL, "get publishurl error");
                    } else {
                        // enterRoom runs synchronously here; isCreatingRoom stays set until
                        // onEnterRoom reports.
                        callback.onEnteringRoom();
                        enterRoom();  //进入TRTC房间
                    }
                } else {
                    isCreatingRoom = false;
                    callback.onError(ERROR_PUBLISH_URL, "get publishurl error");
                }

            }

            @Override
            public void onFail(int error, String message) {
                if (isPushing || isInRoom) {
                    return;
                }
                Logger2.print("LiveVideoChatFragment", "onFail  error= " + error + "--message=" + message);
                isCreatingRoom = false;
                // Server codes -805, -3 and -4 go to onRequestRejected with the server's own code
                // and message; any other failure becomes ERROR_PUBLISH_URL.
                if (error == -805) {
                    callback.onRequestRejected(error, message);
                } else if (error == -3) {
                    callback.onRequestRejected(error, message);
                } else if (error == -4) {
                    callback.onRequestRejected(error, message);
                } else {
                    callback.onError(ERROR_PUBLISH_URL, "get publishurl error");
                }
            }
        });
        return true;
    }

    /**
     * 上报房间失效接口
     */
    public void reportRoomExit() {
        // Reports the "pop" state for the current publishStreamId. The result is only logged and
        // shown as a toast, and the success toast is skipped while LiveConstants.suppressToast is
        // set.
        RoomApi.getInstance().reportRoomState("pop", publishStreamId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String ok) {
                Logger2.log(TAG, "上报房间失效接口成功 ok = " + ok);
                if (!LiveConstants.suppressToast)
                    ToastUtils.show("退出坐等成功");
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtils.show(message + " error: " + error);
                Logger2.log(TAG, "上报房间失效接口失败 message  = " + message + " code = " + error);
            }
        });
    }


    /**
     * Works like reportRoomExit, but also sends the given user id with the "pop" state; stopPush
     * chooses this path when it has a user id.
     */
    public void reportUserExit(String attentionid) {
        RoomApi.getInstance().reportUserRoomState("pop", attentionid, publishStreamId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String ok) {
                Logger2.log(TAG, "上报房间失效接口成功 ok = " + ok);
                if (!LiveConstants.suppressToast)
                    ToastUtils.show("退出坐等成功");
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtils.show(message + " error: " + error);
                Logger2.log(TAG, "上报房间失效接口失败 message  = " + message + " code = " + error);
            }
        });
    }

    /**
     * Reports the "add" state for streamId. The outcome sets reportedRoomInfo, which decides
     * whether stopPush later sends an exit report, and the callback parameter shadows the
     * manager's callback field.
     */
    public void reportRoomInfo(String streamId, RoomJoinCallback callback) {
        RoomApi.getInstance().reportStreamState("add", streamId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String ok) {
                Logger2.log(TAG, "开启坐等成功 streamid = " + streamId);
                ToastUtils.show("开启坐等成功");
                Logger2.e(TAG, "reportTrtcRoomInfo  onSuccess mPublishStreamId =  " + publishStreamId);
                reportedRoomInfo = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int error, String message) {
                Logger2.log(TAG, "接入房间后上报服务器房间号失败 message  = " + message + " code = " + error);
                Logger2.e(TAG, "reportTrtcRoomInfo onFail 上报StreamId失败 mPublishStreamId = " + publishStreamId
                        + "--message  = " + message + " code = " + error);
                reportedRoomInfo = false;
                if (callback != null) {
                    callback.onFail(error, message);
                }
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Example: x = -5, y = 2 gives |x| > |y| and x < 0, so the orientation is 180. If both |x|
        // and |y| are 3 or less, as when the device lies flat, the last orientation is kept.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (beautyRenderer != null)
                        beautyRenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
                } else {
                    if (beautyRenderer != null)
                        beautyRenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Until this runs, beautyRenderer is null and the sensor and GL callbacks skip it.
     * beautyControlView must be set beforehand to receive the renderer.
     */
    public void setupBeauty() {
        beautyRenderer = FURenderer.getInstance(context);
        beautyRenderer.setmInputTextureType(0);
        beautyRenderer.setmCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        beautyRenderer.setmInputImageOrientation(CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT));

        // TRTC's gravity-sensor handling is turned off; orientation reaches the renderer through
        // onSensorChanged instead.
        trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);

        if (beautyControlView != null) {
            beautyControlView.setFaceBeautyManager(beautyRenderer);
        }
    }

    public void setPreviewView(TextureView previewTextureView,String streamtag) {
        this.textureView = previewTextureView;
        this.streamTag = streamtag;
    }

    public void setBeautyControlView(MyBeautyControlView beautyControlView) {
        this.beautyControlView = beautyControlView;
    }

    public void setCallback(VideoChatCallback callback) {
        this.callback = callback;
    }


    /**
     * 进入TRTC房间
     */
    public synchronized void enterRoom() {
        // The worker thread must exist before publishing succeeds, because onStartPublishCDNStream
        // posts pending-message ticks to it.
        startCheckThread();
        //加入房间监听事件
        trtcCloud.addListener(trtcListener);
        //设置视频编码参数
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        Logger2.e("enterTRTCRoom Constents.TRTC_VIDEO_RESOLUTION=" + VideoConfig.TRTC_VIDEO_RESOLUTION);
        // These fields hold the defaults or the non-zero values from the config response.
        encParam.videoResolution = videoResolution;
        encParam.videoFps = videoFps;
        encParam.videoBitrate = videoBitrate;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;//纵向分辨率
        // Lets the SDK change the encoding resolution while the stream runs.
        encParam.enableAdjustRes = true;

        trtcCloud.setVideoEncoderParam(encParam);
        //开始进房视频聊天
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(loginAppId, userId, userSig, publishStreamId, "", "");
        params.role = TRTCCloudDef.TRTCRoleAnchor;

        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    public void startPreview(boolean isFront, TXCloudVideoView videoView, Context mContext) {
        Logger2.log(TAG, "startLocalPreview");
        this.isFrontCamera = isFront;
        this.cloudVideoView = videoView;
        // A fresh TextureView is added to the given view on each call; it is separate from the one
        // returned by getPreviewView.
        final TextureView textureView2 = new TextureView(context);
        cloudVideoView.addVideoView(textureView2);
        // 设置预览的美颜回调
        trtcCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, new TRTCCloudListener.TRTCVideoFrameListener() {
            @Override
            public void onGLContextCreated() {
                Log.i(TAG, "tex onGLContextCreated: " + EGL14.eglGetCurrentContext());
                if (beautyRenderer != null) {
                    beautyRenderer.onSurfaceCreated("trtc");
                }
            }

            @Override
            public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame trtcVideoFrame, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame1) {
                long tm = System.nanoTime();
                if (beautyRenderer != null) {
                    trtcVideoFrame1.texture.textureId = beautyRenderer.onDrawFrameSingleInput(
                            trtcVideoFrame.texture.textureId,
                            trtcVideoFrame.width, trtcVideoFrame.height);//TRTC SDK回调出来的纹理，经过FU SDK加工后，再返给TRTC SDK渲染展示和编码
                }
                return 0;
            }

            @Override
            public void onGLContextDestory() {
                Logger2.print("buautytest", "tex onGLContextDestory: " + EGL14.eglGetCurrentContext());
                if (beautyRenderer != null) {
                    beautyRenderer.onSurfaceDestroyed();
                }
            }
        });

        // Accelerometer events at normal rate drive onSensorChanged until stopPreview unregisters
        // this listener.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        trtcCloud.startLocalPreview(isFrontCamera, cloudVideoView);
    }
    /**
     * Called from onEnterRoom. The appId and bizId come from the config response, and muting is
     * applied before the CDN stream starts.
     */
    public synchronized void startCdnPublish(boolean isAudioMuted) {
        Logger2.log(TAG, "mPublishStreamId= " + publishStreamId);
        Logger2.log(TAG, "mPusherURL= " + pushUrl);
        TRTCCloudDef.TRTCPublishCDNParam param = new TRTCCloudDef.TRTCPublishCDNParam();
        param.appId = videoAppId;
        param.bizId = bizId;
        param.url = pushUrl;
        trtcCloud.muteLocalAudio(isAudioMuted);
        trtcCloud.startPublishCDNStream(param);
    }


    public void stopPreview() {
        Logger2.log(TAG, "stopLocalPreview");
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
        }
    }

    public void stopPush(String currentUserId) {
        Logger2.log(TAG, "stopVideoChatPush  userid = " + currentUserId + "---reportRoomInfoSuccess=" + reportedRoomInfo);
        // The exit report goes only to a room that reportRoomInfo has announced successfully, and
        // the flag is cleared so it is sent once.
        if (reportedRoomInfo) {
            if (TextUtils.isEmpty(currentUserId)) {
                reportRoomExit();
            } else {
                reportUserExit(currentUserId);
            }
            reportedRoomInfo = false;
        }
        // Resetting the count and removing queued ticks keeps old pending-message timing out of
        // the next session.
        publishCheckCount = 0;
        if (publicMsgHandler != null)
            publicMsgHandler.removeMessages(MSG_PENDING_MESSAGE);
        Logger2.log(TAG, "stopVideoChatPush isCreatingRoom= " + isCreatingRoom);
        // The room is left if a request is still running or the room was entered, and the flags
        // are cleared so that a later startPublishing can begin again.
        if (isCreatingRoom || isInRoom) {
            trtcCloud.exitRoom();
            trtcCloud.removeListener(trtcListener);
            isCreatingRoom = false;
            isInRoom = false;
        }
        Logger2.log(TAG, "stopVideoChatPush mIsPushing= " + isPushing);
        // Clearing isPushing first also ends the timeout poll and keeps onStopPublishCDNStream
        // from reporting this stop.
        if (isPushing) {
            isPushing = false;
            if (trtcCloud != null) {
                Logger2.log(TAG, "stopVideoChatPush");
                trtcCloud.stopPublishCDNStream();
                trtcCloud.removeListener(trtcListener);
            }
        }
    }

    private static VideoChatManager sInstance;

    /**
     * The context from the first call builds the instance; later contexts are ignored.
     */
    public static VideoChatManager getInstance(Context context) {
        synchronized (ClassLock.class) {
            if (sInstance == null) {
                sInstance = new VideoChatManager(context);
            }
            return sInstance;
        }
    }

    public void switchCamera(boolean isFront) {
        // TRTC's switchCamera only toggles, so this early return keeps isFrontCamera in step with
        // the camera actually in use.
        if (isFrontCamera == isFront) {
            return;
        }
        isFrontCamera = isFront;
        if (VideoConfig.beautyEnabled) {
            if (beautyRenderer != null) {
                // The renderer is told the new facing and that camera's orientation only while
                // beauty is enabled in VideoConfig.
                beautyRenderer.onCameraChanged(isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK, CameraUtils.getCameraOrientation(isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK));
            }
        }
        trtcCloud.switchCamera();
    }
}
