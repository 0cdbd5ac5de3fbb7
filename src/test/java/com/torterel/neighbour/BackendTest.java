/*
 * Base for Robolectric tests that run the app's own network code against a local StubServer.
 * Before each test it starts a fresh server and points all four url fields of ServerUrls at it,
 * and after each test it stops it. Subclasses build screens with open, pump the main looper with
 * waitFor or next until background results arrive, and set up accounts through the real UserApi
 * calls in register and logIn. The server field is replaced for every test and is what all helpers
 * and tests read and seed.
 */
package com.torterel.neighbour;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torterel.neighbour.api2.ServerUrls;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.model2.UserInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test in the app (MainApplication booted by Robolectric) against the backend stand-in,
 * with every server url of the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server pick any free port, so url() is only known after start; the url
		// fields are static and keep this test's url until the next test's start overwrites them.
		server = StubServer.start(0);
		ServerUrls.baseUrl = server.url();
		ServerUrls.imageUrl = server.url();
		ServerUrls.houseImageUrl = server.url();
		ServerUrls.grabHouseImageUrl = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper, moving its clock on, until what background tasks and delayed posts
	 * bring about holds; ten seconds at most.
	 */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The deadline uses the wall clock, not the looper clock: idleFor only moves Robolectric's
		// scheduler, while background threads run in real time, hence also the real sleep.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Starts a screen as Android would with the intent (null: a plain one) and runs it to the front. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The intent of the screen that the given one opens next, waiting for its background work. */
	protected static Intent next(Activity from) throws InterruptedException {
		Intent[] started = new Intent[1];
		// The one-element array lets the lambda keep the intent that ended the wait;
		// getNextStartedActivity removes the intent it returns, so it could not be read a second
		// time.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	protected static void assertOpens(Class<?> expected, Intent intent) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	/** Each notification showing is on a channel that the app has made. */
	protected static void assertOnChannels(Context context) {
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
		for (Notification shown : shadowOf(notifications).getAllNotifications()) {
			assertNotNull(shown.getChannelId());
			assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
		}
	}

	/** Registers an account with the phone and password through the app's api; returns its id. */
	protected static int register(String phone, String pwd) throws Exception {
		UserInfo user = new UserInfo();
		user.setLoginName(phone);
		user.setEmail("");
		user.setPhone(phone);
		user.setPassword(pwd);
		// The new account's id comes from the msg field of the registration answer.
		return UserApi.registerUser(user).getInt("msg");
	}

	/** Clicks the view while logged out, waits until the refusal has shown, then logs the account in again. */
	protected void clickRefused(View view, BooleanSupplier shown, String phone) throws InterruptedException {
		// Emptying the server's tokens makes the click's request arrive logged out; the logIn
		// afterwards, always with password secret, lets the test carry on logged in.
		server.tokens.clear();
		view.performClick();
		waitFor(shown);
		logIn(phone, "secret");
	}

	/** Logs the account in as the app does (session, preferences, token). */
	protected static void logIn(String phone, String pwd) {
		UserInfo user = new UserInfo();
		user.setPhone(phone);
		user.setPassword(pwd);
		assertTrue(UserApi.login(user));
	}
}
