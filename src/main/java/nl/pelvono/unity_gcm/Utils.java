/*
 * Sends a string to one method of the named Unity GameObject, turning a null or empty message into
 * "".
 */
package nl.pelvono.unity_gcm;

import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

public class Utils {
	private static final String TAG = "Utils";
	private static final String RECEIVER_NAME = "prefab_PushNotificationManager(Clone)";

	public static void sendMessage(String method, String message) {
        try {
            if (TextUtils.isEmpty(message)) {
                UnityPlayer.UnitySendMessage(RECEIVER_NAME, method, "");
            } else {
                UnityPlayer.UnitySendMessage(RECEIVER_NAME, method, message);
            }
        }
        catch (UnsatisfiedLinkError ex){
            ex.printStackTrace();
        }
	}
}
