/*
 * Builds an identity-verification screen entirely in code and returns its outcome to the caller
 * through setResult. onCreate lays out a weighted vertical column in which the phone and code rows
 * start empty; TaiwanToggleListener and ConfirmListener later fill them by reaching the
 * package-private fields directly. ConfirmListener and CancelListener finish the screen through
 * the static activity reference and put a message under Authorize_Result.
 */
package belrafen.igb.billing;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IGBUserAuthorize extends Activity {
	
	/**
	 * Extra keys shared with callers: AuthorizeLauncher writes Tsi and Qid, and the listeners
	 * write Result on the returned intent.
	 */
	public static final String Authorize_Result="authResult";
	public static final String Authorize_Tsi="tsi";
	public static final String Authorize_Qid="qid";
	
	public static final String TagName="IGBUserAuthorize";
	
	private LinearLayout rootLayout;
	
	
	private LinearLayout emailRow;
	/**
	 * Package-private so the listener classes can add, remove and read these views.
	 */
	LinearLayout phoneRow;
	LinearLayout codeRow;
	private LinearLayout buttonRow;
	
	private TextView descriptionView;
	private TextView emailLabel;
	TextView phoneLabel;
	TextView codeLabel;
	
	EditText emailInput;
	EditText phoneInput;
	EditText codeInput;
	private Button confirmButton;
	private Button cancelButton;
	CheckBox taiwanCheckBox;
	
	private String tsi;
	private String qid;
	String authResult;
	/**
	 * False until the identify step succeeds with taiwanCheckBox ticked. ConfirmListener uses it
	 * to choose between the identify request and the code check.
	 */
	boolean phoneStepStarted;
	
	/**
	 * Static handle that the listeners use for toasts, setResult and finish; each onCreate
	 * overwrites it with the newest instance.
	 */
	static Activity activity;
	
	 static boolean isValidEmail(String email){
		Pattern pRFC822 = Pattern.compile("^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
		Matcher mRFC822 = pRFC822.matcher(email);
		return mRFC822.matches(); 
	}
	
	/**
	 * For example, the hint 0900123456 matches the 3-3-4 form as 090 012 3456, while a leading +
	 * or an eleventh digit fails both patterns.
	 */
	static boolean isValidPhone(String phone){
		// phone format 091 123 4567  or 02 1234 5678 or (909) 555-5555
		Pattern pTelephone = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{4})$");
		Pattern pTelephone2 = Pattern.compile("^\\(?(\\d{2})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$");
		Matcher m1Telephone = pTelephone.matcher(phone);
		Matcher m2Telephone = pTelephone2.matcher(phone);
		return m1Telephone.matches()||m2Telephone.matches(); 
	}
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which follows a few lines below.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Reset on each creation so a new screen always starts at the identify step.
		phoneStepStarted=false;
		
		rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(rootLayout);
		
		activity=this;
		// getExtras() returns null when the intent carries no extras, so a launch without a bundle
		// fails here.
		tsi=this.getIntent().getExtras().getString(IGBUserAuthorize.Authorize_Tsi);
		qid=this.getIntent().getExtras().getString(IGBUserAuthorize.Authorize_Qid);
		
		descriptionView = new TextView(this);
		descriptionView.append("進行身份驗證可以有效的保證您的權益,如後續有任何帳號上面的各種疑問皆可以方便且有效的驗證您的身份!");
		descriptionView.setTextColor(Color.BLACK);
		
		emailLabel =new TextView(this);
		emailLabel.append("E-Mail:");
		emailLabel.setTextColor(Color.BLACK);
		
		phoneLabel =new TextView(this);
		phoneLabel.append("電話:");
		phoneLabel.setTextColor(Color.BLACK);
		
		codeLabel =new TextView(this);
		codeLabel.append("認證碼:");
		codeLabel.setTextColor(Color.BLACK);
		
		
		emailInput = new EditText(this);
		emailInput.setHint("abcd@yahoo.com.tw");
		emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		
		phoneInput = new EditText(this);
		phoneInput.setHint("0900123456");
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		
		// Has no hint or input type; it is shown only after ConfirmListener adds it to codeRow.
		codeInput = new EditText(this);
		
		// A height of 0 with weight 1 makes every row added with these params share the leftover
		// height equally, empty rows included.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
		rowParams.weight = 1;
		
		
		confirmButton = new Button(this);
		confirmButton.setText("確認");
		confirmButton.setOnClickListener(new ConfirmListener(this));
		
		cancelButton = new Button(this);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new CancelListener(this));
		
		taiwanCheckBox = new CheckBox(this);
		taiwanCheckBox.setText("是否為台灣地區用戶");
		taiwanCheckBox.setTextColor(Color.BLACK);
		taiwanCheckBox.setOnClickListener(new TaiwanToggleListener(this));
		
		// phoneRow and codeRow get no children here; the listeners add them on demand into slots
		// that already exist in the column.
		emailRow = new LinearLayout(this);
		phoneRow= new LinearLayout(this);
		codeRow= new LinearLayout(this);
		buttonRow = new LinearLayout(this);
		
		emailRow.addView(emailLabel);
		emailRow.addView(emailInput);
		
		emailRow.setOrientation(LinearLayout.HORIZONTAL);
		phoneRow.setOrientation(LinearLayout.HORIZONTAL);
		codeRow.setOrientation(LinearLayout.HORIZONTAL);

		
		// Both buttons take weight 1, so they split the row's width evenly.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.weight=1;
		
		buttonRow.addView(confirmButton, buttonParams);
		buttonRow.addView(cancelButton,  buttonParams);
		
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView theme = new TextView(this);
		theme.setText("歡迎進行身份認證");
		theme.setGravity(Gravity.CENTER_HORIZONTAL);
		theme.setBackgroundColor(Color.GRAY);
		theme.setTextColor(Color.BLACK); 
		
		TextView credibility = new TextView(this);
		credibility.setText("填寫資料區");
		credibility.setGravity(Gravity.CENTER_HORIZONTAL);
		credibility.setBackgroundColor(Color.LTGRAY);
		credibility.setTextColor(Color.BLACK); 
		
		TextView splitLine = new TextView(this);
		// Equal min and max heights fix this empty TextView at 2 pixels, which draws a divider.
		splitLine.setMaxHeight(2);
		splitLine.setMinHeight(2);
		splitLine.setBackgroundColor(Color.LTGRAY);

		
		
		rootLayout.addView(theme);
		rootLayout.addView(descriptionView, rowParams);
		rootLayout.addView(credibility); 
		emailRow.setPadding(0, 20, 0, 0);
		rootLayout.addView(emailRow, rowParams);
		
		rootLayout.addView(taiwanCheckBox,rowParams);
		
		// The empty rows are added now so that content shown later appears between the checkbox
		// and the buttons, and their weight reserves space while they are empty.
		rootLayout.addView(phoneRow, rowParams);
		rootLayout.addView(codeRow,rowParams);
		
		rootLayout.addView(splitLine);
		rootLayout.addView(buttonRow, rowParams);
	}
}
