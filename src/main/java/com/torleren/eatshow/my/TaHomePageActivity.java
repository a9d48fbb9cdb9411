/*
 * Shows another user's profile page for the user number passed in the "user_no" extra. initView
 * reads that number, and initData starts three independent requests: profile, video list and live
 * list. Each request fills its own part of the screen from its callback, and the three have no set
 * order relative to each other. The video and live sections are built by inflating one item layout
 * per entry into ll_video and ll_live. user_head is shared state: the profile response fills it,
 * and the live "more" link forwards it to MyLiveActivity.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.config.Constant;
import com.torleren.eatshow.eatlive.LookLiveActivity;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.model.UserInfo;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;
import com.torleren.eatshow.utils.DensityUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LevelUtils;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.List;

import rx.Subscriber;

public class TaHomePageActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    @Bind(R.id.iv_level)
    ImageView iv_level;
    @Bind(R.id.iv_anchor_level)
    ImageView iv_anchor_level;
    @Bind(R.id.tv_id)
    TextView tv_id;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.tv_follow)
    TextView tv_follow;
    @Bind(R.id.tv_fans)
    TextView tv_fans;
    @Bind(R.id.tv_coin)
    TextView tv_coin;
    @Bind(R.id.tv_live_more)
    TextView tv_live_more;
    @Bind(R.id.rl_video_title)
    RelativeLayout rl_video_title;
    @Bind(R.id.tv_video_more)
    TextView tv_video_more;
    @Bind(R.id.ll_video)
    LinearLayout ll_video;
    @Bind(R.id.ll_live)
    LinearLayout ll_live;
    @Bind(R.id.ll_no_live)
    LinearLayout ll_no_live;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;

    /**
     * Target user number from the launching intent; every request and both "more" links use it.
     */
    private String user_no;
    /**
     * Avatar URL, null until the profile response arrives.
     */
    private String user_head;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ta_home_page;
    }

    @Override
    protected void initView() {

        user_no = getIntent().getStringExtra("user_no");
        // Default empty-state text; the live request's onError replaces it with the error text.
        tv_error_tip.setText("还没有直播哟！快去开启吧！");
    }

    @Override
    protected void initData() {

        // The profile and live requests use getApiWrapper(true) and close the net dialog in their
        // callbacks. The video request passes false, and its callbacks never call closeNetDialog.
        otherUserInfo();
        otherVideoList();
        otherLiveList();
    }

    @OnClick({R.id.iv_back, R.id.tv_live_more, R.id.tv_video_more})
    protected void onClick(View view){
        Intent intent;
        switch (view.getId()){

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_live_more:
                // The full live list needs a login, so a signed-out user is sent to LoginActivity
                // instead; the video link below has no such check.
                if(!EatShowApp.isLogin()){
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    intent = new Intent(this, MyLiveActivity.class);
                    // MyLiveActivity receives type 2, the user number and the avatar; the avatar
                    // is null if the tap comes before the profile response.
                    intent.putExtra("type", 2);
                    intent.putExtra("user_no", user_no);
                    intent.putExtra("user_head", user_head);
                    startActivity(intent);
                }
                break;
            case R.id.tv_video_more:
                intent = new Intent(this, VideoDetailsActivity.class);
                intent.putExtra("user_no", user_no);
                startActivity(intent);
                break;
        }
    }

    private void otherUserInfo(){

        getApiWrapper(true).otherUserInfo(user_no).subscribe(new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the message is shown as a toast and logged, and the profile views
                // keep what the layout gave them.
                closeNetDialog();
                ToastUtil.showToast(e.getMessage());
                LogUtils.d("他人信息错误：" + e.getMessage());
            }

            @Override
            public void onNext(UserInfo userInfo) {

                // Saved for the live "more" link as well as drawn here.
                user_head = userInfo.getUser_logo();
                GlideImageLoaderUtil.displayImage(userInfo.getUser_logo(), iv_head);
                tv_nickname.setText(userInfo.getNick_name());
                tv_follow.setText(userInfo.getIdol_count());
                tv_fans.setText(userInfo.getFans_count());
                tv_coin.setText(userInfo.getLive_coin());
                // Fills the R.string.user_id format with the user number.
                tv_id.setText(getResources().getString(R.string.user_id, userInfo.getUser_no()));
                tv_sign.setText(userInfo.getUser_sign());
                LevelUtils.showLevel(iv_level, userInfo.getUser_level());
                LevelUtils.showAnchorLevel(iv_anchor_level, userInfo.getAnchor_level());
                // Only an exact match on this value selects woman_icon; any other value, including
                // null, shows man_icon.
                if("女".equals(userInfo.getUser_sex())){
                    iv_sex.setImageResource(R.mipmap.woman_icon);
                }else {
                    iv_sex.setImageResource(R.mipmap.man_icon);
                }
            }
        });
    }

    private void otherVideoList(){

        // Asks for page 1 with up to 10 items. Errors are ignored, so on failure the video section
        // keeps its layout state.
        getApiWrapper(false).getVodList(user_no, 1, 10).subscribe(new Subscriber<List<JokeListInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<JokeListInfo> liveListInfos) {

                // A null or empty list hides both the video row and its title instead of building
                // any cards.
                if(liveListInfos == null || liveListInfos.size() == 0){
                    ll_video.setVisibility(View.GONE);
                    rl_video_title.setVisibility(View.GONE);
                }else{
                    initVideoView(liveListInfos);
                }
            }
        });
    }

    private void initVideoView(List<JokeListInfo> liveListInfos){

        int size = liveListInfos.size();
        // Three or more items show the "more" link and fewer hide it. With 2 videos the link is
        // hidden, but both cards are still built below.
        if(size < 3){
            tv_video_more.setVisibility(View.GONE);
            if(size == 0){
                ll_video.setVisibility(View.GONE);
                rl_video_title.setVisibility(View.GONE);
            }
        }else{
            tv_video_more.setVisibility(View.VISIBLE);
        }

        // Clearing first keeps a repeated call from appending a second set of cards.
        ll_video.removeAllViews();
        for(int i = 0; i < size; i++) {

            JokeListInfo info = liveListInfos.get(i);
            // The item is inflated without a parent, so its size is set in code below.
            RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_video_list, null);
            RelativeLayout rl_video_root = (RelativeLayout) rl.findViewById(R.id.rl_video_root);
            // Each card is 120 by 160 dp converted to pixels, with a 4 dp gap on its right. The
            // same params object is applied to the root and to the cover image.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(120), DensityUtil.dip2px(160));
            p.rightMargin = DensityUtil.dip2px(4);
            rl_video_root.setLayoutParams(p);
            ImageView iv_cover = (ImageView) rl.findViewById(R.id.iv_cover);
            iv_cover.setLayoutParams(p);
            TextView tv_position = (TextView) rl.findViewById(R.id.tv_position);
            TextView tv_title = (TextView) rl.findViewById(R.id.tv_title);
            TextView tv_nickname = (TextView) rl.findViewById(R.id.tv_nickname);
            LinearLayout ll_info = (LinearLayout) rl.findViewById(R.id.ll_info);
            // The info strip is hidden on every card here.
            ll_info.setVisibility(View.GONE);

            GlideImageLoaderUtil.displayImage(info.getLive_cover(), iv_cover);
            tv_position.setText(info.getLive_address());
            tv_nickname.setText("@" + info.getNick_name());
            tv_title.setText(info.getName());
            // The listener captures this item's info and passes it to PlayShortVideoActivity as
            // the "info" extra.
            rl_video_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //在线点播界面
                    Intent intent = new Intent(TaHomePageActivity.this, PlayShortVideoActivity.class);
                    intent.putExtra("info", info);
                    startActivity(intent);
                }
            });

            ll_video.addView(rl);
        }
    }

    private void otherLiveList(){

        // Requests page 1 of up to 10 lives; unlike the video request, a failure switches the
        // section to its error state.
        getApiWrapper(true).otherLiveList(user_no, 1, 10).subscribe(new Subscriber<List<LiveListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                LogUtils.d("他人吃播失败：" + e.getMessage());
                // The live row is replaced by the empty-state block, which shows the error image
                // and text instead of the defaults.
                ll_no_live.setVisibility(View.VISIBLE);
                ll_live.setVisibility(View.GONE);
                iv_tip.setImageResource(R.mipmap.error_chijing);
                tv_error_tip.setText("获取直播出错了");
            }

            @Override
            public void onNext(List<LiveListInfo> liveListInfos) {
                initLiveView(liveListInfos);
            }
        });
    }

    private void initLiveView(List<LiveListInfo> liveListInfos){

        // Same rule as the video row: three or more entries show the "more" link.
        int size = liveListInfos.size();
        if(size < 3){
            tv_live_more.setVisibility(View.GONE);
            // An empty list shows ll_no_live with the default tip set in initView.
            if(size == 0){
                ll_no_live.setVisibility(View.VISIBLE);
                ll_live.setVisibility(View.GONE);
            }
        }else{
            tv_live_more.setVisibility(View.VISIBLE);
        }

         // Cleared first so a repeated call does not duplicate cards.
         ll_live.removeAllViews();
        for(int i = 0; i < size; i++){

            LiveListInfo info = liveListInfos.get(i);
            RelativeLayout rl_live = (RelativeLayout) getLayoutInflater().inflate(R.layout.user_live_item, null);
            // Each live card is 188 by 190 dp converted to pixels.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(188), DensityUtil.dip2px(190));
            rl_live.setLayoutParams(p);
            ImageView iv_live_cover = (ImageView) rl_live.findViewById(R.id.iv_live_cover);
            TextView tv_play_time = (TextView) rl_live.findViewById(R.id.tv_play_time);
            TextView tv_look_num = (TextView) rl_live.findViewById(R.id.tv_look_num);
            TextView tv_address = (TextView) rl_live.findViewById(R.id.tv_address);
            // A null entry still adds a card, left with the item layout's defaults.
            if(info != null){
                tv_address.setText(info.getLive_address());
                GlideImageLoaderUtil.displayImage(info.getLive_cover(), iv_live_cover);
                // A live_status of "1" shows R.string.living; "0" and any other value, including
                // null, show R.string.huifang.
                if("1".equals(info.getLive_status())){
                    tv_play_time.setText(R.string.living);
                }else if("0".equals(info.getLive_status())){
                    tv_play_time.setText(R.string.huifang);
                }else{
                    tv_play_time.setText(R.string.huifang);
                }
                tv_look_num.setText(info.getView_count());
            }
            ll_live.addView(rl_live);

            // The loop index is copied into a final local so the listener can use it.
            final int position = i;
            rl_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!EatShowApp.isLogin()){
                        Intent intent = new Intent(TaHomePageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        // The click needs a login. It opens LookLiveActivity with this entry under
                        // Constant.anchorInfo only while position is still within the list size.
                        if(liveListInfos.size() > position){
                            Intent intent = new Intent(TaHomePageActivity.this, LookLiveActivity.class);
                            intent.putExtra(Constant.anchorInfo, info);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

}
