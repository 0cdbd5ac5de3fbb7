/*
 * Opens PhotoGalleryActivity with the shop's image URLs from ShopDetailActivity, passed as the
 * "photoUrls" string-list extra.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class PhotoGalleryClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;
    
    PhotoGalleryClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The URLs are read at click time, so the gallery gets whatever list the shop holds then.
        Intent showPhotos = new Intent(activity, PhotoGalleryActivity.class);
        // getImageUrls must return an ArrayList of strings, or this cast throws.
        showPhotos.putStringArrayListExtra("photoUrls", 
                (ArrayList) activity.shop.getImageUrls());
        activity.startActivity(showPhotos);
    }
}
