/*
 * A field-only holder with no logic; nameView stays null until a caller sets it.
 */
package com.torterel.neighbour.activity;

import android.widget.TextView;

/**
 * Holds a row's name view in its tag so recycled rows skip findViewById.
 */
class ZoneListViewHolder {
	TextView nameView;
}
