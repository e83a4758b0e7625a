/*
 * Displays the act_new_book_mark layout and closes when textView2 is tapped; it handles no
 * messages, loads no data, and makes no requests.
 */
package com.taltarex.homeRange.life.act;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galveza.base.BaseActivity;
import com.taltarex.homeRange.R;

public class ActNewBookMark extends BaseActivity {
    private TextView mTextView_back;

    @Override
    protected void getMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_new_book_mark;
    }

    @Override
    protected void initView() {
        // textView2 works as the back control; onClick matches its id and finishes the screen.
        mTextView_back= (TextView) findViewById(R.id.textView2);
        mTextView_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void request() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textView2:
                finish();
                break;
        }
    }
}
