/*
 * Shared string keys and integer values used by the live streaming code; the rotation values and
 * the "first" and "Aux-" strings are used as they stand.
 */
package com.mm.michat.zego.constants;

/**
 * <p>描述：常量</p>
 */

public class Constants {

    /** Hls */
    public static final String KEY_HLS = "Hls";
    /** rtmp */
    public static final String KEY_RTMP = "rtmp";
    /** 混流 */
    public static final String KEY_MIX_STREAM_ID = "mixStreamID";

    public static final String FIRST_ANCHOR = "first";

    public static final int ZEGO_ROTATION_0 = 1;
    public static final int ZEGO_ROTATION_270 = 0;

    public static final String TAG_AUX = "Aux-";
}
