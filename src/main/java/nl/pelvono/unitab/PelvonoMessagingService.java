/*
 * Turns incoming Firebase messages and refreshed tokens into JSON objects and hands each one to
 * PelvonoApplication.enqueue, which either delivers it to Unity or buffers it. A notification
 * carries the json_string data entry when the message has a data payload, and the title and body
 * when it has a notification payload.
 */
package nl.pelvono.unitab;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.Map;

public class  PelvonoMessagingService extends FirebaseMessagingService {

    private static final String TAG = "PelvonoMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "----From: " + remoteMessage.getFrom());
        JsonObject jObject = new JsonObject();
        jObject.addProperty("type","ForegroundNotification");

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> params = remoteMessage.getData();
            Log.d(TAG, "-----Message data payload: " + remoteMessage.getData());
            // Only the json_string entry is forwarded; any other data keys are dropped.
            jObject.addProperty("data",params.get("json_string"));
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();

        // Check if message contains a notification payload.
        if (notification != null) {
            jObject.addProperty("title",notification.getTitle());
            jObject.addProperty("body",notification.getBody());

            Log.d(TAG, "----Message Notification Title: " + notification.getTitle());
            Log.d(TAG, "----Message Notification Body: " + notification.getBody());
        }

        PelvonoApplication.enqueue(jObject);
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "-------Refreshed token: " + token);
        JsonObject jObject = new JsonObject();
        // The token goes in data, and type FCMToken tells Unity this is not a notification.
        jObject.addProperty("data",token);
        jObject.addProperty("type","FCMToken");

        PelvonoApplication.enqueue(jObject);
    }

}
