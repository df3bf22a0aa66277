// Stand-in for FaceUnity's GL helper module, which no package registry here serves: the OpenGL ES
// version check that the beauty screen asks for.
package com.faceunity.nama.customrenderer.gles.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * OpenGL ES helpers.
 */
public class GlUtil {

    private GlUtil() {
    }

    /**
     * The major OpenGL ES version to ask for: 3 when the device supports it, else 2.
     */
    public static int getSupportGLVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x30000 ? 3 : 2;
    }
}
