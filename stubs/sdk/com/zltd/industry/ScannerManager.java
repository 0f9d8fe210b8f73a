// Stand-in for the ZLTD PDA scanner SDK (com.zltd.industry, a vendor jar, not served). There is no scan
// head here: registered listeners are kept, and a scan is delivered to them with deliverScan (the bytes
// the head would read) or a status change with deliverStatus. Callback names are spelled as the app
// spells them.
package com.zltd.industry;

import java.util.ArrayList;
import java.util.List;

public class ScannerManager {
    private static final ScannerManager INSTANCE = new ScannerManager();

    private final List<IScannerStatusListener> listeners = new ArrayList<>();

    public interface IScannerStatusListener {
        void onScannerResultChanage(byte[] data);

        void onScannerStatusChanage(int status);
    }

    public static ScannerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addScannerStatusListener(IScannerStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeScannerStatusListener(IScannerStatusListener listener) {
        listeners.remove(listener);
    }

    /** Reports one read code to every registered listener. */
    public void deliverScan(byte[] data) {
        for (IScannerStatusListener listener : snapshot()) {
            listener.onScannerResultChanage(data);
        }
    }

    /** Reports a scanner status code to every registered listener. */
    public void deliverStatus(int status) {
        for (IScannerStatusListener listener : snapshot()) {
            listener.onScannerStatusChanage(status);
        }
    }

    private synchronized List<IScannerStatusListener> snapshot() {
        return new ArrayList<>(listeners);
    }
}
