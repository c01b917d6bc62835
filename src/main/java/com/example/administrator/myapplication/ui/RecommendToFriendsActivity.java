/*
 * Shows the recommend-to-friends screen with the zing_code image view. mHandler puts bitmap into
 * that view when it handles a message, but only if bitmap is non-null. onCreate calls MyThread's
 * run method directly.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.R;

import foundation.base.activity.BaseActivity;
import foundation.util.WeakHandler;

import org.droidparts.annotation.inject.InjectView;

public class RecommendToFriendsActivity extends BaseActivity {

    private Bitmap bitmap;
    private int MSG_DOWN_SUCCESS = 1000;
    @InjectView( id = R.id.zing_code)
    private ImageView zing_code;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_recommend_to_friends);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("推荐给好友");
        showBack();
        MyThread myThread= new MyThread();
        // Calling run() instead of start() executes the body synchronously on the main thread; no
        // new thread begins.
        myThread.run();
    }

    /**
     * Any handled message triggers the update, whatever its what value; a null bitmap leaves the
     * view as it is.
     */
    private WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(bitmap!=null){
                zing_code.setImageBitmap(bitmap);
            }
            return false;
        }
    });

    class MyThread extends Thread {
        @Override
        public void run() {
            Message msg = new Message();
            // Only tags the new Message with MSG_DOWN_SUCCESS (1000); mHandler does not check this
            // value.
            msg.what = MSG_DOWN_SUCCESS;
        }
    }


}
