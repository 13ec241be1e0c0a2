/*
 * Offers a list of wiki languages and opens the browser on the chosen language's search URL with
 * the query appended.
 */
package advanced.voice.search.dialogs;

import advanced.voice.search.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import framework.Helper;

public class SearchInWikiDialog {
	
	/**
	 * Appends the URL-encoded query to the URL for the chosen language.
	 */
	public void show(final String query, final Activity activity) {
		AlertDialog.Builder dlg= new AlertDialog.Builder(activity); 
	    String[] items= activity.getResources().getStringArray(R.array.wiki_lang);
        dlg.setItems(
    		items, 
    		new DialogInterface.OnClickListener() {
				// The position picks from wiki_search_urls, so that array must line up index for
				// index with wiki_lang. Encoding turns, for example, "new york" into "new%20york".
				public void onClick(DialogInterface dialog, int position) { 
					Helper.startBrowserIntent(
						activity.getResources().getStringArray(R.array.wiki_search_urls)[position] + 
						Uri.encode(query),
						activity
					);
				}
			}
        ); 
        dlg.show();
	}
	
}
