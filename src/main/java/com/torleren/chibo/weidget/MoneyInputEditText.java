/*
 * An input field for amounts that rejects edits leaving too many decimal places, a leading dot, or
 * a value above maxInputValue. Before each change, the TextWatcher saves the current text and the
 * change start. After the change it checks the new text; if the check fails, it restores the saved
 * text and puts the cursor back at that start. The isUpdating flag keeps the watcher from reacting
 * to its own setText.
 */
package com.torleren.chibo.weidget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

/**
 * 金额输入框，限制小数点后位数和最大输入值
 */

public class MoneyInputEditText extends ClearableEditText{
    /** 起始值*/
    String originalText;
    /**最大多少*/
    public float maxInputValue = Integer.MAX_VALUE;
    /**小数点后面长度*/
    public int decimalDigits = 2;
    /**光标位置*/
    private int selectionIndex;

    /**构造方法*/
    public MoneyInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run once super() returns, so textWatcher is already set when it is
        // added here.
        addTextChangedListener(textWatcher);
        selectionIndex = 0;
    }

    /**是否允许输入小数*/
    public void setNumberStyle(boolean isDecimal){
        // Allows digits with no sign, and a decimal point only when isDecimal is true.
        setKeyListener(new DigitsKeyListener(false, isDecimal));
    }

    /**设置短行*/
    @Override
    public void setSingleLine() {
        setSingleLine(true);
    }

    /**事件侦查器*/
    private TextWatcher textWatcher = new TextWatcher() {

        private boolean isUpdating = false;

        @Override
        public void beforeTextChanged(CharSequence charSeq, int start, int arg2, int arg3) {
            if (!isUpdating) {
                // The start of the change is where the cursor goes back if the edit is rejected.
                selectionIndex = start;
                originalText = charSeq.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        /**侦查后的状况*/
        @Override
        public void afterTextChanged(Editable arg0) {
            if (!isUpdating) {
                String str = arg0.toString();
                isUpdating = true;
                if (str.length() > 0) {
                    /**判断小数点后面*/
                    int dotIndex = str.indexOf('.');
                    // With decimalDigits 2, "12.345" has three digits after the dot and ".5"
                    // starts with the dot, so both revert; "12." is accepted.
                    if (dotIndex >= 0 && (str.length() - 1 - str.indexOf('.') > decimalDigits || dotIndex == 0)) {
                        // This setText triggers the watcher again, but isUpdating is still true,
                        // so that pass is skipped.
                        setText(originalText);
                        setSelection(selectionIndex);
                        isUpdating = false;
                        return;
                    }
                    float val ;
                    try {
                        // Text that does not parse stays as typed.
                        val = Float.parseFloat(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isUpdating = false;
                        return;
                    }
                    /**判断最大输入*/
                    if (val > maxInputValue) {
                        setText(originalText);
                        setSelection(selectionIndex);
                    }
                }
                isUpdating = false;
            }
        }
    };

    /**额度*/
    public void setMoneyMaxInput(float maxMoneyValue){
        maxInputValue = maxMoneyValue;
    }

    /**长度*/
    public void setLenAfterDot(int len){
        decimalDigits = len;
    }

}
