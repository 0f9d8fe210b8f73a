// Stand-in for the Baidu Map SDK's GeoCodeResult (address to point); the stand-in answers no forward
// geocoding, so this type only appears in the listener.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
