package nl.pelvono.unitab;

import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Utils {
    private static final String TAG = "Utils";

    public static final String PERMISSIONS_RECEIVER = "prefab_AndroidPermissionsManager(Clone)";

    /**
     * Send message to unity.
     *
     * @param gameObjectName
     *            the name of the game object in unity
     * @param methodName
     *            the method name of the method that needs to be executed
     * @param jsonString
     *            json object as a string containing any values or empty string
     */
    public static void sendMessage(String gameObjectName, String methodName, String jsonString) {
        try {
            // Null and empty both go out as "", so UnitySendMessage never gets null.
            if (TextUtils.isEmpty(jsonString)) {
                UnityPlayer.UnitySendMessage(gameObjectName, methodName, "");
            } else {
                UnityPlayer.UnitySendMessage(gameObjectName, methodName, jsonString);
            }
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }

    /**
     * An convinience method which should be invoked from unity when an message
     * has been received which contains an token of type {@link String}.
     * If received here it will terminate the timer registered for that token
     * in {@link UnityMessaging}.
     * @param token the token of the received message
     */
    public static void unityReceivedMessageWithToken(String token) {
        Log.v(TAG, "unityReceivedMessageWithToken: "+ token);
        // token is the message_token value from a payload built by
        // UnityMessaging.scheduledSendMessage.
        UnityMessaging.getInstance().terminateTimerWithLabel(token);
    }
}
