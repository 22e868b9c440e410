package com.app.pheducation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The program's start (see README): boots the app from its manifest against the backend stand-in,
 * prints each screen it reaches, then takes commands from standard input, one a line:
 * {@code type <view id> <text>}, {@code click <view id>}, {@code tap <text>}, {@code wait <ms>},
 * {@code back}, {@code screen}, {@code quit}. First it lets the splash countdown run to the next screen.
 */
public class Start extends AppTestCase {

    private Activity current;

    /** The screens shown so far, the newest first: Back shows the one beneath a finished screen. */
    private final Deque<Activity> shown = new ArrayDeque<>();

    /** The request of each screen started for a result: its result goes back to the screen beneath when it finishes. */
    private final Map<Activity, Intent> requests = new HashMap<>();

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in: " + server.baseUrl());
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
                        view(words[1]).performClick();
                        break;
                    case "tap":
                        tap(line.trim().substring(3).trim());
                        break;
                    case "wait":
                        advance(Long.parseLong(words[1]));
                        break;
                    case "back":
                        current.onBackPressed();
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

    private View view(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        id = id != 0 ? id : current.getResources().getIdentifier(idName, "id", "android");
        View view = id == 0 ? null : current.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on this screen");
        }
        return view;
    }

    /** Taps the shown view with the text (or, failing that, holding it): the view, or the row or clickable view around it. */
    private void tap(String text) {
        View decor = current.getWindow().getDecorView();
        View view = textView(decor, text);
        view = view != null ? view : holding(decor, text);
        if (view == null) {
            throw new IllegalArgumentException("no view shows " + text + " on this screen");
        }
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
            if (at.isClickable() || at.getParent() instanceof RecyclerView) {
                at.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** The first shown TextView under the view whose text holds the text, or null. */
    private static View holding(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = holding(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Gives the app's background calls a moment to answer, the app's clock running with them (so lists lay out their rows). */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            advance(25);
            Thread.sleep(25);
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
