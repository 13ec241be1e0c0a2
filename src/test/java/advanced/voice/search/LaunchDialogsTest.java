package advanced.voice.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a fresh launch of VSActivity shows besides help: more apps, rate, developer messages. */
@RunWith(RobolectricTestRunner.class)
public class LaunchDialogsTest {

	private HttpServer server;
	private volatile String messages = "";
	private final AtomicInteger requests = new AtomicInteger();

	@Before
	public void serveMessages() throws Exception {
		// Port of R.string.developer_messages_url.
		server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
		server.createContext("/messages.xml", exchange -> {
			requests.incrementAndGet();
			byte[] body = messages.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Launches afresh, waits for the messages request and returns the topmost alert dialog. */
	private static AlertDialog launch() throws InterruptedException {
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(VSActivity.class).setup();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("DeveloperMessages")) {
				thread.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title(AlertDialog dialog) {
		return dialog == null ? null : shadowOf(dialog).getTitle().toString();
	}

	private static String openedUrl(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
	}

	@Test
	public void moreAppsShowsOnSecondLaunchOnlyAndOpensStore() throws Exception {
		launch();
		AlertDialog moreApps = launch();
		assertEquals("More Apps by Us", title(moreApps));
		assertEquals("https://play.google.com/store/apps/details?id=advanced.voice.search",
				openedUrl(moreApps, AlertDialog.BUTTON_POSITIVE));
		assertNotEquals("More Apps by Us", title(launch()));
	}

	@Test
	public void rateAsksEveryThirdLaunchUntilAccepted() throws Exception {
		launch();
		launch();
		AlertDialog rate = launch();
		assertEquals("Rate the app", title(rate));
		rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		launch();
		launch();
		rate = launch();
		assertEquals("Rate the app", title(rate));
		assertEquals("market://details?id=advanced.voice.search", openedUrl(rate, AlertDialog.BUTTON_POSITIVE));
		for (int i = 0; i < 3; i++) {
			assertNotEquals("Rate the app", title(launch()));
		}
	}

	private static String message(int id, long requestInterval) {
		return "<messages><message id=\"" + id + "\" title=\"News " + id + "\" text=\"one|two\" requestInterval=\""
				+ requestInterval + "\"/></messages>";
	}

	@Test
	public void developerMessageShowsOnlyNewIdsOutsideTheInterval() throws Exception {
		messages = message(5, 0);
		AlertDialog news = launch();
		assertEquals("News 5", title(news));
		assertEquals("one\ntwo", shadowOf(news).getMessage().toString());

		assertNotEquals("News 5", title(launch()));
		assertEquals(2, requests.get());

		messages = message(6, 3600000);
		assertEquals("News 6", title(launch()));
		messages = message(7, 0);
		assertNotEquals("News 7", title(launch()));
		assertEquals(3, requests.get());
	}

	@Test
	public void brokenMessagesFileShowsNothing() throws Exception {
		messages = "<messages><message id=\"x\" title=\"Broken\"";
		assertEquals("Help", title(launch()));
		assertEquals(1, requests.get());
	}
}
