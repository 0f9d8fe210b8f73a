// Stand-in for the Baidu Map SDK's CoordType (coordinate system of the points the app passes).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
