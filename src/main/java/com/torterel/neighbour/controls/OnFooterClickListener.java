/*
 * Callback that FooterClickHandler runs when the list footer is tapped.
 */
package com.torterel.neighbour.controls;

public interface OnFooterClickListener {
	public void onFooterClick();
}
