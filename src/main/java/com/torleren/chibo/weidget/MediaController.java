/*
 * A playback control bar (play/pause button, seek bar, time labels and file name) that drives a
 * MediaPlayerControl supplied by the caller. It shows either inline, by changing its own
 * visibility, or in a PopupWindow placed at the anchor view; the constructor shown sets inline
 * mode. show() starts a refresh loop on a Handler that holds the controller by SoftReference, and
 * schedules a fade-out message after the timeout; hide() stops the refresh. setAnchorView binds
 * the child views and must come before show(). The button, key and seek paths call the player
 * without a null check, so setMediaPlayer must come before user input.
 */
package com.torleren.chibo.weidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torleren.chibo.util.LogUtil2;
import com.torleren.eatshow.R;

import java.lang.ref.SoftReference;
import java.util.Locale;

public class MediaController extends FrameLayout {
    private static final String TAG = MediaController.class.getSimpleName();

    private MediaPlayerControl mediaPlayer;
    /** 上下文*/
    private Context context;
    /** 弹窗*/
    private PopupWindow popupWindow;
    /** 弹窗动画样式*/
    private int animationStyle;
    /** 锚点视图*/
    private View anchorView;
    /** 暂停按钮*/
    private ImageButton pauseButton;
    /** 时间进度条*/
    private ProgressBar progressBar;
    /** 媒体文件长度*/
    private TextView totalTimeView;
    /** 播放时间*/
    private TextView currentTimeView;
    /** 文件名字*/
    private TextView fileNameView;
    /** 事件处理*/
    private OnShownListener onShownListener;
    /** 事件处理*/
    private OnHiddenListener onHiddenListener;
    /** 事件处理*/
    private OnPositionChangeListener positionChangeListener;
    /** 文件名字*/
    private String fileName;
    /** 音频管理*/
    private AudioManager audioManager;
    /** 延迟跳转任务*/
    private Runnable pendingSeekRunnable;
    /** 媒体控制工具集合试图*/
    private View contentView;

    /**
     * The duration in milliseconds last read by updateProgress; the seek listener turns seek-bar
     * progress into positions with it.
     */
    private long duration;
    /** 是否正在显示*/
    private boolean isShowing;
    /** 是否正在拖动*/
    private boolean isDragging;
    /** 即刻进度*/
    private boolean instantSeeking = true;
    /** 是否内嵌在布局中*/
    private boolean isInline = false;
    /** 隐藏控制栏*/
    private static final int FADE_OUT = 1;
    /** 刷新进度*/
    private static final int SHOW_PROGRESS = 2;

    /**
     * FADE_OUT hides the bar and SHOW_PROGRESS refreshes the progress, labels and button icon.
     */
    private Handler handler = new ControllerHandler(this);

    /**
     * 播放、暂停按钮
     */
    private OnClickListener pauseClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            doPauseResume();
            // A tap keeps the bar up for 360000 ms, which is six minutes.
            show(360000);
        }
    };

    /** 拖动时间条监听事件*/
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        /** 准备拖动*/
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            MediaController.this.isDragging = true;
            // Keeps the bar up for 3600000 ms (one hour) while dragging, and stops the refresh so
            // it does not move the thumb.
            MediaController.this.show(3600000);
            // Stopping the refresh keeps it from moving the thumb while dragging.
            MediaController.this.handler.removeMessages(SHOW_PROGRESS);
            if (MediaController.this.instantSeeking) {
                // With instant seeking, the seeks fire during the drag, so the music stream is
                // muted; onStopTrackingTouch unmutes it in both modes.
                MediaController.this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        /** 拖动*/
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Progress is in thousandths of the duration, since bindViews sets the maximum to
                // 1000. Example: duration 120000 ms and progress 250 give 30000 ms, shown as
                // 00:30.
                final long newPosition = (duration * progress) / 1000L;
                String time = formatTime(newPosition);
                if (instantSeeking){
                    // Each change cancels the pending seek and posts a new one 200 ms later, so a
                    // seek runs only once the thumb rests for 200 ms or the drag ends.
                    handler.removeCallbacks(pendingSeekRunnable);
                    pendingSeekRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayer.seekTo(newPosition);
                        }
                    };
                    handler.postDelayed(pendingSeekRunnable,200);
                }
                if (currentTimeView != null) currentTimeView.setText(time);
                if (positionChangeListener != null){
                    positionChangeListener.onPositionChanged(seekBar,newPosition,fromUser);
                }
            }
        }

        /** 停止拖动*/
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!instantSeeking){
                // Without instant seeking, a single seek runs on release.
                mediaPlayer.seekTo( (duration * seekBar.getProgress()) / 1000L);
            }
            show(360000);
            MediaController.this.handler.removeMessages(SHOW_PROGRESS);
            MediaController.this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            MediaController.this.isDragging = false;
            // The refresh resumes one second after release, once isDragging is cleared, so
            // updateProgress no longer returns early.
            MediaController.this.handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000L);
        }
    };

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In inline mode the inflated view itself holds the controls, and onFinishInflate binds
        // its children.
        contentView = this;
        isInline=true;
        initServices(context);
    }

    /**
     * 初始化上下文对象
     * @param context
     */
    private boolean initServices(Context context) {
        this.context = context;
        audioManager =(AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }

    @Override
    public void onFinishInflate() {
        if (contentView != null) {
            bindViews(contentView);
        }
    }

    public void setOutSideTouchable(Boolean touchable){
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(touchable);
        }
    }

    public void setAnchorView(View view){
        anchorView = view;
        // Outside inline mode, the controller layout is inflated into this view and set as the
        // popup content.
        if (!isInline){
            removeAllViews();
            contentView = createControllerView();
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(LayoutParams.FILL_PARENT);
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        }
        // Binding runs in both modes, so the listeners attach to the current child views.
        bindViews(contentView);
    }

    protected View createControllerView(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.media_controller,this);
    }

    private void bindViews(View view){
        // Each lookup is null-checked, so a layout may leave out any of the controls.
        pauseButton = (ImageButton) view.findViewById(R.id.mediacontroller_play_pause);
        if (pauseButton != null){
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(pauseClickListener);
        }

        progressBar = (SeekBar) view.findViewById(R.id.mediacontroller_seekbar);
        if (progressBar != null){
            if (progressBar instanceof SeekBar){
                SeekBar seekBar = (SeekBar) progressBar;
                seekBar.setOnSeekBarChangeListener(seekListener);
                seekBar.setThumbOffset(1);
            }
            // The seek bar works on a 0 to 1000 scale, which updateProgress and the seek listener
            // both use.
            progressBar.setMax(1000);
        }

        totalTimeView = (TextView) view.findViewById(R.id.mediacontroller_time_total);
        currentTimeView = (TextView) view.findViewById(R.id.mediacontroller_time_current);
        fileNameView = (TextView) view.findViewById(R.id.mediacontroller_file_name);
        // A file name set before binding is applied here.
        if (fileNameView!=null){
            fileNameView.setText(fileName);
        }
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer){
        this.mediaPlayer = mediaPlayer;
        updatePlayPauseImage();
    }

    public void setInstantSeeking(boolean instantSeeking){
        this.instantSeeking = instantSeeking;
    }

    public void setFileName(String fileName){
        this.fileName = fileName;
        if (fileNameView != null) fileNameView.setText(this.fileName);
    }

    /**
     * If the player reports that it cannot pause, the button is disabled; the caught error is
     * ignored and leaves the button as it was.
     */
    private void disablePauseIfNeeded(){
        try {
            if (pauseButton!=null && !mediaPlayer.canPause()){
                pauseButton.setEnabled(false);
            }
        }catch(IncompatibleClassChangeError e){

        }
    }

    public void setAnimationStyle(int animationStyle){
        this.animationStyle = animationStyle;
    }

    @SuppressLint("InlinedApi")
    public void show(int timeout){
        // Only a call made while the bar is hidden, with an anchor attached to a window, displays
        // it. The progress refresh and the fade-out timeout below are scheduled either way.
        if (!isShowing && anchorView != null && anchorView.getWindowToken() != null){
            if (pauseButton != null){
                pauseButton.requestFocus();
            }
            disablePauseIfNeeded();
            if(isInline){
                this.setVisibility(View.VISIBLE);
            }else{
                int [] location = new int[2];
                anchorView.getLocationOnScreen(location);
                Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
                popupWindow.setAnimationStyle(animationStyle);
                // The popup is placed at the bottom of the anchor's window, at the anchor's
                // on-screen left x with a y offset of 0.
                popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, anchorRect.left, 0);
            }

            isShowing = true;
            if (onShownListener != null){
                onShownListener.onShown();
            }
        }
        updatePlayPauseImage();
        // Starts the refresh loop, which reschedules itself while the bar is showing.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        // A timeout of 0 keeps the bar up until hide(); any other value replaces a pending
        // fade-out.
        if (timeout != 0){
            handler.removeMessages(FADE_OUT);
            handler.sendMessageDelayed(handler.obtainMessage(FADE_OUT),timeout);
        }
    }

    @SuppressLint("InlinedApi")
    public void hide(){
        // Without an anchor, hide() does nothing, not even clear isShowing.
        if (anchorView == null) return;
        if (isShowing){
            try{
                handler.removeMessages(SHOW_PROGRESS);
                if (isInline) {
                    this.setVisibility(View.GONE);
                }else {
                    popupWindow.dismiss();
                }
            }catch(IllegalArgumentException e){
                LogUtil2.error(TAG,"MediaController already removed");
            }
            isShowing = false;
            if (onHiddenListener != null){
                onHiddenListener.onHidden();
            }
        }
    }

    public void setOnShownListener(OnShownListener listener){
        onShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener){
        onHiddenListener = listener;
    }

    private long updateProgress() {
        // Returns 0 with no player or during a drag, and the handler uses that value to time the
        // next tick.
        if (mediaPlayer==null || isDragging){
            return 0;
        }
        int pos = mediaPlayer.getCurrentPosition();
        int max = mediaPlayer.getDuration();
        if (progressBar != null) {
            if (max > 0) {
                // The 1000L makes the product a long. Example: position 45000 of 180000 ms gives
                // 250.
                long pos1 = 1000L * pos / max;
                progressBar.setProgress((int) pos1);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // The buffer percentage (0 to 100) times 10 fits the same 0 to 1000 scale.
            progressBar.setSecondaryProgress(percent * 10);
        }
        duration = max;
        if (totalTimeView != null){
            totalTimeView.setText(formatTime(duration));
        }
        if (currentTimeView != null){
            currentTimeView.setText(formatTime(pos));
        }
        return pos;
    }

    private static class ControllerHandler extends Handler{
        /**
         * The SoftReference leaves queued messages without a strong hold on the controller; if it
         * has been cleared, the messages are ignored.
         */
        private  SoftReference<MediaController>controllerRef;
        public ControllerHandler(MediaController controller){
            controllerRef = new SoftReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            MediaController controller=controllerRef.get();
            if (controller != null){
                long pos;
                switch(msg.what){
                    case FADE_OUT:
                        controller.hide();
                        break;
                    case SHOW_PROGRESS:
                        pos = controller.updateProgress();
                        // Rescheduling only while shown and not dragging means hide() or a drag
                        // ends the loop.
                        if (!controller.isDragging && controller.isShowing){
                            msg = obtainMessage(SHOW_PROGRESS);
                            // The delay lands the next tick on the next whole second of playback.
                            // Example: position 12300 ms gives 700 ms; a position of 0 gives 1000
                            // ms.
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                            controller.updatePlayPauseImage();
                        }
                        break;
                }
            }
        }
    }

    private static String formatTime(long time) {
        // Rounds to the nearest second, and adds hours only from one hour up. Example: 59600 ms
        // shows as "01:00" and 3725000 ms as "01:02:05".
        int totalSeconds = (int)(time / 1000.0D + 0.5D);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0?String.format(Locale.US, "%02d:%02d:%02d",
                            new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes),
                            Integer.valueOf(seconds)}).toString():String
                .format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Any touch resets the six-minute timeout and consumes the event.
        show(360000);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event){
        // Returning false lets the trackball event continue to other handlers.
        show(360000);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        int keyCode = event.getKeyCode();
        // Only the first down of a key counts; repeats and ups of the listed codes fall through to
        // the later branches.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        // The three listed codes toggle play and pause, code 86 only pauses, codes 4 and 82 hide
        // the bar, and any other key re-shows it and goes to the default dispatch.
        if (uniqueDown
                && (keyCode == 79 || keyCode == 85 || keyCode == 62)) {
            doPauseResume();
            show(360000);
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
        } else if(keyCode == 86) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                this.updatePlayPauseImage();
            }
        } else if (keyCode != 4 && keyCode != 82) {
            show(360000);
            return super.dispatchKeyEvent(event);
        } else {
            hide();
        }
        return true;
    }

    /**
     * 更新播放/暂停按钮图标
     */
    private void updatePlayPauseImage() {
        // Returns early until bindViews has found a button.
        if (contentView==null || pauseButton == null){
            return;
        }
        if (mediaPlayer.isPlaying()) {
            pauseButton.setImageResource(R.drawable.mediacontroller_pause_button);
        } else {
            pauseButton.setImageResource(R.drawable.mediacontroller_play_button);
        }
    }

    private void doPauseResume(){
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }else{
            mediaPlayer.start();
        }
        updatePlayPauseImage();
    }

    public void setPositionChangeListener(OnPositionChangeListener listener){
        positionChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // Runs after the enable, so a player that cannot pause keeps the button disabled even when
        // the controller is enabled.
        disablePauseIfNeeded();
        super.setEnabled(enabled);
    }

    public interface OnShownListener {
        public void onShown();
    }

    public interface OnHiddenListener {
        public void onHidden();
    }

    public interface OnPositionChangeListener {
        public void onPositionChanged(SeekBar seekBar, long positon, boolean isFromUser);
    }
    /**
     * The times passed through this interface go to formatTime, which treats them as milliseconds.
     */
    public interface MediaPlayerControl {
        void start();
        void seekTo(long time);
        void pause();
        int getDuration();
        int getCurrentPosition();
        boolean isPlaying();
        int getBufferPercentage();
        boolean canPause();

    }

}
