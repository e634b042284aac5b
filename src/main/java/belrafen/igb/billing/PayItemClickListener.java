/*
 * Click handler for one pay-list row: it reads the entry at index in payList.kernel.billingItems
 * and calls showComfeim on the row layout, with true when the entry's type is sms and false
 * otherwise.
 */
package belrafen.igb.billing;

import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONException;

class PayItemClickListener implements View.OnClickListener {
        
        final IGBKernel.getPayList payList;          
        private final int index;
        private final LinearLayout layout;
        
        PayItemClickListener(IGBKernel.getPayList payList, int index,LinearLayout layout) {
            this.payList=payList;
            this.index=index;
            this.layout=layout;
        }
        public void onClick(View v) {
            try {
				if (payList.kernel.billingItems.getJSONObject(index).getString("type").equals("sms"))
					payList.kernel.showComfeim(layout,"是否確認購買", true);
				else
					payList.kernel.showComfeim(layout,"是否確認購買", false);
			} catch (JSONException e) {
				// A missing entry or type field skips the dialog, and the trace is only printed.
				e.printStackTrace();
			}
        }
}
