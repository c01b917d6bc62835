// Stand-in for the PictureSelector library's RxBus thread modes, which the registry does not serve.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    /** On the thread that posts. */
    CURRENT_THREAD,
    /** On the main thread (at once when posted from it). */
    MAIN,
    /** On a new background thread. */
    NEW_THREAD
}
