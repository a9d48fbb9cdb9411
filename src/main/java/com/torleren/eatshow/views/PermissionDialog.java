/*
 * Presents three option rows and a start button, and opens PreviewLiveActivity when the start
 * button is pressed. Each row acts as a one-way switch: tapping it sets its flag, disables the row
 * and swaps in the pressed background, white text and pass icon. The start button is enabled by
 * whichever tap completes the set, because each row checks the other two flags. The window width
 * is derived from the screen size at construction.
 */
package com.torleren.eatshow.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.torleren.eatshow.eatlive.PreviewLiveActivity;
import com.torleren.eatshow.utils.DensityUtil;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private LinearLayout ll_photo_live;
    private LinearLayout ll_camera_live;
    private LinearLayout ll_audio_live;
    private ImageView iv_photo_live;
    private ImageView iv_camera_live;
    private ImageView iv_audio_live;
    private TextView tv_photo_live;
    private TextView tv_camera_live;
    private TextView tv_audio_live;
    private Button btn_start_live;
    private boolean isOpenAudio = false;
    private boolean isOpenCamera = false;
    private boolean isOpenPhoto = false;
    private CircleImageView iv_head;

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setContentView(R.layout.permission_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = DensityUtil.getDensity(context);
        int[] rs = DensityUtil.getSrceenPixels(context);
        // The width is the first value from getSrceenPixels minus 15 times density; for example,
        // 1080 with density 3.0 gives 1080 - 45 = 1035. The cast truncates any fraction, so
        // density 2.75 gives 1080 - 41.25, stored as 1038.
        params.width = (int) (rs[0] - 15 * density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        ll_audio_live = (LinearLayout) findViewById(R.id.ll_audio_live);
        ll_camera_live = (LinearLayout) findViewById(R.id.ll_camera_live);
        ll_photo_live = (LinearLayout) findViewById(R.id.ll_photo_live);

        iv_audio_live = (ImageView) findViewById(R.id.iv_audio_live);
        iv_camera_live = (ImageView) findViewById(R.id.iv_camera_live);
        iv_photo_live = (ImageView) findViewById(R.id.iv_photo_live);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);

        tv_audio_live = (TextView) findViewById(R.id.tv_audio_live);
        tv_camera_live = (TextView) findViewById(R.id.tv_camera_live);
        tv_photo_live = (TextView) findViewById(R.id.tv_photo_live);

        btn_start_live = (Button) findViewById(R.id.btn_start_live);

        // Only the three rows and the start button get listeners; the icons and labels inside the
        // rows change only through these clicks.
        ll_photo_live.setOnClickListener(this);
        ll_camera_live.setOnClickListener(this);
        ll_audio_live.setOnClickListener(this);
        btn_start_live.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A disabled view does not deliver clicks, so each flag goes from false to true at
            // most once, and nothing here sets it back.
            case R.id.ll_photo_live:
                isOpenPhoto = true;
                ll_photo_live.setEnabled(false);
                ll_photo_live.setBackgroundResource(R.drawable.start_live_btn_press);
                // Example: tapping audio, then camera, then photo leaves the button unchanged on
                // the first two taps, since the other flags are still false, and enables it on the
                // photo tap, when audio and camera are already true.
                if (isOpenAudio && isOpenCamera) {
                    btn_start_live.setEnabled(true);
                }
                tv_photo_live.setTextColor(this.getContext().getResources().getColor(R.color.app_white));
                iv_photo_live.setImageResource(R.mipmap.start_live_pass);
                break;
            case R.id.ll_camera_live:
                isOpenCamera = true;
                ll_camera_live.setEnabled(false);
                ll_camera_live.setBackgroundResource(R.drawable.start_live_btn_press);
                if (isOpenAudio && isOpenPhoto) {
                    btn_start_live.setEnabled(true);
                }
                iv_camera_live.setImageResource(R.mipmap.start_live_pass);
                tv_camera_live.setTextColor(this.getContext().getResources().getColor(R.color.app_white));
                break;
            case R.id.ll_audio_live:
                isOpenAudio = true;
                ll_audio_live.setEnabled(false);
                ll_audio_live.setBackgroundResource(R.drawable.start_live_btn_press);
                if (isOpenCamera && isOpenPhoto) {
                    btn_start_live.setEnabled(true);
                }
                iv_audio_live.setImageResource(R.mipmap.start_live_pass);
                tv_audio_live.setTextColor(this.getContext().getResources().getColor(R.color.app_white));
                break;
            // Starts PreviewLiveActivity from the dialog's context with no extras; the dialog is
            // not dismissed here.
            case R.id.btn_start_live:
                Intent intent = new Intent(mContext, PreviewLiveActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }
}
