/*
 * Click handler that opens IGBUserAuthorize for a result, passing the tsi and qme_userid values
 * from IGBKernel.syncDara under the extra keys that activity reads in onCreate.
 */
package belrafen.igb.billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AuthorizeLauncher implements View.OnClickListener{

	final IGBKernel kernel;          
    
    AuthorizeLauncher(IGBKernel kernel) {
        this.kernel=kernel;
    }

	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(IGBKernel.application, IGBUserAuthorize.class);
		Bundle bundle = new Bundle(); 
		bundle.putString(IGBUserAuthorize.Authorize_Tsi, (String)IGBKernel.syncDara.get("tsi"));
		bundle.putString(IGBUserAuthorize.Authorize_Qid, (String)IGBKernel.syncDara.get("qme_userid"));
		intent.putExtras(bundle);
        // kernel.REQUEST_EMAIL_VERIFY is the request code that identifies this result when it
        // returns to IGBKernel.application.
        IGBKernel.application.startActivityForResult(intent, kernel.REQUEST_EMAIL_VERIFY);
        
	}

}
