// Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves: the listener
// LocationClient calls on the main thread with each fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
