/*
 * Collects a search keyword and opens SearchYueFanListActivity with it. When the keyboard's search
 * action fires, validateKeyword checks the text. Blank text shows a toast and keeps the screen
 * open. Valid text is sent in the "keyword" extra, with "more_from" set to "1", and this screen
 * finishes.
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

public class SearchYueFanActivity extends BaseActivity {
    
    private Context context;
    private EditText searchEdit;
    private View cancelView;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        context = this;
        // context is assigned before initViews, so it is set by the time any listener runs.
        initViews();
    }
    
    private void initViews(){
        cancelView = findViewById(R.id.quxiao);
        cancelView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        searchEdit = (EditText)findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  
                    keyword = searchEdit.getText().toString();
                    if(validateKeyword()) {
                        Intent intent = new Intent(context, SearchYueFanListActivity.class);
                        intent.putExtra("more_from", "1");
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        // Finishing removes this screen, so backing out of the results returns
                        // past it.
                        finish();
                    }
                }  
                // Reports every action as handled, so the TextView runs none of its own default
                // handling for any of them.
                return true;  
            }
        });
    }
    
    /**
     * Null text, or text that is only spaces, fails and shows a toast: "   " trims to "". Accepted
     * text is sent untrimmed.
     */
    private boolean validateKeyword(){
        boolean result = true;
        if(keyword == null || keyword.trim().equals("")){
            result = false;
            ToastUtil.show(context, R.string.search_no_null);
        }
        return result;
    }

}
