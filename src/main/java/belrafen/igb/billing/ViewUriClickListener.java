package belrafen.igb.billing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ViewUriClickListener implements DialogInterface.OnClickListener{
	final IGBKernel kernel;
	private final Uri uri;

	ViewUriClickListener(IGBKernel kernel, Uri uri) {
		this.kernel = kernel;
		this.uri = uri;
	}
	
	/**
	 * Starts an activity to view the URI. 
	 * @param dialog an interface that is not used
	 * @param which an ID indicating which button was clicked; ignored
	 */
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		kernel.startActivity(intent);			
	}
}
