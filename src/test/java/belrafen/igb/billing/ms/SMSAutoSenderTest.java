/*
 * Runs SMSAutoSender under Robolectric: perform should hand its text to the shadowed SmsManager
 * and report success, and QueryTransaction, with no portal answering, should report no
 * transaction.
 */
package belrafen.igb.billing.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payment SMS's sender and the SMS portal's transaction query. */
@RunWith(RobolectricTestRunner.class)
public class SMSAutoSenderTest {
    @Test
    public void performReportsTheSmsItHandedOn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The receiver is empty because the test checks only that perform accepted the message,
        // not its delivery.
        BroadcastReceiver sent = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        assertTrue(new SMSAutoSender().perform(activity, "5550100", "IGB o1", sent));
        assertEquals("IGB o1", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void anUnreachablePortalConfirmsNoTransaction() {
        // With nothing answering in the test environment, the query returns false rather than
        // throwing.
        assertFalse(SMSAutoSender.QueryTransaction());
    }
}
