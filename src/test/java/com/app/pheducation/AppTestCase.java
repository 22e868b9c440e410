package com.app.pheducation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.rong.imkit.RongIM;

/**
 * Runs the app as Android would under Robolectric, against the backend stand-in on this machine:
 * the Application and the launcher come from the manifest, screens follow the intents the app
 * starts, and the main looper is pumped while the app's background calls are answered.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {

    /** One backend stand-in for the whole JVM; the app reads its address before its first call. */
    protected static final BackendServer server = AppTestRunner.server();

    protected final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** SPUtils keeps its SharedPreferences (of an earlier test's app) in a static: start as a fresh install. */
    @Before
    public void freshInstall() throws Exception {
        java.lang.reflect.Field instance = com.caltezo.utils.SPUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDownApp() {
        for (ActivityController<? extends Activity> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        ARouter.getInstance().destroy();
        RongIM.reset();
    }

    /** Starts the launcher activity named by the manifest, as a tap on the app icon would. */
    protected Activity launch() throws Exception {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(main);
    }

    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the next screen the app asked for, waiting for it up to ten seconds. */
    protected Activity next() throws Exception {
        Intent[] found = new Intent[1];
        pumpUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(found[0]);
    }

    /** Opens the next screen of the given class, skipping others the app asked for on the way. */
    protected <T extends Activity> T next(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                idle();
                Thread.sleep(20);
            } else if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return type.cast(start(intent));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was started");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (countdowns, delayed posts). */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Pumps the main looper until the condition holds (the app's HTTP calls answer on other threads). */
    protected static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** Waits until the screen shows the text somewhere in its views. */
    protected static void waitForText(Activity activity, String text) throws InterruptedException {
        pumpUntil(() -> texts(activity).stream().anyMatch(t -> t.contains(text)));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The texts of every shown TextView (and subclass) of the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
