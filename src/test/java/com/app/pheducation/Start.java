package com.app.pheducation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Html;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;

/**
 * The program's start (see README): boots the app from its manifest against the backend stand-in,
 * prints each screen it reaches, then takes commands from standard input, one a line:
 * {@code type <view id> <text>}, {@code click <view id> [n]}, {@code tap <text> [n]}, {@code key <view id>},
 * {@code slide <text or view id> [n]}, {@code wheel <n> <value>}, {@code wait <ms>}, {@code back}, {@code screen},
 * {@code quit}. First it lets the splash countdown run to the next screen.
 * Dialogs and pop-ups over the screen are printed after it and take every tap and typed text; the app's
 * toasts and notifications are printed as they show, and the permissions the manifest declares are granted.
 * Screens go through their lifecycle as on a phone; only what lies on the screen is printed and reached. The
 * services the app starts run as on a phone, and what it asks of another app is printed as handed on.
 */
@Config(qualifiers = "w360dp-h2400dp", // a phone on which the pay sheet opens whole, tall enough for a list's first page
        shadows = Start.Shade.class)
public class Start extends AppTestCase {

    private Activity current;

    /** The screens shown so far, the newest first: Back shows the one beneath a finished screen. */
    private final Deque<Activity> shown = new ArrayDeque<>();

    /** The request of each screen started for a result: its result goes back to the screen beneath when it finishes. */
    private final Map<Activity, Intent> requests = new HashMap<>();

    private int toasts;

    /** Each screen's stage in its lifecycle (see {@link #stage}); one not in it yet is resumed. */
    private final Map<Activity, Integer> stages = new HashMap<>();

    /** The dialogs shown during this command: one that closes again before it ends is printed all the same. */
    private final List<Dialog> dialogs = new ArrayList<>();

    private int shownDialogs;

    /** The services the app has started and not yet stopped, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    private int startIds;

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in: " + server.baseUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's storage, where pickers keep pictures
        Application app = RuntimeEnvironment.getApplication();
        // the permissions the manifest declares are allowed, as a person tapping 允许 at each request would
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        show(launch());
        for (int i = 0; i < 20 && !follow(); i++) {
            advance(1000);
            System.out.println("  " + String.join(" | ", texts(current)));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = in.readLine();
        if (line == null) {
            return;
        }
        do {
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "type":
                        TextView field = (TextView) view(words[1]);
                        field.requestFocus(); // as a finger on it does first
                        field.setText(words.length > 2 ? words[2].replace("\\n", "\n") : ""); // a typed \n is Enter: a new line
                        break;
                    case "click":
                        click(words[1], words.length > 2 ? Integer.parseInt(words[2].trim()) : 1);
                        break;
                    case "key":
                        key((TextView) view(words[1]));
                        break;
                    case "slide":
                        slide(line.trim().substring(5).trim());
                        break;
                    case "wheel":
                        wheel(Integer.parseInt(words[1]), Integer.parseInt(words[2].trim()));
                        break;
                    case "tap":
                        tap(line.trim().substring(3).trim());
                        break;
                    case "wait":
                        advance(Long.parseLong(words[1]));
                        break;
                    case "back":
                        back();
                        break;
                    case "quit":
                        return;
                    default:
                        break;
                }
                settle();
                if (!follow()) {
                    while (current.isFinishing() && shown.size() > 1) {
                        Activity done = shown.pop();
                        current = shown.peek();
                        stage(done, 1);
                        stage(current, 1); // started again before its result comes
                        Intent request = requests.remove(done);
                        if (request != null) {
                            shadowOf(current).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                            settle();
                        }
                    }
                    lifecycle(current);
                    if (!follow()) {
                        print(current);
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("  ! " + e);
            }
        } while ((line = in.readLine()) != null);
    }

    /** The screen's window, then the dialogs and pop-ups shown over it, the newest last. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        out.add(current.getWindow().getDecorView());
        IBinder token = current.getWindow().getAttributes().token;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            IBinder owner = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
            if (root != out.get(0) && root.isShown() && (owner == token || owner == out.get(0).getWindowToken())) {
                out.add(root);
            }
        }
        return out;
    }

    /** The window a tap or a typed text reaches: the newest only, a dialog or pop-up over the screen taking them all. */
    private View reached() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    /** Where {@link #reached()} looks, as the start names it when nothing there matches. */
    private String where() {
        return windows().size() > 1 ? " in the dialog or pop-up over the screen" : " on this screen";
    }

    /** Whether the view lies on the screen, in part at least (a web view, left with no size, where its parent lies). */
    private static boolean onScreen(View view) {
        View at = view instanceof WebView && view.getParent() instanceof View ? (View) view.getParent() : view;
        return at.getGlobalVisibleRect(new Rect());
    }

    /** The view with the id on the screen under the root, or null; the start says so when one lies off the screen. */
    private static View byId(View root, int id) {
        List<View> found = shown(root, shown -> shown.getId() == id, new ArrayList<>());
        View view = found.isEmpty() ? null : found.get(0);
        if (view == null && root.findViewById(id) != null && root.findViewById(id).isShown()) {
            throw new IllegalStateException(root.getResources().getResourceEntryName(id) + " is off the screen");
        }
        return view;
    }

    /** A finger's touch on the words in the view's text, where its layout has them (a link there opens); its centre if it shows just them. */
    private static boolean touch(View root, View view, String words) {
        TextView text = (TextView) view;
        int start = text.getText().toString().indexOf(words);
        Layout layout = text.getLayout();
        if (layout == null || words.length() == text.length()) {
            return touch(root, view);
        }
        int line = layout.getLineForOffset(start + words.length() / 2);
        int left = -1;
        int right = -1;
        for (int x = (int) Math.ceil(layout.getLineLeft(line)); x <= layout.getLineRight(line); x++) {
            int at = layout.getOffsetForHorizontal(line, x);
            if (at >= start && at <= start + words.length()) {
                left = left < 0 ? x : left;
                right = x;
            }
        }
        return left < 0 ? touch(root, view) : touch(root, view, text.getTotalPaddingLeft() - text.getScrollX() + (left + right) / 2f,
                text.getTotalPaddingTop() - text.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
    }

    /**
     * Drives the screen through its lifecycle as Android does, to the stage: 0 resumed, 1 paused (or started
     * again), 2 stopped, 3 destroyed. A finished screen only goes on to its end.
     */
    private void stage(Activity screen, int to) {
        ActivityController<? extends Activity> controller = null;
        for (ActivityController<? extends Activity> each : screens) {
            controller = each.get() == screen ? each : controller;
        }
        int at = stages.getOrDefault(screen, 0);
        if (controller == null || to == at || to < at && screen.isFinishing()) {
            return;
        }
        if (to < at && at == 2) {
            controller.restart(); // and started
        }
        if (to == 0) {
            controller.resume();
        }
        if (to > 0 && at == 0) {
            controller.pause();
        }
        if (to > 1 && at < 2) {
            controller.stop();
        }
        if (to == 3) {
            controller.destroy();
            screens.remove(controller);
        }
        stages.put(screen, to);
    }

    /**
     * Puts every screen where Android would with the top one shown: the others pause, the top one resumes
     * (and reloads, if it shows again), then the others stop and the finished ones are destroyed.
     */
    private void lifecycle(Activity top) throws InterruptedException {
        boolean again = stages.getOrDefault(top, 0) > 0;
        List<ActivityController<? extends Activity>> all = new ArrayList<>(screens);
        for (ActivityController<? extends Activity> each : all) {
            if (each.get() != top && stages.getOrDefault(each.get(), 0) == 0) {
                stage(each.get(), 1);
            }
        }
        stage(top, top.isFinishing() ? 3 : 0);
        for (ActivityController<? extends Activity> each : all) {
            if (each.get() != top) {
                stage(each.get(), each.get().isFinishing() ? 3 : 2);
            }
        }
        if (again) {
            settle();
        }
    }

    /**
     * What a phone does each frame: the services the app started run, scrolls move on (a pager to the page chosen),
     * as drawing moves them, and the dialogs the app shows are noted; one that has closed again is printed.
     */
    private void frame() {
        services();
        for (View root : windows()) {
            scroll(root);
        }
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (; shownDialogs < all.size(); shownDialogs++) {
            if (!dialogs.contains(all.get(shownDialogs))) {
                dialogs.add(all.get(shownDialogs));
            }
        }
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (!dialog.isShowing()) {
                dialogs.remove(dialog);
                System.out.println("  dialog, closed again: " + String.join(" | ", texts(dialog.getWindow().getDecorView())));
            }
        }
    }

    /**
     * Runs the services the app has started or stopped since the last look, as Android does: each is created once,
     * then handed each start, and destroyed when it stops itself or is stopped.
     */
    private void services() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startIds);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        services.values().removeIf(service -> shadowOf(service.get()).isStoppedBySelf() && service.destroy() != null);
    }

    private static void scroll(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.computeScroll();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Prints a web view with what it shows, the text of the page it was handed or the address it loads; true if it is one. */
    private static boolean web(View view) {
        if (!(view instanceof WebView)) {
            return false;
        }
        ShadowWebView web = shadowOf((WebView) view);
        String page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
        String shows = web.getLastLoadedUrl();
        if (page != null) { // its text, less the styles and scripts a page does not show
            shows = Html.fromHtml(page.replaceAll("(?is)<(style|script)\\b.*?</\\1>", ""), Html.FROM_HTML_MODE_LEGACY).toString();
            shows = shows.trim().replaceAll("\\s*\n\\s*", "\n    ");
        }
        String id = view.getId() > 0 ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
        System.out.println("  " + id + "(web page) " + (shows == null ? "" : shows));
        return true;
    }

    /** Back goes to the newest window: a dialog or pop-up closes, the screen is left. */
    private void back() {
        List<View> windows = windows();
        if (windows.size() == 1) {
            current.onBackPressed();
            return;
        }
        View top = windows.get(windows.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The view, if a finger can tap it: a view that is not enabled takes no tap. */
    private static View enabled(View view, String name) {
        if (!view.isEnabled()) {
            throw new IllegalStateException(name + " is not enabled");
        }
        return view;
    }

    private View view(String idName) {
        int id = id(idName);
        View view = id != 0 ? byId(reached(), id) : null;
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + where());
        }
        return view;
    }

    /**
     * A finger's tap on the shown view with the text (or, failing that, holding it, on those words), in the newest
     * window: a touch at its centre, which reaches whichever view there takes it (row, tab, button, link). A final
     * number after the text picks the n-th such view.
     */
    private void tap(String line) {
        String[] words = line.split(" (?=\\d+$)");
        String text = words[0];
        View view = nth(words.length > 1 ? Integer.parseInt(words[1]) : 1,
                showing(text, true), showing(text, false));
        if (view == null) {
            throw new IllegalArgumentException("no view shows " + text + where());
        }
        takes(view, text);
        if (!touch(view.getRootView(), view, text)) {
            throw new IllegalStateException(text + " is off the screen");
        }
    }

    /**
     * A tap on the n-th view with the id on the screen: a view that takes taps gets it; one that takes none passes it
     * on, as a touch at its centre does (to the list cell around it, the page within it).
     */
    private void click(String idName, int n) {
        int id = id(idName);
        View view = nth(n, shown -> id != 0 && shown.getId() == id);
        view = view != null ? view : view(idName); // says why there is none
        if (tappable(view)) {
            enabled(view, idName).performClick();
        } else if (!touch(view.getRootView(), takes(view, idName))) {
            throw new IllegalStateException(idName + " is off the screen");
        }
    }

    /** The view, if the one a touch on it reaches (it, or the nearest around it that takes taps) is enabled. */
    private static View takes(View view, String name) {
        View at = view;
        while (!at.isClickable() && at.getParent() instanceof View) {
            at = (View) at.getParent();
        }
        enabled(at, name);
        return view;
    }

    /** The keyboard's action key pressed in the field: the action its imeOptions name (search, send, done). */
    private static void key(TextView field) {
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
    }

    /**
     * A finger sliding the n-th view with the id or text (as tap finds it) on the screen left by half its width: the
     * row around it that slides sideways, or the view.
     */
    private void slide(String line) {
        String[] words = line.split(" (?=\\d+$)");
        int id = id(words[0]);
        View view = nth(words.length > 1 ? Integer.parseInt(words[1]) : 1,
                shown -> id != 0 && shown.getId() == id,
                showing(words[0], true), showing(words[0], false));
        if (view == null) {
            throw new IllegalArgumentException("no view " + words[0] + where());
        }
        View row = view;
        while (!row.canScrollHorizontally(1) && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row = row.canScrollHorizontally(1) ? row : view;
        drag(row, -row.getWidth() / 20f, 0, 10, () -> false, words[0]);
    }

    /**
     * Turns the n-th wheel on the screen (a drawn view whose content description reads its chosen value) by dragging
     * it, as a finger does, until it has chosen the value.
     */
    private void wheel(int n, int value) {
        View wheel = nth(n, Start::wheel);
        if (wheel == null) {
            throw new IllegalArgumentException("no wheel" + where());
        }
        drag(wheel, 0, value(wheel) < value ? -4 : 4, 5000, () -> value(wheel) == value, "wheel " + n);
        if (value(wheel) != value) {
            throw new IllegalStateException("wheel " + n + " stops at " + wheel.getContentDescription());
        }
    }

    private static int value(View wheel) {
        return Integer.parseInt(wheel.getContentDescription().toString().replaceAll("\\D.*", ""));
    }

    private static boolean wheel(View view) {
        return !(view instanceof ViewGroup || view instanceof TextView || view instanceof ImageView)
                && view.getContentDescription() != null;
    }

    /**
     * A finger's drag from the view's centre, dispatched from the root of its window: down, up to steps moves by
     * (dx, dy) each (fewer once done holds), up.
     */
    private static void drag(View view, float dx, float dy, int steps, BooleanSupplier done, String name) {
        View root = view.getRootView();
        float[] point = inWindow(root, view, view.getWidth() / 2f, view.getHeight() / 2f);
        if (point == null) {
            throw new IllegalStateException(name + " is off the screen");
        }
        float x = point[0];
        float y = point[1];
        long down = SystemClock.uptimeMillis();
        long time = down;
        root.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            x += dx;
            y += dy;
            time += 16;
            root.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, time + 16, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The id of the name, the app's or Android's; 0 if neither has it. */
    private int id(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        return id != 0 ? id : current.getResources().getIdentifier(idName, "id", "android");
    }

    /** The n-th view on the screen of the window reached that passes the first test any passes, or null if none does. */
    @SafeVarargs
    private final View nth(int n, Predicate<View>... tests) {
        for (Predicate<View> test : tests) {
            List<View> found = shown(reached(), test, new ArrayList<>());
            if (found.size() >= n && n > 0) {
                return found.get(n - 1);
            } else if (!found.isEmpty()) {
                throw new IllegalArgumentException("only " + found.size() + " shown, not " + n);
            }
        }
        return null;
    }

    /** Adds the shown views on the screen under view (and it) that pass the test, in layout order. */
    private static List<View> shown(View view, Predicate<View> test, List<View> out) {
        if (view.getVisibility() == View.VISIBLE && onScreen(view)) {
            if (test.test(view)) {
                out.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), test, out);
            }
        }
        return out;
    }

    /** Whether a view is a text showing just the words (whole), or holding them. */
    private static Predicate<View> showing(String words, boolean whole) {
        return shown -> shown instanceof TextView && (whole ? ((TextView) shown).getText().toString().equals(words)
                : ((TextView) shown).getText().toString().contains(words));
    }

    private static boolean tappable(View view) {
        return view.isClickable() || view.hasOnClickListeners();
    }

    /** The view's id name, or null when it has none from the resources (no id, or one made in code). */
    private static String name(View view) {
        int id = view.getId();
        return id != View.NO_ID && id >>> 24 != 0 ? view.getResources().getResourceEntryName(id) : null;
    }

    /**
     * Prints a view that shows no words as a picture, if a finger can tap it, the app loaded a picture into it (a
     * photo, an avatar, a chat's picture) or it is an image with its own id showing a picture or colour (a mark);
     * true if printed. A tappable one is printed with the id click reaches it by: its own, else its first part's,
     * else the nearest around it; its parts that take taps themselves follow.
     */
    private static boolean picture(View view) {
        boolean tappable = tappable(view);
        boolean loaded = view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && view.getTag() instanceof Request && ((Request) view.getTag()).isComplete();
        boolean mark = view instanceof ImageView && name(view) != null
                && (((ImageView) view).getDrawable() != null || view.getBackground() != null);
        if (!tappable && !loaded && !mark || view instanceof TextView || !texts(view).isEmpty()) {
            return false;
        }
        List<View> parts = shown(view, part -> name(part) != null, new ArrayList<>());
        View named = tappable && !parts.isEmpty() ? parts.get(0) : view;
        for (Object at = view.getParent(); tappable && name(named) == null && at instanceof View; at = named.getParent()) {
            named = (View) at;
        }
        System.out.println("  " + (name(named) == null ? "" : "[" + name(named) + "] ") + "(picture)");
        for (View part : shown(view, part -> part != view && tappable(part), new ArrayList<>())) {
            System.out.println("  " + (name(part) == null ? "" : "[" + name(part) + "] ") + "(picture)");
        }
        return true;
    }

    /**
     * Gives the app's background calls a moment to answer, the app's clock running with them (so lists lay out their
     * rows), and waits on while its HTTP calls still run, up to ten seconds, as a person waits for the loading box.
     */
    private void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (int i = 0; i < 40 || calling() && System.currentTimeMillis() < end; i++) {
            advance(25);
            Thread.sleep(25);
            printToast();
            frame();
            Shade.print();
        }
    }

    /** Whether an HTTP call of the app is still running or waiting to run. */
    private static boolean calling() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() > 0;
    }

    /** The phone's notifications: each one the app posts, changes or removes is noted, then printed after the toasts. */
    @Implements(NotificationManager.class)
    public static class Shade extends ShadowNotificationManager {

        /** What each notification shows, by its tag and id. */
        private static final Map<String, String> showing = new HashMap<>();

        private static final List<String> news = new ArrayList<>();

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            super.notify(tag, id, notification);
            String shows = shows(notification);
            if (!shows.equals(showing.put(tag + id, shows))) {
                news.add("  notification: " + shows);
            }
        }

        @Implementation
        @Override
        protected void cancel(String tag, int id) {
            super.cancel(tag, id);
            String shows = showing.remove(tag + id);
            if (shows != null) {
                news.add("  notification, removed: " + shows);
            }
        }

        /** Its title and text, or the texts of the app's own layout for it, with the progress it shows. */
        private static String shows(Notification notification) {
            List<String> words = new ArrayList<>();
            for (String extra : new String[] {Notification.EXTRA_TITLE, Notification.EXTRA_TEXT}) {
                if (notification.extras.getCharSequence(extra) != null) {
                    words.add(notification.extras.getCharSequence(extra).toString());
                }
            }
            int progress = notification.extras.getInt(Notification.EXTRA_PROGRESS);
            int max = notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX);
            if (notification.contentView != null) {
                View content = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
                words.addAll(texts(content));
                for (Deque<View> views = new ArrayDeque<>(Collections.singletonList(content)); !views.isEmpty(); ) {
                    View view = views.pop();
                    if (view instanceof ProgressBar && view.getVisibility() == View.VISIBLE) {
                        progress = ((ProgressBar) view).getProgress();
                        max = ((ProgressBar) view).getMax();
                    }
                    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                        views.push(((ViewGroup) view).getChildAt(i));
                    }
                }
            }
            return String.join(" ", words) + (max > 0 ? " (progress " + progress + " of " + max + ")" : "");
        }

        static void print() {
            news.forEach(System.out::println);
            news.clear();
        }
    }

    /** Prints the toast the app has shown since the last look, if any. */
    private void printToast() {
        int shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        if (shown > toasts) {
            toasts = shown;
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private boolean follow() throws Exception {
        // The newest screen the app asked for is the one on top; older ones lie beneath it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        Intent request = null;
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(current).getNextStartedActivityForResult()) != null; ) {
            request = asked.requestCode >= 0 && asked.intent.filterEquals(intent) ? asked.intent : request;
        }
        ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (component == null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return false; // answered by the grant at the start
        } else if (component == null) { // no screen of the app answers it: the phone hands it to another app
            System.out.println("  to another app: " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                    + (intent.getType() != null ? " " + intent.getType() : ""));
            return false;
        }
        stage(current, 1);
        Activity next = start(new Intent(intent).setComponent(component));
        lifecycle(next);
        if (request != null) {
            requests.put(next, request);
        }
        settle();
        show(next);
        return true;
    }

    private void show(Activity activity) {
        current = activity;
        shown.push(activity);
        print(activity);
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        List<View> windows = windows();
        for (View over : windows.subList(1, windows.size())) {
            String name = "pop-up";
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                name = dialog.getWindow().getDecorView() == over ? "dialog " + dialog.getClass().getName() : name;
            }
            System.out.println("== over it: " + name);
            print(over);
        }
        dialogs.clear(); // printed over the screen if still shown
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE || !onScreen(view) || web(view)) {
            return;
        }
        if (view instanceof TextView) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            String text = ((TextView) view).getText().toString().trim();
            String hint = ((TextView) view).getHint() != null ? " (" + ((TextView) view).getHint() + ")" : "";
            if (text.length() > 0 || hint.length() > 0) {
                System.out.println("  " + (id.isEmpty() ? "" : "[" + id + "] ") + text + hint);
            }
        }
        if (wheel(view)) {
            System.out.println("  (wheel) " + view.getContentDescription());
        }
        if (picture(view)) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
