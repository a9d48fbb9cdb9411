/*
 * Inflates the withdraw layout, looks up its amount field and button, and attaches a click
 * listener whose body is empty.
 */
package com.torleren.chibo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torleren.chibo.weidget.MoneyInputEditText;
import com.torleren.eatshow.R;

public class WithDrawActivity extends Activity{

	private Context context;
	private MoneyInputEditText amountInput;
	private Button withdrawButton;
	
	
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.withdraw);
		context = this;
		initViews();
	}
	
	/**
	 * Runs after setContentView, which must come first or findViewById returns null.
	 */
	private void initViews(){
		amountInput = (MoneyInputEditText)findViewById(R.id.withdraw_amount);
		withdrawButton = (Button)findViewById(R.id.withdraw_btn);
		withdrawButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
			}
		});
				
	}

	

	
}
