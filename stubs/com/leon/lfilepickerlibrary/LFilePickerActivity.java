// Part of the file picker stand-in (see LFilePicker), which the registry does not serve: asks
// Android's document picker for files, keeps those that pass the size filter (withFileSize /
// withIsGreater; 0 = none), copies content documents to the cache dir (they have no path) and
// answers with the paths in the "paths" extra (RESULT_CANCELED when none is left).
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class LFilePickerActivity extends Activity {
    static final String PICK = "pick", NOT_FOUND = "not_found", SIZE = "size", GREATER = "greater";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        try {
            startActivityForResult((Intent) getIntent().getParcelableExtra(PICK), 1);
        } catch (ActivityNotFoundException e) {
            String message = getIntent().getStringExtra(NOT_FOUND);
            if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null && clip.getItemCount() > 0) {
                for (int i = 0; i < clip.getItemCount(); i++) add(paths, clip.getItemAt(i).getUri());
            } else {
                add(paths, data.getData());
            }
        }
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        finish();
    }

    private void add(ArrayList<String> paths, Uri uri) {
        if (uri == null) return;
        File file;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            file = new File(getCacheDir(), System.nanoTime() + "_" + String.valueOf(uri.getLastPathSegment()).replace('/', '_'));
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            } catch (Exception e) {
                file.delete();
                return;
            }
        }
        long size = getIntent().getLongExtra(SIZE, 0);
        boolean greater = getIntent().getBooleanExtra(GREATER, true);
        if (size <= 0 || (greater ? file.length() >= size : file.length() <= size)) paths.add(file.getPath());
    }
}
