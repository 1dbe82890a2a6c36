/*
 * Checks how PelvonoUnityPlayerActivity and PermissionsManager handle runtime permissions and
 * notification settings, reading what Unity receives through UnityLog. answer feeds the activity a
 * camera result for a request code and waits for the first text sent to the named method. Each
 * text carries a message_token. The tests expect the text to be resent until
 * Utils.unityReceivedMessageWithToken gets that exact token, so most tests acknowledge the token
 * to stop the resends. Notification checks cover the app-wide switch and blocked channels.
 */
package nl.pelvono.unitab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * The GameObject that all permission results are addressed to.
     */
    private static final String RECEIVER = "prefab_AndroidPermissionsManager(Clone)";
    private static final String CAMERA = Manifest.permission.CAMERA;

    private Application application;
    private PelvonoUnityPlayerActivity activity;

    @Before
    public void startApp() {
        application = RuntimeEnvironment.getApplication();
        // setup runs the activity through its start-up callbacks, so PermissionsManager can ask it
        // for permissions.
        activity = Robolectric.buildActivity(PelvonoUnityPlayerActivity.class).setup().get();
    }

    /** Answers a request for the camera as the user would, and gives the first text Unity gets. */
    private JSONObject answer(int requestCode, int result, String method) throws Exception {
        activity.onRequestPermissionsResult(requestCode, new String[]{CAMERA}, new int[]{result});
        // UnityLog.await fails the test after five seconds if nothing arrives.
        UnityLog.await(method, () -> !UnityLog.received(RECEIVER, method).isEmpty());
        return new JSONObject(UnityLog.received(RECEIVER, method).get(0));
    }

    @Test
    public void requestPermissionAsksAndroidOnlyForAPermissionNotGranted() {
        assertFalse(PermissionsManager.hasPermission(CAMERA));
        PermissionsManager.requestPermission(CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request is expected to use code 0, the same code answer feeds back.
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);

        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionsManager.hasPermission(Manifest.permission.RECORD_AUDIO));
        PermissionsManager.requestPermission(Manifest.permission.RECORD_AUDIO);
        // Asking for an already granted permission must leave the last request unchanged; the same
        // camera request is still the latest one.
        assertEquals(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void allowIsResentEachSecondUntilUnityAcknowledgesItsToken() throws Exception {
        JSONObject sent = answer(0, PackageManager.PERMISSION_GRANTED, "OnAllow");
        // A grant carries an empty payload object; only the token matters to the caller.
        assertEquals(0, sent.getJSONObject("message_payload").length());
        String token = sent.getString("message_token");

        // An unknown token must not stop the resends, so at least a second OnAllow is awaited
        // after it.
        Utils.unityReceivedMessageWithToken("unknown-token");
        UnityLog.await("a resend", () -> UnityLog.received(RECEIVER, "OnAllow").size() >= 2);
        Utils.unityReceivedMessageWithToken(token);
        int count = UnityLog.received(RECEIVER, "OnAllow").size();
        // Waits longer than one resend period; an unchanged count shows the right token stopped
        // the resends.
        Thread.sleep(1300);
        assertEquals(count, UnityLog.received(RECEIVER, "OnAllow").size());
    }

    @Test
    public void denialTellsUnityWhetherItMayAskAgain() throws Exception {
        // With rationale allowed the denial is OnDeny; at 363, without it, the denial is
        // OnDenyAndNeverAskAgain.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        Utils.unityReceivedMessageWithToken(
                answer(0, PackageManager.PERMISSION_DENIED, "OnDeny").getString("message_token"));

        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        Utils.unityReceivedMessageWithToken(
                answer(0, PackageManager.PERMISSION_DENIED, "OnDenyAndNeverAskAgain").getString("message_token"));
    }

    @Test
    public void cancelledRequestIsADenialThatMayAskAgain() throws Exception {
        // Empty permission and result arrays, as in a cancelled dialog, are expected to count as
        // OnDeny.
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        UnityLog.await("OnDeny", () -> !UnityLog.received(RECEIVER, "OnDeny").isEmpty());
        Utils.unityReceivedMessageWithToken(
                new JSONObject(UnityLog.received(RECEIVER, "OnDeny").get(0)).getString("message_token"));
    }

    @Test
    public void otherRequestCodesSendNothing() throws Exception {
        // Code 1 is expected to be ignored; the code-0 answer that follows is awaited so that
        // results handled before it have been sent before the empty checks.
        activity.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Utils.unityReceivedMessageWithToken(
                answer(0, PackageManager.PERMISSION_GRANTED, "OnAllow").getString("message_token"));
        assertTrue(UnityLog.received(RECEIVER, "OnDenyAndNeverAskAgain").isEmpty());
        assertTrue(UnityLog.received(RECEIVER, "OnDeny").isEmpty());
    }

    @Test
    public void notificationsAreEnabledUnlessOffForTheAppOrAChannelIsBlocked() {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(PermissionsManager.areNotificationsEnabled());

        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(PermissionsManager.areNotificationsEnabled());

        shadowOf(manager).setNotificationsEnabled(true);
        // A channel with default importance leaves notifications enabled, while the
        // IMPORTANCE_NONE channel at 396 makes the check false.
        manager.createNotificationChannel(new NotificationChannel("news", "News", NotificationManager.IMPORTANCE_DEFAULT));
        assertTrue(PermissionsManager.areNotificationsEnabled());
        manager.createNotificationChannel(new NotificationChannel("muted", "Muted", NotificationManager.IMPORTANCE_NONE));
        assertFalse(PermissionsManager.areNotificationsEnabled());
    }

    @Test
    public void openAppNotificationSettingsStartsThisPackagesSettings() {
        PermissionsManager.openAppNotificationSettings();
        // The settings screen is opened with the app settings action and this package name as an
        // extra.
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(application.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
