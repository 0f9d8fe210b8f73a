package com.velvilin.jxbfield.activities;

/**
 * 海外账号（功能 186）的客户定位页：与 ClientLocationActivity 一样在地图上取点、搜索地址，并以相同的
 * lat/lng/country/province/city/district/street 交回调用页。
 */
public class ClientLocationInternationalActivity extends ClientLocationActivity {
}
