/*
 * Saves a message photo to the device gallery when its context-menu item is tapped, taking the
 * URL, position and activity from the SavePhotoMenuListener that created it.
 */
package com.torterel.neighbour.activity;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.MenuItem;

import com.torterel.neighbour.image.BitmapCache;
import com.torterel.neighbour.image.DialogUtils;

/**
 * 保存图片到相册的选项
 */
class SavePhotoClickListener implements MenuItem.OnMenuItemClickListener {
	
	final SavePhotoMenuListener menuOwner;

	SavePhotoClickListener(SavePhotoMenuListener savePhotoMenuListener) {
		this.menuOwner = savePhotoMenuListener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		try {
			// 从缓存中获取图片
			Bitmap bitmap = BitmapCache.loadBitmap(menuOwner.photoUrl);
			// The image is titled with the photo's position, e.g. position 2 gives "ZLYS-2.jpg",
			// and the same name appears in the success toast.
			MediaStore.Images.Media.insertImage(menuOwner.activity
					.getContentResolver(), bitmap, "ZLYS-" + menuOwner.position
					+ ".jpg", "");
			DialogUtils.showToast(menuOwner.activity, "保存成功：ZLYS-"
					+ menuOwner.position + ".jpg");
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtils.showToast(menuOwner.activity, "保存失败");
		}
		return false;
	}

}
