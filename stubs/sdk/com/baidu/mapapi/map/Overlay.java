// Stand-in for the Baidu Map SDK's Overlay: something drawn on a BaiduMap (marker, line, polygon).
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    BaiduMap map;
    Bundle extraInfo;

    Overlay() {
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** Takes the overlay off its map; removing it again does nothing. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
