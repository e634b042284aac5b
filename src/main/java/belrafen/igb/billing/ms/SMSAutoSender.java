package belrafen.igb.billing.ms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.Hashtable;

import belrafen.igb.billing.IGBKernel;
import belrafen.igb.billing.ut.Utilities;

public class SMSAutoSender
  implements Runnable
{
  private static BroadcastReceiver sentReceiver;
  public static final String RATE = "rate-";
  public static boolean readJadSuport = true;
  public static Hashtable rateTable;
  private String address;
  private Activity activity;
  private String body;
  private BroadcastReceiver deliveryReceiver;
  private String tmpG;
  private String serial;

  private int retryCount;
  private boolean sending;

  private int status;

  private final String defaultCode = "001";
  private final int statusPending = 0;
  private final int statusSuccess = 1;
  private final int statusFailed = 2;

  public static boolean QueryTransaction()
  {
    String url = "http://wap.sms.example/portal/istyle/wg/sendwp.asp?gid=568";
    String result = Utilities.executeHttpRequest(url, 0, 1);

    if (result != null) {
      char ch = result.charAt(0);
      String msg = result.substring(1);
      return (ch == '0');
    }
    return false;
  }

  private void showStatus(String status)
  {
  }

  public boolean perform(Activity activity, String address, String body, BroadcastReceiver asmsSentReceiver)
  {
    if (IGBKernel.Kernel_trace) Log.d("SMSAutoSender", "do sms perform asmsAddress=" + address + "_asmsBody=" + body);
    sentReceiver = asmsSentReceiver;
    this.address = address;
    this.body = body;
    this.activity = activity;

    if (this.address.length() < 1) {
      showStatus("讀取傳送資料失敗");
      return false;
    }

    this.sending = false;
    this.status = statusPending;
    Thread sender = new Thread(this);
    sender.start();
    try {
      sender.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    if (this.status == statusFailed) {
      Utilities.sleep(5000L);
    }
    return this.status == statusSuccess;
  }

  public void run()
  {
    SmsManager sms = SmsManager.getDefault();
    try {
      showStatus("簡訊發送中...");
      Intent sentIntent = new Intent("SMS_SEND_ACTION");
      Intent deliveredIntent = new Intent("SMS_DELIVER_ACTION");
      // API 31+ wants a mutability flag, API 34 an export flag: without them both calls throw
      PendingIntent sentPI = PendingIntent.getBroadcast(this.activity.getApplicationContext(), 0, sentIntent, PendingIntent.FLAG_IMMUTABLE);
      PendingIntent deliveredPI = PendingIntent.getBroadcast(this.activity.getApplicationContext(), 0, deliveredIntent, PendingIntent.FLAG_IMMUTABLE);
      IntentFilter filter = new IntentFilter("SMS_SEND_ACTION");
      this.deliveryReceiver = sentReceiver;
      if (Build.VERSION.SDK_INT >= 33)
        this.activity.registerReceiver(this.deliveryReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
      else
        this.activity.registerReceiver(this.deliveryReceiver, filter);
      sms.sendTextMessage(this.address, null, this.body, sentPI, deliveredPI);

      this.status = statusSuccess;
    } catch (Exception e) {
      showStatus("傳送失敗");
      Log.i("SMS send fail", "exception = " + e.toString());
      this.status = statusFailed;
    }
  }
}
