/*
 * Shows a single-choice list of search sites with the current default preselected. Tapping an item
 * only records its index, and OK hands that index to the activity's saveDefSitePrefs. Closing the
 * dialog without pressing OK saves nothing.
 */
package advanced.voice.search.dialogs;

import advanced.voice.search.R;
import advanced.voice.search.VSActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class SelectDefSiteDialog  {
	/**
	 * Starts as the index passed in and then follows the latest tapped row, so pressing OK without
	 * tapping saves the original index.
	 */
	private int selectedItem;
	private VSActivity context;
	
	public SelectDefSiteDialog(int selectedItem, VSActivity context) {
		this.context = context;
		this.selectedItem = selectedItem;

	}
	
	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context); 
		builder.setSingleChoiceItems(context.getResources().getStringArray(R.array.search_sites), selectedItem, new OnItemClick());
	   	builder.setPositiveButton(android.R.string.ok, new OnOkClick());        
	   	builder.show();	    		
	}
	
    private class OnItemClick implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int position) {
			SelectDefSiteDialog.this.selectedItem = position;
		}      
    }
    
    private class OnOkClick implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			context.saveDefSitePrefs(SelectDefSiteDialog.this.selectedItem);
		}
    }   
}
