/*
 * Stand-in for the AMap location SDK (its jar refuses to start without the vendor's privacy
 * handshake and key, and its client constructor throws where the app calls it plainly): receives
 * the fixes an AMapLocationClient delivers.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
