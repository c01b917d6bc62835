/*
 * Callback reporting a deletion by list position and id.
 */
package com.example.administrator.myapplication.notification;

public interface DeleteDynamicPhotoCallBack {
    void delete(int position, String id);
}
