package com.example.administrator.myapplication.bean;

/**
 * Hot theatre albums: the same shape as {@link TheatreAlbumListBean}.
 */
public class TheatreHotListBean extends TheatreAlbumListBean {
}
