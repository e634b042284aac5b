/*
 * Fetches one banner ad. When the network is up, it reads a ContentJSON, decodes its Base64 image
 * into IGBKernel.cachedBitmap and stores its url in IGBKernel.pendingOrderUrl, then posts message
 * 0 to kernel.statusHandler.
 */
package belrafen.igb.billing;

import android.graphics.BitmapFactory;
import android.util.Log;

import belrafen.igb.billing.util.Base64;

	class BannerAdLoader implements Runnable{
		
		final IGBKernel kernel;          
		
		BannerAdLoader(IGBKernel kernel) {
	        this.kernel=kernel;
	    }
		
		
		@Override
		public void run() {
			 
			try{
				if(IGBKernel.isNetworkAvailable(IGBKernel.application)){
					try{
						ContentJSON ads = new ContentJSON();
						ads = kernel.fetchContentJson("http://billing.example/banner_ads/read_ads.php?appid=YOUR_APP_ID");
						byte[] data = Base64.decode(ads.cE);
						IGBKernel.cachedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						
						IGBKernel.pendingOrderUrl = ads.url;
						
						// The message goes out only after both shared fields are set, because the
						// receiving side reads them on its own thread.
						kernel.statusHandler.sendEmptyMessage(0);
					}catch(Exception e){
						// A failure before this point skips the message and is logged only when
						// Kernel_trace is set.
						if (IGBKernel.Kernel_trace) Log.d("IGBKernel", " myThreadAds BitmapFactory thisItemImg Exception -->"+e.toString());
					}
				}
				
				}catch(Exception er) {
						if (IGBKernel.Kernel_trace) Log.d("IGBKernel", " myThreadAds Exception -->"+er.toString());
				}
		}
		
	}
