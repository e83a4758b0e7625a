/*
 * Shows a message with a left and a right button in a dialog without a title bar. The texts and
 * callbacks are kept from the constructor and applied in onCreate, which runs when the dialog is
 * first shown. Neither button closes the dialog by itself. Each tap only calls its callback, so
 * both callbacks must be non-null, and they must call dismiss if the dialog should close.
 */
package com.galveza.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.taltarex.homeRange.R;

/**
 * 显示一段提示和左右两个按钮的对话框；按钮的处理交给调用者（包括是否关闭对话框）
 */
public class DialogDefault extends Dialog {

    private final String message;
    private final String left;
    private final String right;
    private final OnClickLeft onClickLeft;
    private final OnClickRight onClickRight;

    public interface OnClickLeft {
        void clickLeft();
    }

    public interface OnClickRight {
        void clickRight();
    }

    public DialogDefault(Context context, String message, String left, String right,
                         OnClickLeft onClickLeft, OnClickRight onClickRight) {
        super(context);
        this.message = message;
        this.left = left;
        this.right = right;
        this.onClickLeft = onClickLeft;
        this.onClickRight = onClickRight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_default);
        ((TextView) findViewById(R.id.dialog_default_message)).setText(message);
        Button btLeft = (Button) findViewById(R.id.dialog_default_left);
        btLeft.setText(left);
        btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLeft.clickLeft();
            }
        });
        Button btRight = (Button) findViewById(R.id.dialog_default_right);
        btRight.setText(right);
        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRight.clickRight();
            }
        });
    }
}
