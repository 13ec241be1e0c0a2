/*
 * Lets the user pick the app language from a single-choice list. locale_names supplies the labels
 * shown, and locale_values holds the codes at the same positions. The dialog is itself the item
 * listener and records the tapped position. OK saves the matching code through the activity's
 * saveLocalePrefs.
 */
package advanced.voice.search.dialogs;

import advanced.voice.search.R;
import advanced.voice.search.VSActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class SelectLangDialog implements DialogInterface.OnClickListener  {
	private String[] locales;
	private int selectedItem;
	private VSActivity context;
	
	public SelectLangDialog(String currentLocale, VSActivity context) {
		this.context = context;
		this.locales = context.getResources().getStringArray(R.array.locale_values);
		this.selectedItem = findCheckIndex(currentLocale);
	}
	
	/**
	 * A locale that is not in the list, including null, preselects the first entry, index 0.
	 */
	private int findCheckIndex(String currentLocale) {
		for (int i = 0; i < locales.length; ++i) {
			if (locales[i].equals(currentLocale)) {
				return i;
			}
		}
		
		return 0;
	}

	public void onClick(DialogInterface dialog, int position) {
		this.selectedItem = position;
	}	
	
	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context); 
		builder.setSingleChoiceItems(context.getResources().getStringArray(R.array.locale_names), selectedItem, this);
	   	builder.setPositiveButton(android.R.string.ok, new OkClickListener());        
	   	builder.show();	    		
	}
	
    private class OkClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			// A position in locale_names is used to index locale_values, so the two arrays must
			// match in order and length.
			context.saveLocalePrefs(locales[selectedItem]);

		}
    }
}
