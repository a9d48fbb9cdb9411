/*
 * Shows a centered, full-width quit confirmation with the stored user avatar and three
 * caller-supplied strings (on_line_num, zan_num, coin_num) as text. The close icon and the cancel
 * button just dismiss it. The quit button is passed to the caller's LeaveMyDialogListener, which
 * decides what happens next and whether to close the dialog. All setup happens in the themed
 * constructor, which the short constructor delegates to with R.style.live_option_dialog.
 */
package com.torleren.eatshow.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.PreferencesUtil;

public class AnchorLiveQuitDialog extends Dialog implements View.OnClickListener{

    Button btn_quit,btn_quit_cancel;
    private Context mContext;
    private String coin_num;
    private String zan_num;
    private String on_line_num;
    private LeaveMyDialogListener listener;


    public AnchorLiveQuitDialog(Context context,String on_line_num,String zan_num,String coin_num,LeaveMyDialogListener listener) {
        this(context, R.style.live_option_dialog,on_line_num,zan_num,coin_num, listener);
        mContext = context;
        this.on_line_num = on_line_num;
        this.zan_num = zan_num;
        this.coin_num = coin_num;
        this.listener = listener;
    }

    /**
     * Fields are assigned before setContentView and initView because initView reads coin_num,
     * on_line_num and zan_num to fill the text views.
     */
    public AnchorLiveQuitDialog(@NonNull Context context, int themeResId,String on_line_num,String zan_num,String coin_num,LeaveMyDialogListener listener) {
        super(context, themeResId);
        mContext = context;
        this.on_line_num = on_line_num;
        this.zan_num = zan_num;
        this.coin_num = coin_num;
        this.listener = listener;
        // 设置dialog布局
        setContentView(R.layout.anchor_live_quit_dialog);
        // 设置屏幕显示
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);// 中间位置
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);// 边距为0
        // Layout parameters only take effect once written back with setAttributes, so the
        // MATCH_PARENT width needs the call below.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        ImageView iv_close = (ImageView)findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        LinearLayout layout = (LinearLayout)findViewById(R.id.ll_setting);

        btn_quit = (Button)findViewById(R.id.btn_quit);
        btn_quit_cancel = (Button)findViewById(R.id.btn_quit_cancel);

        btn_quit_cancel.setOnClickListener(this);
        btn_quit.setOnClickListener(this);

        initView();
    }

    ImageView iv_head;
    TextView tv_on_line_num;
    TextView tv_zan;
    TextView tv_coin_num;

    private void initView() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_on_line_num = (TextView) findViewById(R.id.tv_on_line_num);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        tv_coin_num = (TextView) findViewById(R.id.tv_coin_num);

        GlideImageLoaderUtil.displayImage(PreferencesUtil.getString(mContext,
                "user_logo", ""), iv_head, R.mipmap.head_logo);
        // The counts are shown exactly as passed; a null string appears as empty text in a
        // TextView.
        tv_coin_num.setText(coin_num);
        tv_on_line_num.setText(on_line_num);
        tv_zan.setText(zan_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close:
                dismiss();
                break;

            // Quit does not dismiss the dialog; the listener receives the button view and is left
            // to close it or leave the screen.
            case R.id.btn_quit:
                listener.onClick(v);
                break;

            case R.id.btn_quit_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Callback for the quit button only; the close icon and cancel never reach it.
     */
    public  interface LeaveMyDialogListener {
        public void onClick(View v);
    }

}
