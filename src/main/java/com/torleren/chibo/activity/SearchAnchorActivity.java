/*
 * Collects a search keyword and opens SearchAnchorListActivity with it. When the keyboard's search
 * action fires, validateKeyword checks the typed text. Blank text shows a toast and keeps this
 * screen open. Valid text goes in the "keyword" extra, with "more_from" set to "1", and this
 * screen finishes.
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

public class SearchAnchorActivity extends BaseActivity{
    
    private Context context;
    private EditText searchEdit;
    private View cancelView;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        initViews();
        // context is assigned only after initViews installs the listeners. This works because the
        // listeners read it only when they fire, which is after onCreate has returned.
        context = this;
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
                        Intent intent = new Intent(context, SearchAnchorListActivity.class);
                        intent.putExtra("more_from", "1");
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        // Finishing removes the search screen, so backing out of the result list
                        // skips it.
                        finish();
                    }
                }  
                // Returns true for every action, search or not, so the TextView treats each one as
                // handled and runs none of its own default handling.
                return true;  
            }
        });
    }
    
    /**
     * Rejects null or whitespace-only input: "   " trims to "", so the result is false and a toast
     * is shown. Accepted text is passed on untrimmed.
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
