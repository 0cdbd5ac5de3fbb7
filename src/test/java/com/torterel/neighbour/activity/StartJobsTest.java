/*
 * Walks the app's first screens against the server from BackendTest: boot, the welcome pages,
 * logging in and the two-step sign-up. Each test opens a screen, fills or clicks its views, then
 * checks the activity it started through next and assertOpens, or the toast it showed. Started
 * intents are not run on their own, so every following screen is opened by hand from the intent.
 */
package com.torterel.neighbour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torterel.neighbour.BackendTest;
import com.torterel.neighbour.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start of the app: boot, welcome pages, log in, register. */
public class StartJobsTest extends BackendTest {

	/**
	 * Opens a fresh LoginActivity, types the account and password and presses log in. It returns
	 * the screen so the caller can read what it started.
	 */
	private Activity logInOnScreen(String account, String pwd) {
		LoginActivity login = open(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.username)).setText(account);
		((EditText) login.findViewById(R.id.pwd)).setText(pwd);
		login.findViewById(R.id.post_login).performClick();
		return login;
	}

	@Test
	public void firstStartShowsTheWelcomePagesAndALaterStartGoesToLogin() throws Exception {
		// A first boot leads to the welcome pages, and the view with id 5 there leads to login.
		// The second boot in the same test goes straight to login, so the first visit must have
		// been recorded.
		Intent welcome = next(open(BootActivity.class, null));
		assertOpens(WelcomeActivity.class, welcome);
		WelcomeActivity pages = open(WelcomeActivity.class, welcome);
		pages.findViewById(5).performClick();
		assertOpens(LoginActivity.class, next(pages));

		assertOpens(LoginActivity.class, next(open(BootActivity.class, null)));
	}

	@Test
	public void logInByPhoneGoesHomeWithAZoneToZoneChoiceWithoutAndStaysOnAWrongPassword() throws Exception {
		int withZone = register("13800000002", "secret");
		server.zones.put(7, new JSONObject().put("id", 7).put("name", "阳光小区").put("baiduX", 39.9).put("baiduY", 116.4));
		server.users.get(withZone).put("zoneId", 7);
		register("13800000003", "secret");

		Activity login = logInOnScreen("13800000002", "wrong");
		// The failure toast comes after the server answers, so it is awaited. The screen then
		// stays open and starts nothing.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录失败，账号或密码不正确！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(!login.isFinishing());

		Intent home = next(logInOnScreen("13800000002", "secret"));
		assertOpens(HomePageActivity.class, home);
		HomePageActivity tabs = open(HomePageActivity.class, home);
		// The home screen must hold all five tabs, found by tag.
		for (String tab : new String[] {"messages", "posts", "neighbours", "zonePage", "account"}) {
			assertNotNull(tab, shadowOf(tabs.tabHost).getSpecByTag(tab));
		}

		// A user with no zone is sent to choose one instead of going home.
		assertOpens(SelectZoneActivity.class, next(logInOnScreen("13800000003", "secret")));
	}

	@Test
	public void registeringAFreePhoneMakesALoggedInAccountAndATakenOneIsRefused() throws Exception {
		register("13800000004", "secret");
		RegisterActivity taken = open(RegisterActivity.class, null);
		((EditText) taken.findViewById(R.id.post_phone)).setText("13800000004");
		taken.findViewById(R.id.post_pub).performClick();
		// A taken phone is refused with a toast before any next step is started.
		waitFor(() -> "此手机号码已被注册过！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(taken).getNextStartedActivity());

		RegisterActivity phone = open(RegisterActivity.class, null);
		((EditText) phone.findViewById(R.id.post_phone)).setText("13800000005");
		phone.findViewById(R.id.post_pub).performClick();
		// A free phone moves on to the password step. Finishing that step goes to zone choice.
		Intent passwordStep = next(phone);
		assertOpens(RegisterDoneActivity.class, passwordStep);
		RegisterDoneActivity password = open(RegisterDoneActivity.class, passwordStep);
		((EditText) password.findViewById(R.id.pwd)).setText("secret");
		password.findViewById(R.id.post_pub).performClick();
		assertOpens(SelectZoneActivity.class, next(password));

		// The new account gets id 2 because one user was registered before it, and a token mapped
		// to 2 shows it was logged in.
		JSONObject made = server.users.get(2);
		assertEquals("13800000005", made.getString("phone"));
		assertEquals("secret", made.getString("password"));
		assertTrue(server.tokens.containsValue(2));
	}
}
