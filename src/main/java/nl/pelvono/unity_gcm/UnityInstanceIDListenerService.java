/*
 * Starts GCMIntentService whenever the instance ID token is refreshed, so the new token is fetched
 * and passed on to Unity.
 */
package nl.pelvono.unity_gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class UnityInstanceIDListenerService extends InstanceIDListenerService{
	private static final String TAG = "UnityInstanceIDListenerService";

	@Override
	public void onTokenRefresh() {
		Intent intent= new Intent( this , GCMIntentService.class );
		startService( intent );
	}
}
