/*
 * Runs a screen where a user records and submits a verification video. initData first asks the
 * server (request type 1) for a code to show and for the minimum and maximum recording seconds,
 * then checks camera, audio and storage permissions and prepares the GL preview surface and the
 * accelerometer. Tapping the record area calls startRecording or stopRecording depending on
 * isRecording, and a one-second main-thread timer updates the button label until the server's
 * maximum is passed. The title bar's right action uploads recordedVideoPath (request type 2),
 * stores the returned URLs, posts an auth-status event and closes. isRecording is shared by the
 * click handler, back handling, the timer and the submit check.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.faceunity.nama.FURenderer;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.CircularCoverView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UpLoadAuthVideoBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.annotation.RequiresApi;
import unnamed.LoadingDialogUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.ReqCallback;
import unnamed.FeatureSwitch;
import unnamed.PreferenceStore;
import unnamed.StatusBarTool;
import unnamed.PermissionUtil;
import unnamed.DensityUtil;
import unnamed.UserService;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.AuthStatusEvent;
import unnamed.ToastUtils;

/**
 * 主播认证视频
 */
public class AnchorVideoAuthActivity extends MichatBaseActivity implements SensorEventListener {


    /**
     * Used as the log tag, and its hashCode is the key for the fast-click check in right_1_click.
     */
    public String logTag = getClass().getSimpleName();

    /**
     * Shows the verification code returned by the type-1 request.
     */
    @BindView(R.id.record_code)
    public TextView record_code;
    @BindView(R.id.video_coverview)
    public CircularCoverView video_coverview;
    @BindView(R.id.fu_base_gl_surface)
    public GLSurfaceView fu_base_gl_surface;
    @BindView(R.id.layout_video_perview)
    public RelativeLayout layout_video_perview;
    @BindView(R.id.layout_record)
    public LinearLayout layout_record;
    /**
     * Label of the record button, rewritten each timer tick as "停止录制(Ns)".
     */
    @BindView(R.id.tv_record)
    public TextView tv_record;


    /**
     * Doubles as request type 1 (fetch code and durations) for uploadAuthVideo and as the .jpg
     * case in createMediaFile.
     */
    public static final int TYPE_PHOTO = 1;
    /**
     * Request code that onRequestPermissionsResult must see before it trusts the grant results.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    /**
     * Requested as one batch; the result handler also requires the returned permission count to
     * match this array's length.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };



    //目前的规则：不能小于2s，最大15s，可以动态修改这个值
    private int minRecordSeconds = 2;
    /**
     * Default ceiling, replaced by the server's max_time after the type-1 request succeeds.
     */
    private int maxRecordSeconds = 15;
    private File cacheFile;
    /**
     * Set by createMediaFile to the generated path, or to "" if building it throws.
     */
    private String mediaFilePath;
    /**
     * Request type 2 (upload the video) and the .mp4 case in createMediaFile.
     */
    public static final int TYPE_VIDEO = 2;
    public int sessionCount;
    public FURenderer fuRenderer;
    /**
     * True only while recording; while set, submitting is refused and back stops recording instead
     * of closing.
     */
    public boolean isRecording = false;
    /**
     * Gates the record button; set when permissions are already held or once every requested one
     * is granted.
     */
    private boolean permissionsGranted = false;
    /**
     * Set only when the user backs out during recording, to mark that stop as a cancel.
     */
    private volatile boolean cancelRequested = false;
    /**
     * Path sent by right_1_click; while empty, submitting only shows a hint.
     */
    private String recordedVideoPath;



    /*******************************计时*****************************/
    private volatile int recordSeconds = 0;
    // 传感器相关
    private SensorManager sensorManager;
    private Sensor accelerometerSensor;
    /**
     * Monitor held by sendRecordingData.
     */
    private final Object lock = new Object();

    /**
     * Bound to the main looper, so timer ticks can touch tv_record directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each tick adds one second; with maxRecordSeconds 15, ticks 1 to 15 show 1s to 15s, and tick
     * 16 takes recordSeconds to 16, clamps it back to 15, clears isRecording and stops.
     */
    private final Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            // Compares after incrementing, so the label can show exactly maxRecordSeconds before
            // the stop happens one tick later.
            if (recordSeconds > maxRecordSeconds) {
                recordSeconds = maxRecordSeconds;
                isRecording = false;
                stopRecording();
            } else {
                if (tv_record!=null) {
                    tv_record.setText("停止录制" + "(" + recordSeconds + "s)");
                }
                // Reschedules itself every 1000 ms; the chain only ends when stopRecording removes
                // the pending callback.
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 创建照片或视频的缓存文件
     */
    private File createMediaFile(int type) {

        // Returns null when the cache directory can't be made, when type is neither constant, or
        // when any step throws.
        File mediaFile = null;

        try {
            // getExternalFilesDir can return null, and the resulting exception is caught below,
            // leaving mediaFilePath as "".
            String authPath = getExternalFilesDir(null).getPath() + "/VideoCache";
            File cacheDir = new File(authPath);
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    Logger2.log(logTag, "failed to create directory");
                    return null;
                }
            }
            // Names have one-second resolution, so two files of the same type for the same user in
            // one second get the same path.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            if (type == TYPE_PHOTO) {
                //命名规则：用户id_时间戳.jpg的文件名
                mediaFilePath = cacheDir.getPath() + File.separator + UserSession.getInstance().getUserid() + "_" + timeStamp + ".jpg";
                mediaFile = new File(mediaFilePath);
            } else if (type == TYPE_VIDEO) {
                mediaFilePath = cacheDir.getPath() + File.separator + UserSession.getInstance().getUserid() + "_" + timeStamp + ".mp4";
                mediaFile = new File(mediaFilePath);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaFilePath = "";
        }

        return mediaFile;
    }

    //设置圆角
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setCoverRadius(){
        if (video_coverview!=null){
            // Half of 240dp in pixels on every corner, so a view 240dp wide appears as a circle.
            int radius = DensityUtil.dip2px(this, 240)/2;
            video_coverview.setRadians(radius, radius,radius,radius);
        }
    }


    /**
     * initCameraAndSensor runs whether or not permissions are held; if a request is shown,
     * permissionsGranted is only set later by onRequestPermissionsResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void requestCameraPermissions() {
        if (!PermissionUtil.hasPermissions(this, PERMISSIONS)) {
            PermissionUtil.requestPermissions(this, "此功能需要开启相机和录音权限", REQUEST_PERMISSIONS, PERMISSIONS);
        } else {
            permissionsGranted = true;
        }
        initCameraAndSensor();
    }

    /**
     * May run twice (here and after a grant); if it throws, sensorManager can stay null and the
     * register and unregister calls in onResume and onPause throw into their catch blocks.
     */
    private void initCameraAndSensor() {
        try {
            //设置GLSurfaceView的渲染模式
            fu_base_gl_surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } catch (Exception e) {
            Logger2.log(logTag, "show Preview,e:" + e.getMessage());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_anchorvideoauth;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
    }


    /**
     * Starts the code-and-duration request before the permission check, so the code can arrive
     * while the permission dialog is showing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initData() {

        // An empty path means no file is sent with this request.
        uploadAuthVideo(TYPE_PHOTO,"");

        requestCameraPermissions();
        setCoverRadius();
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarLightMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("视频认证", R.color.TextColorPrimary3);
        // The right-hand "提交" text is what triggers right_1_click.
        titleBar.setRightText("提交", R.color.colorGray4);
        titleBar.setTitleBarCall(this);

    }


    @Override
    public void left_1_click(boolean isFastDoubleClick) {
        onBackPressed();
    }

    @Override
    public void initTopTitleBar() {

    }

    /**
     * A first back press during recording only stops and cancels it; a second press finishes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (isRecording) {
            isRecording = false;
            cancelRequested = true;
            stopRecording(); // 立即停止录制并取消
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Paired with the registration in onResume so the accelerometer isn't read while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 取消传感器监听
        try {
            sensorManager.unregisterListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A different request code or a permission count other than three is treated as a failure
        // without looking at the results.
        if (requestCode != REQUEST_PERMISSIONS || permissions.length != PERMISSIONS.length) {
            ToastUtils.showToast( "权限开启失败,关闭页面重新操作");
        } else {
            // Starts false so an empty grantResults array counts as denied; for example {0, -1, 0}
            // stops at the second entry and shows the toast.
            permissionsGranted = false;
            for (int grantResult : grantResults) {
                permissionsGranted = grantResult == PackageManager.PERMISSION_GRANTED;
                if (!permissionsGranted) {
                    break;
                }
            }
            if (permissionsGranted) {
                initCameraAndSensor();
            } else {
                ToastUtils.showToast( "权限开启失败,关闭页面重新操作");
            }
        }
    }

    /**
     * Registers on every resume; accelerometerSensor comes from initCameraAndSensor, which
     * initData reaches first.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 注册传感器监听
        try {
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only accelerometer events are read, and the x and y axes are compared against 3 m/s².
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Without permissions the tap only shows a toast; otherwise it toggles between stopping and
     * starting.
     */
    @OnClick({R.id.layout_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_record:
                if (!permissionsGranted) {
                    ToastUtils.showToast( "权限开启失败,关闭页面重新操作");
                } else {
                    if (isRecording) {
                        isRecording = false;
                        stopRecording();
                    } else {
                        // The flag takes startRecording's result, so it stays false whenever that
                        // reports that no recording began.
                        isRecording = startRecording();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void right_1_click() {
        // Repeated taps within the fast-click window of FeatureSwitch are dropped.
        if (FeatureSwitch.isFastClick(logTag.hashCode())) {
            return;
        }
        if (isRecording){
            ToastUtils.showToast( "视频录制中，不能上传");
            return;
        }
        if (!TextUtils.isEmpty(recordedVideoPath)) {
            // The loading dialog is dismissed in onFail or in the type-2 success branch.
            LoadingDialogUtil.show(this, "上传中...", false);
            uploadAuthVideo(TYPE_VIDEO,recordedVideoPath );
        } else {
            ToastUtils.showToast( "你还没有进行视频认证哦");
        }
    }



    //type 1为获取认证码及录制时长，2为上传视频
    private void uploadAuthVideo(int type, String pathfile) {

        // An empty or null path sends a null file, as initData does for the type-1 request.
        new UserService().uploadAuthVideo("1", type, TextUtils.isEmpty(pathfile) ? null : new File(pathfile), new ReqCallback<UpLoadAuthVideoBean>() {
            @Override
            public void onFail(int code, String msg, UpLoadAuthVideoBean data) {
                ToastUtils.showToast("操作失败:" + msg);
                LoadingDialogUtil.dismiss();
            }
            @Override
            public void onSuccess(String msg, UpLoadAuthVideoBean data) {
                if (data != null) {
                    // The captured type decides the branch: type 1 updates the code and durations,
                    // type 2 saves URLs and closes.
                    if (TYPE_PHOTO == type) {
                        if (!TextUtils.isEmpty(data.v_code)) {
                            record_code.setText(data.v_code);
                        }
                        // Server values replace the defaults of 2 and 15, so the timer's ceiling
                        // follows the server.
                        minRecordSeconds = data.min_time;
                        maxRecordSeconds = data.max_time;
                    }else if (TYPE_VIDEO== type) {
                        if (!TextUtils.isEmpty(data.video_url)) {
                            // Each URL is stored only when the server returns it non-empty.
                            PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.SYS_SETTING);
                            preferenceStore.putString2("KEY_AUTHVIDEO_LOCALPATH", data.video_url);
                        }
                        if (!TextUtils.isEmpty(data.img_url)) {
                            PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.SYS_SETTING);
                            preferenceStore.putString2("KEY_AUTHVIDEO_LOCALIMAGE", data.img_url);
                        }
                        LoadingDialogUtil.dismiss();
                        ToastUtils.showToast( "视频上传成功");
                        // Posted before finish so screens listening for auth status can update.
                        AuthStatusEvent iev4 = new AuthStatusEvent(1);
                        EventBus.getDefault().post(iev4);
                        finish();
                    }
                }
            }
        });
    }


    public void sendRecordingData(int frameIndex, float[] exposureData, float[] humanPoseData, long timestamp) {
        try {
            synchronized (lock) {

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean startRecording() {
        return false;
    }

    /**
     * Removes any pending timer tick; both callers clear isRecording before calling it.
     */
    private void stopRecording() {
        try {
            handler.removeCallbacks(recordTimer);
        } catch (Exception e) {
            Logger2.log(logTag, "stopRecording,e:" + e.getMessage());
        }
    }




}
