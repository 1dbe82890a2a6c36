/*
 * Checks the GCM path: registration through GCMIntentService, token refresh through
 * UnityInstanceIDListenerService, and pushes through UnityGCMListenerService into
 * PelvonoUnityPlayerNativeActivity. Texts sent to Unity are JSON with a message_token and a
 * message_payload. They are resent on a timer labelled with that token until
 * UnityMessaging.terminateTimerWithLabel stops it, which receiveOnce does. A push that arrives
 * while the activity is visible goes straight to Unity. While the activity is paused, a push
 * becomes a notification whose tap delivers the data once.
 */
package nl.pelvono.unity_gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;

import nl.pelvono.unitab.UnityLog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GcmTest {

    private static final String RECEIVER = "prefab_PushNotificationManager(Clone)";
    private static final String ON_MESSAGE = "ReceivedRemoteNotification";

    private Application application;
    private NotificationManager notifications;
    private ActivityController<PelvonoUnityPlayerNativeActivity> activity;

    @Before
    public void startApp() {
        application = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        activity = Robolectric.buildActivity(PelvonoUnityPlayerNativeActivity.class).setup();
    }

    private void push(String message) {
        // Every push carries from and score; message is optional so that a push without one can be
        // tested.
        Intent intent = new Intent(application, UnityGCMListenerService.class)
                .putExtra("from", "sender").putExtra("score", "3");
        if (message != null) {
            intent.putExtra("message", message);
        }
        Robolectric.buildService(UnityGCMListenerService.class, intent).create().startCommand(0, 1);
    }

    /** Waits for the first text sent to method, stops its resends, and gives it. */
    private static JSONObject receiveOnce(String method) throws Exception {
        UnityLog.await(method, () -> !UnityLog.received(RECEIVER, method).isEmpty());
        JSONObject sent = new JSONObject(UnityLog.received(RECEIVER, method).get(0));
        // Ending the timer for this token stops its resends, so later counts in the test stay
        // fixed.
        UnityMessaging.getInstance().terminateTimerWithLabel(sent.getString("message_token"));
        return sent;
    }

    /**
     * A set collapses resends of one message into a single token, so its size counts distinct
     * messages.
     */
    private static Set<String> tokensSent(String method) throws Exception {
        Set<String> tokens = new HashSet<>();
        for (String text : UnityLog.received(RECEIVER, method)) {
            tokens.add(new JSONObject(text).getString("message_token"));
        }
        return tokens;
    }

    @Test
    public void registrationSendsTheTokenUntilUnityTerminatesItsTimer() throws Exception {
        Robolectric.buildService(GCMIntentService.class, new Intent(application, GCMIntentService.class))
                .create().startCommand(0, 1);
        String method = "RegisteredRemoteNotifications";
        // Two sends before any acknowledgment show that the token is being resent.
        UnityLog.await("two sends", () -> UnityLog.received(RECEIVER, method).size() >= 2);

        JSONObject sent = receiveOnce(method);
        // The token is fetched the same way, for the sender id in the app's resources, and must
        // match the payload.
        String token = InstanceID.getInstance(application)
                .getToken(application.getString(R.string.gcm_defaultSenderId), "GCM", null);
        assertEquals(token, sent.getJSONObject("message_payload").getString("token"));
        int count = UnityLog.received(RECEIVER, method).size();
        // Waits longer than one resend period; an unchanged count shows the resends ended.
        Thread.sleep(1300);
        assertEquals(count, UnityLog.received(RECEIVER, method).size());
    }

    @Test
    public void tokenRefreshStartsRegistration() {
        Robolectric.buildService(UnityInstanceIDListenerService.class).create().startCommand(0, 1);
        // A token refresh is expected to start GCMIntentService rather than register by itself.
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pushWhileVisibleGoesToUnity() throws Exception {
        push("hello");

        JSONObject payload = receiveOnce(ON_MESSAGE).getJSONObject("message_payload");
        assertEquals("hello", payload.getString("message"));
        assertEquals("3", payload.getString("score"));
        assertFalse(payload.getBoolean("did_launch_app"));
        // A visible activity means no notification is posted.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void unacknowledgedPushIsSentNineTimesThenItsTimerThreadEnds() throws Exception {
        // Snapshots the existing threads so the Timer- thread created by this push can be told
        // apart from the others.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        push("hello");
        Thread timer = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && !before.contains(thread)) {
                timer = thread;
            }
        }

        // Nothing acknowledges the push, so the test waits up to twelve seconds for the timer
        // thread to finish after nine sends.
        timer.join(12000);
        assertFalse(timer.isAlive());
        assertEquals(9, UnityLog.received(RECEIVER, ON_MESSAGE).size());
    }

    @Test
    public void pushWhileHiddenIsANotificationWhoseTapGivesUnityTheDataOnce() throws Exception {
        activity.pause();
        // A push without a message posts no notification.
        push(null);
        assertEquals(0, shadowOf(notifications).size());

        push("hello");
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Pelvono", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hello", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.qicon_transparent, notification.getSmallIcon().getResId());
        // The tap intent saved in the PendingIntent must open the native activity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PelvonoUnityPlayerNativeActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(UnityLog.received(RECEIVER, ON_MESSAGE).isEmpty());

        // Delivers the tap as a new intent and resumes, so the data is sent with did_launch_app
        // true.
        activity.newIntent(tap).resume();
        JSONObject payload = receiveOnce(ON_MESSAGE).getJSONObject("message_payload");
        assertEquals("hello", payload.getString("message"));
        assertTrue(payload.getBoolean("did_launch_app"));

        // A further pause and resume must not deliver the data again; after 200 ms only one
        // distinct token has been sent.
        activity.pause().resume();
        Thread.sleep(200);
        assertEquals(1, tokensSent(ON_MESSAGE).size());
    }
}
