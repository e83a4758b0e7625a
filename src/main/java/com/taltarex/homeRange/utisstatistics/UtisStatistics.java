/*
 * Sends device information as one GET request through HttpHelper and reports the outcome to the
 * caller's Handler as an empty message. The message is Msg.SUCCESS or Msg.ERROR. The query is
 * built from a PhoneInfoEnt, with each value URL-encoded so spaces or ampersands cannot break the
 * parameter list.
 */
package com.taltarex.homeRange.utisstatistics;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galveza.data.Msg;
import com.galveza.http.HttpHelper;
import com.taltarex.homeRange.utisstatistics.ent.MsgEnt;
import com.taltarex.homeRange.utisstatistics.ent.PhoneInfoEnt;

public class UtisStatistics {
	
	private Context mContext;
	private Handler mHandler;
    private HttpHelper httpHelper;
    /**
     * The trailing question mark lets the parameters be appended directly after the base address.
     */
    public static String urlphoneInfo = "http://stats.example/log_deviceAndroid.action?";
    
    
	public UtisStatistics(Context mContext, HttpHelper httpHelper, Handler mHandler) {
		super();
		this.mContext = mContext;
		this.httpHelper = httpHelper;
		this.mHandler = mHandler;

	}
	
	public void sendPhoneInfo(PhoneInfoEnt phoneInfoEnt){
		// Values are URL-encoded and appended in this order: imei, cid, model, sys (sent as
		// adevice.android), version, type.
		String url;
		url= urlphoneInfo 
				+ "adevice.imei="+Uri.encode(phoneInfoEnt.get_imei())
				+ "&adevice.cid="+Uri.encode(phoneInfoEnt.get_cid())
				+ "&adevice.model="+Uri.encode(phoneInfoEnt.get_model())
				+ "&adevice.android="+Uri.encode(phoneInfoEnt.get_sys())
				+ "&adevice.version="+Uri.encode(phoneInfoEnt.get_version())
				+ "&adevice.type="+Uri.encode(phoneInfoEnt.get_type());

		httpHelper.NetObject( Request.Method.GET, url , null, MsgEnt.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
            	// Success depends only on Volley calling this listener; the response object,
            	// expected as MsgEnt, is not inspected.
            	mHandler.sendEmptyMessage(Msg.SUCCESS);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

				// Any network or parsing failure reported by Volley becomes Msg.ERROR; the error
				// details are not passed on.
				mHandler.sendEmptyMessage(Msg.ERROR);
            }
        } );
	}

}
