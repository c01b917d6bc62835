package com.example.administrator.myapplication.bean;

/**
 * Recommended theatre categories: the same shape as {@link TheatreClassifyBean}.
 */
public class TheatreClasslyBean extends TheatreClassifyBean {
}
