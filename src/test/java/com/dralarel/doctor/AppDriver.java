package com.dralarel.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.dp.Dp;
import cn.woblog.android.downloader.DownloadService;

import com.dralarel.doctor.pdu.utils.AtyManager;
import com.dralarel.doctor.units.startup.StartupActivity;
import com.dralarel.server.Payment;
import com.dralarel.server.Server;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app as Android would under Robolectric: starts the activities that the app starts,
 * lets the server stand-in answer, closes finished pages and hands their results back.
 */
public class AppDriver {
    /** The app's background work (rx Schedulers.io()) runs here, so that settle() can wait for it. */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private static final Scheduler IO_SCHEDULER = Schedulers.from(IO);

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    /** A new process, then the app from its launcher. */
    public static AppDriver launch() {
        newProcess();
        return startApp();
    }

    /** Starts the app from its launcher and follows it until it waits for the user. */
    public static AppDriver startApp() {
        AppDriver driver = new AppDriver();
        // as on a device, starting a page that the manifest does not declare fails; the system's
        // permission page (in the package Robolectric gives it) is there
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName permissions = new ComponentName("org.robolectric.permissioncontroller", "GrantPermissionsActivity");
        IntentFilter filter = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addActivityIfNotPresent(permissions);
        packages.addIntentFilterForActivity(permissions, filter);
        driver.start(new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class));
        driver.settle();
        return driver;
    }

    /** The page on top. */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity top = top();
        if (!cls.isInstance(top)) {
            throw new AssertionError("top page is " + top.getClass().getSimpleName() + ", not " + cls.getSimpleName());
        }
        return (T) top;
    }

    public AppDriver click(int id) {
        View view = top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + top().getClass().getSimpleName());
        }
        view.performClick();
        return settle();
    }

    /** Lets the server and the background work answer, runs what the main thread has queued, and follows page changes. */
    public AppDriver settle() {
        for (int round = 0; round < 50; round++) {
            drainBackground();
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = closeFinished();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component goes to the system (e.g. the permission request), not to a page of the app.
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            }
            // what the main thread has just handed to the background has answered before the check
            drainBackground();
            if (!changed && shadowOf(Looper.getMainLooper()).isIdle()) {
                return this;
            }
        }
        throw new AssertionError("the app did not settle");
    }

    /** Lets time pass on the main thread (delayed messages run), then settles. */
    public AppDriver idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return settle();
    }

    /** Writes the top page as a PNG to target/screens/name.png. */
    public void screenshot(String name) throws IOException {
        View decor = top().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).pause();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            intents.add(intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys finished pages; a page that finished hands its result to the page below it. */
    private boolean closeFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            Intent intent = intents.remove(i);
            stack.remove(i);
            if (i > 0 && i == stack.size()) {
                Activity below = stack.get(i - 1).get();
                if (!below.isFinishing()) {
                    try {
                        shadowOf(below).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    } catch (RuntimeException notStartedForResultByBelow) {
                        // the page below did not ask for a result
                    }
                }
            }
            controller.pause().stop().destroy();
            changed = true;
        }
        if (changed && !stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).resume();
        }
        return changed;
    }

    /** A new process: the statics that outlive a test in Robolectric's sandbox start afresh. */
    public static void newProcess() {
        try {
            Pdu.dp = null;
            Pdu.cmd = null;
            Payment.answer = Payment.UNPAID;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            RxJavaHooks.setOnIOScheduler(scheduler -> IO_SCHEDULER);
            for (Class<?> cls : new Class<?>[]{Dp.class, Server.class}) {
                Field instance = cls.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field downloads = DownloadService.class.getDeclaredField("manager");
            downloads.setAccessible(true);
            downloads.set(null, null);
            Field activities = AtyManager.class.getDeclaredField("activities");
            activities.setAccessible(true);
            ((List<?>) activities.get(AtyManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ExecutorService network() {
        try {
            Field field = Class.forName("cn.net.liantigou.pdu.api.Api").getDeclaredField("NETWORK");
            field.setAccessible(true);
            return (ExecutorService) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the background work queued so far (which may queue a server request) and the server. */
    private static void drainBackground() {
        try {
            IO.submit(() -> { }).get();
            network().submit(() -> { }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
