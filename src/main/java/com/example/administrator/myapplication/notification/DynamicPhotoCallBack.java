/*
 * Callback with one delete hook taking a list position and id.
 */
package com.example.administrator.myapplication.notification;

public interface DynamicPhotoCallBack {
    void delete(int position, String id);
}
