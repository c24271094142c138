/*
 * Builds analytics event records from a screen, an optional action, an optional value and an
 * optional detail, and queues each record on LogExecutor as a SendLogTask. The task carries the
 * sender of the shared Tracker.instance. That static tracker is the only state shared between
 * calls; sendEvent creates it lazily on "user" builds when it is missing. The sendScreenEvent
 * overloads all funnel into sendEvent with no value and no detail. The body of sendEvent runs once
 * for each entry in senders.
 */
package app.logging;

import analytics.AnalyticsException;
import analytics.Tracker;

import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import events.ActionName;
import events.ScreenName;

import executor.LogExecutor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import support.AwaitServiceContinuation;

import tasks.SendLogTask;

import transport.LogSender;

public final class AnalyticsLogger {
    /**
     * Returns false only when the screen's name or its string form is empty. Every other path
     * returns true, even when nothing was queued or an AnalyticsException was caught and logged.
     */
    public static boolean sendEvent(ScreenName screenName, ActionName action, Integer eventValue, String eventDetail) {
        if (TextUtils.isEmpty(screenName.name()) || TextUtils.isEmpty(screenName.toString())) {
            return false;
        }
        // The record is rebuilt and queued once per entry in senders; with the single DEFAULT
        // entry, each call queues one task.
        Iterator senders = AnalyticsLogger.senders.iterator();
        while (senders.hasNext()) {
            senders.next();
            try {
                HashMap params = new HashMap();
                String screenId = screenName.id;
                if (!TextUtils.isEmpty(screenId)) {
                    // The keys used are "pn" for the screen id, "en" for the event id, "ev" for
                    // the value and "cd" for the detail; "pn" is left out when the screen id is
                    // empty.
                    params.put("pn", screenId);
                }
                if (action != null) {
                    String eventId = action.id;
                    if (TextUtils.isEmpty(eventId)) {
                        AwaitServiceContinuation.logError("Failure to build Log : Event id cannot be null");
                    }
                    // "en" is put whenever action is non-null, even when its id is empty, so the
                    // check further down only sees a missing "en" when action is null.
                    params.put("en", eventId);
                }
                if (eventValue != null) {
                    // Only the int value is sent as text; for example, 5 becomes "5".
                    params.put("ev", String.valueOf(eventValue.intValue()));
                }
                if (eventDetail != null) {
                    // The detail is wrapped in a one-entry map under "det", serialized, then
                    // encoded with Base64.NO_WRAP so that the value holds no line breaks.
                    params.put("cd", AwaitServiceContinuation.encode(
                            AwaitServiceContinuation.serialize(
                                    MapsKt.mapOf(new Pair("det", eventDetail))), Base64.NO_WRAP));
                }
                Tracker tracker = Tracker.instance;
                // Stays null when "en" is absent, and the task is then queued with null data.
                HashMap eventData = null;
                // Without a tracker, one is created lazily only on "user" builds. On other builds
                // currentTracker stays null, and the NullPointerException from reading its sender is
                // swallowed, so nothing is queued.
                if (tracker == null) {
                    AwaitServiceContinuation.logError("call after setConfiguration() method");
                    if (Build.TYPE.equals("user")) {
                        synchronized (Tracker.class) {
                            // Checking again inside the lock means two callers racing here create
                            // only one Tracker.
                            if (Tracker.instance == null) {
                                Tracker.instance = new Tracker(null, null);
                            }
                        }
                    }
                }
                // Read again so that a tracker created just above is used.
                Tracker currentTracker = Tracker.instance;
                if (!params.containsKey("en")) {
                    AwaitServiceContinuation.logError("Failure to build Log : Event name cannot be null");
                } else {
                    params.put("t", "ev");
                    params.put("ts", String.valueOf(System.currentTimeMillis()));
                    // Copies params after the type and millisecond timestamp are added, so the
                    // task gets its own map.
                    eventData = new HashMap(params);
                }
                AwaitServiceContinuation.trace("sendLog");
                try {
                    LogSender sender = currentTracker.sender;
                    Trace.beginAsyncSection("Tracker SendLog SingleThreadExecutor", 1468411569);
                    // Called only for its effect; the returned instance is not kept.
                    LogExecutor.getInstance();
                    SendLogTask task = new SendLogTask();
                    task.sender = sender;
                    task.data = eventData;
                    LogExecutor.execute(task);
                    Trace.endAsyncSection("Tracker SendLog SingleThreadExecutor", 1468411569);
                } catch (NullPointerException ignored) {
                }
            } catch (AnalyticsException e) {
                // On AnalyticsException, a DEBUG line lists the screen, action and detail, with
                // "null" for a missing action or detail, and the loop goes on.
                StringBuilder sb = new StringBuilder("SamsungAnalytics Exception: screenID : ");
                sb.append(screenName);
                sb.append(" eventID : ");
                sb.append(action == null ? "null" : action);
                sb.append(" detail: ");
                if (eventDetail == null) {
                    eventDetail = "null";
                }
                sb.append(eventDetail);
                Log.println(Log.DEBUG, "rampart", sb.toString());
                e.printStackTrace();
            }
        }
        return true;
    }

    // Bit 2 of defaultMask marks the action as left at its default (null).
    public static void sendScreenEvent$default(ScreenName screenName, ActionName actionName, int defaultMask) {
        // For example, a mask of 2 sends a null action, while a mask of 0 sends actionName as
        // given.
        if ((defaultMask & 2) != 0) {
            actionName = null;
        }
        sendEvent(screenName, actionName, null, null);
    }

    public static void sendScreenEvent(ScreenName screenName, ActionName actionName, int defaultMask) {
        sendScreenEvent$default(screenName, actionName, defaultMask);
    }

    public static void sendScreenEvent(ScreenName screenName, ActionName actionName) {
        sendEvent(screenName, actionName, null, null);
    }

    public static void sendScreenEvent(ScreenName screenName) {
        sendEvent(screenName, null, null, null);
    }

    /**
     * Holds one entry, so each sendEvent call runs its loop body once.
     */
    public static final List<AnalyticsSender> senders = CollectionsKt.listOf(AnalyticsSender.DEFAULT);
}
