/*
 * Search input screen. When the keyboard's search action fires, the typed text is checked; if it
 * is not blank, it is passed as the "keyword" extra to the live-stream results screen, and this
 * screen closes so Back does not return to it.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torleren.chibo.util.ToastUtil;
import com.torleren.eatshow.R;

public class SearchZhiboActivity extends BaseActivity {
	private Context context;
	private EditText searchEdit;
	private View cancelButton;
	private String keyword;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		initViews();
		// context is assigned after initViews, but only the editor listener reads it, and that
		// listener runs later on user input.
		context = this;
	}
	
	private void initViews() {
		//取消按钮
		cancelButton = findViewById(R.id.quxiao);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//搜索框
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyword = searchEdit.getText().toString();
					if(validateKeyword()) {
						Intent intent = new Intent(context, ZhiboSearchResultActivity.class);
						intent.putExtra("keyword", keyword);
						startActivity(intent);
						finish();
					}
				}
				// Returns true for every action, so the editor consumes all of them, including
				// non-search actions.
				return true;
			}
		});
	}
	
	private boolean validateKeyword() {
		// Input made only of whitespace counts as empty and shows a toast instead of searching.
		if(keyword == null || keyword.trim().equals("")) {
			ToastUtil.show(context, R.string.search_no_null);
			return false;
		}
		return true;
	}
}
