/*
 * Shows a help alert with a fixed title, icon and message, then makes links in the message text
 * clickable.
 */
package advanced.voice.search.dialogs;

import advanced.voice.search.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.util.Linkify;
import android.widget.TextView;

public class HelpDialog  {

	private Activity context;
	
	public HelpDialog(Activity context) {
		this.context = context;
	}
	
	public void show() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
	   	alertBuilder.setTitle(R.string.menu_help);
    	alertBuilder.setIcon(R.drawable.help_icon);
    	alertBuilder.setMessage(R.string.help_message);
    	AlertDialog alert = alertBuilder.show();
    	// The message view exists only once show() has built the dialog, so linkifying has to come
    	// after it.
    	TextView tv = (TextView) alert.findViewById(android.R.id.message);
        Linkify.addLinks(tv, Linkify.ALL);		
	}
}
