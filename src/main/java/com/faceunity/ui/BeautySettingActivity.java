/*
 * Hosts a full-screen camera preview where the user tunes beauty parameters and then uploads them.
 * initView attaches a BeautyCameraRenderer to the GLSurfaceView and passes each NV21 camera frame,
 * through the OnRendererStatusListener callbacks, to the shared FURenderer, which
 * MyBeautyControlView also adjusts. Accelerometer readings set FURenderer's device orientation. A
 * tap starts focus and shows an exposure slider that hides itself two seconds after the last
 * touch. mChangeParam, set by the control view's callback, decides whether leaving asks to save.
 * onResume and onPause use the renderer and sensor objects that initView creates.
 */
package com.faceunity.ui;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.faceunity.entity.MyBeautyParameterModel;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.customrenderer.BeautyCameraRenderer;
import com.faceunity.nama.customrenderer.OnRendererStatusListener;
import com.faceunity.nama.customrenderer.gles.core.GlUtil;
import com.faceunity.nama.ui.CameraFocus;
import com.faceunity.nama.ui.VerticalSeekBar;
import com.faceunity.nama.utils.CameraUtils;
import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.liveroom.constants.LiveConstants;

import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.SettingResultCallback;
import unnamed.DescriptionTipsView;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback;
import unnamed.Logger2;
import unnamed.LiveTakeTwoCloseEvent;
import unnamed.PermissionUtil;
import unnamed.DensityUtil;
import unnamed.ToastUtils;
import unnamed.TrendsApi;

/**
 * Listens both for renderer status and for accelerometer events. onCameraChanged updates its seek
 * bar through runOnUiThread, so it can be called off the main thread.
 */
public class BeautySettingActivity extends MichatBaseActivity implements OnRendererStatusListener, SensorEventListener {
    @BindView(R.id.fu_base_gl_surface)
    public GLSurfaceView mGlSurfaceView;
    @BindView(R.id.cl_root)
    public ConstraintLayout clRoot;
    @BindView(R.id.fu_base_top_background)
    public ImageView fuBaseTopBackground;
    @BindView(R.id.fu_base_back)
    public ImageButton fuBaseBack;
    @BindView(R.id.fu_base_camera_change)
    public ImageButton fuBaseCameraChange;
    @BindView(R.id.photograph_focus)
    public CameraFocus photographFocus;
    @BindView(R.id.photograph_light_seek)
    public VerticalSeekBar photographLightSeek;
    @BindView(R.id.photograph_light_layout)
    public LinearLayout photographLightLayout;
    @BindView(R.id.beauty_control_view)
    public MyBeautyControlView beautyControlView;
    @BindView(R.id.arb_savebeautyparameter)
    public AlxUrlRoundButton arbSavebeautyparameter;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Obtained from FURenderer.getInstance in initView and also given to beautyControlView. Each
     * renderer and sensor callback null-checks it before use.
     */
    public FURenderer mFURenderer;
    /**
     * Bound to the main looper, so mCameraFocusDismiss, which changes views, runs on the UI thread
     * whichever thread posts it.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public BeautyCameraRenderer beautyCameraRenderer;
    /**
     * Front camera orientation, read once in initView and given to FURenderer as the input image
     * orientation. After a switch, onCameraChanged forwards the new orientation directly instead
     * of updating this field.
     */
    public int mFrontCameraOrientation;
    /**
     * Set from the boolean that beautyControlView reports with callback id 1. exitActivity reads
     * it to choose between finishing at once and asking whether to save.
     */
    private boolean mChangeParam;

    /**
     * Hides the focus marker by collapsing its layout to zero size and hides the exposure slider.
     * Every post first removes the pending one, so the two-second delay restarts on each touch or
     * slider move.
     */
    private final Runnable mCameraFocusDismiss = new Runnable() {
        @Override
        public void run() {
            photographFocus.layout(0, 0, 0, 0);
            photographLightLayout.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Serialises the current beauty parameters with Gson and uploads them. The activity finishes
     * only on success, so after a failure the user stays on the page with an error toast and can
     * save again.
     */
    private void saveBeautyParameter() {
        Gson gson = new Gson();
        String sBeautyParameter = gson.toJson(MyBeautyParameterModel.getCurrBeautyParameter());
        new TrendsApi().saveBeautyParameter(sBeautyParameter, new HttpCallback<String>() {
            @Override
            public void onFail(int code, String error) {
                ToastUtils.showToast(error);
            }

            @Override
            public void onSuccess(String message) {
                ToastUtils.showToast(message);
                finish();
            }
        });
    }

    /**
     * Explanation dialog shown next to the camera permission request. It is kept in a field so
     * onRequestPermissionsResult can dismiss it; it stays null when the permission was already
     * held.
     */
    public DescriptionTipsView descriptionTipsView = null;

    /**
     * Only type 1 (camera) fills in a title and content; any other type shows the dialog without
     * that text. Errors while building it are logged rather than thrown, so the permission request
     * that follows in initView still runs.
     */
    private void showDescriptionDialog(int type, Activity context) {
        try {
            String appName = context.getResources().getString(com.faceunity.R.string.app_name);
            String title = "";
            String content = "";
            if (type == 1) {
                title = appName + "申请获取相机权限";
                content = "在下方弹窗中选择允许后，通过相机调整美颜参数设置";
            }
            descriptionTipsView = new DescriptionTipsView(context).build();
            descriptionTipsView.setCancelable(false);
            descriptionTipsView.setTitle(title);
            descriptionTipsView.setContent(content);
            descriptionTipsView.show();
        } catch (Exception e) {
            Logger2.logError(e.getMessage());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_beautysetting;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before the base beforeCreate, because
        // requestWindowFeature only takes effect before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * With no edits it finishes at once. Otherwise a non-cancelable dialog offers save, which
     * finishes only after a successful upload, or cancel, which drops the edits and finishes.
     */
    public void exitActivity() {
        if (!mChangeParam) {
            finish();
        } else {
            AlertDialogBuilder dg = new AlertDialogBuilder(this).create();
            dg.setMessage("是否保存本次编辑?");
            dg.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveBeautyParameter();
                }
            });
            dg.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dg.setCancelable(false);
            dg.show();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //相机处理
        beautyCameraRenderer.onResume();
        // Registers the accelerometer; onPause unregisters it and pauses the renderer, so
        // orientation updates stop while the activity is hidden.
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
        beautyCameraRenderer.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        super.onPermissionsDenied(requestCode, permissions);
        // Code 1004 is the camera request made in initView. A denial leads to showVideoPermission,
        // which either sends the user to the permission settings or closes the page.
        if (requestCode == 1004) {
            showVideoPermission();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger2.logInfo("PERMISSIONTEST", "requestCode" + requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dismisses the explanation dialog whatever the result was.
        if (descriptionTipsView != null) {
            descriptionTipsView.dismiss();
        }
    }


    @Override
    public void initView() {
        super.initView();
        setImmersive(getResources().getColor(R.color.transparent30), false);

        // When the camera permission is missing, the explanation dialog appears first and the
        // system request with code 1004 follows. Setup below runs regardless of the answer.
        if (!PermissionUtil.hasPermissions(this, cameraPerms)) {
            showDescriptionDialog(1, this);
            PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", 1004, cameraPerms);
        }

        // GLSurfaceView needs the EGL client version set before setRenderer. The renderer is
        // attached only after FURenderer and the control view are configured.
        mGlSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGLVersion(this));
        beautyCameraRenderer = new BeautyCameraRenderer(BeautySettingActivity.this, mGlSurfaceView, this);
        mFrontCameraOrientation = CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);
        mFURenderer = FURenderer.getInstance(BeautySettingActivity.this);
        mFURenderer.setUserScene("BeautySettingActivity");
        mFURenderer.setmInputImageOrientation(mFrontCameraOrientation);
        mFURenderer.setmInputTextureType(1);
        beautyControlView.setFaceBeautyManager(mFURenderer);
        mGlSurfaceView.setRenderer(beautyCameraRenderer);
        // With RENDERMODE_WHEN_DIRTY, frames are drawn only when a render is requested, not in a
        // continuous loop.
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        photographLightSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100 before it reaches the renderer, e.g. progress 50
                // becomes 0.5. onCameraChanged and onTouchEvent reverse this by multiplying by
                // 100. Each change also restarts the two-second hide timer.
                beautyCameraRenderer.setExposureCompensation(progress * 1f / 100);
                mMainHandler.removeCallbacks(mCameraFocusDismiss);
                mMainHandler.postDelayed(mCameraFocusDismiss, 2000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Id 1 carries a boolean telling whether parameters were changed. The first time it is
        // true, the save button is made visible.
        beautyControlView.changedBeautyParamCallBack(new SettingResultCallback() {
            @Override
            public void onclick(int id, Object t) {
                if (id == 1) {
                    mChangeParam = (boolean) t;
                    if (mChangeParam && arbSavebeautyparameter.getVisibility() != View.VISIBLE) {
                        arbSavebeautyparameter.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.fu_base_back, R.id.fu_base_camera_change, R.id.arb_savebeautyparameter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fu_base_back:
                exitActivity();
                break;
            case R.id.fu_base_camera_change:
                beautyCameraRenderer.switchCamera();
                break;
            case R.id.arb_savebeautyparameter:
                saveBeautyParameter();
                break;
        }
    }

    @Override
    public void onSurfaceCreated() {
        if (mFURenderer != null) {
            mFURenderer.onSurfaceCreated("customcamera"); // 使用自定义相机数据需要传入"customcamera"
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public int onDrawFrame(byte[] cameraNv21Byte, int cameraTexture, int cameraWidth, int cameraHeight, int orientation, float[] mvpMatrix, float[] masks, long timeStamp) {
        if (mFURenderer != null) {
            // 2: NV21 buffer input format
            return mFURenderer.onDrawFrameSingleInput(cameraNv21Byte, cameraWidth, cameraHeight, 2);
        }

        return 0;
    }

    @Override
    public void onSurfaceDestroy() {
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
        }
    }

    @Override
    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
        // The camera change is forwarded to FURenderer first. The slider is then resynced from the
        // renderer's current exposure times 100, e.g. 0.3 gives progress 30.
        if (mFURenderer != null) {
            mFURenderer.onCameraChanged(cameraFacing, cameraOrientation);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int exposure = (int) (beautyCameraRenderer.getExposureCompensation() * 100);
                photographLightSeek.setProgress(exposure);
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (mFURenderer != null) {
                        mFURenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
                    }
                } else {
                    if (mFURenderer != null) {
                        mFURenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (super.onTouchEvent(event)) {
            return true;
        }
        // Only a single-finger ACTION_DOWN that the base class did not consume starts focusing;
        // any other event returns false. The slider is shown and synced to the current exposure
        // before the hit test.
        if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
            photographLightLayout.setVisibility(View.VISIBLE);
            int exposure = (int) (beautyCameraRenderer.getExposureCompensation() * 100);
            photographLightSeek.setProgress(exposure);

            float touchX = event.getRawX();
            float touchY = event.getRawY();
            int focusThreshold = getResources().getDimensionPixelSize(R.dimen.x150);
            int marginRight = DensityUtil.getDisplayMetrics(this).widthPixels;
            int marginTop = getResources().getDimensionPixelSize(R.dimen.x280);
            int threshold = getResources().getDimensionPixelSize(R.dimen.x44);
            int changeThreshold = getResources().getDimensionPixelSize(R.dimen.x460);
            // Taps within x150 of the right screen edge, whose height lies between x280 minus x44
            // and x280 plus x460 plus x44, return false and do not move focus. The slider, already
            // made visible above, still hides only if a later post clears it.
            if (touchX > marginRight - focusThreshold && touchY > marginTop - threshold && touchY < marginTop + changeThreshold + threshold) {
                return false;
            }
            // Focus uses raw screen coordinates, with x150 as the area size. The marker is drawn
            // at the same point.
            beautyCameraRenderer.handleFocus(touchX, touchY, focusThreshold);
            photographFocus.showCameraFocus(touchX, touchY);

            mMainHandler.removeCallbacks(mCameraFocusDismiss);
            mMainHandler.postDelayed(mCameraFocusDismiss, 2000);
        } else {
            return false;
        }
        return true;
    }

    public void showVideoPermission() {
        // Posts a LiveTakeTwoCloseEvent before the dialog. Both buttons finish the activity; the
        // positive one first opens the camera permission route through DeepLinkRouter. If building
        // the dialog fails, the error is logged and the activity stays open.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            AlertDialogBuilder appliPdialog = new AlertDialogBuilder(this).create();
            appliPdialog.setCancelable(false);
            appliPdialog.setTitle("摄像头启动失败");
            appliPdialog.setMessage("使用视频通话功能需要摄像头权限，请前往系统设置设置");
            appliPdialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkRouter.openUrl("in://power?type=camera", BeautySettingActivity.this);
                    finish();
                }
            });

            appliPdialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            appliPdialog.show();
        } catch (Exception e) {
            Logger2.logError(e.getMessage());
        }
    }

}
