/*
 * Shows a promotional alert whose only button opens the app's own store page in the browser.
 * Closing it any other way does nothing more.
 */
package advanced.voice.search.dialogs;

import advanced.voice.search.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import framework.Helper;

public class VoiceSmsDialog {
	
	public void show(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	   	builder.setIcon(R.drawable.voice_sms_icon);
	   	builder.setTitle("More Apps by Us");
	   	builder.setMessage(R.string.vsms_message);
	   	builder.setPositiveButton(
    		R.string.vsms_positive_text, 
			new DialogInterface.OnClickListener() {
    	   		public void onClick(DialogInterface dialog, int which) {
    	   			// Built from getPackageName, so the link follows whatever package the app is
    	   			// installed under.
    	   			String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    	   			Helper.startBrowserIntent(url, activity);
    	   		}
    	   	}
    	);
    	builder.show();
	}
	
}
