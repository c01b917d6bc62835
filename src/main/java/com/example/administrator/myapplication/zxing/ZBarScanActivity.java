// Stand-in for a QR scanner (camera plus barcode decoder), which no served package provides: the
// code's text is typed into a field, or handed over in the "result" extra, instead of being read
// from the camera.
package com.example.administrator.myapplication.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 扫一扫: hands the scanned text back to the caller with result code 2 and the "result" extra
 * (SettingActivity reads it under request code 1001). Back hands nothing back.
 */
public class ZBarScanActivity extends BaseActivity {
    /**
     * Result code that goes with the text; pressing back leaves the activity's default
     * RESULT_CANCELED and no data.
     */
    public static final int RESULT_SCAN = 2;

    /**
     * Optional, so it stays null when the launching intent has no "result"; it only pre-fills the
     * field.
     */
    @InjectBundleExtra(key = "result", optional = true)
    private String result;
    @InjectView(id = R.id.et_content)
    private EditText et_content;
    /**
     * click = true sends taps on the confirm view to onClick below.
     */
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_zbar_scan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("扫一扫");
        // This runs after super.onCreate because injection happens there; an empty or missing
        // extra leaves the field blank.
        if (!TextUtils.isEmpty(result)) et_content.setText(result);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Trimmed, so input that is only spaces counts as empty; the toast is shown and the
            // screen stays open.
            String text = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastManager.manager.show("请输入二维码内容");
                return;
            }
            Intent data = new Intent();
            // The key matches the one read in through the extra, so the caller reads the same
            // "result" name.
            data.putExtra("result", text);
            setResult(RESULT_SCAN, data);
            finish();
        }
    }
}
