/*
 * Builds the long-press menu on a message's text in MessageActivity. It has one copy item, whose
 * listener gets this object and the pressed view.
 */
package com.torterel.neighbour.activity;

import android.view.ContextMenu;
import android.view.View;

/**
 * 长按消息文字弹出的菜单: 复制
 */
class TextMenuListener implements View.OnCreateContextMenuListener {

	final MessageActivity activity;

	TextMenuListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// v is the pressed message text; the copy item reads it when clicked.
		menu.add(0, 1, 0, "复制").setOnMenuItemClickListener(
				new CopyTextMenuListener(this, v));
		menu.setHeaderTitle("操作");
	}

}
