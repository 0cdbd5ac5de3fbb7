/*
 * Runs in the background and posts its parameter map to the "system/crashReport" endpoint through
 * ApiClient.send, ignoring any reply.
 */
package com.torterel.neighbour.api2;

import android.os.AsyncTask;

import java.util.HashMap;

//上报错误日志的任务
final class CrashReportTask extends AsyncTask<Void, Void, Void> {
	final HashMap params;
	
	CrashReportTask(final HashMap params) {
		super();
		this.params = params;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		ApiClient.send("system/crashReport", this.params);
		return null;
	}
}
