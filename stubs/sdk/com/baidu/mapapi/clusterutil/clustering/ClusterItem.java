// Stand-in for ClusterItem of the Baidu map clustering helper (com.baidu.mapapi.clusterutil): a point the
// ClusterManager puts on the map.
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    BitmapDescriptor getBitmapDescriptor();
}
