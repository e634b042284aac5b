/*
 * Turns the sent-status broadcast of a billing SMS into the order outcome. On RESULT_OK it sets
 * IGBKernel.orderPaid, unregisters this receiver and finishes with result 2. The three listed send
 * errors clear orderPaid and show a toast, while the receiver stays registered and the screen
 * stays open.
 */
package belrafen.igb.billing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

class SmsResultReceiver extends BroadcastReceiver{
    
    final IGBKernel kernel;
    
    SmsResultReceiver(IGBKernel kernel) {
        this.kernel=kernel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
          
          try { 
               if (IGBKernel.Kernel_trace) Log.d("IGBKernel","get sms result getResultCode()="+getResultCode());
                 // Codes outside these cases, such as RESULT_ERROR_NO_SERVICE, fall through the
                 // switch with no action.
                 switch (getResultCode()) { 
                   case Activity.RESULT_OK:
                   IGBKernel.orderPaid=true;
                   // Unregistering before finishing keeps later broadcasts away from a receiver
                   // whose activity is closing.
                   IGBKernel.application.unregisterReceiver(this);
                   IGBKernel.finishWithResult(2);
                   break; 
                   case SmsManager.RESULT_ERROR_GENERIC_FAILURE: //1
                   case SmsManager.RESULT_ERROR_RADIO_OFF: //2
                   case SmsManager.RESULT_ERROR_NULL_PDU: //3
                	   IGBKernel.orderPaid=false;
                       Toast.makeText(IGBKernel.application,"簡訊發送失敗,請確認SIM卡狀態或與電信商聯繫",Toast.LENGTH_LONG).show();
                   return;
                 } 
    
            } catch (Exception e) { 
                 // Logged whether or not Kernel_trace is set, unlike the trace line above.
                 Log.i("mServiceReceiver", "error ="+e.toString()); 
            } 
        
    }

   }
