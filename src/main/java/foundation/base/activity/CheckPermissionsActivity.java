/*
 * On the first onResume it collects the listed permissions that are not yet granted and asks for
 * them in one request. The result callback starts location when either location permission came
 * back granted, and shows one toast if any was refused. Subclasses can replace needPermissions
 * before the first resume and override startLocation.
 */
package foundation.base.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import foundation.ToastManager;

/**
 * A screen that, the first time it comes to the front, asks for the runtime permissions the app
 * needs (location, storage, camera, microphone) that are not granted yet.
 */
public class CheckPermissionsActivity extends BaseActivity {

    private static final int PERMISSION_REQUEST_CODE = 0x501;

    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Cleared before the request because the permission dialog pauses and resumes the screen;
     * without it every return would ask again.
     */
    private boolean isNeedCheck = true;
    private boolean locationGranted;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            isNeedCheck = false;
            checkPermissions(needPermissions);
        }
    }

    private void checkPermissions(String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When everything is already granted no request is made, so neither startLocation nor the
        // toast runs.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) return;
        boolean allGranted = true;
        // Bounded by both arrays, since an interrupted request can deliver empty results.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            } else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    || permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                locationGranted = true;
            }
        }
        if (locationGranted) {
            // Reset after use so a later result without location does not start it again.
            locationGranted = false;
            startLocation();
        }
        if (!allGranted) ToastManager.manager.show("部分权限未开启，相关功能可能无法使用，请在设置中开启");
    }

    /** Called when a location permission has just been granted, so location can start now. */
    protected void startLocation() {
    }
}
