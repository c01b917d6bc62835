/*
 * Shows a full-screen camera preview and saves one still photo per press of the control button,
 * then hands the photo's path back through NotificationCenter under "dynamic_photo" and closes.
 * onCreate refreshes the stored user profile from the server, then builds the views through
 * setView, either at once or after the permission request is granted; every view and MediaUtils
 * field stays null until then. The capture path runs from btnTouch to Camera.takePicture to
 * pictureCallback, which decodes, rotates, compresses and writes a JPEG. The ratio and switch
 * buttons reconfigure MediaUtils, and the progress handler, animations and SendView handlers drive
 * the recording UI around the MediaUtils recorder.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.MediaUtils;
import com.example.administrator.myapplication.widget.SendView;
import com.example.administrator.myapplication.widget.VideoProgressBar;
import com.githang.statusbar.StatusBarCompat;
import com.werb.permissionschecker.PermissionChecker;

import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.status.StatusBarUtil;
import foundation.util.BitmapUtils;
import foundation.util.JSONUtils;
import foundation.util.ScreenUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

//拍照动态
public class DynamicPhotoActivity extends AppCompatActivity {
    /**
     * Created in onCreate and kept so onRequestPermissionsResult can check the grant results and
     * show the dialog on the same instance.
     */
    private PermissionChecker permissionChecker;
    private RelativeLayout recordLayout;
    private SurfaceView surfaceView;
    private RelativeLayout switchLayout;
    private TextView tv_4_3,tv_16_9;
    private VideoProgressBar progressBar;
    private TextView btn, btnInfo;
    private SendView send;
    private MediaUtils mediaUtils;
    /**
     * Chooses which hint moveView shows on btnInfo.
     */
    private boolean isCancel;
    /**
     * True while the camera MediaUtils opened first is active; each switch flips it, and
     * pictureCallback uses it to choose the rotation angle.
     */
    private boolean flag = true;
    private Camera pictureCamera;

    //点击预览或拍照时调用的拍照回调类
    public Camera.PictureCallback pictureCallback=new Camera.PictureCallback() {
        private Bitmap mBitmap;
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            //data 就是要解析的字节数组
            Log.i("ygy", "onPictureTaken1");
            // The camera delivers JPEG bytes here, so decoding gives a full-size bitmap in the
            // sensor's own orientation.
            mBitmap= BitmapFactory.decodeByteArray(data,0,data.length);
            // With the starting camera, the angle comes from mediaUtils.or; after an odd number of
            // switches it is a fixed 270 degrees. For example, one switch turns a 4000x3000 frame
            // into 3000x4000.
            if(flag){
                mBitmap=rotaingImageView(mediaUtils.or,mBitmap);
            }else{
                mBitmap=rotaingImageView(270,mBitmap);
            }
            // Passes 1024*1024 = 1,048,576 as the bound to the BitmapUtils compression before the
            // bitmap is re-encoded below.
            mBitmap=BitmapUtils.getMassCompressBmp(mBitmap,1024*1024);
            //保存到sd卡
            String savepath= Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES)
                    + "/"
                    + System.currentTimeMillis()+".jpg";
            File f=new File(savepath);
            try {
                // The boolean result is ignored, because FileOutputStream creates or truncates the
                // file anyway; a missing directory or denied write ends in the catch block.
                f.createNewFile();
                BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(f));
                // Encodes at JPEG quality 90; flush and close must run before the path is
                // announced, or a listener could read a partial file.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90,bos);
                bos.flush();
                bos.close();

                Toast.makeText(getApplicationContext(),
                        "图像保存成功",
                        Toast.LENGTH_LONG).show();
            // The path is posted before finish so a listener registered elsewhere receives it
            // while this screen is still closing.
            NotificationCenter.defaultCenter.postNotification("dynamic_photo",savepath);

                finish();
                Log.i("ygy", "onPictureTaken2");
            }catch(IOException e){
                Log.d("拍照：",e.getMessage());
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        "拍照失败",
                        Toast.LENGTH_LONG).show();
                // takePicture stops the preview, so it is restarted here to let the user try
                // again.
                camera.startPreview();
                // Clearing the pending camera lets the next ACTION_DOWN capture on the same camera
                // again.
                pictureCamera = null;
            }
        }
    };

    /**
     * When the progress bar reaches its end, it is put into the cancel state and MediaUtils stops
     * recording and keeps the file.
     */
    VideoProgressBar.OnProgressEndListener listener = new VideoProgressBar.OnProgressEndListener() {
        @Override
        public void onProgressEndListener() {
            progressBar.setCancel(true);
            mediaUtils.stopRecordSave();
        }
    };
    /**
     * Fetches the profile and, only when ApiHelper.filterError accepts the response, copies the
     * listed fields onto the stored UserInfo and saves it. Both avatar and headimg take the
     * server's avatar value.
     */
    private void setUserInfo(){

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                if (ApiHelper.filterError(restApi)) {
                    final UserInfo userInfo = JSONUtils.getObject(restApi.responseData, UserInfo.class);
                    // The stored object is updated field by field rather than replaced, so fields
                    // not listed here keep their saved values.
                    UserInfo userInfo1 = AppContext.getInstance().getAppPref().getUserInfo();
                    userInfo1.setGender(userInfo.getGender());
                    userInfo1.setNickname(userInfo.getNickname());
                    userInfo1.setAvatar(userInfo.getAvatar());
                    userInfo1.setHeadimg(userInfo.getAvatar());
                    userInfo1.setBirthday(userInfo.getBirthday());
                    userInfo1.setProvince_id(userInfo.getProvince_id());
                    userInfo1.setCity_id(userInfo.getCity_id());
                    userInfo1.setArea_id(userInfo.getArea_id());
                    userInfo1.setSignature(userInfo.getSignature());
                    userInfo1.setOccupation(userInfo.getOccupation());
                    userInfo1.setGraduate_school(userInfo.getGraduate_school());
                    userInfo1.setCreate_relationship(userInfo.getCreate_relationship());
                    userInfo1.setWork_unit(userInfo.getWork_unit());
                    userInfo1.setMobile(userInfo.getMobile());
                    userInfo1.setAudio_time(userInfo.getAudio_time());
                    userInfo1.setVideo_time(userInfo.getVideo_time());
                    userInfo1.setVideo_bit_rate(userInfo.getVideo_bit_rate());
                    userInfo1.setAudio_bit_rate(userInfo.getAudio_bit_rate());

                    AppContext.getInstance().savaInfo(userInfo1);
                }
            }
        });
        userModel.getUserInfo();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the permission check, so the profile refresh starts even if the camera UI is
        // never shown.
        setUserInfo();
        StatusBarUtil.fullScreen(this);
        StatusBarUtil.darkMode(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent_00000000),true);
        permissionChecker = new PermissionChecker(this);
        // While any permission in ReleaseAudioActivity.PERMISSIONS is missing, no layout is set;
        // setView then runs from onRequestPermissionsResult once everything is granted.
        if (permissionChecker.isLackPermissions(ReleaseAudioActivity.PERMISSIONS)) {
            permissionChecker.requestPermissions();
        } else {
            setContentView(R.layout.activity_video);
            setView();
        }
    }

    private void setView(){
        surfaceView = findViewById(R.id.main_surface_view);
        // MediaUtils gets recorder type 1, a Movies target directory and a random UUID .mp4 name
        // before the surface is attached; the selectClick and backClick handlers use that target
        // file.
        mediaUtils = new MediaUtils(this,false);
        mediaUtils.setRecorderType(1);
        mediaUtils.setTargetDir(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES));
        mediaUtils.setTargetName(UUID.randomUUID() + ".mp4");
        mediaUtils.setSurfaceView(surfaceView);
        send = (SendView) findViewById(R.id.view_send);
        btnInfo = findViewById(R.id.tv_info);
        btn = findViewById(R.id.main_press_control);
        // Touches on the control button go to btnTouch, which starts a still capture on
        // ACTION_DOWN.
        btn.setOnTouchListener(btnTouch);
        findViewById(R.id.btn_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
        send.backLayout.setOnClickListener(backClick);
        send.selectLayout.setOnClickListener(selectClick);
        recordLayout = (RelativeLayout) findViewById(R.id.record_layout);
        switchLayout = (RelativeLayout) findViewById(R.id.btn_switch);
        tv_4_3=(TextView) findViewById(R.id.tv_4_3);
        tv_16_9=(TextView)findViewById(R.id.tv_16_9);
        tv_4_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediaUtils!=null){
                    // The height is computed with integer division first: a width of 1080 gives
                    // 1080/3*4 = 1440, and a width of 1082 also gives 360*4 = 1440.
                    Change_RawPicture_Size(surfaceView, ScreenUtils.getScreenWidth(DynamicPhotoActivity.this),ScreenUtils.getScreenWidth(DynamicPhotoActivity.this)/3*4);
                    mediaUtils.set4_3();
                    tv_4_3.setTextColor(getResources().getColor(R.color.white));
                    tv_16_9.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        });
        tv_16_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediaUtils!=null){
                    // Same integer rounding: a width of 1080 gives 1080/9*16 = 120*16 = 1920.
                    Change_RawPicture_Size(surfaceView, ScreenUtils.getScreenWidth(DynamicPhotoActivity.this),ScreenUtils.getScreenWidth(DynamicPhotoActivity.this)/9*16);
                    mediaUtils.set16_9();
                    tv_16_9.setTextColor(getResources().getColor(R.color.white));
                    tv_4_3.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        });
        switchLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(mediaUtils!=null){
                            mediaUtils.switchCamera();
                            // flag flips only when switchCamera is called, so it stays in step
                            // with the active camera and with the rotation chosen in
                            // pictureCallback.
                            flag=!flag;
                        }
                    }
                }
        );
        progressBar = (VideoProgressBar) findViewById(R.id.main_progress_bar);
        progressBar.setOnProgressEndListener(listener);
        // The bar starts in the cancel state and is put back into it in onResume and stopView.
        progressBar.setCancel(true);
    }

    /**
     * 按给定的宽高设置预览视图的尺寸.
     * @param sv
     * @param screenwidth
     * @param screenheight
     */
    public void  Change_RawPicture_Size(SurfaceView sv, int screenwidth, int screenheight) {
        // The new params replace any RelativeLayout rules from the XML, leaving only the size and
        // zero margins at the top-left.
        RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(screenwidth, screenheight);
        ivLayoutParams.leftMargin = 0;
        ivLayoutParams.topMargin = 0;
        sv.setLayoutParams(ivLayoutParams);
        sv.setBackgroundColor(0);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results for other request codes are ignored; on denial only the dialog is shown and the
        // screen stays without a layout.
        if (requestCode == 0) {
            if (permissionChecker.hasAllPermissionsGranted(grantResults)) {
                setContentView(R.layout.activity_video);
                setView();
            } else {
                permissionChecker.showDialog();
            }
        }
    }


    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns from the send panel to recording and removes the file MediaUtils wrote for
            // the discarded take.
            send.stopAnim();
            recordLayout.setVisibility(View.VISIBLE);
            mediaUtils.deleteTargetFile();
        }
    };

    private View.OnClickListener selectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Announces the recorded file under ReleaseVideoActivity.VIDEO_RECORDER and closes
            // this screen.
            String path = mediaUtils.getTargetFilePath();
            Toast.makeText(DynamicPhotoActivity.this,"文件以保存至：" + path,Toast.LENGTH_SHORT).show();
            send.stopAnim();
            recordLayout.setVisibility(View.VISIBLE);
            NotificationCenter.defaultCenter.postNotification(ReleaseVideoActivity.VIDEO_RECORDER,path);
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // progressBar is still null if the activity resumes while permissions are pending, because
        // setView has not run.
        if (progressBar != null) {
            progressBar.setCancel(true);
        }
    }

    View.OnTouchListener btnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning false leaves the event to the view's own handling; only ACTION_DOWN on the
            // control button is acted on.
            boolean ret = false;
            int action = motionEvent.getAction();
            switch (view.getId()) {
                case R.id.main_press_control:
                    // pictureCamera is the camera with a capture pending; a camera reopened by
                    // a switch, a ratio change or a new surface has none.
                    if (action == MotionEvent.ACTION_DOWN && mediaUtils.getCamera() != pictureCamera) {
                        pictureCamera = mediaUtils.getCamera();
                        pictureCamera.takePicture(null,null,pictureCallback);

                    }
                    break;
            }
            return ret;
        }
    };

    /*
     * 旋转图片
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public Bitmap rotaingImageView(int angle , Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();;
        // With filtering enabled, createBitmap returns a new bitmap; for 90 or 270 degrees, width
        // and height swap.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
    private int mProgress;
    /**
     * Message 0 pushes mProgress to the bar and, while MediaUtils is recording, increments it and
     * reschedules itself every 100 ms, so 50 ticks take about 5 seconds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                progressBar.setProgress(mProgress);
                if (mediaUtils.isRecording()) {
                    mProgress++;
                    sendMessageDelayed(handler.obtainMessage(0),100);
                }
            }
        }
    };


    /**
     * Pending ticks are removed before the first one is sent, so two update loops never run at
     * once.
     */
    private void startView() {
        startAnim();
        mProgress = 0;
        handler.removeMessages(0);
        handler.sendMessage(handler.obtainMessage(0));
    }

    private void moveView() {
        if (isCancel) {
            btnInfo.setText("松手取消");
        } else {
            btnInfo.setText("上滑取消");
        }
    }

    /**
     * Resets the bar and stops the tick loop; with isSave, the record controls are hidden and the
     * send panel animates in.
     */
    private void stopView(boolean isSave) {
        stopAnim();
        progressBar.setCancel(true);
        mProgress = 0;
        handler.removeMessages(0);
        btnInfo.setText("双击放大");
        if (isSave) {
            recordLayout.setVisibility(View.GONE);
            send.startAnim();
        }
    }

    /**
     * Over 250 ms, the button shrinks to half size while the progress ring grows to 1.3 times its
     * size; stopAnim plays the exact reverse.
     */
    private void startAnim() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(btn,"scaleX",1f,0.5f),
                ObjectAnimator.ofFloat(btn,"scaleY",1f,0.5f),
                ObjectAnimator.ofFloat(progressBar,"scaleX",1f,1.3f),
                ObjectAnimator.ofFloat(progressBar,"scaleY",1f,1.3f)
        );
        set.setDuration(250).start();
    }

    private void stopAnim() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(btn,"scaleX",0.5f,1f),
                ObjectAnimator.ofFloat(btn,"scaleY",0.5f,1f),
                ObjectAnimator.ofFloat(progressBar,"scaleX",1.3f,1f),
                ObjectAnimator.ofFloat(progressBar,"scaleY",1.3f,1f)
        );
        set.setDuration(250).start();
    }
}
