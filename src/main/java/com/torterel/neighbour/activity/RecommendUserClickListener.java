/*
 * Click listener whose only job is to launch the contact picker for the given ListFriendActivity.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Lets the user pick a contact; ListFriendActivity.onActivityResult then opens an SMS that
 * recommends the app to that contact.
 */
class RecommendUserClickListener implements View.OnClickListener {
    ListFriendActivity activity;

    RecommendUserClickListener(ListFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 1 is how that activity's onActivityResult recognises this pick; any other
        // start for result there needs a different code.
        activity.startActivityForResult(intent, 1);
    }
}
