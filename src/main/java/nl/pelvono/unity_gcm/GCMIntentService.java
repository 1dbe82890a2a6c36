/*
 * Fetches a GCM registration token on an IntentService worker thread and hands it to Unity.
 * UnityInstanceIDListenerService starts it when the token is refreshed. The token is wrapped in a
 * JSON object with a single "token" field and queued through UnityMessaging under the
 * RegisteredRemoteNotifications method. UnityMessaging keeps resending it until its retries run
 * out.
 */
package nl.pelvono.unity_gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends IntentService {

    public static final String TAG = "GCMIntentService";
    private static final String ON_REGISTERED = "RegisteredRemoteNotifications";

    public GCMIntentService() {
        // TAG also becomes the name of the IntentService worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = null;
        try {
            Log.i(TAG, "Start GCM Registration");

            // R.string.gcm_defaultSenderId is the Sender ID used to request the token.
            InstanceID instanceID = InstanceID.getInstance(this);
            Log.i(TAG, this.getString(R.string.gcm_defaultSenderId));
            // The sender ID from resources scopes the token. Any exception from here through the
            // send skips delivery and is only logged at debug level.
            token = instanceID.getToken(this.getString(R.string.gcm_defaultSenderId), "GCM", null);
            Log.i(TAG, "GCM Registration Token: " + token);
            sendRegistrationToUnity(token);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    /**
     * Passes the GCM registration token on to Unity.
     *
     * @param token The new token that is send to unity.
     */
    private void sendRegistrationToUnity(String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityMessaging.getInstance().scheduledSendMessage(ON_REGISTERED, jsonObject);
    }
}
