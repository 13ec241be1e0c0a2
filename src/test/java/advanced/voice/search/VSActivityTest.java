package advanced.voice.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the main screen does, each part driven as a user reaches it from a launch of VSActivity. */
@RunWith(RobolectricTestRunner.class)
public class VSActivityTest {

	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=advanced.voice.search";

	private static VSActivity launch() {
		return Robolectric.buildActivity(VSActivity.class).setup().get();
	}

	/** Presses speak and answers the recognizer with phrases; returns the dialog then on top. */
	private static Dialog speak(VSActivity activity, int resultCode, String... phrases) {
		activity.findViewById(R.id.speak_btn).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		Intent result = new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(phrases)));
		shadowOf(activity).receiveResult(request.intent, resultCode, result);
		return ShadowDialog.getLatestDialog();
	}

	private static void clickRow(Dialog dialog, int position) {
		ListView sites = (ListView) dialog.findViewById(R.id.search_sites_lv);
		sites.performItemClick(null, position, position);
	}

	private static String openedUrl(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	private static AlertDialog openFromMenu(VSActivity activity, int item) {
		shadowOf(activity).clickMenuItem(item);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView history(Activity activity) {
		return (ListView) activity.findViewById(R.id.history_lv);
	}

	@Test
	public void voiceSearchOpensSiteWithEncodedPhraseAndKeepsItInHistory() {
		VSActivity activity = launch();
		Dialog help = ShadowDialog.getLatestDialog();
		assertSame(help, speak(activity, Activity.RESULT_CANCELED, "ignored"));

		Dialog dialog = speak(activity, Activity.RESULT_OK, "red fox & co", "read fox");
		assertEquals("red fox & co", ((EditText) dialog.findViewById(R.id.edit_search_result)).getText().toString());
		clickRow(dialog, 0);

		assertEquals("https://www.google.com/search?q=red+fox+%26+co", openedUrl(activity));
		assertEquals("red fox & co", history(activity).getAdapter().getItem(0));
	}

	@Test
	public void wikipediaRowAsksForLanguage() {
		VSActivity activity = launch();
		clickRow(speak(activity, Activity.RESULT_OK, "Moscow"), 3);

		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("https://ru.wikipedia.org/w/index.php?search=Moscow", openedUrl(activity));
	}

	@Test
	public void copyToClipboardCopiesTextAndIgnoresEmptyBox() {
		VSActivity activity = launch();
		Dialog dialog = speak(activity, Activity.RESULT_OK, "red fox");
		Button copy = (Button) dialog.findViewById(R.id.copy_to_clipboard_btn);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);

		copy.performClick();
		assertEquals("red fox", clipboard.getText().toString());
		assertEquals("Copied to clipboard: red fox", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		((EditText) dialog.findViewById(R.id.edit_search_result)).setText("");
		copy.performClick();
		assertEquals("red fox", clipboard.getText().toString());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void historyListsNewestFirstAcrossLaunchesAndClears() {
		VSActivity activity = launch();
		clickRow(speak(activity, Activity.RESULT_OK, "first"), 0);
		clickRow(speak(activity, Activity.RESULT_OK, "second"), 0);

		VSActivity next = launch();
		ListView list = history(next);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("second", list.getAdapter().getItem(0));

		shadowOf(next).clickMenuItem(R.id.menu_clear_history);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, history(launch()).getAdapter().getCount());
		shadowOf(next).clickMenuItem(R.id.menu_clear_history);
		assertEquals("History is empty", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void defaultSiteIsSavedOnOkAndUsedByHistoryRows() {
		VSActivity activity = launch();
		clickRow(speak(activity, Activity.RESULT_OK, "red fox"), 0);
		shadowOf(activity).getNextStartedActivity();

		AlertDialog dialog = openFromMenu(activity, R.id.menu_def_site);
		shadowOf(dialog).clickOnItem(2);
		ok(dialog);
		assertEquals(2, new VSPrefsManager(activity).getPrefs().getInt(VSPrefsManager.KEY_DEF_SITE, 0));

		history(activity).performItemClick(null, 0, 0);
		assertEquals("https://www.bing.com/search?q=red+fox", openedUrl(activity));
	}

	@Test
	public void languageChoiceRebuildsScreenAndLastsAcrossLaunches() {
		ActivityController<VSActivity> controller = Robolectric.buildActivity(VSActivity.class).setup();
		VSActivity activity = controller.get();
		AlertDialog dialog = openFromMenu(activity, R.id.menu_language);
		shadowOf(dialog).clickOnItem(1);
		ok(dialog);

		assertNotSame(activity, controller.get());
		assertEquals("Говорите", ((Button) controller.get().findViewById(R.id.speak_btn)).getText().toString());
		assertEquals("Говорите", ((Button) launch().findViewById(R.id.speak_btn)).getText().toString());
	}

	@Test
	public void helpShowsOnFirstLaunchOnlyAndFromMenu() {
		launch();
		assertEquals("Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		ShadowAlertDialog.reset();
		VSActivity activity = launch();
		assertNotEquals("Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("Help", shadowOf(openFromMenu(activity, R.id.menu_help)).getTitle().toString());
	}

	@Test
	public void shareRowOpensSiteShareUrlWithStorePage() {
		VSActivity activity = launch();
		shadowOf(openFromMenu(activity, R.id.menu_share)).clickOnItem(2);
		assertEquals("https://twitter.com/home?status=" + STORE_PAGE, openedUrl(activity));
	}
}
