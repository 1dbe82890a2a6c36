/*
 * Follows push data from PelvonoMessagingService to Unity. Unity either polls queued texts through
 * PelvonoApplication.getMessages or receives them directly on the receiver's method. The tests
 * expect direct sending only after the first poll and only while the activity is not paused. At
 * start-up an FCMToken message is queued, so most tests poll once first to clear it. poll parses
 * each text as JSON so that comparisons ignore key order and spacing.
 */
package nl.pelvono.unitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private static final String RECEIVER = "prefab_PushNotificationManager(Clone)";
    private static final String METHOD = "ReceivedRemoteNotification";

    private Application application;
    private ActivityController<PelvonoUnityPlayerActivity> activity;

    @Before
    public void startApp() {
        application = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(PelvonoUnityPlayerActivity.class).setup();
        // Lets work posted during start-up run, so the start-up token message is already queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<JsonElement> poll() {
        List<JsonElement> messages = new ArrayList<>();
        // The tests expect each call to return only messages not yet returned.
        for (String message : PelvonoApplication.getMessages()) {
            messages.add(JsonParser.parseString(message));
        }
        return messages;
    }

    private static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    private void push(String jsonString, String title, String body) {
        // Extras in the shape of an incoming push: json_string becomes data, and the title and
        // body extras become title and body.
        Intent intent = new Intent(application, PelvonoMessagingService.class)
                .putExtra("from", "sender")
                .putExtra("json_string", jsonString)
                .putExtra("notification.title", title)
                .putExtra("notification.body", body);
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(PelvonoMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void launcherStartsUnderTheApplicationAndUnityPollsTheStartUpToken() {
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(PelvonoUnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(application instanceof PelvonoApplication);

        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // Exactly one message is expected after start-up, the token that Firebase reports.
        assertEquals(List.of(json("{\"type\":\"FCMToken\",\"data\":\"" + token + "\"}")), poll());
    }

    @Test
    public void pushBecomesForegroundNotification() {
        poll();
        // A paused activity makes the push queue rather than go straight to Unity; data arrives as
        // an escaped JSON string.
        activity.pause();
        push("{\"level\":3}", "Title", "Body");

        assertEquals(List.of(json("{\"type\":\"ForegroundNotification\",\"data\":\"{\\\"level\\\":3}\","
                + "\"title\":\"Title\",\"body\":\"Body\"}")), poll());
    }

    @Test
    public void newTokenBecomesFcmTokenMessage() {
        poll();
        activity.pause();
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, "rotated-token");
        Robolectric.buildService(PelvonoMessagingService.class, intent).create().startCommand(0, 1);

        assertEquals(List.of(json("{\"type\":\"FCMToken\",\"data\":\"rotated-token\"}")), poll());
    }

    @Test
    public void messagesWaitForThePollThenGoStraightToUnityUntilPause() {
        // Before Unity has polled even once, a push is queued and nothing is sent directly.
        push("{\"n\":1}", "one", "first");
        assertTrue(UnityLog.received(RECEIVER, METHOD).isEmpty());
        List<JsonElement> first = poll();
        // Two messages: the start-up FCMToken at index 0 and this push at index 1.
        assertEquals(2, first.size());
        assertEquals(json("\"{\\\"n\\\":1}\""), first.get(1).getAsJsonObject().get("data"));
        assertTrue("each queued message comes once", poll().isEmpty());

        push("{\"n\":2}", "two", "second");
        // Once Unity has polled and the activity is resumed, the push goes straight to the
        // receiver and is not queued.
        List<String> sent = UnityLog.received(RECEIVER, METHOD);
        assertEquals(1, sent.size());
        assertEquals("{\"n\":2}", json(sent.get(0)).getAsJsonObject().get("data").getAsString());
        assertTrue(poll().isEmpty());

        activity.pause();
        // After the pause, pushes go to the queue again: the direct count stays at 1 and poll
        // finds one message.
        push("{\"n\":3}", "three", "third");
        assertEquals(1, UnityLog.received(RECEIVER, METHOD).size());
        assertEquals(1, poll().size());
    }

    @Test
    public void tappedNotificationGivesOneBackgroundNotification() {
        poll();
        activity.pause();
        // The json_string extra on the launch intent stands for a tapped notification.
        Intent tap = new Intent(application, PelvonoUnityPlayerActivity.class).putExtra("json_string", "{\"id\":7}");
        ActivityController<PelvonoUnityPlayerActivity> tapped =
                Robolectric.buildActivity(PelvonoUnityPlayerActivity.class, tap).setup();
        tapped.pause();
        shadowOf(Looper.getMainLooper()).idle();

        List<JsonElement> messages = poll();
        assertTrue(messages.contains(json("{\"type\":\"BackgroundNotification\",\"data\":\"{\\\"id\\\":7}\"}")));

        // Resuming again must not repeat the BackgroundNotification; any message now may only be
        // an FCMToken.
        tapped.resume().pause();
        for (JsonElement message : poll()) {
            assertEquals("FCMToken", message.getAsJsonObject().get("type").getAsString());
        }
    }
}
