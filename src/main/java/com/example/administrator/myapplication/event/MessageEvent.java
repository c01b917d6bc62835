/*
 * Event object holding a string payload obj, optional text msg and an int wath. The four
 * constructors cover the combinations. Whatever a constructor leaves unset stays null for msg and
 * zero for wath. The setters let a receiver change an event after it is built.
 */
package com.example.administrator.myapplication.event;

public class MessageEvent {
    private String msg;
    private String obj;
    private int wath;


    public MessageEvent(String obj) {
        this.obj = obj;
    }

    public MessageEvent(String obj, int wath) {
        this.obj = obj;
        this.wath = wath;
    }

    public MessageEvent(String msg, String obj) {
        this.msg = msg;
        this.obj = obj;
    }

    public MessageEvent(String msg, String obj, int wath) {
        this.msg = msg;
        this.obj = obj;
        this.wath = wath;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public int getWath() {
        return wath;
    }

    public void setWath(int wath) {
        this.wath = wath;
    }
}
