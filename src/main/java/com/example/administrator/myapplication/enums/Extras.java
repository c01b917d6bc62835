/*
 * Intent extra keys for music playback, as implicitly static final string constants.
 */
package com.example.administrator.myapplication.enums;

public interface Extras {
    String EXTRA_NOTIFICATION = "me.wcy.music.notification";
    String MUSIC = "music";
    String TING_UID = "ting_uid";
    String MUSIC_LIST_TYPE = "music_list_type";
}
