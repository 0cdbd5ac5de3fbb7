/*
 * Runs the user API against the test server. Registration returns the new id. A wrong password is
 * refused and leaves no current user, while the right one fills the current user and saves a token
 * the server maps to that id. A login reply whose zone is the text null is also accepted.
 */
package com.torterel.neighbour.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torterel.neighbour.BackendTest;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.PreferenceUtils;
import com.torterel.neighbour.model2.UserInfo;

import backend.StubServer;

import org.json.JSONObject;
import org.junit.Test;

public class UserApiTest extends BackendTest {

	@Test
	public void registeredUserLogsInByPhoneAndWrongPasswordIsRefused() throws Exception {
		UserInfo newUser = new UserInfo();
		newUser.setNick("阿明");
		newUser.setEmail("ming@example.com");
		newUser.setPhone("13800000001");
		newUser.setPassword("secret");
		// The reply's result flag is true, and its msg carries the new user's id.
		JSONObject reply = UserApi.registerUser(newUser);
		assertTrue(reply.getBoolean("result"));
		int id = reply.getInt("msg");

		// As RegisterTask logs in: no nick, no email, the phone.
		UserInfo login = new UserInfo();
		login.setEmail("");
		login.setPhone("13800000001");
		login.setPassword("wrong");
		assertFalse(UserApi.login(login));
		assertEquals(0, CommonUtils.getCurrentUser().getId());

		login.setPassword("secret");
		assertTrue(UserApi.login(login));
		UserInfo current = CommonUtils.getCurrentUser();
		assertEquals(id, current.getId());
		assertEquals("阿明", current.getNick());
		// The token saved under loginToken is the one the server issued for this id.
		assertEquals(id, (int) server.tokens.get(PreferenceUtils.getString("loginToken", "")));
		assertEquals("阿明", UserApi.getUserByPhone("13800000001").getNickName());
	}

	@Test
	public void loginWithTheZoneSentAsTheTextNullSucceeds() throws Exception {
		register("13800000002", "secret");
		StubServer.Handler login = server.paths.get("user/login");
		// Wraps the stored handler so the real reply goes out with its content's zone replaced by
		// the text null; the test passes if logIn does not throw.
		server.paths.put("user/login", call -> {
			JSONObject reply = login.handle(call);
			reply.getJSONObject("content").put("zone", "null");
			return reply;
		});
		logIn("13800000002", "secret");
	}
}
