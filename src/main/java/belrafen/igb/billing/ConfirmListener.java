/*
 * Drives the confirm button of IGBUserAuthorize as a two-step flow keyed on
 * authorize.phoneStepStarted. The first click validates input, then sends an identify request
 * through IGBKernel.httpGet on the click's thread. With taiwanCheckBox ticked, a success reveals
 * the code row and sets phoneStepStarted; unticked, the reply's msg is returned to the caller and
 * the activity closes. Later clicks send the typed code for checking and close the activity on
 * success. Each reply is JSON whose bool field "0" means failure.
 */
package belrafen.igb.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

class ConfirmListener implements View.OnClickListener{

	final IGBUserAuthorize authorize;
	
	ConfirmListener(IGBUserAuthorize authorize){
		this.authorize=authorize;
	}
	
	/**
	 * URL-encodes one query value as UTF-8. Every JVM must support UTF-8, so the checked exception
	 * is rethrown unchecked instead of being handled.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(!authorize.phoneStepStarted){
			// The email is always checked. The phone format counts only when taiwanCheckBox is
			// ticked, so when it is unticked the phone text, even empty, is still sent as msisdn.
			if(!IGBUserAuthorize.isValidEmail(authorize.emailInput.getText().toString()))
				Toast.makeText(IGBUserAuthorize.activity, "輸入的E-Mail格式不符", Toast.LENGTH_LONG).show();
			else if(!(IGBUserAuthorize.isValidPhone(authorize.phoneInput.getText().toString()))&&authorize.taiwanCheckBox.isChecked())
				Toast.makeText(IGBUserAuthorize.activity, "輸入的電話格式不符", Toast.LENGTH_LONG).show();
			else{
				// Each value is encoded so characters such as + or & in the input can't break the
				// query. mode is email,msisdn with the box ticked and email otherwise.
				String url = "http://billing.example/igb/?c=ver_6_2&m=identify"+
						"&qmeuid="+encodeParam(IGBKernel.syncDara.get("qme_userid").toString())+
						"&msisdn="+encodeParam(authorize.phoneInput.getText().toString())+
						"&email="+encodeParam(authorize.emailInput.getText().toString())+
						(authorize.taiwanCheckBox.isChecked()?"&mode=email,msisdn":"&mode=email");
				
				try{
					String checkResult = IGBKernel.httpGet(url);
					if (IGBKernel.Kernel_trace) Log.d(IGBUserAuthorize.TagName, "checkResult="+checkResult);
					JSONObject json = new JSONObject(checkResult);
					
					// A bool of 0 only shows a toast here; the branch below decides whether to
					// stop.
					if(json.getString("bool").equals("0"))
						Toast.makeText(IGBUserAuthorize.activity, "無法正確進行認證,請確認網路連線狀態", Toast.LENGTH_LONG).show();
					
					// Ticked: a failure returns so the user can retry. A success adds the code
					// label and input to codeRow once, since phoneStepStarted then routes every
					// later click to the code check.
					if(authorize.taiwanCheckBox.isChecked()){
						if(json.getString("bool").equals("0"))
							return;
						authorize.phoneStepStarted=true;
						authorize.codeRow.addView(authorize.codeLabel);
						authorize.codeRow.addView(authorize.codeInput);
					}else{
						// Unticked: the flow ends here on either outcome, returning the server's
						// msg.
						authorize.authResult =json.getString("msg");
						Intent intent = IGBUserAuthorize.activity.getIntent();
						Bundle bundle = new Bundle(); 
						bundle.putString(IGBUserAuthorize.Authorize_Result, authorize.authResult);
						intent.putExtras(bundle);
						// The result code is RESULT_CANCELED when bool is 0 and the literal 1,
						// equal to Activity.RESULT_FIRST_USER, otherwise.
						IGBUserAuthorize.activity.setResult(json.getString("bool").equals("0")?Activity.RESULT_CANCELED:1,intent);
						IGBUserAuthorize.activity.finish();
					}
				}catch(Exception e){
					// Network, parse or missing-key errors leave the screen open with no toast;
					// they are logged only when Kernel_trace is set.
					if (IGBKernel.Kernel_trace) Log.d(IGBUserAuthorize.TagName, "authorize wmail erroe="+e.toString());
				}
				
			}
		}else{
			
			// Second step: sends the typed identify code for the same qme_userid.
			String url ="http://billing.example/igb/?c=ver_6_2&m=check_sms_identify_code"+
					"&qmeuid="+encodeParam(IGBKernel.syncDara.get("qme_userid").toString())+
					"&identify_code="+encodeParam(authorize.codeInput.getText().toString());
			try{
				String checkPhoneCodeResult = IGBKernel.httpGet(url);
				if (IGBKernel.Kernel_trace) Log.d(IGBUserAuthorize.TagName, "checkPhoneCodeResult="+checkPhoneCodeResult);
				JSONObject json = new JSONObject(checkPhoneCodeResult);
				// A wrong code leaves the screen and phoneStepStarted unchanged, so the user can
				// retype the code and click again.
				if(json.getString("bool").equals("0"))
					Toast.makeText(IGBUserAuthorize.activity, "你的驗證碼不正確,請確認後重新輸入", Toast.LENGTH_LONG).show();
				else{
					authorize.authResult =json.getString("msg");
					Intent intent = IGBUserAuthorize.activity.getIntent();
					Bundle bundle = new Bundle(); 
					bundle.putString(IGBUserAuthorize.Authorize_Result, authorize.authResult);
					intent.putExtras(bundle);
					// This branch runs only when bool isn't 0, so the result code here is always
					// 1.
					IGBUserAuthorize.activity.setResult(json.getString("bool").equals("0")?Activity.RESULT_CANCELED:1,intent);
					IGBUserAuthorize.activity.finish();
				}
			}catch(Exception e){
				if (IGBKernel.Kernel_trace) Log.d(IGBUserAuthorize.TagName, "authorize check phone code erroe="+e.toString());
			}
			
		}
		
	}

}
