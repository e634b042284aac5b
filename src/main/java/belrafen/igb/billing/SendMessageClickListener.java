package belrafen.igb.billing;

import android.content.DialogInterface;
import android.os.Message;

class SendMessageClickListener implements DialogInterface.OnClickListener{
	final IGBKernel kernel;

	SendMessageClickListener(IGBKernel kernel) {
		this.kernel = kernel;
	}

	public void onClick(DialogInterface dialog, int which) {
		Message l_msg = new Message();
		l_msg.what = 0;
		kernel.mainHandler.sendMessage(l_msg);
	}
}
