/*
 * Event-bus message with an integer code in what, an optional text and optional arguments.
 */
package com.ba.aweme.rxbus;

public class RxEvent {
    public static final int FLAG_AUTH_LOGIN = 110;
    public static final int FLAG_SHARE = 111;
    public int what;
    public String msg;
    /**
     * Starts empty, so the first two constructors leave a zero-length array rather than null.
     */
    public Object[] obj = new Object[0];

    public RxEvent(int what){
        this.what = what;
    }

    public RxEvent(int what, String msg){
        this.msg = msg;
        this.what = what;
    }

    public RxEvent(int what, String msg, Object... obj){
        this.msg = msg;
        this.obj = obj;
        this.what = what;
    }
}
