package belrafen.igb.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Android Market in-app billing (version 2) as the kernel calls it. Google has retired that
 * service and this build carries no client of its request protocol, so billing is unsupported
 * here: the check binds the market's billing service where one is installed and answers
 * "unsupported" through {@link ResponseHandler}; where none answers (current devices, Robolectric)
 * the check cannot go out at all. Purchase and restore requests are refused, and the kernel shows
 * dialog 2.
 */
public class BillingService implements ServiceConnection {
    private Context context;
    private boolean bound;

    /** A purchase request; requestId numbers it in the logs. */
    class RequestPurchase {
        long requestId;
    }

    /** A request for the transactions the market already holds. */
    class RestoreTransactions {
    }

    void setContext(Context context) {
        this.context = context;
    }

    /**
     * Binds the market's billing service to ask whether billing is supported; the answer arrives
     * through ResponseHandler. Returns false when no billing service answers the bind.
     */
    boolean checkBillingSupported() {
        Intent intent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_PACKAGE);
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            return false;
        }
        bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        return bound;
    }

    /** Asks the market to sell itemId; false when billing is unsupported (always, here). */
    boolean requestPurchase(String itemId, String developerPayload) {
        return false;
    }

    /** Asks the market for the transactions it holds; false when billing is unsupported (always, here). */
    boolean restoreTransactions() {
        return false;
    }

    void unbind() {
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // no client of the retired request protocol: the service cannot be asked
        ResponseHandler.checkBillingSupportedResponse(false);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        bound = false;
    }
}
