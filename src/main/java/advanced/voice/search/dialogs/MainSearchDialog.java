/*
 * Builds a dialog that shows the recognized text in an editable field and lists search sites from
 * two resource arrays, one of titles and one of icons. The user can edit the text, copy it to the
 * clipboard, or tap a site. A tap passes the site's position and the field's current text to the
 * activity's searchWithSite. A custom binder fills each row with the site's icon beside its title.
 */
package advanced.voice.search.dialogs;

import advanced.voice.search.R;
import advanced.voice.search.VSActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import framework.Helper;

import java.util.ArrayList;
import java.util.HashMap;

public class MainSearchDialog {

	public void show(final String resultText, final VSActivity activity) {
		final Dialog dialog = new Dialog(activity, R.style.SCThemeGrey);
		dialog.setContentView(R.layout.dialog);
		
		dialog.setTitle(R.string.select_site);
		      	
       	final EditText editResult = (EditText) dialog.findViewById(R.id.edit_search_result);
       	editResult.setText(resultText);
       	
        Button clipboardBtn = (Button) dialog.findViewById(R.id.copy_to_clipboard_btn);
        clipboardBtn.setOnClickListener(new View.OnClickListener() {					
			public void onClick(View v) {
				String text = editResult.getText().toString();
				// Empty text is not copied, and no toast appears.
				if (!text.equals("")) {
					ClipboardManager cm = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
					cm.setText(text);
					Helper.makeToast(
						activity.getString(R.string.copied_to_clipboard) + " " + text, activity
					);
				}
			}
		});
		
        ArrayList items = new ArrayList();
        String[] sitesTitles = activity.getResources().getStringArray(R.array.search_sites);
        // Icons are read at the same index as titles, so the icon array must list them in the same
        // order as search_sites.
        TypedArray sitesIcons = activity.getResources().obtainTypedArray(R.array.search_sites_icons);

        for (int i = 0; i < sitesTitles.length; ++i) {
            HashMap map = new HashMap();
            map.put("item", new SiteItem(sitesTitles[i], sitesIcons.getDrawable(i)));
            items.add(map);
        }
        // Recycled only after every drawable has been pulled out; it must not be read after this
        // point.
        sitesIcons.recycle();
        
        SimpleAdapter myAdapterForListView = new SimpleAdapter(
                activity,
                items,
                R.layout.search_dialog_item,
                new String[]{"item"},
                new int[]{R.id.search_site_title});
        
        // Left to itself, SimpleAdapter would bind the map value as text. This binder takes the
        // SiteItem stored under "item" and sets both its left icon and its title. Returning true
        // tells the adapter the view is handled, even for views other than the title.
        myAdapterForListView.setViewBinder(new SimpleAdapter.ViewBinder() {		
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				if (view.getId() == R.id.search_site_title) {
					((TextView) view).setCompoundDrawablesWithIntrinsicBounds(
						((SiteItem)data).getIcon(), null, null, null
					);
					((TextView) view).setText(((SiteItem)data).getTitle());
				}
				return true;
			}
		});
        
        ((ListView) dialog.findViewById(R.id.search_sites_lv)).setAdapter(myAdapterForListView);

        ((ListView) dialog.findViewById(R.id.search_sites_lv)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The field is read when the item is tapped, so edits made in the dialog are
				// searched rather than the original resultText. The position indexes the
				// search_sites array.
				activity.searchWithSite(position, ((EditText) dialog.findViewById(R.id.edit_search_result)).getText().toString());		
			}
		});
		
		dialog.show();
	}	
	
	/**
	 * Pairs one site's title with its icon for the row binder.
	 */
	private class SiteItem {
		private String title;
		private Drawable icon;
		
		public SiteItem(String title, Drawable icon) {
			this.title = title;
			this.icon = icon;
		}
		
		public Drawable getIcon() {
			return icon;
		}
		
		public String getTitle() {
			return title;
		}		
	}	
}
