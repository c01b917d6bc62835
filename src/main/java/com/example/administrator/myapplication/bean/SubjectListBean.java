package com.example.administrator.myapplication.bean;

/**
 * Subjects (or tasks) of a class circle: the same shape as {@link MyHelpBean}.
 */
public class SubjectListBean extends MyHelpBean {
}
