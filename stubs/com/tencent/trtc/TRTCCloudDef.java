// Stand-in for Tencent's real-time video SDK (TRTC), which no package registry here serves and
// which needs native code: the constants and parameter classes that its callers use.
package com.tencent.trtc;

/**
 * Constants and parameter holders of TRTCCloud.
 */
public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTCRoleAnchor = 1;
    public static final int TRTCRoleAudience = 2;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;
    public static final int TRTC_GSENSOR_MODE_DISABLE = 0;
    public static final int TRTC_VIDEO_PIXEL_FORMAT_Texture_2D = 1;
    public static final int TRTC_VIDEO_BUFFER_TYPE_TEXTURE = 1;

    /**
     * The identity and room with which a user enters.
     */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
        public String privateMapKey;
        public String businessInfo;
        public int role;

        public TRTCParams(int sdkAppId, String userId, String userSig, String strRoomId, String privateMapKey, String businessInfo) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
            this.strRoomId = strRoomId;
            this.privateMapKey = privateMapKey;
            this.businessInfo = businessInfo;
        }
    }

    /**
     * The encoder settings of the local video.
     */
    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
        public boolean enableAdjustRes;
    }

    /**
     * Where and for which app the room's stream is relayed to a CDN.
     */
    public static class TRTCPublishCDNParam {
        public int appId;
        public int bizId;
        public String url;
    }

    /**
     * An OpenGL texture that holds a video frame.
     */
    public static class TRTCTexture {
        public int textureId;
    }

    /**
     * One video frame handed to a TRTCVideoFrameListener.
     */
    public static class TRTCVideoFrame {
        public TRTCTexture texture;
        public int width;
        public int height;
    }
}
