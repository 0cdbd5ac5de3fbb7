/*
 * Shows an update dialog whose body text is MainApplication.remoteMessage, with an update button,
 * a cancel button and a key listener, each built with this activity. No content view is set, so
 * the dialog is what this activity shows.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;

public class AlertUpdateActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater localLayoutInflater = getLayoutInflater();
        ViewGroup localViewGroup = (ViewGroup) findViewById(R.id.dialog);
        View localView = localLayoutInflater.inflate(R.layout.alert_update, localViewGroup);
        TextView localTextView = (TextView) localView.findViewById(R.id.content);
        // The message is read once, at creation; assigning remoteMessage later does not change the
        // open dialog.
        localTextView.setText(MainApplication.remoteMessage);
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(AlertUpdateActivity.this);
        localBuilder.setTitle("版本更新").setView(localView).setPositiveButton("立即更新", new SkipUpdateListener(this)).setNegativeButton("取消", new CloseDialogListener(this));
        AlertDialog localAlertDialog = localBuilder.create();
        // Touches outside the dialog no longer cancel it, and key events, including Back, reach
        // BackKeyListener before the dialog's default handling.
        localAlertDialog.setCanceledOnTouchOutside(false);
        BackKeyListener localBackKeyListener = new BackKeyListener(this);
        localAlertDialog.setOnKeyListener(localBackKeyListener);
        localAlertDialog.show();
    }


}
