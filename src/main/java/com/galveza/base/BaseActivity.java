/*
 * Fixes the startup order for screens. onCreate makes the HttpHelper, sets the layout from
 * getLayoutId, then runs initView and initData, so both hooks can already use httpHelper and find
 * views. sendMsg may be called from any thread; the message is queued on the main looper and
 * reaches getMessage there.
 */
package com.galveza.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.galveza.http.HttpHelper;
import com.galveza.util.SharePreference;

/**
 * 所有Activity的基类：创建httpHelper，设置布局，依次调用initView()和initData()；
 * 通过sendMsg发出的消息在主线程交给getMessage处理
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected HttpHelper httpHelper;

    /**
     * Bound to the main looper explicitly, so it does not depend on which thread constructs the
     * activity.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            getMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpHelper = new HttpHelper(this);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 查找控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 网络请求
     */
    protected abstract void request();

    /**
     * 处理handler收到的消息
     */
    protected abstract void getMessage(Message msg);

    /**
     * Empty default, so subclasses can register this activity as a click listener and override it
     * only when they need to.
     */
    @Override
    public void onClick(View v) {
    }

    protected void sendMsg(int what, Object obj) {
        sendMsg(handler, what, obj);
    }

    /**
     * obtainMessage takes a pooled Message already targeted at the given handler, so it may be any
     * handler, not just this activity's.
     */
    protected void sendMsg(Handler handler, int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param fileName sharepreference文件名
     */
    protected SharePreference getSpUtil(String fileName) {
        // Builds a new wrapper on each call; all wrappers with the same fileName read and write
        // the same file.
        return new SharePreference(this, fileName);
    }
}
