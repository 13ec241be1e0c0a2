package framework;

import advanced.voice.search.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Class ShareDialog.
 * 
 */
public class ShareDialog {
	
	/** The context. */
	private Activity context;
	
	/** The Constant SHARE_SITES. */
	private static final String[] SHARE_SITES = {"VK", "Facebook", "Twitter"};
	
	/** The Constant SHARE_URLS. */
	private static final String[] SHARE_URLS = {"http://vkontakte.ru/share.php?url=", 
													"http://www.facebook.com/sharer.php?u=", 
													"https://twitter.com/home?status="}; 
										
	
	/** The Constant SHARE_ICONS. */
	private static final int[] SHARE_ICONS = {R.drawable.vk_icon, 	R.drawable.facebook_icon, 
											  R.drawable.twitter_icon};
	
	/** The title. */
	private int title;
	
	/** ICON icon. */
	private int icon;
	
	/** Store url. */
	private String gpUrl;

	/**
	 * Creates dialog object.
	 * 
	 * @param context Current activity context
	 * @param gpUrl Store url
	 * @param title Title for share dialog
	 * @param icon Icon for share dialog
	 */
	public ShareDialog(Activity context,
					   String gpUrl,
					   int title,
					   int icon) {
		this.context = context;
		this.gpUrl = gpUrl;
		this.title = title;					
		this.icon = icon;
	}
	
	/**
	 * Shows dialog.
	 */
	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// Each row is a map with one "item" key holding a SiteItem. The adapter binds that key to
		// share_site_title.
		ArrayList<HashMap<String, SiteItem>> data = new ArrayList<HashMap<String, SiteItem>>();
		// SHARE_SITES, SHARE_ICONS and SHARE_URLS are parallel arrays, so index i must refer to
		// the same site in all three.
		for (int i = 0; i < SHARE_SITES.length; i++) {
			HashMap<String, SiteItem> map = new HashMap<String, SiteItem>();
			map.put("item", new SiteItem(SHARE_SITES[i], SHARE_ICONS[i]));
			data.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(context, data,
				R.layout.share_dialog_item, new String[]{"item"},
				new int[]{R.id.share_site_title});
						
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {			
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// The binder fills the view itself, setting both the icon and the title from the
				// SiteItem.
				if (view.getId() == R.id.share_site_title) {
					((TextView) view).setCompoundDrawablesWithIntrinsicBounds(((SiteItem) data).icon, 0, 0, 0);
					((TextView) view).setText(((SiteItem) data).title);
				}
				// Returning true for every view stops SimpleAdapter from doing its own binding,
				// which would otherwise call toString on the SiteItem.
				return true;
			}
		});
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Helper.startBrowserIntent(SHARE_URLS[which] + gpUrl, context);
			}
		});
		builder.setIcon(icon);
		builder.show();
	}
	
	/**
	 * The Class SiteItem.
	 */
	private class SiteItem {
		
		/** The icon. */
		private int icon;
		
		/** The title. */
		private String title;
		
		/**
		 * Instantiates a new site item.
		 *
		 * @param title the title
		 * @param icon the icon
		 */
		private SiteItem(String title, int icon) {
			this.title = title;
			this.icon = icon;
		}
	}
	
}
