/*
 * Runs an activity styled as a titleless dialog that lets the user pick an image from the gallery
 * or take a new photo, then hands the caller a file path. Each of the three buttons gets a small
 * listener that calls back into this activity. Picking starts request 3021 and taking a photo
 * starts request 3023. onActivityResult turns either result into a path, returns it in the
 * "photoPathName" extra with RESULT_OK, and finishes. The camera path is chosen before launch and
 * kept in a field, which the save and restore methods carry across a rebuild of the activity.
 */
package com.torterel.neighbour.dlg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.ApkStorage;

import java.io.File;

public class SelectPhotoDlg
  extends Activity
{
  /**
   * Path the camera was told to write to; it is set just before request 3023 starts and read when
   * that result arrives.
   */
  private String capturedPhotoPath;
  
  final void pickFromGallery()
  {
    try
    {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
      intent.setType("image/*");
      startActivityForResult(intent, 3021);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(this, "pick from lib error", Toast.LENGTH_LONG).show();
    }
  }
  
  final void takePhoto()
  {
    try
    {
      // The Camera folder under the external storage root; mkdirs is harmless if it already
      // exists, and its result is not checked.
      File cameraDir = new File(Environment.getExternalStorageDirectory() + "/" + "DCIM" + "/Camera");
      cameraDir.mkdirs();
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
      // The file name is the current time in milliseconds plus ".jpg", so each capture gets its
      // own file under the Camera folder.
      this.capturedPhotoPath = (cameraDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg");
      // The EXTRA_OUTPUT extra tells the camera where to write. For 3023 the path therefore comes from
      // the field, not from the result intent.
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.capturedPhotoPath)));
      startActivityForResult(intent, 3023);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(this, "pick from camera error", Toast.LENGTH_LONG).show();
    }
  }
  
  /**
   * Any result other than RESULT_OK is ignored, so a cancelled picker or camera leaves this dialog
   * open for another choice.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (resultCode == Activity.RESULT_OK){
		String photoPathName = "";
		// 3021: picked from the gallery, 3023: captured by the camera
		switch (requestCode) {
		case 3021:
			// The gallery returns a content Uri, which ApkStorage converts to a file path.
			photoPathName = ApkStorage.getPathFromUri(data.getData(),
					SelectPhotoDlg.this);
			break;
		case 3023:
			photoPathName = capturedPhotoPath;
			break;
		}
		// Any other request code still returns RESULT_OK, with photoPathName left at its initial
		// value.
		Intent intent = new Intent();
		intent.putExtra("photoPathName", photoPathName);
		setResult(Activity.RESULT_OK, intent);
		finish();
	} 
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.cmp_add_photo_alert);
    ((Button)findViewById(R.id.selectPhoto)).setOnClickListener(new PickPhotoListener(this));
    ((Button)findViewById(R.id.takePhoto)).setOnClickListener(new TakePhotoListener(this));
    ((Button)findViewById(R.id.cancel)).setOnClickListener(new CancelListener(this));
  }
  
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    // The path is read before super runs so the field is set again after the activity is rebuilt
    // while the camera was in front.
    Object savedPath = savedInstanceState.get("capturedPhotoPath");
    this.capturedPhotoPath = savedPath != null ? savedPath.toString() : null;
    super.onRestoreInstanceState(savedInstanceState);
  }
  
  protected void onSaveInstanceState(Bundle outState)
  {
    // Saves the pending camera path so a rebuilt activity can still answer request 3023.
    outState.putString("capturedPhotoPath", this.capturedPhotoPath);
    super.onSaveInstanceState(outState);
  }
}
