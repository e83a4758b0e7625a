// Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves.
// The device's position comes from the system property "location.address": the full address text as
// Baidu's getAddrStr() gives it, country then province then city then district, e.g.
// "中国广东省深圳市南山区科技园" or, for a municipality, "中国北京市朝阳区".
// start() delivers a network fix (locType 161) with that address to the registered listeners on the
// main thread, then again every scan span until stop(). Without the property no fix is delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String ADDRESS_PROPERTY = "location.address";
    private static final int TYPE_NETWORK_LOCATION = 161;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            // Any positive span repeats here, whereas Baidu's LocationClient treats a span under
            // 1000 ms as a single fix.
            if (mOption.scanSpan > 0) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
            String address = System.getProperty(ADDRESS_PROPERTY);
            if (address == null) {
                return;
            }
            BDLocation location = new BDLocation(TYPE_NETWORK_LOCATION, mOption.isNeedAddress ? address : null);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    /**
     * The context is ignored in this stub, unlike Baidu's client, which uses it to reach its
     * location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mLocate);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    public boolean isStarted() {
        return mStarted;
    }
}
