// Stand-in for the Baidu map SDK's ItemizedOverlay: a base for marker lists that draws nothing,
// so populate() has nothing to prepare and a tap is not consumed unless a subclass says so.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> {

	public ItemizedOverlay(Drawable marker) {
	}

	protected abstract Item createItem(int index);

	public abstract int size();

	protected void populate() {
	}

	protected boolean onTap(int index) {
		return false;
	}
}
