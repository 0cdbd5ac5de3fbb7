/*
 * Holds a friend row's four child views so getView looks them up only once, when the row is
 * inflated.
 */
package com.torterel.neighbour;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder {
    TextView catalog;
    ImageView avatar;
    TextView nickName;
    TextView zoneName;
}
