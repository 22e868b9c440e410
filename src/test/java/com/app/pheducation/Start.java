package com.app.pheducation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The program's start (see README): boots the app from its manifest against the backend stand-in,
 * prints each screen it reaches, then takes commands from standard input, one a line:
 * {@code type <view id> <text>}, {@code click <view id>}, {@code tap <text>}, {@code wait <ms>},
 * {@code back}, {@code screen}, {@code quit}. First it lets the splash countdown run to the next screen.
 * Dialogs and pop-ups over the screen are printed after it and take the commands first; the app's
 * toasts are printed as they show, and the permissions the manifest declares are granted.
 */
@Config(qualifiers = "w360dp-h2400dp") // a phone on which the pay sheet opens whole, tall enough for a list's first page
public class Start extends AppTestCase {

    private Activity current;

    /** The screens shown so far, the newest first: Back shows the one beneath a finished screen. */
    private final Deque<Activity> shown = new ArrayDeque<>();

    /** The request of each screen started for a result: its result goes back to the screen beneath when it finishes. */
    private final Map<Activity, Intent> requests = new HashMap<>();

    private int toasts;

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
                        ((TextView) view(words[1])).setText(words.length > 2 ? words[2] : "");
                        break;
                    case "click":
                        enabled(view(words[1]), words[1]).performClick();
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
                        Intent request = requests.remove(done);
                        if (request != null) {
                            shadowOf(current).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                            settle();
                        }
                    }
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
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        id = id != 0 ? id : current.getResources().getIdentifier(idName, "id", "android");
        View view = null;
        List<View> windows = windows();
        for (int i = windows.size() - 1; id != 0 && view == null && i >= 0; i--) {
            view = windows.get(i).findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on this screen");
        }
        return view;
    }

    /**
     * A finger's tap on the shown view with the text (or, failing that, holding it), in the newest window
     * that shows one: a touch at its centre, which reaches whichever view there takes it (row, tab, button).
     */
    private void tap(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            View view = textView(root, text);
            view = view != null ? view : textView(root, shown -> shown.contains(text));
            if (view == null) {
                continue;
            }
            View at = view;
            while (!at.isClickable() && at.getParent() instanceof View) {
                at = (View) at.getParent();
            }
            enabled(at, text);
            if (!touch(root, view)) {
                throw new IllegalStateException(text + " is off the screen");
            }
            return;
        }
        throw new IllegalArgumentException("no view shows " + text + " on this screen");
    }

    /** Gives the app's background calls a moment to answer, the app's clock running with them (so lists lay out their rows). */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            advance(25);
            Thread.sleep(25);
            printToast();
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
        if (component == null) {
            return false;
        }
        Activity next = start(new Intent(intent).setComponent(component));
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
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            String text = ((TextView) view).getText().toString().trim();
            String hint = view instanceof EditText && ((EditText) view).getHint() != null ? " (" + ((EditText) view).getHint() + ")" : "";
            if (text.length() > 0 || hint.length() > 0) {
                System.out.println("  " + (id.isEmpty() ? "" : "[" + id + "] ") + text + hint);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
