/*
 * Cool-down result page built on CommonCleanResultActivity: onCreate starts a CoolDownTimer right
 * after the base setup, and onDestroy cancels it. getPageName gives the page its label.
 */
package com.daldedex.cleaner.pub.ui.result;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.daldedex.cleaner.pub.ui.CommonCleanResultActivity;

import ad.polling.CoolDownTimer;

/**
 * 降温结果界面
 */
public class CoolDownResultActivity extends CommonCleanResultActivity {


    public CountDownTimer timer;
    public boolean adShown = false;


    public final void startCountDown(){
        // CountDownTimer.start() returns the timer itself, so the field holds the running instance
        // that onDestroy later cancels.
        timer = new CoolDownTimer(this,60000L,1000L).start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startCountDown();

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer !=null){
            // Cancelling stops further ticks once the page is gone; clearing the field makes a
            // repeated teardown skip it.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public String getPageName() {
        return "cool_down_result_page";
    }
}
