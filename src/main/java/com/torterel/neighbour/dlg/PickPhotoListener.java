/*
 * Sends clicks on the gallery button to the dialog's pickFromGallery, which starts request 3021.
 */
package com.torterel.neighbour.dlg;

import android.view.View;

class PickPhotoListener
  implements View.OnClickListener
{
  final SelectPhotoDlg dialog;
  
  PickPhotoListener(SelectPhotoDlg dialog)
  {
    this.dialog = dialog;
  }
  
  public void onClick(View v)
  {
    this.dialog.pickFromGallery();
  }
}
