// Stand-in for the Baidu Location SDK's BDAbstractLocationListener (the listener a LocationClient reports to).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /** Called on the main thread with each fix, successful or failed. */
    public abstract void onReceiveLocation(BDLocation location);

    /** Diagnostic messages; the stand-in device sends none. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
