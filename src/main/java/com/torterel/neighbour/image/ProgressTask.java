/*
 * Adds a progress dialog to an AsyncTask. The dialog is shown in onPreExecute before
 * doInBackground starts and closed in onPostExecute.
 */
package com.torterel.neighbour.image;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * A background task that shows a progress dialog with a title and a message while it runs.
 * Subclasses call super.onPostExecute to close it.
 */
public abstract class ProgressTask extends AsyncTask<Void, Void, Object> {

	private final Context context;
	private final String title;
	private final String msg;
	private ProgressDialog dialog;

	public ProgressTask(Context context, String title, String msg) {
		this.context = context;
		this.title = title;
		this.msg = msg;
	}

	@Override
	protected void onPreExecute() {
		// Indeterminate, and the user cannot cancel it. The context must be able to show a window,
		// such as an Activity.
		dialog = ProgressDialog.show(context, title, msg, true);
	}

	@Override
	protected void onPostExecute(Object result) {
		// A dialog that is already gone is left alone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
