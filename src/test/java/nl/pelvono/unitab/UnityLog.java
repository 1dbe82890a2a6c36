package nl.pelvono.unitab;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the Unity stand-in received through UnitySendMessage, read from its log. */
public final class UnityLog {

    private UnityLog() {
    }

    /** The texts sent so far to this GameObject's method, oldest first. */
    public static List<String> received(String gameObject, String method) {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            String[] parts = item.msg.split("\t", 3);
            if (parts[0].equals(gameObject) && parts[1].equals(method)) {
                texts.add(parts[2]);
            }
        }
        return texts;
    }

    /** Waits, five seconds at most, until the condition holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
