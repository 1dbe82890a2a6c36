/*
 * Stand-in for the Unity engine's com.unity3d.player.UnityPlayer, which can't be had here. It keeps
 * the activity that the engine runs in, and logs each message that a plug-in sends to a GameObject
 * (tag "UnitySendMessage", text "object<TAB>method<TAB>message") instead of handing it to a scene.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnitySendMessage", gameObject + "\t" + methodName + "\t" + message);
    }
}
