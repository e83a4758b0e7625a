/*
 * Static helpers shared by the tests and the start runner, in a class that cannot be instantiated.
 * waitFor polls a condition while draining the main looper, because the stub server's answers come
 * from real threads. newRequestQueue and freshBroadcasts clear static singletons that would
 * otherwise carry state from one test into the next. texts collects the non-empty texts of visible
 * views, depth first in child order.
 */
package com.taltarex.homeRange;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.galveza.http.HttpHelper;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start runner share: waiting for the stub server's answers, and reading a screen. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper's due work until the condition holds; answers come from real threads. */
    public static void waitFor(Callable<Boolean> condition) {
        // The 20-second deadline is measured in wall-clock time, not looper time, because the
        // awaited work runs on real threads.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // The sleep gives background threads time to post. The idle then runs whatever
                // they posted, which is usually what makes the condition true.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Drops the process's request queue: answers an earlier test's queue still holds never reach this test's looper. */
    public static void newRequestQueue() {
        // The queue is read from HttpHelper's private static field by reflection. It is stopped
        // before the field is cleared, so its dispatchers stop taking requests.
        RequestQueue old = ReflectionHelpers.getStaticField(HttpHelper.class, "mRequestQueue");
        if (old != null) {
            old.stop();
        }
        ReflectionHelpers.setStaticField(HttpHelper.class, "mRequestQueue", null);
    }

    /** Forgets the receivers that earlier tests' screens, never destroyed, left with the app-local broadcasts. */
    public static void freshBroadcasts() {
        // Once the static singleton is null, the next LocalBroadcastManager.getInstance builds a
        // new manager with no receivers registered.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** The texts a person sees in this view tree, in drawing order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Both INVISIBLE and GONE views are skipped together with their whole subtree. Only the
        // view's own flag is checked, which is enough because the walk always descends from the
        // root.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
