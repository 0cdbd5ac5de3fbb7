/*
 * Sends clicks on the take-photo button to the dialog's takePhoto, which starts camera request
 * 3023.
 */
package com.torterel.neighbour.dlg;

import android.view.View;

class TakePhotoListener
  implements View.OnClickListener
{
  final SelectPhotoDlg dialog;
  
  TakePhotoListener(SelectPhotoDlg dialog)
  {
    this.dialog = dialog;
  }
  
  public void onClick(View v)
  {
    this.dialog.takePhoto();
  }
}
