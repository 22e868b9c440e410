package com.app.pheducation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.pheducation.ui.MainActivity;
import com.app.pheducation.ui.msg.ChatActivity;
import com.app.pheducation.ui.sys.SplashActivity;
import com.app.pheducation.ui.user.LoginActivity;
import com.caltezo.data.LoginManger;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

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
        EventBus.getDefault().removeAllStickyEvents();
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

    /** The device (the Amap location stand-in) is back at its default place after each test. */
    @After
    public void defaultDevicePosition() {
        System.clearProperty("amap.location");
    }

    /** Puts the device at the position, as the setting "amap.location" does for a person's run. */
    protected static void placeDevice(double latitude, double longitude) {
        System.setProperty("amap.location", latitude + "," + longitude);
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
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of every shown TextView (and subclass) under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, false);
        return out;
    }

    /** Adds the trimmed, non-empty texts of the shown TextViews under view; intoHidden also looks inside hidden groups. */
    protected static void collect(View view, List<String> out, boolean intoHidden) {
        boolean shown = view.getVisibility() == View.VISIBLE;
        if (!shown && !intoHidden) {
            return;
        }
        if (shown && view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, intoHidden);
            }
        }
    }

    /** The rows of the list, or of every shown list under root, each bound as it would be shown. */
    protected static List<View> rows(View root) {
        List<View> out = new ArrayList<>();
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.add(holder.itemView);
            }
        } else if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    out.addAll(rows(group.getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** The shown texts of all rows of rows(root). */
    protected static List<String> rowTexts(View root) {
        List<String> out = new ArrayList<>();
        for (View row : rows(root)) {
            collect(row, out, false);
        }
        return out;
    }

    /** The first of rows(root) that shows all the texts. */
    protected static View row(View root, String... texts) {
        for (View row : rows(root)) {
            if (texts(row).containsAll(Arrays.asList(texts))) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + Arrays.toString(texts));
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Registers through the store (not the screens) a fresh personal account. */
    protected static Store.User newUser(String mobile, String pass) {
        return server.store().register(mobile, pass, 1);
    }

    /** Starts the app without a stored login and lets the splash count down to the login screen. */
    protected LoginActivity toLogin() throws Exception {
        launch();
        advance(6000);
        return next(LoginActivity.class);
    }

    protected static void loginByPass(Activity login, String mobile, String pass) {
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_pass, pass);
        click(login, R.id.tv_login);
    }

    /** Stores the session a login of the user would (token, uid, role, check status). */
    protected static void logIn(Store.User user) {
        LoginManger.saveUserInfo(server.store().login(user), user.uid, user.role, user.checkStatus);
    }

    /** Stores the user's login, starts the app and skips the splash; returns the splash. */
    protected Activity startLoggedIn(Store.User user) throws Exception {
        logIn(user);
        return skipSplash();
    }

    /** Starts the app and taps the splash's skip button; returns the splash. */
    protected Activity skipSplash() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        click(splash, R.id.jump_tv);
        return splash;
    }

    /** startLoggedIn, then the main screen with the given tab tapped. */
    protected MainActivity startOnTab(Store.User user, int tab) throws Exception {
        startLoggedIn(user);
        MainActivity main = next(MainActivity.class);
        click(main, tab);
        return main;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into the screen's search field and presses the keyboard's search key. */
    protected static void search(Activity activity, String text) {
        EditText field = activity.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** Opens the "+" menu of the main screen, taps the item and opens the screen it asks for. */
    protected <T extends Activity> T menu(Activity main, int item, Class<T> screen) throws Exception {
        click(main, R.id.tv_add);
        click(main, item);
        return next(screen);
    }

    /** The next screen the app asked for through the IM kit's rong:// link, waiting for it. */
    protected static Intent conversationIntent() throws InterruptedException {
        Intent[] found = new Intent[1];
        pumpUntil(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getData() != null && "rong".equals(intent.getData().getScheme())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The conversation the IM kit was asked to open (rong://…/conversation/…?targetId=…). */
    protected static String openedConversation() throws InterruptedException {
        return conversationIntent().getData().toString();
    }

    /** Opens the conversation screen the IM kit's rong:// link asks for, as the manifest resolves it. */
    protected ChatActivity chat() throws Exception {
        Intent found = conversationIntent();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(found, 0);
        found.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return (ChatActivity) start(found);
    }

    /** The notification status the IM kit keeps for the conversation; an IM error fails the test. */
    protected static Conversation.ConversationNotificationStatus notificationStatus(Conversation.ConversationType type,
            String target) throws InterruptedException {
        Object[] got = new Object[1];
        RongIM.getInstance().getConversationNotificationStatus(type, target,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        got[0] = status;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        got[0] = errorCode;
                    }
                });
        pumpUntil(() -> got[0] != null);
        if (got[0] instanceof RongIMClient.ErrorCode) {
            throw new AssertionError("notification status: " + got[0]);
        }
        return (Conversation.ConversationNotificationStatus) got[0];
    }

    /** The first shown TextView under the view whose text is exactly the text, or null. */
    protected static View textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The laid-out row (child of a RecyclerView under the view) showing exactly the text, or null. */
    protected static View shownRow(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (textView(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** shownRow of the screen, once the list has laid it out. */
    protected static View shownRow(Activity activity, String text) throws InterruptedException {
        View[] row = new View[1];
        pumpUntil(() -> (row[0] = shownRow(activity.getWindow().getDecorView(), text)) != null);
        return row[0];
    }

    /** Taps the laid-out list row (of any RecyclerView on the screen) that shows the text. */
    protected static void tapRow(Activity activity, String text) throws InterruptedException {
        shownRow(activity, text).performClick();
        idle();
    }

    /** Waits for a shown view with exactly the text on the screen and taps it. */
    protected static void tapWhenShown(Activity activity, String text) throws InterruptedException {
        View[] view = new View[1];
        pumpUntil(() -> (view[0] = textView(activity.getWindow().getDecorView(), text)) != null);
        view[0].performClick();
        idle();
    }

    /**
     * A finger's tap on the one shown view with exactly the text: a touch at its centre, dispatched
     * from the root of its window, reaches whichever view there takes it.
     */
    protected static void touch(View root, String text) {
        assertTrue(Collections.frequency(texts(root), text) == 1);
        assertTrue(touch(root, textView(root, text)));
    }

    /**
     * A touch at the target's centre, dispatched from the root of its window; false, touching
     * nothing, when the centre lies off the window.
     */
    protected static boolean touch(View root, View target) {
        return touch(root, target, target.getWidth() / 2f, target.getHeight() / 2f);
    }

    /** A touch at the point (x, y) of the target, dispatched from the root of its window; false when it lies off the window. */
    protected static boolean touch(View root, View target, float x, float y) {
        float[] point = inWindow(root, target, x, y);
        if (point == null) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        idle();
        return true;
    }

    /** The point (x, y) of the target as the root of its window places it, or null when it lies off the window. */
    protected static float[] inWindow(View root, View target, float x, float y) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        x += at[0] - origin[0];
        y += at[1] - origin[1];
        return x < 0 || y < 0 || x > root.getWidth() || y > root.getHeight() ? null : new float[] {x, y};
    }
}
