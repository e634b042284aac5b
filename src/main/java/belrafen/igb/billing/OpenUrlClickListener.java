package belrafen.igb.billing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener{
	final BannerHandler holder;

	OpenUrlClickListener(BannerHandler handler) {
		holder = handler;
	}

	public void onClick(View view) {
	  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(IGBKernel.pendingOrderUrl));
	  holder.kernel.startActivity(intent);
	}
}
