/*
 * Connects the views of a ShortVideoFragment to its fields and its click handler. bind looks up
 * each required view by id in the source and casts it into the matching field. For five of those
 * views it also installs a click listener that forwards to onDownClick. unbind clears the same ten
 * fields so the fragment no longer holds the views.
 */
package com.torleren.eatshow.shortvideo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.vcloud.video.render.NeteaseView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.shortvideo.view.RecordProgressView;

public class ShortVideoFragment$$ViewBinder<T extends ShortVideoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found, then cast, then given a listener, in that order. findRequiredView fails
     * if the id is absent. The quoted description names the field and method, so that failure can
     * say which binding broke.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.videoview, "field 'videoview'");
        target.videoview = (NeteaseView) finder.castView(view, R.id.videoview, "field 'videoview'");
        view = finder.findRequiredView(source, R.id.flashlight_close, "field 'flashlightClose' and method 'onDownClick'");
        target.flashlightClose = (TextView) finder.castView(view, R.id.flashlight_close, "field 'flashlightClose'");
        // DebouncingOnClickListener drops rapid repeat clicks, so onDownClick sees a quick double
        // tap as a single press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onDownClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.change_camera, "field 'changeCamera' and method 'onDownClick'");
        target.changeCamera = (TextView) finder.castView(view, R.id.change_camera, "field 'changeCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onDownClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.meiyan_icon, "field 'meiyanIcon' and method 'onDownClick'");
        target.meiyanIcon = (Button) finder.castView(view, R.id.meiyan_icon, "field 'meiyanIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onDownClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.start_video_btn, "field 'startVideoBtn' and method 'onDownClick'");
        target.startVideoBtn = (ImageView) finder.castView(view, R.id.start_video_btn, "field 'startVideoBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onDownClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.audio_music, "field 'audioMusic' and method 'onDownClick'");
        target.audioMusic = (Button) finder.castView(view, R.id.audio_music, "field 'audioMusic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onDownClick(p0);
            }
        });
        // The last four views get no listener here. The fragment sets listeners on merecord_cancel
        // and merecord_finshed itself, only after recording stops.
        view = finder.findRequiredView(source, R.id.short_video_linearlayout, "field 'short_video_linearlayout'");
        target.short_video_linearlayout = (LinearLayout) finder.castView(view, R.id.short_video_linearlayout, "field 'short_video_linearlayout'");
        view = finder.findRequiredView(source, R.id.merecord_cancel, "field 'merecord_cancel'");
        target.merecord_cancel = (Button) finder.castView(view, R.id.merecord_cancel, "field 'merecord_cancel'");
        view = finder.findRequiredView(source, R.id.merecord_finshed, "field 'merecord_finshed'");
        target.merecord_finshed = (Button) finder.castView(view, R.id.merecord_finshed, "field 'merecord_finshed'");
        view = finder.findRequiredView(source, R.id.video_record_view, "field 'video_record_view'");
        target.video_record_view = (RecordProgressView) finder.castView(view, R.id.video_record_view, "field 'video_record_view'");
    }

    /**
     * Nulls every field that bind assigned, so the fragment drops its view references once the
     * layout is gone.
     */
    @Override public void unbind(T target) {
        target.videoview = null;
        target.flashlightClose = null;
        target.changeCamera = null;
        target.meiyanIcon = null;
        target.startVideoBtn = null;
        target.audioMusic = null;
        target.short_video_linearlayout = null;
        target.merecord_cancel = null;
        target.merecord_finshed = null;
        target.video_record_view = null;
    }
}
