/*
 * Checks for a newer app version. MainApplication.loadVersionInfo runs off the main thread and
 * fills in both version numbers, and the update-available action is broadcast when the installed
 * code is lower.
 */
package com.torterel.neighbour;

import android.content.Intent;
import android.os.AsyncTask;

class CheckUpdateTask extends AsyncTask<Void, Void, MainApplication> {
	final UpdateService service;
	CheckUpdateTask(UpdateService service) {
		super();
		this.service = service;
	}
	protected MainApplication doInBackground(Void... params) {
		service.app.loadVersionInfo();
		System.out.println("===" + service.getResources().getString(R.string.app_name) + " : " + MainApplication.appVersionCode + "===" + MainApplication.remoteVersion);
		return service.app;
	}

	@Override
	protected void onPostExecute(MainApplication app) {
		// Both values are static doubles. If the remote fetch failed, remoteVersion keeps its
		// earlier value (0 at start), so no broadcast fires.
		if (MainApplication.appVersionCode < MainApplication.remoteVersion) {
			Intent intent = new Intent(Constants.availableUpdateKey);
			service.sendBroadcast(intent);
		}
	}
}
