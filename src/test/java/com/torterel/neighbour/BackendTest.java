package com.torterel.neighbour;

import backend.StubServer;

import com.torterel.neighbour.api2.ServerUrls;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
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
		server = StubServer.start(0);
		ServerUrls.baseUrl = server.url();
		ServerUrls.goldenSnakeUrl = server.url();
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
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}
}
