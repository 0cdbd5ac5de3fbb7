/*
 * Closes the photo dialog when its cancel button is clicked; with no result set, the caller gets
 * RESULT_CANCELED.
 */
package com.torterel.neighbour.dlg;

import android.view.View;

class CancelListener
  implements View.OnClickListener
{
  final SelectPhotoDlg dialog;
  
  CancelListener(SelectPhotoDlg dialog)
  {
    this.dialog = dialog;
  }
  
  public void onClick(View v)
  {
    this.dialog.finish();
  }
}
