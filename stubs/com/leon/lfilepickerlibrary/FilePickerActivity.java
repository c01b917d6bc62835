// Stand-in for the file picker library's screen, which the registry does not serve. It has no file
// browser of its own: it asks Android's document picker (ACTION_GET_CONTENT) for files, turns the
// answer into files as the picture selector stand-in reads its picks (PictureSelector
// .obtainMultipleResult), keeps those on the allowed side of the size limit, and answers RESULT_OK
// with the "paths" string-list extra that the library's callers read.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class FilePickerActivity extends Activity {

    static final String TITLE = "title", NOT_FOUND = "not_found", MULTI = "multi", SIZE = "size", GREATER = "greater";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(MULTI, false));
        String title = getIntent().getStringExtra(TITLE);
        try {
            startActivityForResult(title == null ? pick : Intent.createChooser(pick, title), 1);
        } catch (ActivityNotFoundException e) {
            String message = getIntent().getStringExtra(NOT_FOUND);
            if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        long size = getIntent().getLongExtra(SIZE, 0);
        boolean greater = getIntent().getBooleanExtra(GREATER, true);
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            File file = new File(media.getPath());
            if (!file.isFile()) continue;
            if (size > 0 && (greater ? file.length() <= size : file.length() > size)) continue;
            paths.add(file.getAbsolutePath());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        finish();
    }
}
