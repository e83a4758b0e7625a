/*
 * Splash screen that shows a poster image, then opens ActHome after a three-second countdown
 * unless the user leaves sooner. initData builds the image options and the timer, then calls
 * request(). request() fetches JSON with Volley and turns the result into a SUCCESS or ERROR
 * message for getMessage. On success, getMessage shows the image, keeps the poster link in
 * posterurl and saves the image url in shared preferences. That saved url is what the ERROR path
 * shows. Tapping the image once posterurl is set cancels the timer and opens Actposter instead of
 * ActHome.
 */
package com.taltarex.homeRange.life.act;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galveza.http.HttpHelper;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.life.base.BaseActivity;
import com.taltarex.homeRange.life.data.DataMsg;
import com.taltarex.homeRange.life.entity.EntFlash;
import com.taltarex.homeRange.life.utils.SharedPreferencesUtil;

// 闪屏页


public class FlashActivity extends BaseActivity {
    private ImageView mImageView;
    private Button mButton;
    /**
     * Endpoint fetched once by request(); its JSON body is parsed into EntFlash.
     */
    private String mUrl="http://api.wallpaper.example/w/getGuide/2/4.do";
    private Class mcls=EntFlash.class;
    private int x=0;
    private int upDataTime=123;
    private boolean flag=false;
    private String posterurl;//图片的url
    /**
     * Shared-preferences key holding the last poster image url that loaded, read back on the ERROR
     * path.
     */
    public static final String posterAddress="posterAddress";
    /**
     * Intent extra key under which the poster link is passed to Actposter as a Uri.
     */
    public static final String TAG="poster";
    private SharedPreferencesUtil mSp;
    private Boolean mIsClickLogo=true;
    @Override
    protected void getMessage(Message msg) {
        switch (msg.what){
            case DataMsg.SUCCESS:
                EntFlash entFlash= (EntFlash) msg.obj;
                // Uses the rounded, cached options from initData, so options must exist before a
                // SUCCESS message can arrive; an empty or failing url falls back to defaltimg.
                ImageLoader.getInstance().displayImage(entFlash.getBody().getImgUrl(), mImageView, options);
                // posterurl is the link target, separate from the image url; once it is non-null,
                // a tap on the image leaves for Actposter.
                posterurl=entFlash.getBody().getUrl();
                mSp.saveStringData(this,posterAddress,entFlash.getBody().getImgUrl());
             flag=true;

                break;
            case DataMsg.ERROR:
                // ERROR follows a failed request. It shows the last saved image url, or null
                // if none was ever saved. posterurl stays null here, so tapping the image does
                // nothing.
                String url=mSp.getStringData(this,posterAddress, null);

                ImageLoader.getInstance().displayImage(url, mImageView);

                break;
        }
    }

    private DisplayImageOptions options;
    private CountDownTimer mCountDownTimer;//倒计时操作类
    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash;
    }

    @Override
    protected void initView() {
        mImageView= (ImageView) findViewById(R.id.imgflash);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // posterurl is null until a SUCCESS message arrives, so taps are ignored until
                // then. Cancelling the timer stops onFinish from also opening ActHome after this
                // screen has moved to Actposter.
                if(posterurl!=null) {
                    mCountDownTimer.cancel();
                    mIsClickLogo = false;
                    Intent intent = new Intent();
                    intent.putExtra(TAG, Uri.parse(posterurl));
                    intent.setClass(FlashActivity.this, Actposter.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mSp=new SharedPreferencesUtil();
        options=new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.defaltimg)
                .showImageOnFail(R.mipmap.defaltimg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        mButton=(Button)this.findViewById(R.id.buttom_timeshow);
       
        //倒计时操作类
        mCountDownTimer=new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 2990 ms left shows 跳过(2).
                mButton.setText("跳过("+millisUntilFinished/1000+")");
            }

            @Override
            public void onFinish() {
                mButton.setText("跳过");
                Intent intent=new Intent(FlashActivity.this,ActHome.class);
                startActivity(intent);
                overridePendingTransition(0,0);
                FlashActivity.this.finish();
            }
        }.start();
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the timer, so its own onFinish does not open ActHome a second time.
                mCountDownTimer.cancel();
                mCountDownTimer.onFinish();
            }
        });
        // The request starts only after mSp and options exist, since getMessage uses both.
        request();
    }

    @Override
    protected void request() {
        HttpHelper httpHelper=new HttpHelper(getBaseContext());
        // The body is requested as a String; success and failure each become a message handled by
        // getMessage.
        httpHelper.NetObject(Request.Method.GET, mUrl, null, String.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                EntFlash entFlash= JSONObject.parseObject(response.toString(),EntFlash.class);
                sendMsg(DataMsg.SUCCESS,entFlash);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sendMsg(DataMsg.ERROR,null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling here keeps a pending onFinish from starting ActHome after the activity is
            // destroyed; the field is then cleared.
            if(mCountDownTimer!=null) {
                mCountDownTimer.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(mCountDownTimer!=null){
                mCountDownTimer=null;
            }
        }

    }
}
