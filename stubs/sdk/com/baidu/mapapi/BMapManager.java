// Stand-in for the Baidu map SDK's BMapManager: holds no engine, so every call does nothing.
package com.baidu.mapapi;

import android.app.Application;

public class BMapManager {

	public BMapManager(Application application) {
	}

	// The callers pass null for the listener and ignore the result.
	public void init(String key, Object listener) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void destroy() {
	}
}
