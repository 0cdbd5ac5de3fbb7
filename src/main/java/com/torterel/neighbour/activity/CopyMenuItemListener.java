/*
 * Copies the text content of the owning context menu's message to the clipboard when the copy menu
 * item is chosen.
 */
package com.torterel.neighbour.activity;

import android.view.MenuItem;

import com.torterel.neighbour.image.CommonUtils;

class CopyMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final SystemMessageContextMenuListener owner;

	CopyMenuItemListener(SystemMessageContextMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		CommonUtils.copyToClipboard(owner.adapter.activity, owner.message.getContent());
		// Returning false lets the menu go on with its normal handling of the click.
		return false;
	}
}
