/*
 * Builds the long-press menu for one system message row. Both item listeners get this object, so
 * they read the adapter, the message and the row position from its fields.
 */
package com.torterel.neighbour.activity;

import android.view.ContextMenu;
import android.view.View;

import com.torterel.neighbour.message.SystemMessageTable;

class SystemMessageContextMenuListener implements View.OnCreateContextMenuListener {

	final SystemMessageAdapter adapter;
	final SystemMessageTable message;
	/**
	 * The row index at the time the listener was made; it is final, so it does not follow later
	 * changes to the rows.
	 */
	final int position;

	SystemMessageContextMenuListener(SystemMessageAdapter adapter, SystemMessageTable message, int position) {
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// Ids 1 and 2 in group 0 are the copy and delete items; each has its own listener sharing
		// this message and position.
		menu.add(0, 1, 0, "复制").setOnMenuItemClickListener(new CopyMenuItemListener(this));
		menu.add(0, 2, 0, "删除").setOnMenuItemClickListener(new DeleteMenuItemListener(this));
		menu.setHeaderTitle("操作");
	}
}
