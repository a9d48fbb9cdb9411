/*
 * Collects a search keyword and opens SearchShangJiaListActivity with it. When the keyboard's
 * search action fires, validateKeyword checks the text. Blank text gives a toast and the screen
 * stays. Valid text is passed in the "keyword" extra, with "more_from" set to "1", and this screen
 * then finishes.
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

public class SearchShangJiaActivity extends BaseActivity {
    
    private Context context;
    private EditText searchEdit;
    private View cancelView;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        context = this;
        // context is set before initViews, so the listeners always see it assigned.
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
                        Intent intent = new Intent(context, SearchShangJiaListActivity.class);
                        intent.putExtra("more_from", "1");
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        // This screen finishes after starting the list, so backing out of the list
                        // does not return here.
                        finish();
                    }
                }  
                // Returns true for any action, so the TextView treats each one as consumed and
                // does none of its default handling.
                return true;  
            }
        });
    }
    
    /**
     * Fails for null or whitespace-only text, showing a toast: "   " trims to "". The keyword is
     * sent untrimmed.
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
