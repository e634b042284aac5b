/*
 * Cancel button of IGBUserAuthorize: returns RESULT_CANCELED with a fixed message under
 * Authorize_Result and closes the screen.
 */
package belrafen.igb.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CancelListener implements View.OnClickListener{

	final IGBUserAuthorize authorize;
	
	CancelListener(IGBUserAuthorize authorize){
		this.authorize=authorize;
	}
	
	@Override
	public void onClick(View v) {
		// Reuses the launching intent, so its tsi and qid extras travel back alongside the result
		// text.
		Intent intent = IGBUserAuthorize.activity.getIntent();
		Bundle bundle = new Bundle(); 
		bundle.putString(IGBUserAuthorize.Authorize_Result, "User click cancel");
		intent.putExtras(bundle);
		IGBUserAuthorize.activity.setResult(Activity.RESULT_CANCELED,intent);
		IGBUserAuthorize.activity.finish();
	}

}
