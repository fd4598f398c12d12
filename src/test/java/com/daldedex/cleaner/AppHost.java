package com.daldedex.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ad.polling.Navigator;
import ad.polling.TaskExecutor;

/**
 * Plays Android's part for the app under Robolectric: starts activities as the system would
 * (the window made visible so animations run), follows each activity the app starts, destroys
 * finished ones, and records every activity start and Toast text in order.
 */
public class AppHost {
    public final List<String> events = new ArrayList<>();
    public final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    public int toastsSeen = shadowOf(app()).getShownToasts().size();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A route ("/cool_down/cool_down"), a class name, or null for the manifest's launcher. */
    public static Intent intentFor(String screen) {
        if (screen == null || screen.isEmpty()) {
            return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        }
        String className = screen.startsWith("/") ? Navigator.ROUTES.get(screen) : screen;
        return new Intent().setComponent(new ComponentName(app(), className));
    }

    public Activity start(Intent intent) {
        // Frames come as the clock moves on, as on a device; Robolectric's default would run
        // an endless animation's frames without end inside a single idle.
        ShadowChoreographer.setPaused(true);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            events.add("activity " + type.getSimpleName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            running.add(controller);
            View decor = controller.get().getWindow().getDecorView();
            Object root = View.class.getMethod("getViewRootImpl").invoke(decor);
            if (root != null) {
                Method visibility = root.getClass().getDeclaredMethod("dispatchAppVisibility", boolean.class);
                visibility.setAccessible(true);
                visibility.invoke(root, true);
            }
            return controller.get();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity in front, or null when every activity has finished. */
    public Activity top() {
        return running.isEmpty() ? null : running.get(running.size() - 1).get();
    }

    /**
     * Lets the main looper run for the given time, following what the app does meanwhile. The
     * app's background tasks (TaskExecutor, Lottie's loading) finish before the clock moves on,
     * as on a fast device.
     */
    public void run(long millis) {
        for (long done = 0; done < millis; done += 50) {
            awaitBackground();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            follow();
        }
    }

    public static void awaitBackground() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.getInstance().executor;
        ThreadPoolExecutor lottie = (ThreadPoolExecutor) LottieTask.EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        // A task just handed to a pool shows as active only once its thread runs it: idle
        // counts when seen twice, a moment apart.
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
            quiet = busy(pool) || busy(lottie) ? 0 : quiet + 1;
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static boolean busy(ThreadPoolExecutor pool) {
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    public void follow() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                start(next);
            } else {
                events.add("intent " + next.getAction());
            }
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
            if (controller.get().isFinishing()) {
                running.remove(controller);
                controller.pause().stop().destroy();
            }
        }
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            events.add("toast " + toastText(toasts.get(toastsSeen)));
        }
    }

    public static String toastText(Toast toast) {
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(Shadow.extract(toast));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the front activity's window into a PNG file. */
    public void screenshot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
