/*
 * Same lookup as PayItemClickListener, but attached to a TextView: it reads the type of the entry
 * at index in billingItems and calls showComfeim on that view with true for sms and false for any
 * other type.
 */
package belrafen.igb.billing;

import android.view.View;
import android.widget.TextView;

import org.json.JSONException;

class PayItemTextClickListener implements View.OnClickListener {
        
        final IGBKernel.getPayList payList;          
        private final int index;
        private final TextView view;
        
        PayItemTextClickListener(IGBKernel.getPayList payList, int index,TextView view) {
            this.payList=payList;
            this.index=index;
            this.view=view;
        }
        public void onClick(View v) {
            try {
				// A missing index or key throws JSONException, which skips the dialog.
				if (payList.kernel.billingItems.getJSONObject(index).getString("type").equals("sms"))
					payList.kernel.showComfeim(view,"是否確認購買", true);
				else
					payList.kernel.showComfeim(view,"是否確認購買", false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
}
