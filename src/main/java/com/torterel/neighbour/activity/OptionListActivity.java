/*
 * Shows a list of strings from the "options" extra under the title from the "title" extra, and
 * passes item clicks to OptionItemClickListener, which receives this activity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

/**
 * 选项列表页面
 * 
 *
 */
public class OptionListActivity extends Activity {
	
	ListView optionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.option_list_dialogue);
        
        TopNavView titleNav = (TopNavView) findViewById(R.id.top_nav);
        titleNav.setTitle(this.getIntent().getStringExtra("title"));
        
        optionList = (ListView) findViewById(R.id.option_list);
		// The adapter uses this array directly, showing one row per string in array order with the
		// option_list_item layout.
		String[] options = this.getIntent().getStringArrayExtra("options");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.option_list_item, options);
        optionList.setAdapter(adapter);
        
        optionList.setOnItemClickListener(new OptionItemClickListener(this));
    }
}
