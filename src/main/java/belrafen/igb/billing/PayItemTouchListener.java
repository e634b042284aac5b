/*
 * Touch handler for one pay-list row that opens the same sms/non-sms confirmation when the finger
 * lifts, then forwards every event to kernel.gestureDetector.
 */
package belrafen.igb.billing;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONException;

class PayItemTouchListener implements View.OnTouchListener {

	final IGBKernel.getPayList payList;          
    private final int index;
    private final LinearLayout layout;
    
    PayItemTouchListener(IGBKernel.getPayList payList, int index,LinearLayout layout) {
        this.payList=payList;
        this.index=index;
        this.layout=layout;
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

	    // Only ACTION_UP triggers the dialog; down and move events go straight to the detector.
	    if (event.getAction() == MotionEvent.ACTION_UP){
	    	try {
				if (payList.kernel.billingItems.getJSONObject(index).getString("type").equals("sms"))
					payList.kernel.showComfeim(layout,"是否確認購買", true);
				else
					payList.kernel.showComfeim(layout,"是否確認購買", false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    }
	    // The detector's return value decides whether the touch is consumed, including the
	    // ACTION_UP that already opened the dialog.
	    return payList.kernel.gestureDetector.onTouchEvent(event);
	}

}
