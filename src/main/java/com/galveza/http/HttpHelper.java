/*
 * Wraps Volley with one RequestQueue shared by every HttpHelper in the process. The first
 * constructor call builds the queue and later ones reuse it. NetObject and NetMap both queue an
 * ObjectRequest. That request supplies params as the form body, decodes the reply as UTF-8 on
 * Volley's worker thread and optionally parses it with fastjson into the requested class. It then
 * hands the result to the listener, and a failure in decoding or parsing goes to the error
 * listener as a ParseError.
 */
package com.galveza.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley网络请求；整个进程共用一个请求队列
 */
public class HttpHelper {

    private static RequestQueue mRequestQueue;

    public HttpHelper(Context context) {
        // Locking on the class makes the null check and the creation one step, so two threads
        // constructing at once still share a single queue.
        synchronized (HttpHelper.class) {
            if (mRequestQueue == null) {
                // The application context keeps the long-lived static queue from holding on to an
                // activity.
                mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
    }

    /**
     * @param method  Request.Method
     * @param params  POST时以表单提交，可为null
     * @param type    返回内容用fastjson解析成的类型，String.class时直接返回内容
     */
    public void NetObject(int method, String url, Map<String, String> params, Class<?> type,
                          Response.Listener listener, Response.ErrorListener errorListener) {
        mRequestQueue.add(new ObjectRequest(method, url, params, type, listener, errorListener));
    }

    /**
     * 以表单POST提交params，返回内容以字符串交给listener
     */
    public void NetMap(String url, Map<String, String> params,
                       Response.Listener listener, Response.ErrorListener errorListener) {
        NetObject(Request.Method.POST, url, params, String.class, listener, errorListener);
    }

    private static class ObjectRequest extends Request<Object> {
        private final Map<String, String> mParams;
        private final Class<?> mType;
        private final Response.Listener mListener;

        ObjectRequest(int method, String url, Map<String, String> params, Class<?> type,
                      Response.Listener listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            mParams = params;
            mType = type;
            mListener = listener;
        }

        @Override
        protected Map<String, String> getParams() {
            // Volley reads these for the body of POST and PUT requests; returning null sends no
            // form parameters.
            return mParams;
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset in the response headers is ignored; the body is always decoded as
                // UTF-8.
                String body = new String(response.data, "UTF-8");
                // String.class is compared by identity, so any other class, Object included, goes
                // through JSON.parseObject.
                Object result = mType == String.class ? body : JSON.parseObject(body, mType);
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (RuntimeException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(Object response) {
            mListener.onResponse(response);
        }
    }
}
