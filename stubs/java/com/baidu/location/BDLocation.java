// Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves: one location fix
// as LocationClient delivers it, with its result type and its address text.
package com.baidu.location;

public class BDLocation {
    private final int mLocType;
    private final String mAddrStr;

    BDLocation(int locType, String addrStr) {
        mLocType = locType;
        mAddrStr = addrStr;
    }

    /** The result code: 61 is a GPS fix, 161 a network fix. */
    public int getLocType() {
        return mLocType;
    }

    /** The address, e.g. "中国广东省深圳市南山区科技园"; null when the option did not ask for it. */
    public String getAddrStr() {
        return mAddrStr;
    }
}
