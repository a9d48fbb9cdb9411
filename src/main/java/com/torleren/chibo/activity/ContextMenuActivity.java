/*
 * Shows a context menu whose layout depends on the type of the chat message in the "message"
 * extra. The chosen action goes back to the caller as a result code: 1 for copy, 2 for delete.
 */
package com.torleren.chibo.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.torleren.eatshow.R;

/**
 * 对话框菜单
 * 
 */
public class ContextMenuActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMMessage message = getIntent().getParcelableExtra("message");

        EMMessage.Type msgType = message.getType();
        // Voice or video call records and file messages reuse the location menu. Big-expression
        // text messages reuse the image menu. A type not listed here sets no layout at all.
        switch (msgType) {
        case LOCATION: // 位置消息
            setContentView(R.layout.em_context_menu_for_location);
            break;
        case IMAGE: // 图片消息
            setContentView(R.layout.em_context_menu_for_image);
            break;
        case VOICE:// 语音消息
            setContentView(R.layout.em_context_menu_for_voice);
            break;
        case TXT: // 文本消息
            if (message.getBooleanAttribute("is_voice_call", false)
                    || message.getBooleanAttribute("is_video_call", false)) {
                setContentView(R.layout.em_context_menu_for_location);
            } else {
                // 普通文本消息和大表情消息
                if (message.getBooleanAttribute("em_is_big_expression", false)){
                    setContentView(R.layout.em_context_menu_for_image);   
                }else{
                    setContentView(R.layout.em_context_menu_for_text);
                }
            }
            break;
        case FILE: // 普通文件消息
            setContentView(R.layout.em_context_menu_for_location);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes it without setting a result.
        finish();
        return true;
    }

    /**
     * copy 
     */
    public void copy(View view) {
        // Result 1 selects copy and result 2 selects delete; both close the menu right after.
        setResult(1);
        finish();
    }

    /**
     * delete
     */
    public void delete(View view) {
        setResult(2);
        finish();
    }

    
}
