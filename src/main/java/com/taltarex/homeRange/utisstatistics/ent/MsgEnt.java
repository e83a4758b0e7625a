/*
 * Carries the integer code that a statistics call answers with, through a plain getter and setter.
 */
package com.taltarex.homeRange.utisstatistics.ent;

/**
 * Des:统计接口的返回
 */
public class MsgEnt {

    private int msgCode;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }
}
