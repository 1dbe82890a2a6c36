/*
 * Routes JSON messages from the messaging service and the activity to Unity. While the app is
 * marked foreground, enqueue sends each message straight to a Unity object; otherwise it buffers
 * the message. getMessages sets the flag and drains the buffer, and the activity's pause clears
 * the flag.
 */
package nl.pelvono.unitab;

import android.app.Application;
import android.util.Log;

import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class PelvonoApplication extends Application {

    private static final String TAG = "PelvonoApplication";
    /**
     * Set in onCreate. The static helpers dereference it, so they need the Application to be
     * created first.
     */
    private static PelvonoApplication app;
    private ArrayList<String> messages = new ArrayList<String>();
    private boolean isForeGround;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"----Application Created----");
        app = this;
    }

    static void pause() {
        app.isForeGround = false;
    }

    private synchronized String[] _getMessages() {
        Log.d(TAG, "---- getMessages size: " + messages.size());
        isForeGround = true;
        String[] array = messages.toArray(new String[0]);
        messages.clear();
        return array;
    }

    private synchronized void _enqueue(JsonObject jObject) {
        String jsonStr = jObject.toString();

        if(isForeGround) {
            UnityPlayer.UnitySendMessage("prefab_PushNotificationManager(Clone)", "ReceivedRemoteNotification", jsonStr);
        } else {
            messages.add(jsonStr);
        }
    }

    public static String[] getMessages(){
        return app._getMessages();
    }
    static void  enqueue(JsonObject jObject){
        app._enqueue(jObject);
    }

}
