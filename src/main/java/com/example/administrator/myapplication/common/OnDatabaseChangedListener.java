package com.example.administrator.myapplication.common;

/**
 * 数据修改监听器
 */
public interface OnDatabaseChangedListener {

    /**
     * 新增数据条目时调用
     */
    void onNewDatabaseEntryAdded();

    /**
     * 数据条目重命名后调用
     */
    void onDatabaseEntryRenamed();
}
