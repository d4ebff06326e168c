/*
 * Robolectric tests of the main screen. One test clicks each button and checks the started
 * activity, its FRAGMENT extra and its request code. The others serve JSON from a local HttpServer
 * on the port of configUrl, then poll the main looper until the text areas fill. The shared server
 * field is stopped after each test.
 */
package com.beltedex.deerwinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private HttpServer server;

	@After
	public void stopServer() {
		// The server stays null in tests that never call serve, such as the refused-connection
		// one.
		if (server != null)
			server.stop(0);
	}

	@Test
	public void buttonsOpenTheirPagesAndCloseFinishes() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		int[] buttons = { R.id.backgroundsButton, R.id.effectsButton, R.id.animationsButton, R.id.commonButton };
		FragmentType[] pages = { FragmentType.BACKGROUNDS, FragmentType.EFFECTS, FragmentType.ANIMATIONS, FragmentType.COMMON };
		// The order matches buttons: backgrounds 3, effects 4, animations 1, common 2.
		int[] requestCodes = { 3, 4, 1, 2 };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// The shadow removes each start it hands out, so every pass sees the start from its
			// own click.
			IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(SettingsFragmentActivity.class.getName(), started.intent.getComponent().getClassName());
			assertEquals(pages[i], started.intent.getSerializableExtra("FRAGMENT"));
			assertEquals(requestCodes[i], started.requestCode);
		}
		activity.findViewById(R.id.closeButton).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void servedConfigShowsInTheTextAreas() throws Exception {
		// The JSON holds the data text under carousel and apps_list.
		serve("{\"carousel\": {\"data\": \"deer\"}, \"apps_list\": {\"data\": \"apps\"}}");
		SettingsActivity activity = startAndWaitForConfig();
		assertEquals("deer", text(activity, R.id.carouselText));
		assertEquals("apps", text(activity, R.id.appsListText));
	}

	@Test
	public void configWithoutAppsListChangesTheCarouselOnly() throws Exception {
		serve("{\"carousel\": {\"data\": \"deer\"}}");
		SettingsActivity activity = startAndWaitForConfig();
		assertEquals("deer", text(activity, R.id.carouselText));
		// With apps_list absent, that area must still show the default text.
		assertEquals(activity.defaultData, text(activity, R.id.appsListText));
	}

	@Test
	public void refusedConnectionKeepsTheDefaultData() throws Exception {
		// Without serve, nothing listens on the config port, so both areas must keep the default
		// text.
		SettingsActivity activity = startAndWaitForConfig();
		assertEquals(activity.getString(R.string.defaultData), text(activity, R.id.carouselText));
		assertEquals(activity.defaultData, text(activity, R.id.appsListText));
	}

	private void serve(String json) throws Exception {
		// The server must bind the port named in configUrl. If the URL names none, getPort gives
		// -1 and InetSocketAddress throws.
		int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.configUrl)).getPort();
		server = HttpServer.create(new InetSocketAddress(port), 0);
		// Every path gets the same body with status 200, and the exact length is sent as the
		// content length.
		server.createContext("/", exchange -> {
			byte[] body = json.getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			// Closing the exchange ends the response so the fetch can finish reading.
			exchange.close();
		});
		server.start();
	}

	/** Starts the screen and waits until onConfigLoaded has filled the text areas. */
	private SettingsActivity startAndWaitForConfig() throws InterruptedException {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Up to 200 passes of 25 ms, about 5 seconds; the loop ends early once the carousel area
		// holds text.
		for (int i = 0; i < 200 && text(activity, R.id.carouselText).isEmpty(); i++) {
			Thread.sleep(25);
			// Idling runs what the background work has posted to the main thread, so
			// onConfigLoaded can fire.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// It also returns after the timeout, and the asserts then fail on whatever text is shown.
		return activity;
	}

	private static String text(SettingsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
