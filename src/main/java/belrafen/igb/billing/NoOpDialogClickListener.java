package belrafen.igb.billing;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener{
	final IGBKernel kernel;

	NoOpDialogClickListener(IGBKernel kernel) {
		this.kernel = kernel;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}
}
