/*
 * Stand-in for the Unity engine's UnityPlayerNativeActivity, the older engine activity: here the same
 * as the UnityPlayerActivity stand-in.
 */
package com.unity3d.player;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
}
