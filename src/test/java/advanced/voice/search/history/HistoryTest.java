package advanced.voice.search.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules that the history rests on: what History keeps and what HistoryManagerImpl reloads. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void keepsTwentyNewestAndRefusesEmptyAndRepeatedNewest() {
		History history = new History();
		for (int i = 1; i <= 20; i++) {
			assertTrue(history.addItem("q" + i));
		}
		assertEquals(20, history.getAllItems().size());
		assertEquals("q1", history.getAllItems().getLast());

		history.addItem("q21");
		assertEquals(20, history.getAllItems().size());
		assertEquals("q2", history.getAllItems().getLast());

		assertFalse(history.addItem(""));
		assertFalse(history.addItem("q21"));
		assertEquals(20, history.getAllItems().size());
	}

	@Test
	public void managerReloadsSavedHistoryAndClean() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		new HistoryManagerImpl(activity).add("saved");
		HistoryManager reloaded = new HistoryManagerImpl(activity);
		assertEquals("saved", reloaded.getItemsAsStrings().get(0));

		reloaded.clean();
		assertTrue(new HistoryManagerImpl(activity).isEmpty());
	}
}
