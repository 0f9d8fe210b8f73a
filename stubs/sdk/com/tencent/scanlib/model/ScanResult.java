// Stand-in for Tencent QBar's scan result (com.tencent.scanlib, not served): the text a code holds.
package com.tencent.scanlib.model;

public class ScanResult {
    private final String data;

    public ScanResult(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ScanResult[" + data + "]";
    }
}
