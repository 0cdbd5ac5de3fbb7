/*
 * Covers screens and views that no other screen opens. These are NeighbourActivity showing cards,
 * links and download alerts, the reflective floating overlay, the flipper pages, the location test
 * screen, cell sampling, storage selection, and several custom views built in code. Gestures are
 * built as MotionEvents and dispatched to the views. Robolectric shadows stand in for location,
 * telephony, storage, dialogs and the main looper, which the tests advance by hand wherever a view
 * works on delays.
 */
package com.torterel.neighbour.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterel.neighbour.BackendTest;
import com.torterel.neighbour.R;
import com.torterel.neighbour.ZoomImageView;
import com.torterel.neighbour.activity.FlipperPageActivity;
import com.torterel.neighbour.activity.LocationTestActivity;
import com.torterel.neighbour.activity.MySharePhotoActivity;
import com.torterel.neighbour.activity.TestActivity;
import com.torterel.neighbour.activity.UpdateActivity;
import com.torterel.neighbour.cell.LocationReporter;
import com.torterel.neighbour.model.AlertInfo;
import com.torterel.neighbour.model.BaseItem;
import com.torterel.neighbour.model.CardItem;
import com.torterel.neighbour.model.LinkItem;
import com.torterel.neighbour.service.EventReporter;
import com.torterel.neighbour.service.NeighbourDownload;
import com.torterel.neighbour.util.NeighbourHelper;
import com.torterel.neighbour.util.StoragePaths;
import com.torterel.neighbour.view.ItemContainerView;
import com.torterel.neighbour.view.ItemListView;
import com.torterel.neighbour.view.PhotoGallery;
import com.torterel.neighbour.view.ZoomableImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The screens nothing starts, and the promotion component (NeighbourActivity, its overlay). */
public class IslandJobsTest extends BackendTest {

	/**
	 * Each test hands in a different item type and checks which view or action NeighbourActivity
	 * takes for it.
	 */
	private static NeighbourActivity show(BaseItem item) {
		return open(NeighbourActivity.class,
				NeighbourHelper.createExtraIntent(RuntimeEnvironment.getApplication(), item, false));
	}

	@Test
	public void aCardShowsItsTextsAndClosesOnItsCloseButton() throws Exception {
		CardItem card = new CardItem();
		card.taskId = "card-1";
		card.content.title = "Autumn fair";
		card.content.message = "Saturday, at the north gate";
		NeighbourActivity screen = show(card);
		waitFor(() -> screen.contentView != null);
		assertEquals("Autumn fair", screen.contentView.title.getText().toString());
		assertEquals("Saturday, at the north gate", screen.contentView.message.getText().toString());
		// With no description set, the description view stays hidden.
		assertEquals(View.GONE, screen.contentView.description.getVisibility());
		// Events are recorded as the task id and a code: 1000 is present after opening, and 1006
		// after the close button.
		assertTrue(EventReporter.events.contains("card-1 1000"));

		screen.contentView.close.performClick();
		assertTrue(screen.isFinishing());
		assertTrue(EventReporter.events.contains("card-1 1006"));
	}

	@Test
	public void aLinkOpensInsideInABrowserOrOutsideByItsOpenMode() throws Exception {
		LinkItem inside = new LinkItem();
		inside.taskId = "link-1";
		inside.url = "http://127.0.0.1:9/fair.html";
		// An enabled link with no open mode set loads in the activity's own WebView, the second
		// child of browserView; only the requested URL is checked.
		inside.enabled = true;
		NeighbourActivity browser = show(inside);
		waitFor(() -> browser.browserView != null);
		WebView page = (WebView) browser.browserView.getChildAt(1);
		assertEquals(inside.url, shadowOf(page).getLastLoadedUrl());
		assertTrue(EventReporter.events.contains("link-1 1000"));

		LinkItem outside = new LinkItem();
		outside.taskId = "link-2";
		outside.url = "http://127.0.0.1:9/market.html";
		// openMode 1 hands the URL outward: the next intent carries it as data and the activity
		// finishes.
		outside.openMode = 1;
		NeighbourActivity handOver = show(outside);
		assertEquals(Uri.parse(outside.url), next(handOver).getData());
		assertTrue(handOver.isFinishing());
	}

	@Test
	public void aDownloadAlertOpensItsFileOrDownloadsItWithProgress() throws Exception {
		// When a file already exists at filePath, the alert opens it at once with ACTION_VIEW on
		// its file Uri.
		File apk = File.createTempFile("fair", ".apk");
		Files.write(apk.toPath(), new byte[] {1, 2, 3});
		AlertInfo there = new AlertInfo();
		there.taskId = "apk-1";
		there.url = "http://127.0.0.1:9/fair.apk";
		there.filePath = apk.getPath();
		NeighbourActivity opener = show(there);
		Intent view = next(opener);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(apk), view.getData());
		assertTrue(opener.isFinishing());

		// With no storage mounted the download ends without a file, taking its progress along.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AlertInfo missing = new AlertInfo();
		missing.taskId = "apk-2";
		missing.url = "http://127.0.0.1:9/market.apk";
		// With these state and level values and no filePath, the alert downloads, showing a
		// ProgressDialog first.
		missing.state = 1;
		missing.level = 1;
		NeighbourActivity downloader = show(missing);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(downloader::isFinishing);
		assertFalse(progress.isShowing());
		// The failed item is also removed from NeighbourDownload.pendingDownloads.
		assertFalse(NeighbourDownload.pendingDownloads.contains(missing));
	}

	@Test
	public void theFloatingOverlayShowsWandersAndIsDismissed() throws Exception {
		// util.AppState and FloatingView are named by string while pom.xml leaves them out of the
		// default build (where nothing else reaches them): AppState.start(context), then dismiss().
		Class<?> appState = Class.forName("com.torterel.neighbour.util.AppState");
		appState.getMethod("start", Context.class).invoke(null, RuntimeEnvironment.getApplication());
		View overlay = (View) appState.getField("view").get(null);
		WindowManager.LayoutParams place = (WindowManager.LayoutParams) overlay.getLayoutParams();
		assertTrue(overlay.getParent() != null);
		// The overlay moves by changing its window layout params. The test waits until either
		// coordinate leaves 0, then expects AppState.x to match place.x.
		waitFor(() -> place.x > 0 || place.y > 0);
		assertEquals(place.x, appState.getField("x").getInt(null));

		// dismiss is also called reflectively and removes the view from the window. The position
		// is then sampled across two rounds of real sleep and looper time and must not change, so
		// no movement outlives the dismissal.
		overlay.getClass().getMethod("dismiss").invoke(overlay);
		assertNull(overlay.getParent());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int x = place.x;
		int y = place.y;
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(x, place.x);
		assertEquals(y, place.y);
	}

	/**
	 * A horizontal drag at y 100 in four events (down, halfway, end, up) spread over 1500 ms.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, toX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void flipperPagesSnapBackOnAShortSwipeAndTurnOnALongerOne() throws Exception {
		FlipperPageActivity flipper = open(FlipperPageActivity.class, null);
		HorizontalScrollView pages = flipper.findViewById(R.id.scroll_container);
		// width is the scroll view's own width and also one page: a turned page leaves scrollX at
		// width.
		int width = pages.getWidth();

		// A drag of 0.15 width snaps back, while one of 0.6 width turns the page; the same sizes
		// to the right stay and then return. So the turn threshold lies between 15% and 60% of the
		// width.
		swipe(pages, width * 0.8f, width * 0.65f);
		assertEquals(0, pages.getScrollX());
		swipe(pages, width * 0.9f, width * 0.3f);
		assertEquals(width, pages.getScrollX());
		swipe(pages, width * 0.3f, width * 0.45f);
		assertEquals(width, pages.getScrollX());
		swipe(pages, width * 0.2f, width * 0.8f);
		assertEquals(0, pages.getScrollX());
	}

	@Test
	public void locationTestShowsTheFixOfTheLocationManager() throws Exception {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		LocationTestActivity screen = open(LocationTestActivity.class, null);
		TextView info = screen.findViewById(R.id.gps_info);
		// Before any location arrives the info shows the waiting text; afterwards it begins with
		// latitude then longitude, 31.2,121.4.
		assertEquals("正在定位...", info.getText().toString());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.4);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(fix);
		waitFor(() -> info.getText().toString().startsWith("31.2,121.4"));
	}

	@Test
	public void theScreensWithoutAJobOpen() {
		// Each of these screens opens on a null intent and is still running after setup.
		for (Class<? extends Activity> type : Arrays.asList(TestActivity.class, UpdateActivity.class,
				MySharePhotoActivity.class)) {
			assertFalse(type.getName(), open(type, null).isFinishing());
		}
	}

	@Test
	public void aStorageFolderIsChosenWhereTheStorageCannotBeListed() throws Exception {
		// The external storage directory is set to an ordinary temp file, not a folder, so it
		// cannot be listed; a non-empty folder path must still come back.
		ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", "").toPath());
		assertFalse(StoragePaths.getStorageFolder(RuntimeEnvironment.getApplication()).isEmpty());
	}

	/**
	 * Builds an LTE cell with identity id and a fixed RSRP of -90, so samples differ only in which
	 * cells they see.
	 */
	private static CellInfo cell(int id) {
		return CellInfoLteBuilder.newBuilder().setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(id).build())
				.setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-90).build()).build();
	}

	@Test
	public void cellSamplingKeepsTheSampleSeeingMostCellsAsTheCellData() throws Exception {
		TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(phone).setAllCellInfo(List.of(cell(1)));
		LocationReporter reporter = new LocationReporter(RuntimeEnvironment.getApplication(), null);
		// One second of looper time samples cell 1 alone. Both cells are then visible for four
		// more seconds, and the kept cell data is the two-cell sample.
		reporter.requestLocation();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(phone).setAllCellInfo(List.of(cell(1), cell(2)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// The samples wait in the reporter's fields for an upload that has no server here.
		Field cells = LocationReporter.class.getDeclaredField("cellArray");
		cells.setAccessible(true);
		assertEquals(2, ((JSONArray) cells.get(reporter)).length());
	}

	private static Bitmap square(int side) {
		return Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Reads one of the matrix's nine value slots, such as MSCALE_X or MTRANS_X; the view must be
	 * an ImageView.
	 */
	private static float matrixValue(View image, int index) {
		float[] values = new float[9];
		((android.widget.ImageView) image).getImageMatrix().getValues(values);
		return values[index];
	}

	@Test
	public void zoomImagesTakeTheirLayoutSourceFitEachNewImageAndClear() {
		Context app = RuntimeEnvironment.getApplication();
		// A src attribute in the attribute set reaches the drawable.
		assertNotNull(new ZoomableImageView(app, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.src, "@drawable/loading").build()).getDrawable());

		ZoomableImageView image = new ZoomableImageView(app);
		// In a 200 by 400 view the 800-pixel square is fitted at min(200/800, 400/800) = 0.25, so
		// the 100-pixel image set before it leaves no scale behind.
		image.layout(0, 0, 200, 400);
		image.setViewSize(200, 400);
		image.setImageDrawable(new BitmapDrawable(app.getResources(), square(100)));
		image.setImageDrawable(new BitmapDrawable(app.getResources(), square(800)));
		assertEquals(0.25f, matrixValue(image, Matrix.MSCALE_X), 0.001f);
		// Setting null clears the drawable.
		image.setImageDrawable(null);
		assertNull(image.getDrawable());

		// ZoomImageView is made through an empty anonymous subclass. With a 200 by 400 context and
		// a 100 by 100 image, its rate is min(200/100, 400/100) = 2.
		ZoomImageView plain = new ZoomImageView(app) {};
		plain.setContextWidth(200);
		plain.setContextHeight(400);
		plain.setImageWidth(100);
		plain.setImageHeight(100);
		plain.setImageBitmap(square(100));
		assertEquals(2f, plain.getScaleRate(), 0.001f);
	}

	/**
	 * Builds an event with one pointer per x, ids counting up from 0, all at y 200. xPrecision and
	 * yPrecision are 1 and the other fields are 0.
	 */
	private static MotionEvent touch(int action, float... xs) {
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xs[i];
			at[i].y = 200;
		}
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, xs.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aGalleryMadeInCodeTakesTouchesAndZoomsAPinchAboutItsMiddle() {
		// A plain activity hosts the gallery so it is attached. idle lets the layout run before
		// the photo gets its size and bitmap.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		PhotoGallery gallery = new PhotoGallery(screen);
		ZoomableImageView photo = new ZoomableImageView(screen);
		photo.setLayoutParams(new Gallery.LayoutParams(400, 400));
		gallery.setAdapter(new ArrayAdapter<Object>(screen, 0, List.of(photo)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return photo;
			}
		});
		screen.setContentView(gallery, new ViewGroup.LayoutParams(400, 400));
		shadowOf(Looper.getMainLooper()).idle();
		photo.setViewSize(400, 400);
		photo.setImageBitmap(square(400));

		// Two fingers 200 apart around x 200 spread to 300 apart: one and a half times, about x 200.
		gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		// ACTION_POINTER_DOWN with index 1 shifted into the action marks the second finger going
		// down.
		gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
		gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 300));
		gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 350));
		assertEquals(1.5f, matrixValue(photo, Matrix.MSCALE_X), 0.001f);
		// Scaling by 1.5 about x 200 moves the origin to 200 - 1.5 × 200 = -100.
		assertEquals(-100f, matrixValue(photo, Matrix.MTRANS_X), 0.5f);
	}

	@Test
	public void itemListsMadeInCodeStackTheirRowsAndTakeNoRows() {
		Context app = RuntimeEnvironment.getApplication();
		ItemContainerView container = new ItemContainerView(app);
		// The container stacks its rows vertically, and measuring two text rows at width 200 must
		// go through.
		container.applyBottomBackground();
		container.addView(new TextView(app));
		container.addView(new TextView(app));
		container.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		assertEquals(LinearLayout.VERTICAL, container.getOrientation());

		ItemListView list = new ItemListView(app, null);
		list.setLayoutParams(new ViewGroup.LayoutParams(200, 100));
		list.setDividerHeight(2);
		// With an empty adapter the list sizes itself to no rows: after layout its height is 0,
		// though 100 was asked.
		list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, new ArrayList<String>()));
		list.layout(0, 0, 200, 100);
		assertEquals(0, list.getLayoutParams().height);
	}

	private static void pull(android.widget.ListView list) {
		// On a device the list is pulled past its top; here it is put there.
		list.scrollTo(0, -50);
		list.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100));
		list.scrollTo(0, -50);
		list.onTouchEvent(touch(MotionEvent.ACTION_UP, 100));
	}

	@Test
	public void pullToRefreshListsRefreshAgainOnceDoneClickTopRowsAndLoadMoreOnceAtATime() {
		com.torterel.neighbour.controls.PullToRefreshListView list =
				new com.torterel.neighbour.controls.PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
		int[] refreshes = {0};
		list.setOnRefreshListener(() -> refreshes[0]++);
		// resetHeader ends the first refresh, and the second pull then refreshes again, giving a
		// count of 2.
		pull(list);
		list.resetHeader();
		pull(list);
		assertEquals(2, refreshes[0]);

		// The older list: a tap on a row at its top is a click, and the footer loads once at a time.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		com.torterel.neighbour.deprecated.PullToRefreshListView old =
				new com.torterel.neighbour.deprecated.PullToRefreshListView(screen, null);
		screen.setContentView(old);
		old.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, List.of("甲", "乙")));
		int[] clicked = {-1};
		old.setOnItemClickListener((parent, row, position, id) -> clicked[0] = position);
		shadowOf(Looper.getMainLooper()).idle();
		// Child 1 of the laid-out list is tapped at its middle, with a 50 ms gap between down and
		// up. The click arrives with position 1 once the looper runs.
		View row = old.getChildAt(1);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		old.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		old.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, clicked[0]);

		int[] loads = {0};
		// Two footer taps before loadMoreComplete start one load. Completing restores the footer
		// text, and the next tap starts a second load.
		old.setOnClickFooterRefreshListener(() -> loads[0]++);
		TextView more = old.findViewById(R.id.load_more);
		((View) more.getParent()).performClick();
		((View) more.getParent()).performClick();
		assertEquals(1, loads[0]);
		old.loadMoreComplete();
		assertEquals("点击载入更多", more.getText().toString());
		((View) more.getParent()).performClick();
		assertEquals(2, loads[0]);
	}
}
