/*
 * Binds the recorder fragment's views after its layout is inflated. bind looks up each required
 * view by resource id, casts it into the matching field of the target, and gives seven of them a
 * click listener that forwards to the target's onTouchClick. unbind later sets all twelve fields
 * back to null. Because every lookup is required, the layout must contain every one of these ids.
 * bind has to run before the fragment touches the fields, and unbind only after it has stopped
 * using them.
 */
package com.torleren.eatshow.shortvideo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.shortvideo.view.RecordProgressView;

/**
 * The target's fields are assigned directly, which works because RecorderFragment declares them
 * without private and in the same package.
 */
public class RecorderFragment$$ViewBinder<T extends RecorderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up, cast and assigned in turn. The quoted description only appears in the
   * error thrown when an id is absent or the cast does not fit the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoview, "field 'videoview'");
    target.videoview = finder.castView(view, R.id.videoview, "field 'videoview'");
    view = finder.findRequiredView(source, R.id.video_record_view, "field 'videoRecordView'");
    target.videoRecordView = finder.castView(view, R.id.video_record_view, "field 'videoRecordView'");
    view = finder.findRequiredView(source, R.id.meiyan_icon, "field 'meiyanIcon' and method 'onTouchClick'");
    target.meiyanIcon = finder.castView(view, R.id.meiyan_icon, "field 'meiyanIcon'");
    // DebouncingOnClickListener ignores a second click that comes in before the first has been
    // handled. A fast double tap on a button therefore reaches onTouchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.merecord_cancel, "field 'merecordCancel' and method 'onTouchClick'");
    target.merecordCancel = finder.castView(view, R.id.merecord_cancel, "field 'merecordCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_video_btn, "field 'startVideoBtn' and method 'onTouchClick'");
    target.startVideoBtn = finder.castView(view, R.id.start_video_btn, "field 'startVideoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.audio_music, "field 'audioMusic' and method 'onTouchClick'");
    target.audioMusic = finder.castView(view, R.id.audio_music, "field 'audioMusic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.merecord_finshed, "field 'merecordFinshed' and method 'onTouchClick'");
    target.merecordFinshed = finder.castView(view, R.id.merecord_finshed, "field 'merecordFinshed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    // No listener is attached here. The fragment only uses this layout as the anchor its bottom
    // popups are shown against.
    view = finder.findRequiredView(source, R.id.short_video_linearlayout, "field 'shortVideoLinearlayout'");
    target.shortVideoLinearlayout = finder.castView(view, R.id.short_video_linearlayout, "field 'shortVideoLinearlayout'");
    // The flash icon itself has no listener. Taps for the flash arrive through
    // flashLightLinearlayout, and the fragment only swaps this view's image.
    view = finder.findRequiredView(source, R.id.flash_light_close, "field 'flashLightClose'");
    target.flashLightClose = finder.castView(view, R.id.flash_light_close, "field 'flashLightClose'");
    view = finder.findRequiredView(source, R.id.flash_light_linearlayout, "field 'flashLightLinearlayout' and method 'onTouchClick'");
    target.flashLightLinearlayout = finder.castView(view, R.id.flash_light_linearlayout, "field 'flashLightLinearlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_camera_change, "field 'ivCameraChange'");
    target.ivCameraChange = finder.castView(view, R.id.iv_camera_change, "field 'ivCameraChange'");
    view = finder.findRequiredView(source, R.id.camera_linearlayout, "field 'cameraLinearlayout' and method 'onTouchClick'");
    target.cameraLinearlayout = finder.castView(view, R.id.camera_linearlayout, "field 'cameraLinearlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.videoview = null;
    target.videoRecordView = null;
    target.meiyanIcon = null;
    target.merecordCancel = null;
    target.startVideoBtn = null;
    target.audioMusic = null;
    target.merecordFinshed = null;
    target.shortVideoLinearlayout = null;
    target.flashLightClose = null;
    target.flashLightLinearlayout = null;
    target.ivCameraChange = null;
    target.cameraLinearlayout = null;
  }
}
