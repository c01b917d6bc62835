/*
 * Shows a single app-wide upgrade dialog whose OK button opens an upgrade web page through an
 * ACTION_VIEW intent. The dialog, its view and the owning activity are cached in static fields and
 * rebuilt when the cached activity is gone or differs from the caller; otherwise the same dialog
 * is shown again.
 */
package com.example.administrator.myapplication.widget;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.ui.MainActivity;

import foundation.helper.DialogHelper;
import foundation.util.DeviceUtils;

public class UpgradeDialog {

    private static AlertDialog  alertDialog;
    private static View  view;
    private static FragmentActivity context;

    /**
     * When view is null, the first check short-circuits, so context is never dereferenced before
     * the first call sets it.
     */
    public static void showDialog(FragmentActivity mContext){
        if(view==null||context.isFinishing()||context.isDestroyed()){
            context=mContext;
            view= LayoutInflater.from(mContext).inflate(R.layout.upgrade_dialog,null);
            alertDialog= DialogHelper.getViewDialog(mContext,view);
            TextView txt_ok=(TextView)view.findViewById(R.id.txt_ok);
            txt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Uri uri = Uri.parse("http://www.upgrade.example");
                    Intent  intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Uses the static context, which every rebuild below resets to the activity
                    // that owns the new dialog.
                    context.startActivity(intent);

                }
            });
        }

        if(!alertDialog.isShowing()){
            // When the dialog is hidden and owned by MainActivity or by an activity other than the
            // caller, it is rebuilt against the caller.
            if(context instanceof MainActivity||context!=mContext){
                context=mContext;
                view= LayoutInflater.from(mContext).inflate(R.layout.upgrade_dialog,null);
                alertDialog= DialogHelper.getViewDialog(mContext,view);
                TextView txt_ok=(TextView)view.findViewById(R.id.txt_ok);
                txt_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Uri uri = Uri.parse("http://www.upgrade.example");
                        Intent  intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);

                    }
                });

            }

            alertDialog.show();
        }

        // Runs on every call, even when the dialog was already showing; the width is 67% of screen
        // width, truncated: 1080 px gives (int) 723.6 = 723.
        DialogHelper.setDialogWindowAttr(alertDialog,mContext,(int)(DeviceUtils.getScreenWidth(mContext)*0.67));


    }

}
