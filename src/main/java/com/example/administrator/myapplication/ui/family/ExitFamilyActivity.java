/*
 * Confirms leaving the circle given by the "id" extra. Before the confirm button can be used,
 * there is a ten-second countdown. update_thread runs on handler once a second, lowers leftTime
 * and updates the button label. When leftTime reaches 0, it makes the button clickable and
 * messages handlerStop, which clears any queued tick. Two rows set the scope string type, "member"
 * or "all", and the confirm button sends it with the circle id. On success the screen hands over
 * to MineCircleActivity and closes itself.
 */
package com.example.administrator.myapplication.ui.family;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.PassWordLoginActivity;
import com.example.administrator.myapplication.ui.circle.MineCircleActivity;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class ExitFamilyActivity extends BaseActivity {
    @InjectView(click = true,id = R.id.add_impression)
    private TextView add_impression;
    @InjectView(click = true,id = R.id.ll_all)
    private LinearLayout ll_all;
    @InjectView(click = true,id = R.id.ll_member)
    private LinearLayout ll_member;
    @InjectView(id = R.id.img_member)
    private ImageView img_member;
    @InjectView(id = R.id.img_all)
    private ImageView img_all;
    @InjectBundleExtra(key = "id")
    private String id;

    private Handler handler = new Handler();
    /**
     * Seconds left in the countdown. The first tick comes one second after onCreate and shows 9.
     * The tenth tick takes it to 0 and unlocks the button.
     */
    private long leftTime = 10;
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_exit_family);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("退出圈子");
        handler.postDelayed(update_thread, 1000);//每一秒执行一次runnable.
    }
    /**
     * Leave scope sent to the server. It starts as "member", and the two rows switch it along with
     * their check images.
     */
    private String type = "member";
    private Runnable update_thread = new Runnable() {
        @Override
        public void run() {
            // Trace: 10 becomes 9 and shows "(9S)", and so on down to 1. The next tick takes it to
            // 0, which takes the else branch. That branch does not repost, so the ticks stop
            // there.
            leftTime--;
            if(leftTime>0){
                add_impression.setText("确定退出"+"（"+leftTime + "S"+"）");
                add_impression.setClickable(false);
                handler.postDelayed(this, 1000);
            }else{
                add_impression.setText("确定退出");
                add_impression.setClickable(true);
                Message message = new Message();
                message.what = 1;
                handlerStop.sendMessage(message);
            }

        }
    };

    @SuppressLint("HandlerLeak")
    final Handler handlerStop = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                leftTime = 0;
                handler.removeCallbacks(update_thread);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Clears the queued tick so update_thread does not touch the button after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        leftTime = 0;
        handler.removeCallbacks(update_thread);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_impression:
                delCircleUser(type);
                break;
            case R.id.ll_all:
                type = "all";
                img_all.setImageResource(R.mipmap.icon_data_setting__select_yes);
                img_member.setImageResource(R.mipmap.icon_data_setting__select_no);
                break;
            case R.id.ll_member:
                 type = "member";
                img_member.setImageResource(R.mipmap.icon_data_setting__select_yes);
                img_all.setImageResource(R.mipmap.icon_data_setting__select_no);
                break;
        }
    }
    /**
     * Shows loading and sends delCircleMember with the circle id, a null second argument and the
     * chosen scope. The loading indicator is hidden on any reply, unless the activity is already
     * destroyed. On success it posts "MY_CIRCLE_LIST" so circle lists can refresh, then opens
     * MineCircleActivity with an empty bundle and closes this screen.
     */
    private void delCircleUser(String type){
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(obj)) {
                        ToastManager.manager.show("退出成功");
                        NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_LIST");
                        Bundle bundle = new Bundle();
                        readyGoThenKill(MineCircleActivity.class, bundle);


                }
            }
        });
        userModel.delCircleMember(id,null,type);
    }

    /**
     * Deletes the account. On success it calls AppContext's logout, then goes to
     * PassWordLoginActivity and closes this screen.
     */
    private void delAccout(){
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(obj)) {
                        ToastManager.manager.show("注销成功");
                        AppContext.getInstance().logout();
                        readyGoThenKill(PassWordLoginActivity.class);

                }
            }
        });
        userModel.delAccount();
    }
}
