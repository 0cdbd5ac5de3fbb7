// Stand-in for ShareSDK's one-key share screen: a plain activity that shows the "title" and
// "text" extras it was started with and shares nothing.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ShareAllGird extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		TextView textView = new TextView(this);
		String text = getIntent().getStringExtra("text");
		textView.setText(text != null ? text : "");
		setContentView(textView);
	}
}
