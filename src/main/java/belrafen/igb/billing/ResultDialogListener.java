/*
 * Dialog button handler that holds a fixed result code and intent; any button sets them as
 * IGBKernel.application's result and finishes that activity.
 */
package belrafen.igb.billing;

import android.content.DialogInterface;
import android.content.Intent;

class ResultDialogListener implements DialogInterface.OnClickListener {
    
    private final int resultCode;
    private final Intent resultIntent;
    
    ResultDialogListener(int resultCode, Intent resultIntent) {
        this.resultCode = resultCode;
        this.resultIntent=resultIntent;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        IGBKernel.application.setResult(resultCode, resultIntent);
        IGBKernel.application.finish();
    }
}
