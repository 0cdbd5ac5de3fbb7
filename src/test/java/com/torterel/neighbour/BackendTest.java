package com.torterel.neighbour;

import backend.StubServer;

import com.torterel.neighbour.api2.ServerUrls;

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
}
