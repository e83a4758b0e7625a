package com.taltarex.homeRange.life.base;

/**
 * life 模块界面的基类,沿用 com.galveza.base.BaseActivity 的约定:
 * getLayoutId → initView → initData,消息交给 getMessage。
 */
public abstract class BaseActivity extends com.galveza.base.BaseActivity {
}
