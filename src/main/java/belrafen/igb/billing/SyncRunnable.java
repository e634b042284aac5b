/*
 * Starts the kernel's sync. It registers kernel.purchaseObserver with ResponseHandler when
 * IGBKernel.marketAvailable, then calls syncTsi with the stored account, password, uid and
 * syncDara tsi if kernel.qmeAcc is set, or with no arguments otherwise.
 */
package belrafen.igb.billing;

import android.content.ActivityNotFoundException;
import android.util.Log;

class SyncRunnable implements Runnable { 
    
    final IGBKernel kernel;          
    
    SyncRunnable(IGBKernel kernel) {
        this.kernel=kernel;
    }

    @Override 
    public void run() {
         try{   
            if (IGBKernel.marketAvailable) ResponseHandler.register(kernel.purchaseObserver);
             if(kernel.qmeAcc!=null) {
                 kernel.syncTsi(kernel.qmeAcc,kernel.qmePwd,kernel.qmeUid,(String) IGBKernel.syncDara.get("tsi"));
             } else 
                 kernel.syncTsi();
         } catch (ActivityNotFoundException afe) {
             // ActivityNotFoundException is a RuntimeException, so it must be caught first to
             // finish with 6; other unchecked errors give 4, and checked ones give 5.
             if (IGBKernel.Kernel_trace) Log.d("IGBKernel","ActivityNotFoundException"+afe.toString());
           IGBKernel.finishWithResult(6);
        }catch (RuntimeException re) {
            if (IGBKernel.Kernel_trace) Log.d("IGBKernel","RuntimeException:"+re.toString()+":"); 
            IGBKernel.finishWithResult(4);
        }catch (Exception ee) {
            if (IGBKernel.Kernel_trace) Log.d("IGBKernel",new StringBuilder().append(" create IGBKerenl error-->"+ee.toString()).append(":").toString()); 
            IGBKernel.finishWithResult(5);
        }
    }
    
 }
