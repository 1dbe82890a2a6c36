/*
 * Delivers messages to Unity by resending each one on its own timer until its attempts run out or
 * the timer is ended by its label. scheduledSendMessage wraps the JSON with a fresh random
 * message_token. That token keys the timer map, so terminateTimerWithLabel stops exactly one
 * message. Each timer's task calls Utils.sendMessage once a second on that timer's own thread. The
 * shared map is accessed under the instance's lock.
 */
package nl.pelvono.unity_gcm;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityMessaging {
    private static final String TAG = "UnityMessaging";

    private static UnityMessaging mInstance = null;

    private Map<String, UnityMessagingTimer> timers = new HashMap<String, UnityMessagingTimer>();

    public static synchronized UnityMessaging getInstance() {
        if (mInstance == null) {
            synchronized (UnityMessaging.class) {
                mInstance = new UnityMessaging();
            }
        }
        return mInstance;
    }

    // Schedule UnityPlayer.UnitySendMessage Call to Pelvono GameObject
    public synchronized void scheduledSendMessage( String method , JSONObject json ) {
        // A new UUID on every call means identical payloads still get separate timers and distinct
        // tokens.
        String token= UUID.randomUUID().toString();

        JSONObject payload= new JSONObject();
        try {
            payload.put( "message_token" , token );
            // org.json drops a key whose value is null, so a null json leaves the payload with
            // only message_token.
            payload.put( "message_payload", json );
        } catch( JSONException e ) {
            e.printStackTrace();
        }
        
        if( timers == null ) {
            timers= new HashMap<String , UnityMessagingTimer>();
        }
        // With 10 attempts and a 1000 ms period starting at once, the payload is sent up to nine
        // times over about eight seconds.
        timers.put(token, new UnityMessagingTimer( token , 10 , method , payload.toString() ) );
    }

    /**
     * Public so that delivery of one message can be stopped early by its token. The task also
     * calls it after its last attempt.
     */
    public synchronized void terminateTimerWithLabel( String label ) {
        UnityMessagingTimer timer= timers.get( label );
        if( timer == null ) {
            Log.v( TAG , "No timer with label: " + label + " found" );
            return;
        }
        Log.v( TAG, "Terminating timer with label: " + label );
        timer.stopTimer();
        timers.remove( label );
    }

    private class UnityMessagingTimer {
        private String timerLabel;
        private Timer timer;

        public UnityMessagingTimer( String timerLabel, int max_attempts, String method , String jsonString ) {
            this.timerLabel = timerLabel;
            timer = new Timer();
            Log.v( TAG , "Invoking timer with label: " + timerLabel );
            timer.scheduleAtFixedRate( new SendUnityMessage( timerLabel , method , jsonString , max_attempts ) , 0 , 1000 );
        }

        private void stopTimer() {
            // Cancelling lets any running task finish and then ends the timer's thread. purge
            // drops cancelled tasks from the queue.
            this.timer.cancel();
            this.timer.purge();
            timer= null;
        }
    }

    private class SendUnityMessage extends TimerTask {
        private int count = 0;
        private final String timerLabel;
        private final String methodName;
        private final String jsonString;
        private int maxAttempts;

        public SendUnityMessage( String timerLabel , String methodName , String jsonString , int max_attempts) {
            this.timerLabel = timerLabel;
            this.jsonString = jsonString;
            this.methodName= methodName;
            maxAttempts= max_attempts;
        }

        @Override
        public void run() {
            tryCallUnityObject();
        }

        private void tryCallUnityObject() {
            count = count + 1;
            Log.v( TAG , "tryCallUnityObject: Attempt: " + count );
            // count reaches 10 on the tenth tick, which sends nothing and ends the timer.
            if( count >= maxAttempts ) {
                Log.v( TAG , "tryCallUnityObject: Too many attempts -> Giving up" );
                terminateTimerWithLabel( timerLabel );
                return;
            }
            Log.v( TAG , "method: " + methodName );
            Log.v( TAG , "json:" + jsonString );

            Utils.sendMessage( methodName , jsonString );
        }
    }

}
