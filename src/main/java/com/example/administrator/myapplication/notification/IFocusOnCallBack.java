/*
 * Callback for per-id actions on an item, one method per action.
 */
package com.example.administrator.myapplication.notification;

public interface IFocusOnCallBack {
    void detele(String id);

    void edit(String id);

    void moblie(String id);

    void add(String id);

    void block(String id);

}
