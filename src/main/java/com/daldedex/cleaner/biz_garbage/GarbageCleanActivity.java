package com.daldedex.cleaner.biz_garbage;

import android.os.Bundle;

import com.daldedex.cleaner.R;

import ad.polling.CardInserter;
import ad.polling.HostActivity;
import ad.polling.JunkScanFragment;
import ad.polling.ScanManager;
import ad.polling.ServiceRegistry;

/** The junk clean screen: the scan page, then the result page, in fragment_container. */
public class GarbageCleanActivity extends HostActivity {
    public boolean stopRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CardInserter.insertCard(getSupportFragmentManager(), new JunkScanFragment(), R.id.fragment_container);
        }
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    /** Ends the screen; a requested stop ends the manager's scan too. */
    public void finishCleaning() {
        if (stopRequested) {
            ServiceRegistry.getService(ScanManager.class).stopScan();
        }
        finish();
    }
}
