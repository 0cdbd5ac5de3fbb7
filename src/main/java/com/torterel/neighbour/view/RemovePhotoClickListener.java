/*
 * Removes one chosen photo from an AddPhotoView: the cell holding the clicked view leaves the
 * grid, and its path leaves selectedPhotos.
 */
package com.torterel.neighbour.view;

import android.view.View;

class RemovePhotoClickListener implements View.OnClickListener {
    final AddPhotoView photoView;
    final String path;

    RemovePhotoClickListener(AddPhotoView view, String path) {
        this.photoView = view;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        photoView.photoGrid.removeView((View) v.getParent());
        this.photoView.selectedPhotos.remove(this.path);

        // Below maxPhotoCount the grid's last child is shown again. With a max of 9 and 9 chosen,
        // a removal leaves 8 and it reappears.
        if (this.photoView.selectedPhotos.size() < this.photoView.maxPhotoCount) {
            this.photoView.photoGrid.getChildAt(
                    photoView.photoGrid.getChildCount() - 1).
                    setVisibility(View.VISIBLE);
        }
    }
}
