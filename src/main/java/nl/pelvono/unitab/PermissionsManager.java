/*
 * Static helpers that Unity calls to check and request runtime permissions and to inspect or open
 * the app's notification settings. Each one goes through UnityPlayer.currentActivity, so a Unity
 * activity must be current. Permission requests use request code 0, which the activity's result
 * handler turns into Unity callbacks.
 */
package nl.pelvono.unitab;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class PermissionsManager {
    private static final String TAG = "PelvonoPermissionsManager";

    /**
     * Asks only when the permission is not yet granted. The answer arrives in
     * PelvonoUnityPlayerActivity.onRequestPermissionsResult.
     */
    public static void requestPermission (String permissionName) {
        Log.v(TAG, "checking permission state for: " + permissionName);
        if (!hasPermission(permissionName))
        {
            Log.v(TAG, "need to ask user permission for: " + permissionName);
            String[] permissions = {permissionName};

            // Request code 0 is the only code that
            // PelvonoUnityPlayerActivity.onRequestPermissionsResult handles; any other code would
            // get no Unity callback.
            UnityPlayer.currentActivity.requestPermissions(permissions,0);
        }
    }

    public static boolean  hasPermission(String permissionName) {
        return UnityPlayer.currentActivity.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean areNotificationsEnabled() {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        // From API 26, notifications count as enabled only if the app-wide switch is on and no
        // channel is set to IMPORTANCE_NONE. For example, two channels with one blocked gives
        // false, while no channels at all gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!notificationManager.areNotificationsEnabled()) {
                return false;
            }

            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }

            return true;
        } else {
            // Older versions have no channels, so only the app-wide setting is checked.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    public static void openAppNotificationSettings() {
      Context context = UnityPlayer.currentActivity.getApplicationContext();
      Intent intent = new Intent();
      // This flag is needed because the intent is started from the application context, not from
      // an activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
      } else {
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
      }

      context.startActivity(intent);
    }

}
