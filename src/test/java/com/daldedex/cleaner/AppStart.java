package com.daldedex.cleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The README's start, kept out of the normal test run: starts the launcher, or the screen named
 * by -Dscreen (a route or a class name), runs it for -Dseconds, prints each activity started and
 * each Toast in order, and saves the last screen as target/screens/last.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.start(AppHost.intentFor(System.getProperty("screen")));
        host.run(Long.parseLong(System.getProperty("seconds", "5")) * 1000);
        for (String event : host.events) {
            System.out.println("[app] " + event);
        }
        if (host.top() != null) {
            host.screenshot(new File("target/screens/last.png"));
            System.out.println("[app] screen saved to target/screens/last.png");
        }
    }
}
