/*
 * Callback through which FansListAdapter reports the position of each group that expands.
 */
package com.example.administrator.myapplication.adapter;

public interface OnGroupExpandedListener {
    void onGroupExpanded(int groupPosition);
}
