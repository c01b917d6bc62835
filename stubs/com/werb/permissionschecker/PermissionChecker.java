// Stand-in for the runtime-permission helper library, which the registry does not serve: finds
// which permissions an Activity lacks (ContextCompat.checkSelfPermission), asks for them
// (ActivityCompat.requestPermissions, request code 0) and, when refused, offers the app's system
// settings page in a dialog.
package com.werb.permissionschecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {
    public static final int PERMISSION_REQUEST_CODE = 0;
    private final Activity activity;
    private String[] lacking = new String[0];

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /** True when any of the permissions is not granted; remembers those for requestPermissions(). */
    public boolean isLackPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        lacking = missing.toArray(new String[0]);
        return lacking.length > 0;
    }

    public void requestPermissions() {
        if (lacking.length > 0) ActivityCompat.requestPermissions(activity, lacking, PERMISSION_REQUEST_CODE);
    }

    public boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Explains that permissions are missing and offers the app's settings page. */
    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("缺少必要权限，请到“设置-应用-权限”中开启后再试。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
