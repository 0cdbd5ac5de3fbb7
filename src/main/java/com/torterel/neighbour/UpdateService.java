/*
 * Checks for and downloads a new app package. onStartCommand stores the service in the static
 * instance and, unless the is_check extra is false, runs CheckUpdateTask, which broadcasts when a
 * newer version exists. beginUpdate prepares the package file, shows a progress notification and
 * starts a download thread. downloadFile streams the file to disk and moves the notification's
 * percentage forward in 5% steps. setupNotification must run before downloadFile, which updates
 * the views and manager it creates.
 */
package com.torterel.neighbour;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.torterel.neighbour.activity.BootActivity;
import com.torterel.neighbour.api.NotificationHelper;
import com.torterel.neighbour.api2.ServerUrls;
import com.torterel.neighbour.image.ApkStorage;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	static final String apkUrl = ServerUrls.baseUrl + "resource/app/neighbour.apk";

	/**
	 * Assigned on every start with a non-null intent.
	 */
	public static UpdateService instance;

	int notificationId = 4387;

	String appName;

	Notification notification;
	NotificationManager notificationManager;
	RemoteViews notificationView;
	Intent intent;
	PendingIntent pendingIntent;

	/**
	 * Assigned only when a check runs; CheckUpdateTask reads it.
	 */
	MainApplication app;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent does nothing beyond the default return: no check and no instance update.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		System.out.println("========start update========");

		instance = this;
		appName = getResources().getString(R.string.app_name);

		// is_check defaults to true, so a plain start always checks.
		if (intent.getBooleanExtra("is_check", true)) {

			app = (MainApplication) getApplication();
			new CheckUpdateTask(this).execute();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	public void startDownloadThread() {
		UpdateHandler handler = new UpdateHandler(this);
		Message message = new Message();
		// The download runs on a plain thread; it is handed the service, a fresh Message and an
		// UpdateHandler.
		Thread thread = new Thread(new ApkDownloadTask(this, message, handler));
		thread.start();
	}

	// 设置通知栏
	public void setupNotification() {
		notificationManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notification = NotificationHelper.builder(this).setSmallIcon(R.drawable.icon).setWhen(System.currentTimeMillis()).build();
		notificationView = new RemoteViews(getPackageName(), R.layout.notification_item);
		notificationView.setTextViewText(R.id.notificationTitle, "正在下载");
		notificationView.setTextViewText(R.id.notificationPercent, "0%");
		notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification.contentView = notificationView;
		intent = new Intent(this, BootActivity.class);
		// Tapping the progress notification opens BootActivity, reusing it if it is already on
		// top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notificationId, notification);
	}

	// 将下载的文件写入到指定路径，并在通知栏显示进度
	public long downloadFile(String url, String filePath) {
		try {
			HttpURLConnection connection = null;
			long downloadSize = 0;
			long percent = 0;
			int downPercent = 0;
			URL requestUrl = new URL(url);

			connection = (HttpURLConnection) requestUrl.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);

			// The content length read here is the divisor for the percentage below.
			int totalFileSize = connection.getContentLength();

			// Only a 404 is treated as a failure here; other codes go on to getInputStream.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			InputStream in = connection.getInputStream();

			// Passing false truncates any existing file at filePath.
			OutputStream out = new FileOutputStream(filePath, false);
			byte[] bytes = new byte[1024];
			int length = 0;
			while ((length = (in.read(bytes))) != -1) {
				out.write(bytes, 0, length);
				downloadSize += length;
				// Example: 51,200 of 1,024,000 bytes gives 5.
				percent = (downloadSize * 100) / totalFileSize;
				// downPercent starts at 0, so the first chunk always updates and sets it to 5.
				// After that, an update needs percent at least 5 above it and moves it up by only
				// 5; for example, percent 23 with downPercent 5 steps it to 10, and the display
				// catches up over later chunks.
				if (downPercent == 0 || (percent - 5) >= downPercent) {
					downPercent += 5; // 5%递进
					notificationView.setTextViewText(R.id.notificationPercent, downPercent + "%");
					notificationView.setProgressBar(R.id.notificationProgress, 100, downPercent, false);
					notificationManager.notify(notificationId, notification); // 将通知栏中的视图做更新
				}

			}
			if (connection != null) {
				connection.disconnect();
			}
			in.close();
			out.close();
			return downloadSize;
		} catch (Throwable e) {
			// Any failure, including the 404, reaches the caller unchanged even though no checked
			// exception is declared.
			throw UpdateService.<RuntimeException>rethrowUnchecked(e);
		}
	}

	public void beginUpdate() {
		// The file is prepared and the notification created before the thread that writes to both
		// starts.
		ApkStorage.prepareApkFile(appName);
		setupNotification();
		startDownloadThread();
	}

	// 不声明受检异常，原样抛出下载中的异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the compiler accepts rethrowing
		// any Throwable; the return type only lets callers write throw.
		throw (T) thrown;
	}
}
