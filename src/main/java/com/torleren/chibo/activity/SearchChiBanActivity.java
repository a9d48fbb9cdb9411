/*
 * Collects a search keyword and opens SearchChiBanListActivity with it. When the keyboard's search
 * action fires, validateKeyword checks the typed text. Blank text shows a toast and keeps the
 * screen open. Valid text is sent in the "keyword" extra, with "more_from" set to "1", and this
 * screen closes.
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

public class SearchChiBanActivity extends BaseActivity {
    
    private Context context;
    private EditText searchEdit;
    private View cancelView;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        context = this;
        // context is assigned before initViews, so it is already set before any listener can fire.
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
                        Intent intent = new Intent(context, SearchChiBanListActivity.class);
                        intent.putExtra("more_from", "1");
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        // Finishing drops the search screen, so backing out of the results skips
                        // it.
                        finish();
                    }
                }  
                // Every editor action is reported as handled, so the TextView skips its own
                // default handling for all of them, not only for search.
                return true;  
            }
        });
    }
    
    /**
     * Null text, or text that is only spaces, fails with a toast; for example "  " trims to "".
     * Accepted text keeps its surrounding spaces.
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
