package advanced.voice.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;

import billing.StoreBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "Buy" menu item through the billing stand-in, and the device-bound purchase flag. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@After
	public void unpaid() {
		StoreBilling.answerPaid(false);
	}

	private static VSActivity launch() {
		return Robolectric.buildActivity(VSActivity.class).setup().get();
	}

	private static MenuItem buyItem(VSActivity activity) {
		return shadowOf(activity).getOptionsMenu().findItem(R.id.menu_buy);
	}

	private static void buy(VSActivity activity) {
		shadowOf(activity).clickMenuItem(R.id.menu_buy);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void buyShowsUntilPaidAnswer() {
		VSActivity activity = launch();
		buy(activity);
		assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
		assertFalse(new VSPrefsManager(activity).isPushcased());
		assertTrue(buyItem(activity).isVisible());

		StoreBilling.answerPaid(true);
		buy(activity);
		assertEquals("Thank you for your purchase!", ShadowToast.getTextOfLatestToast());
		assertTrue(new VSPrefsManager(activity).isPushcased());
		assertFalse(buyItem(activity).isVisible());
		assertFalse(buyItem(launch()).isVisible());
	}

	@Test
	public void purchaseIsBoundToAndroidId() {
		VSActivity activity = launch();
		StoreBilling.answerPaid(true);
		buy(activity);
		assertTrue(new VSPrefsManager(activity).isPushcased());

		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "another device");
		assertFalse(new VSPrefsManager(activity).isPushcased());
	}
}
