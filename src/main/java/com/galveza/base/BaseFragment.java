/*
 * Gives a fragment a single lazyLoad call the first time it is both created and shown. isPrepared
 * becomes true once the view is built, and onVisible runs lazyLoad only when that holds and it has
 * not run yet. Either event may come first. A ViewPager can call setUserVisibleHint before
 * onCreateView, and in that case onCreateView catches up by checking the hint itself.
 */
package com.galveza.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galveza.http.HttpHelper;

/**
 * 所有Fragment的基类：加载getLayoutId()的布局，调用initView(View)和initData()；
 * 第一次对用户可见时调用lazyLoad()
 */
public abstract class BaseFragment extends Fragment {

    protected HttpHelper httpHelper;

    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            getMessage(msg);
        }
    };

    /**
     * 视图是否已创建
     */
    private boolean isPrepared = false;
    /**
     * lazyLoad是否已调用过
     */
    private boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here, before initView and initData, so both can already issue requests.
        httpHelper = new HttpHelper(getActivity());
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        // Must be set before the hint check below, or onVisible would refuse to load.
        isPrepared = true;
        if (getUserVisibleHint()) {
            onVisible();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        }
    }

    private void onVisible() {
        if (isPrepared && !isLoaded) {
            // Set before lazyLoad so a visibility change during the load cannot start a second
            // one. Neither flag is ever reset, so one fragment instance gets lazyLoad at most
            // once, even if its view is rebuilt.
            isLoaded = true;
            lazyLoad();
        }
    }

    protected void sendMsg(int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 处理handler收到的消息
     */
    protected abstract void getMessage(Message msg);

    /**
     * 第一次对用户可见时调用
     */
    protected abstract void lazyLoad();

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();
}
