package nl.pelvono.unitab;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

/**
 * Passes Firebase tokens, tapped-notification data and permission results on to Unity.
 */
public class PelvonoUnityPlayerActivity extends UnityPlayerActivity {

    private static final String TAG = "PelvonoUnityActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sends the current token at start-up in the same FCMToken shape as
        // PelvonoMessagingService.onNewToken, so Unity handles both the same way.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        Log.d(TAG, "onCompletion");
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        JsonObject jObject = new JsonObject();
                        jObject.addProperty("data", token);
                        jObject.addProperty("type","FCMToken");

                        PelvonoApplication.enqueue(jObject);
                        Log.d(TAG, "------InstanceID Token: " + token);
                    }

                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops direct delivery. Messages are buffered until Unity calls getMessages again.
        PelvonoApplication.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. processIntent removes the extra after use, so the same
        // notification is not enqueued twice.
        processIntent();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.v(TAG, String.format("onRequestPermissionsResult: requestCode: %s", requestCode));

        // Only request code 0, the one PermissionsManager.requestPermission uses, is handled.
        // Other codes are ignored.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // user allowed changes
                    UnityMessaging.getInstance().scheduledSendMessage(Utils.PERMISSIONS_RECEIVER, "OnAllow", new JSONObject());

                } else {
                    // After a denial, false here means the user chose not to be asked again. A
                    // cancelled request has no permission to ask about and counts as a plain denial.
                    boolean showRationale = permissions.length == 0 || shouldShowRequestPermissionRationale( permissions[0] );
                    if (! showRationale) {
                        // user denied flagging NEVER ASK AGAIN
                       UnityMessaging.getInstance().scheduledSendMessage(Utils.PERMISSIONS_RECEIVER, "OnDenyAndNeverAskAgain", new JSONObject());

                    } else {
                        // user denied WITHOUT never ask again
                        UnityMessaging.getInstance().scheduledSendMessage(Utils.PERMISSIONS_RECEIVER, "OnDeny", new JSONObject());
                    }
                }
                return;
            }
        }
    }

    /**
     * Forwards json_string from the launching intent's extras to Unity as a
     * BackgroundNotification.
     */
    private void processIntent() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("json_string")) {
                String json = bundle.getString("json_string");
                Log.v(TAG, "----notification data: " + json);
                JsonObject jObject = new JsonObject();
                jObject.addProperty("data",json);
                jObject.addProperty("type","BackgroundNotification");

                PelvonoApplication.enqueue(jObject);
                getIntent().removeExtra("json_string");
            }
        }

    }
}
