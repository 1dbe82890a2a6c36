/*
 * Runs the Unity player activity, tracks whether it is in the foreground and forwards notification
 * payloads to Unity. onResume and onPause flip a static visibility flag. UnityGCMListenerService
 * reads that flag to choose between showing a notification and messaging Unity directly. On each
 * resume, any "json_string" extra left by a tapped notification is parsed and queued to Unity as
 * ReceivedRemoteNotification.
 */
package nl.pelvono.unity_gcm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerNativeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PelvonoUnityPlayerNativeActivity extends UnityPlayerNativeActivity {
    private static final String TAG = "PelvonoUnityActivity";
    public static final String ON_MESSAGE = "ReceivedRemoteNotification";
    private static boolean activityVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.v(TAG, "onNewIntent");
        // Replaces the stored intent so that the inspectIntent call in the following onResume
        // reads the extras of the intent that reopened this activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // The flag is set before the intent is handled, so messages arriving from this point on go
        // straight to Unity.
        activityResumed();
        inspectIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        activityPaused();
    }

    public static boolean isActivityVisible() {return activityVisible;}
    public static void activityResumed() {activityVisible = true;}
    public static void activityPaused() {activityVisible = false;}

    private void inspectIntent() {
        Bundle bundle = getIntent().getExtras();
        if(bundle == null) {
            Log.v(TAG,"Extras is null -> Nothing to do here");
            return;
        }
        if(bundle.containsKey("json_string")) {
            Log.v(TAG, "Json Str: " + bundle.getString("json_string"));
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(bundle.getString("json_string"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Removing the extra keeps later resumes from sending the same payload again. If
            // parsing failed, jsonObject is null and org.json drops the message_payload key.
            getIntent().removeExtra("json_string");
            UnityMessaging.getInstance().scheduledSendMessage(ON_MESSAGE, jsonObject);
        }
        else {
            Log.v(TAG,"Key not found");
        }
    }
}
