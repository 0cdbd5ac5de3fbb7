/*
 * Context-menu item handler that copies the text of a given view to the system clipboard, reaching
 * the activity through the owning TextMenuListener.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

/**
 * 复制文字的菜单选项
 */
class CopyTextMenuListener implements MenuItem.OnMenuItemClickListener {
	
	final TextMenuListener owner;
	final View textView;

	CopyTextMenuListener(TextMenuListener textMenuListener,
			View textContent) {
		this.owner = textMenuListener;
		this.textView = textContent;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// 调用ClipboardManager setText方法完成复制文字到粘贴板
		ClipboardManager cm = (ClipboardManager) owner.activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// textView must be a TextView, or this cast throws.
		cm.setText(((TextView) textView).getText().toString());
		// Returning false does not consume the click, so other menu handling still runs.
		return false;
	}

}
