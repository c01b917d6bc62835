/*
 * Shows a logout confirmation dialog that is kept in static fields and reused across calls.
 * showDialog rebuilds the view and dialog when nothing is cached, when the host activity differs,
 * or when the host is finishing or destroyed. It also rebuilds on every call when the host is a
 * MainActivity; otherwise it reshows the cached instance. OK dismisses the dialog and then calls
 * AppContext's logout() followed by toLogin(), while cancel only dismisses. The window width is
 * set after show().
 */
package com.example.administrator.myapplication.widget;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.ui.MainActivity;

import foundation.helper.DialogHelper;
import foundation.util.DeviceUtils;

  public class OutDialog {
    /**
     * Shared by every call are the cached dialog, its view and the activity it was built on. The
     * button listeners read alertDialog from this field rather than capturing a local.
     */
    private static AlertDialog alertDialog;
    private static View view;
    private static FragmentActivity context;


    public static void showDialog(FragmentActivity mContext) {
      // view is null only before the first build, and context is set in the same block. The
      // short-circuit therefore never reads context while it is null. A different, finishing or
      // destroyed host forces a rebuild on mContext.
      if (view == null||context != mContext||context.isFinishing()||context.isDestroyed()) {
        context = mContext;
        view = LayoutInflater.from(mContext).inflate(R.layout.out_dialog, null);//编辑框
        alertDialog = DialogHelper.getViewDialog(mContext, view);//编辑框
        TextView txt_cancle = (TextView) view.findViewById(R.id.txt_cancle);
        txt_cancle.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if(alertDialog!=null){
              alertDialog.dismiss();
            }

          }
        });
        TextView txt_ok = (TextView) view.findViewById(R.id.txt_ok);
        txt_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if(alertDialog!=null){
              alertDialog.dismiss();
            }
            AppContext.getInstance().logout();
            AppContext.getInstance().toLogin();
          }
        });

      }
      // Closes a dialog still showing from an earlier call before it may be replaced below, so the
      // old instance is not left on screen.
      if (alertDialog.isShowing()) {
        alertDialog.cancel();
      }
      if (context instanceof MainActivity) {
        context = mContext;
        view = LayoutInflater.from(mContext).inflate(R.layout.out_dialog, null);//编辑框
        alertDialog = DialogHelper.getViewDialog(mContext, view);//编辑框
        TextView txt_cancle = (TextView) view.findViewById(R.id.txt_cancle);
        txt_cancle.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if(alertDialog!=null){
              alertDialog.dismiss();
            }

          }
        });
        TextView txt_ok = (TextView) view.findViewById(R.id.txt_ok);
        txt_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if(alertDialog!=null){
              alertDialog.dismiss();
            }
            AppContext.getInstance().logout();
            AppContext.getInstance().toLogin();
          }
        });
      }

      // If neither block ran, this is the dialog built earlier for this same host.
      alertDialog.show();
      // The width is 67% of the screen width, truncated, e.g. 1080 px gives 723.6, stored as 723.
      DialogHelper.setDialogWindowAttr(alertDialog, mContext, (int) (DeviceUtils.getScreenWidth(mContext) * 0.67));
    }
  }
