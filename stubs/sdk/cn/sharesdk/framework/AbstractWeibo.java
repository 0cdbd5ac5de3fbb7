// Stand-in for ShareSDK's framework entry point: there is nothing to initialise.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class AbstractWeibo {

	public static void initSDK(Context context) {
	}
}
