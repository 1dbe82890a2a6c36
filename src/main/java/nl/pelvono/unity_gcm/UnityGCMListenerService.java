/*
 * Receives GCM downstream messages and routes each one either to the notification tray or directly
 * to Unity. Every key of the incoming bundle is copied into a JSON object, plus "did_launch_app",
 * which is true when the activity is not in the foreground. While the activity is hidden, the
 * payload rides in the notification's tap intent, which the activity reads on resume. While it is
 * visible, the payload is queued straight through UnityMessaging.
 */
package nl.pelvono.unity_gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityGCMListenerService extends GcmListenerService {

    private static final String TAG = "UnityGCMListenerService";
    private static final int NOTIFICATION_ID = 1;
    private static final String NOTIFICATION_TITLE = "Pelvono";
    private static final int REQUEST_CODE_UNITY_ACTIVITY = 1001;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);
        Set<String> keys = data.keySet();
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : keys) {
                Log.d(TAG, key + ": " + data.get(key));
                jsonObject.put(key, data.get(key));
            }
            // Comes from the static flag that the activity's onResume and onPause maintain.
            jsonObject.put("did_launch_app", !PelvonoUnityPlayerNativeActivity.isActivityVisible());
        }catch(JSONException e){
            e.printStackTrace();
        }

        if(!PelvonoUnityPlayerNativeActivity.isActivityVisible()){
            showNotification(message, jsonObject);
        }else {
            UnityMessaging.getInstance().scheduledSendMessage(PelvonoUnityPlayerNativeActivity.ON_MESSAGE, jsonObject);
        }
    }

    private void showNotification(String message, JSONObject jsonObject) {
        Log.v(TAG, "showNotification");
        // A message with no text gets no notification. The activity is hidden on this path, so no
        // Unity call is made for it either.
        if(TextUtils.isEmpty(message)){
            Log.v(TAG,"Message is null of empty, don't display");
            return;
        }
        Intent intent = new Intent(this, PelvonoUnityPlayerNativeActivity.class)
                .putExtra("json_string",jsonObject.toString());
        // With CLEAR_TOP and SINGLE_TOP, a running activity is brought forward and receives the
        // intent through onNewIntent instead of a new instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The fixed request code plus FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in
        // the newest extras, so a tap delivers the latest payload.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE_UNITY_ACTIVITY, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int icon_resource = R.drawable.qicon_192x192;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            icon_resource = R.drawable.qicon_transparent;
        }
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(icon_resource)
                .setContentTitle(NOTIFICATION_TITLE)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 1 makes each new notification replace the one already shown.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

    }
}
