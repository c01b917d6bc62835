// Stand-in for the file picker library, which the registry does not serve. start() opens
// FilePickerActivity (startActivityForResult(requestCode)), which asks Android's document picker
// and answers with the library's "paths" extra, keeping files on the allowed side of the size limit.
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
        // The library shows this text in its own file list when a folder holds no files. This stub
        // shows it only as a toast, when no app can answer the document request.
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
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class)
                .putExtra(FilePickerActivity.TITLE, title).putExtra(FilePickerActivity.NOT_FOUND, notFoundMessage)
                .putExtra(FilePickerActivity.MULTI, multiMode).putExtra(FilePickerActivity.SIZE, fileSize)
                .putExtra(FilePickerActivity.GREATER, isGreater), requestCode);
    }
}
