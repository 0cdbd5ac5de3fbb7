/*
 * Drives a launch instead of asserting anything: it builds BootActivity with a launcher intent,
 * then keeps building each screen the current one starts, and finally renders and walks the last
 * screen's view tree. Native graphics mode makes the drawn bitmap hold real pixels, and the server
 * set up by BackendTest answers the app's requests throughout.
 */
package com.torterel.neighbour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterel.neighbour.activity.BootActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would, against the backend stand-in, follows the screens it
 * opens by itself, saves a picture of the one it stays on as target/start-screen.png and prints
 * its visible text. Run by the README's start command; not one of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTest {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), BootActivity.class);
		Activity screen = Robolectric.buildActivity(BootActivity.class, launch).setup().visible().get();
		// Each pass replaces screen with the newly built one, so the picture and the printed text
		// always come from the last screen in the chain.
		for (Intent next; (next = nextStarted(screen)) != null;) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().visible().get();
		}
		View root = screen.getWindow().getDecorView();
		// visible() in the build attaches the window, so the decor view has been laid out with a
		// size; a zero width or height would make createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName() + ", saved as " + file.getAbsolutePath());
		printText(root);
	}

	/** The screen the current one opens by itself within three seconds, or null. */
	private static Intent nextStarted(Activity screen) throws InterruptedException {
		// Thirty rounds of 100 ms looper time give the three seconds; the short real sleep lets
		// background threads post their results in between.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static void printText(View view) {
		// A view that is not VISIBLE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printText(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
