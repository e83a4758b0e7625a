/*
 * Shows the installed version name and opens two detail screens, AboutUsDetailActivity and
 * VersionInfoActivity, from its rows; the back row closes it. The version is read once in initData
 * from PackageManager for this app's own package name. No network request is made, so getMessage
 * and request are empty.
 */
package com.taltarex.homeRange.life.act;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveza.base.BaseActivity;
import com.taltarex.homeRange.R;

/**
 * 关于:版本号、关于我们、免责声明
 */
public class AoutUsActivity extends BaseActivity {
    private LinearLayout mLinearLayout_back;
    private TextView mTextView_version;
    private RelativeLayout mRelativeLayout_about, mRelativeLayout_version;

    @Override
    protected void getMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_aout_us;
    }

    @Override
    protected void initView() {
        mLinearLayout_back = (LinearLayout) findViewById(R.id.lin_back);
        mTextView_version = (TextView) findViewById(R.id.tv_version);
        mRelativeLayout_about = (RelativeLayout) findViewById(R.id.rel_about_detail);
        mRelativeLayout_version = (RelativeLayout) findViewById(R.id.rel_version_info);
        mLinearLayout_back.setOnClickListener(this);
        mRelativeLayout_about.setOnClickListener(this);
        mRelativeLayout_version.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        try {
            // Flag 0 asks for the basic PackageInfo only, which is enough for versionName.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The label is the fixed prefix followed directly by versionName. If the lookup
            // throws, only the stack trace is printed and tv_version keeps the text from the
            // layout.
            mTextView_version.setText("当前版本：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void request() {

    }

    @Override
    public void onClick(View v) {
        // Detail screens open on top, so this screen stays in the back stack beneath them and
        // reappears when they close.
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.rel_about_detail:
                startActivity(new Intent(this, AboutUsDetailActivity.class));
                break;
            case R.id.rel_version_info:
                startActivity(new Intent(this, VersionInfoActivity.class));
                break;
        }
    }
}
