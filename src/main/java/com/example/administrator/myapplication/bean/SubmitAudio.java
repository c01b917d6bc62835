/*
 * Pairs a file path with a selection flag; path starts null and flag false, and both change only
 * through their setters.
 */
package com.example.administrator.myapplication.bean;

/**
 * A recorded or picked file to hand in; flag marks the selected one.
 */
public class SubmitAudio {
    private String path;
    private boolean flag;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
