/*
 * Shows the phone label and input in phoneRow when taiwanCheckBox becomes checked, and removes
 * them when it is unchecked.
 */
package belrafen.igb.billing;

import android.view.View;

class TaiwanToggleListener implements View.OnClickListener{

	final IGBUserAuthorize authorize;
	
	TaiwanToggleListener(IGBUserAuthorize authorize){
		this.authorize=authorize;
	}
	
	@Override
	public void onClick(View v) {
		if(authorize.taiwanCheckBox.isChecked()){
			// The click arrives after the box has toggled, so isChecked gives the new state, and
			// each add is paired with a removal.
			authorize.phoneRow.addView(authorize.phoneLabel);
			authorize.phoneRow.addView(authorize.phoneInput);
		}
		else{
			authorize.phoneRow.removeView(authorize.phoneLabel);
			authorize.phoneRow.removeView(authorize.phoneInput);
		}
	}

}
