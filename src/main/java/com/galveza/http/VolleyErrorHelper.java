/*
 * Maps a Volley error to a fixed Chinese message for the user. Checks run from top to bottom and
 * the first matching type wins. Null or any other object falls through to the generic message.
 */
package com.galveza.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

/**
 * 把Volley的错误转成给用户看的提示
 */
public class VolleyErrorHelper {

    public static String getMessage(Object error) {
        if (error instanceof TimeoutError) {
            return "连接服务器超时";
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return "网络连接失败";
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return "服务器出错了";
        }
        return "网络异常，请稍后再试";
    }
}
