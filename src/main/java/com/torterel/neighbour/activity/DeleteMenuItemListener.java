/*
 * Deletes a system message both from storage and from the on-screen list when the delete menu item
 * is chosen.
 */
package com.torterel.neighbour.activity;

import android.view.MenuItem;

class DeleteMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final SystemMessageContextMenuListener owner;

	DeleteMenuItemListener(SystemMessageContextMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		this.owner.message.deleteById();
		// Removes the row at the position captured when it was bound, then notifies the adapter so
		// the list redraws.
		owner.adapter.activity.messageAdapter.removeItem(owner.position);
		owner.adapter.activity.messageAdapter.notifyDataSetChanged();
		return false;
	}
}
