package nl.pelvono.unitab;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Send message to unity with token so unity will know when
 * a message has received.
 */
public class UnityMessaging{

    /**
     * Wraps an instance of {@link Timer} that repeatedly sends a message to unity,
     * until {@link UnityMessagingTimer#stopTimer()} is invoked.
     */
    private class UnityMessagingTimer  {

        private Timer       timer;
        private String      timerLabel;

        public UnityMessagingTimer(String token, int maxTry, String gameObjectName, String methodName, String jsonString) {

            timerLabel = token;
            timer = new Timer();

            Log.v(TAG, "Invoking timer with label: " + timerLabel);
            // Delay 0 and period 1000 ms: the first send is immediate, then one per second, until
            // the task cancels itself or stopTimer runs.
            timer.scheduleAtFixedRate(new SendUnityMessage(token, gameObjectName, methodName, jsonString, maxTry), 0, 1000);
        }

        /**
         * Stop's and cleans the invocation of the {@link UnityMessagingTimer#timer}.
         */
        private void stopTimer () {

            // This cancels the whole timer thread, not just the task, and purge drops the
            // cancelled task from the queue. timer is null afterwards, so this runs once per
            // instance.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Depending on an instance of {@link Timer} an instance of {@link TimerTask} will
     * be repeated. If the count is smaller then maxAttempts a call will be made
     * to UnitySendMessage.
     *
     * If received by unity it will contain an token. This token can be used by unity and
     * send by using the method {@link Utils#unityReceivedMessageWithToken(String)}. For each
     * call {@link Utils#unityReceivedMessageWithToken(String)} the appropiate
     * {@link UnityMessagingTimer#timer} will be stopped by {@link UnityMessaging}.
     */
    private class SendUnityMessage extends TimerTask {

        private final String timerLabel;
        private final String gameObjectName;
        private final String jsonString;
        private final String methodName;

        private int count = 0;
        private int maxAttempts;

        public SendUnityMessage(String timerLabel, String gameObjectName, String methodName, String jsonString, int maxAttempts) {
            this.timerLabel = timerLabel;
            this.gameObjectName = gameObjectName;
            this.jsonString = jsonString;
            this.methodName = methodName;
            this.maxAttempts = maxAttempts;
        }

        @Override
        public void run() {
            tryCallUnityObject();
        }

        private void tryCallUnityObject() {

            final int index = ++count;
            Log.v(TAG, String.format("tryCallUnityObject %s: Attempt: %s", gameObjectName, index));

            // count is raised before this check, so with maxAttempts 10, attempts 1 to 9 send (at
            // 0 to 8 s) and attempt 10 stops, terminating the token's Timer and map entry.
            if (count >= maxAttempts) {
                Log.v(TAG, "tryCallUnityObject: Too many attempts -> Giving up");
                cancel();
                terminateTimerWithLabel(timerLabel);
                return;
            }

            Log.v(TAG, "method: "+ methodName);
            Log.v(TAG, "json:" + jsonString);

            Utils.sendMessage(gameObjectName, methodName, jsonString);
        }
    }

    private static final String TAG = "UnityMessaging";

    private Map<String, UnityMessagingTimer> timers = new HashMap<>();

    private static UnityMessaging mInstance;

    public static synchronized UnityMessaging getInstance() {
        if(mInstance == null) {
            synchronized (UnityMessaging.class) {
                mInstance = new UnityMessaging();
            }
        }
        return mInstance;
    }

    /**
     * Create new {@link UnityMessagingTimer} instance and add it to
     * a {@link Map} with an UUID as key and the timer instance to be
     * used for sending messages to unity. Message will be send to unity
     * until method {@link UnityMessaging#terminateTimerWithLabel(String)}
     * is invoked with the appropiate token to stop an timer.
     * @param gameObjectName game object name
     * @param methodName method name
     * @param jsonObject json object
     */
    public synchronized void scheduledSendMessage(String gameObjectName, String methodName, JSONObject jsonObject) {
        String token = UUID.randomUUID().toString();

        JSONObject payload = new JSONObject();

        try {
            // Unity reads message_token and returns it through Utils.unityReceivedMessageWithToken
            // to stop this resend loop.
            payload.put("message_token", token);
            payload.put("message_payload", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (timers == null)
            timers = new HashMap<>();

        // Each call gets a fresh UUID, so identical messages run independent timers.
        timers.put(token, new UnityMessagingTimer(token, 10, gameObjectName, methodName, payload.toString()));
    }

    /**
     * This `token` label is invoked from unity
     * {@link Utils#unityReceivedMessageWithToken(String)}, which
     * will stop the instance its {@link Timer}. aka stop sending
     * messages to unity.
     * @param tokenLabel token label
     */
    public synchronized void terminateTimerWithLabel(String tokenLabel) {

        UnityMessagingTimer timerObject = timers.get(tokenLabel);

        // Unknown or already terminated tokens, such as a repeated acknowledgement, are only
        // logged.
        if (timerObject == null) {
            Log.v(TAG, "No timer with label: " + tokenLabel+ " found");
            return;
        }

        Log.v(TAG, "Terminating timer with label: " + tokenLabel);

        // Stop before removing, so no timer is left running without a map entry to reach it.
        timerObject.stopTimer();
        timers.remove(tokenLabel);
    }
}
