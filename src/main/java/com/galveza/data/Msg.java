/*
 * Holds integer constants used as message identifiers for success or error.
 */
package com.galveza.data;

/**
 * 发送消息时用到的标识
 */
public class Msg {

    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
}
