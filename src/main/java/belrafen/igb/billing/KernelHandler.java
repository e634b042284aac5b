/*
 * Message 0 calls kernel.processStatus with the shared IGBKernel.currentStatus. The message
 * carries no data, and other codes are ignored.
 */
package belrafen.igb.billing;

import android.os.Handler;
import android.os.Message;

class KernelHandler extends Handler{
	
	final IGBKernel kernel;          
    
    KernelHandler(IGBKernel kernel) {
        this.kernel=kernel;
    }
    
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
    		
		case 0:
			kernel.processStatus(IGBKernel.currentStatus);
			break;
		
		}//switch
	}
}
