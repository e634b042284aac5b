/*
 * Refreshes the banner ad: while IGBKernel.advThread is true, each pass starts a BannerAdLoader on
 * a new thread, then waits 30 seconds.
 */
package belrafen.igb.billing;

class AdRefreshThread extends Thread{
    
    final IGBKernel kernel;          
    
    AdRefreshThread(IGBKernel kernel) {
        this.kernel=kernel;
    }

    @Override
    public void run() {
		while(IGBKernel.advThread){
			
            try {
            	new Thread(new BannerAdLoader(kernel)).start();
				Thread.sleep(30000);
            } catch(InterruptedException e) {
				e.printStackTrace();
            }
			
		}
	}
}
