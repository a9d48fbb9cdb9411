/*
 * Hosts a MessageFragment in the message_layout container under a screen whose back label closes
 * the activity.
 */
package com.torleren.chibo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.fragment.MessageFragment;
import com.torleren.eatshow.R;

public class MyMessageActivity extends BaseActivity {
	
	private TextView backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymessage);
		mContext = this;
		
		// backButton
		backButton = (TextView) findViewById(R.id.back);
		
		// sett onClick
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 加载数据
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// After recreation the fragment manager restores the earlier MessageFragment, so adding
		// only on first creation avoids a second copy. The commit then has nothing to add.
		if (savedInstanceState == null) {
			transaction.add(R.id.message_layout, new MessageFragment());
		}
		transaction.commit();
		
	}
}
