/*
 * Shows the cached banner: message 0 puts IGBKernel.cachedBitmap into kernel.imageView and makes a
 * tap go through OpenUrlClickListener. Other codes are ignored.
 */
package belrafen.igb.billing;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler{
	
	final IGBKernel kernel;          
    
    BannerHandler(IGBKernel kernel) {
        this.kernel=kernel;
    }
    
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		case 0:
			kernel.imageView.setImageBitmap(IGBKernel.cachedBitmap);
			kernel.imageView.setOnClickListener
			(new OpenUrlClickListener(this));
			break;
			
		}//switch
	}
}
