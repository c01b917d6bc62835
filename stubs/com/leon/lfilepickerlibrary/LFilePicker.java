// Stand-in for the file picker library, which the registry does not serve. It has no file browser
// of its own: start() opens LFilePickerActivity, which asks Android's document picker
// (ACTION_GET_CONTENT, */*, several files in multi mode) and answers the caller's
// onActivityResult(requestCode) with the picked files' paths in the "paths" extra, as the library does.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

public class LFilePicker {
    private Activity activity;
    private String title;
    private String notFoundMessage;
    private boolean multiMode;
    private int requestCode;
    /** Size limit in bytes, and whether files must be greater (true) or smaller than it. */
    private long fileSize;
    private boolean isGreater = true;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    /** Message shown when there is nothing to pick files with. */
    public LFilePicker withNotFoundBooks(String message) {
        this.notFoundMessage = message;
        return this;
    }

    public LFilePicker withMutilyMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withIsGreater(boolean isGreater) {
        this.isGreater = isGreater;
        return this;
    }

    public LFilePicker withFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public void start() {
        if (activity == null) throw new IllegalStateException("withActivity() was not called");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiMode);
        activity.startActivityForResult(new Intent(activity, LFilePickerActivity.class)
                .putExtra(LFilePickerActivity.PICK, title == null ? intent : Intent.createChooser(intent, title))
                .putExtra(LFilePickerActivity.NOT_FOUND, notFoundMessage)
                .putExtra(LFilePickerActivity.SIZE, fileSize)
                .putExtra(LFilePickerActivity.GREATER, isGreater), requestCode);
    }
}
