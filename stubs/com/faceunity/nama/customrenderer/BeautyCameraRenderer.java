// Stand-in for FaceUnity's camera renderer module, which no package registry here serves and
// which drives the camera through native rendering. This renderer opens no camera, so no frame
// is drawn; it passes the surface's life on to its listener and keeps the facing and exposure.
package com.faceunity.nama.customrenderer;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.faceunity.nama.utils.CameraUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the camera preview into a GLSurfaceView for the listener. Without a camera the surface
 * stays clear; switching the camera tells the listener the new facing and its orientation.
 */
public class BeautyCameraRenderer implements GLSurfaceView.Renderer {
    private final GLSurfaceView glSurfaceView;
    private final OnRendererStatusListener listener;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private float exposureCompensation = 0.5f;

    public BeautyCameraRenderer(Activity activity, GLSurfaceView glSurfaceView, OnRendererStatusListener listener) {
        this.glSurfaceView = glSurfaceView;
        this.listener = listener;
    }

    public void onResume() {
        glSurfaceView.onResume();
    }

    public void onPause() {
        glSurfaceView.onPause();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        listener.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        listener.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Turns to the other camera and tells the listener its facing and orientation.
     */
    public void switchCamera() {
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        listener.onCameraChanged(cameraFacing, CameraUtils.getCameraOrientation(cameraFacing));
    }

    /**
     * The exposure, from 0 to 1.
     */
    public float getExposureCompensation() {
        return exposureCompensation;
    }

    public void setExposureCompensation(float exposureCompensation) {
        this.exposureCompensation = Math.max(0f, Math.min(1f, exposureCompensation));
    }

    /**
     * Focuses on the touched point; with no camera open there is nothing to focus.
     */
    public void handleFocus(float rawX, float rawY, int areaSize) {
    }
}
