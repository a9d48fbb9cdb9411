/*
 * Search screen: pressing the keyboard's search action with a non-blank keyword opens
 * MoreVideoListActivity with that keyword and "more_from" set to "1", then closes this screen;
 * cancel closes it without searching.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torleren.chibo.util.ToastUtil;
import com.torleren.eatshow.R;

public class SearchActivity extends BaseActivity {

	private Context context;

	private EditText searchEdit;
	private String keyword;
	private View cancelView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		initViews();
		// Set after initViews, but the listeners read context only when the user acts, so it is
		// set by then.
		context = this;
	}

	private void initViews() {
		cancelView = findViewById(R.id.quxiao);
		cancelView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							keyword = searchEdit.getText().toString();
							if (checkKeyword()) {
								final Intent intent = new Intent(context,
										MoreVideoListActivity.class);
								intent.putExtra("more_from",
										"1");
								intent.putExtra("keyword", keyword);
								startActivity(intent);
								finish();
							}
						}
						// Returns true for every editor action, consuming it even when it isn't a
						// search.
						return true;
					}
				});
	}

	private boolean checkKeyword() {
		// Rejects null, empty and whitespace-only input, such as "   ".
		if (keyword == null || keyword.trim().equals("")) {
			ToastUtil.show(context, R.string.search_no_null);
			return false;
		}
		return true;
	}
}
