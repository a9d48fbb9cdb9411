/*
 * Shows the signed-in user's profile page: personal data, unread message badge, a row of short
 * videos, a row of live broadcasts and the top three contributing fans, plus menu entries that
 * open other screens. initData, and later the login and refresh events, start four independent
 * network requests whose callbacks fill their own sections, and each filler clears or hides its
 * section before drawing, so repeated loads do not pile up items. The field sex is written when
 * the profile arrives and read when the edit screen opens. Two request codes tie
 * startActivityForResult calls in onClick to onActivityResult, which either updates the coin text
 * or fetches the profile again. EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.torleren.eatshow.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseFragment;
import com.torleren.eatshow.config.Constant;
import com.torleren.eatshow.eatlive.LookLiveActivity;
import com.torleren.eatshow.eatlive.SendCoinTopActivity;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.model.LoginSuccessdEvent;
import com.torleren.eatshow.model.SendCoinTopInfo;
import com.torleren.eatshow.model.UnReadMessageEvent;
import com.torleren.eatshow.model.UserInfo;
import com.torleren.eatshow.model.UserRefershEvent;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;
import com.torleren.eatshow.utils.DensityUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LevelUtils;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Subscriber;

/**
 * Bound fields are assigned by the view binder and become null after unbind, so code touching them
 * must run while the views exist.
 */
public class MyFragment extends BaseFragment {
    /**
     * No access modifier on the bound fields, so the binder in the same package can assign them
     * directly.
     */
    @Bind(R.id.iv_head_bg)
    ImageView iv_head_bg;
    @Bind(R.id.iv_bianji)
    ImageView iv_bianji;
    @Bind(R.id.tv_authentication)
    TextView tv_authentication;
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
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_unread_num)
    TextView tv_unread_num;
    @Bind(R.id.ll_bill)
    LinearLayout ll_bill;
    @Bind(R.id.tv_recharge)
    TextView tv_recharge;
    @Bind(R.id.tv_add)
    TextView tv_add;
    @Bind(R.id.tv_follow)
    TextView tv_follow;
    @Bind(R.id.tv_fans)
    TextView tv_fans;
    @Bind(R.id.tv_coin)
    TextView tv_coin;
    @Bind(R.id.ll_live)
    LinearLayout ll_live;
    @Bind(R.id.ll_no_live)
    LinearLayout ll_no_live;
    @Bind(R.id.tv_video_more)
    TextView tv_video_more;
    @Bind(R.id.ll_video)
    LinearLayout ll_video;
    @Bind(R.id.rl_fans)
    RelativeLayout rl_fans;
    @Bind(R.id.iv_fans_3)
    ImageView iv_fans_3;
    @Bind(R.id.iv_fans_2)
    ImageView iv_fans_2;
    @Bind(R.id.iv_fans_1)
    ImageView iv_fans_1;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;
    @Bind(R.id.rl_video_title)
    RelativeLayout rl_video_title;
    @Bind(R.id.tv_live_more)
    TextView tv_live_more;
    @Bind(R.id.ll_money)
    LinearLayout ll_money;
    @Bind(R.id.ll_look)
    LinearLayout ll_look;
    @Bind(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @Bind(R.id.ll_function_setting)
    LinearLayout ll_function_setting;
    @Bind(R.id.ll_help)
    LinearLayout ll_help;
    @Bind(R.id.ll_about_us)
    LinearLayout ll_about_us;
    @Bind(R.id.tv_auth_status)
    TextView tv_auth_status;
    @Bind(R.id.ll_follow)
    LinearLayout ll_follow;
    @Bind(R.id.ll_fans)
    LinearLayout ll_fans;
    /**
     * Holds "1" or "2" from the last profile load, "2" only when the profile's sex is "女", and is
     * passed to the edit screen; it stays "1" until a profile arrives.
     */
    private String sex = "1";
    /**
     * Request code for the recharge screen; onActivityResult copies the returned coin text into
     * tv_coin.
     */
    private static final int COIN_DATA = 1111;
    /**
     * Request code for the edit screen; a successful return triggers a fresh profile request.
     */
    private static final int UPDATE_DATA = 2222;

    @Override
    protected int setLayoutId() {
        // Layout whose view ids the bound fields and the binder refer to.
        return R.layout.activity_my;
    }

    @Override
    protected void initView(View contentView) throws Exception {
        // Registration must stay paired with unregister in onDestroy; the onEventMainThread
        // methods below receive events only while registered.
        EventBus.getDefault().register(this);
        // Text for the empty live state, shown whenever initLiveView receives an empty list.
        tv_error_tip.setText("还没有直播哟！快去开启吧！");
    }

    @Override
    protected void initData() {
        // Nothing loads when the user is signed out; a LoginSuccessdEvent starts the same four
        // requests later.
        if(EatShowApp.isLogin()) {
            // Total unread count comes from the NIM message service.
            int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            // A count of 0 or less hides the badge, above 99 shows "99+", for example 150, and
            // otherwise the number, so 7 shows "7".
            if(unreadNum <=0){
                tv_unread_num.setVisibility(View.GONE);
            }else if(unreadNum > 99){
                tv_unread_num.setText("99+");
            }else {
                tv_unread_num.setText(String.valueOf(unreadNum));
            }
            // The four requests run independently and may finish in any order; each callback
            // touches only its own section.
            getUserInfo();//获取个人信息
            myVideoList();//获取个人视频列表
            myBroadcastList();
            fansTopList();
        }
    }

    /*
    保存并显示个人信息
    */
    private void initUserInfo(UserInfo info) {
        // A null profile changes neither the preferences nor any view.
        if(info != null){
            // Profile fields are written to preferences under fixed keys before the views are
            // filled, and is_login is set true alongside them.
            PreferencesUtil.putString(getActivity(), "user_phone",info.getMobile());
            PreferencesUtil.putString(getActivity(), "user_name",info.getNick_name());
            PreferencesUtil.putString(getActivity(), "user_logo",info.getUser_logo());
            PreferencesUtil.putString(getActivity(), "user_sign",info.getUser_sign());
            PreferencesUtil.putString(getActivity(), "user_level",info.getUser_level());
            PreferencesUtil.putString(getActivity(), "user_no",info.getUser_no());
            PreferencesUtil.putBoolean(getActivity(), "is_login", true);
            tv_nickname.setText(info.getNick_name());
            tv_follow.setText(info.getIdol_count());
            tv_fans.setText(info.getFans_count());
            tv_coin.setText(info.getLive_coin());
            // The user_id string resource formats the user number into its display text.
            tv_id.setText(getResources().getString(R.string.user_id,info.getUser_no()));
            tv_sign.setText(info.getUser_sign());
            // Auth status "3" and "5" each show a fixed message in the status label; any other
            // value, null included, hides it, since "3".equals(null) is false.
            if("3".equals(info.getAuth_status())){
                tv_auth_status.setVisibility(View.VISIBLE);
                tv_auth_status.setText("申请主播被驳回，请重新申请");
            }else if("5".equals(info.getAuth_status())){
                tv_auth_status.setVisibility(View.VISIBLE);
                tv_auth_status.setText("主播认证正在审核中");
            }else {
                tv_auth_status.setVisibility(View.GONE);
            }
            // LevelUtils maps the level strings onto the two level image views.
            LevelUtils.showLevel(iv_level,info.getUser_level());
            LevelUtils.showAnchorLevel(iv_anchor_level,info.getAnchor_level());

            GlideImageLoaderUtil.displayImage(info.getUser_logo(), iv_head_bg);

            // The authentication entry shows only when is_auth is exactly "0"; null or any other
            // value hides it.
            if("0".equals(info.getIs_auth())){
                tv_authentication.setVisibility(View.VISIBLE);
            }else{
                tv_authentication.setVisibility(View.GONE);
            }
            // Only "女" picks sex "2" and the woman icon; any other value, null included, gives "1"
            // and the man icon.
            if("女".equals(info.getUser_sex())){
                sex = "2";
                iv_sex.setImageResource(R.mipmap.woman_icon);
            }else {
                sex = "1";
                iv_sex.setImageResource(R.mipmap.man_icon);
            }
        }
    }
    /*
    显示视频列表
    */
    private void initVideoView(List<JokeListInfo> liveListInfos) {
        // Size decides visibility: 0 hides the section, 1 or 2 show it without the "more" entry, 3
        // or more show both; for example size 2 gives a visible row and a hidden "more".
        final int size = liveListInfos.size();
        if(size < 3){
            tv_video_more.setVisibility(View.GONE);
            if(size == 0){
                ll_video.setVisibility(View.GONE);
            }else {
                ll_video.setVisibility(View.VISIBLE);
            }
        }else {
            tv_video_more.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.VISIBLE);
        }
        // Clearing first keeps a repeated load from appending a second set of items.
        ll_video.removeAllViews();
        for (int i = 0; i < size; i++) {
                final JokeListInfo info = liveListInfos.get(i);
                // Inflated without a parent, so sizing comes from the params set in code rather
                // than the item layout's root attributes.
                RelativeLayout rl = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.item_video_list,null);
                RelativeLayout rl_video_root = (RelativeLayout) rl.findViewById(R.id.rl_video_root);
                // Each item's inner root gets 120 by 160 dp with a 4 dp right margin, converted to
                // pixels by DensityUtil.
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        DensityUtil.dip2px(120), DensityUtil.dip2px(160));
                p.rightMargin = DensityUtil.dip2px(4);
                rl_video_root.setLayoutParams(p);
                ImageView iv_cover = (ImageView) rl.findViewById(R.id.iv_cover);
                TextView tv_position = (TextView) rl.findViewById(R.id.tv_position);
                TextView tv_title = (TextView)rl.findViewById(R.id.tv_title);
                // This local tv_nickname shadows the bound field of the same name, so the lines
                // below write into the item, not the profile header.
                TextView tv_nickname = (TextView)rl.findViewById(R.id.tv_nickname);
                LinearLayout ll_info = (LinearLayout) rl.findViewById(R.id.ll_info);
                // The info block of the item layout is always hidden in this list.
                ll_info.setVisibility(View.GONE);

                GlideImageLoaderUtil.displayImage(info.getLive_cover(),iv_cover);
                tv_position.setText(info.getLive_address());
                tv_nickname.setText("@"+info.getNick_name());
                tv_title.setText(info.getName());
               // info is final so the listener can capture the item's own entry; putExtra accepts
               // it only as a Serializable or Parcelable, so the model must remain one of those.
               rl_video_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PlayShortVideoActivity.class);
                        intent.putExtra("info",info);
                        startActivity(intent);
                    }
                });
                ll_video.addView(rl);
        }
    }


    /*
    显示我的直播列表
    */
    private void initLiveView(List<LiveListInfo> liveListInfos) {
        // Cleared before the visibility checks so a refresh never shows items from an earlier
        // load.
        ll_live.removeAllViews();
        final int size = liveListInfos.size();
        // Same size rules as the video row, except that an empty list shows ll_no_live with the
        // empty tip instead of just hiding the row.
        if(size < 3){
            tv_live_more.setVisibility(View.GONE);
            if(size == 0){
                ll_no_live.setVisibility(View.VISIBLE);
                ll_live.setVisibility(View.GONE);
            }else {
                ll_live.setVisibility(View.VISIBLE);
                ll_no_live.setVisibility(View.GONE);
            }
        }else {
            tv_live_more.setVisibility(View.VISIBLE);
            ll_live.setVisibility(View.VISIBLE);
            ll_no_live.setVisibility(View.GONE);
        }
            for (int i = 0; i < size; i++) {
                final LiveListInfo info = liveListInfos.get(i);
                // Each item root is sized in code to 188 by 190 dp because the inflation has no
                // parent.
                RelativeLayout rl_live = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.user_live_item,null);

                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        DensityUtil.dip2px(188), DensityUtil.dip2px(190));
                rl_live.setLayoutParams(p);
                ImageView iv_live_cover = (ImageView) rl_live.findViewById(R.id.iv_live_cover);
                TextView tv_play_time = (TextView) rl_live.findViewById(R.id.tv_play_time);
                TextView tv_look_num = (TextView) rl_live.findViewById(R.id.tv_look_num);
                TextView tv_address = (TextView) rl_live.findViewById(R.id.tv_address);
                // A null entry still adds an item, showing the layout's default content.
                if(info != null) {
                    tv_address.setText(info.getName());
                    GlideImageLoaderUtil.displayImage(info.getLive_cover(), iv_live_cover);
                    // Status "1" shows the live label; "0" and every other value, null included,
                    // show the replay label.
                    if ("1".equals(info.getLive_status())) {
                        tv_play_time.setText(R.string.living);
                    } else if ("0".equals(info.getLive_status())) {
                        tv_play_time.setText(R.string.huifang);
                    } else {
                        tv_play_time.setText(R.string.huifang);
                    }
                    tv_look_num.setText(info.getView_count());
                }
            ll_live.addView(rl_live);
            // finalI is a final copy of the loop index for the listener; at click time the list
            // size is checked again, so the click does nothing if the list has shrunk below this
            // index.
            final int finalI = i;
            rl_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(liveListInfos.size() > finalI) {
                        Intent intent = new Intent(getActivity(), LookLiveActivity.class);
                        intent.putExtra(Constant.anchorInfo, info);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Every one of the 17 ids listed here has a case below; a new clickable id needs both an entry
     * in this list and a case.
     */
    @OnClick({R.id.tv_authentication, R.id.tv_message, R.id.tv_recharge, R.id.tv_add, R.id.ll_follow, R.id.ll_fans, R.id.tv_video_more, R.id.rl_fans,R.id.ll_bill,R.id.tv_live_more,R.id.ll_money,R.id.ll_look,R.id.ll_coupon,R.id.ll_function_setting,R.id.ll_help,R.id.ll_about_us,R.id.iv_bianji})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_live_more:
                Intent intent = new Intent(getActivity(), MyLiveActivity.class);
                // type 1 is passed to the live list screen as an int extra.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.iv_bianji:
                Intent bianjiIntent = new Intent(getActivity(),EditInfoActivity.class);
                bianjiIntent.putExtra("sex",sex);
                // Started for a result with UPDATE_DATA, so a successful return fetches the
                // profile again and picks up the edits.
                startActivityForResult(bianjiIntent,UPDATE_DATA);
                break;
            case R.id.tv_authentication:
                Intent intent1 = new Intent(getActivity(), RealnameActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_message:
                Intent intent2 = new Intent(getActivity(), MyMessageActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_recharge:
                Intent rechargeIntent = new Intent(getActivity(), RechargeCoinActivity.class);
                // The current coin text goes along as a CharSequence extra; the COIN_DATA result
                // writes the returned value back into tv_coin.
                rechargeIntent.putExtra("live_coin",tv_coin.getText());
                startActivityForResult(rechargeIntent,COIN_DATA);
                break;
            case R.id.tv_add:
                Intent addIntent = new Intent(getActivity(), AddFollowActivity.class);
                startActivity(addIntent);
                break;
            case R.id.ll_follow:
                // Follow and fans open the same screen, told apart by type 2 for follows and 1 for
                // fans.
                Intent followIntent = new Intent(getActivity(), MyFansActivity.class);
                followIntent.putExtra("type",2);
                startActivity(followIntent);
                break;
            case R.id.ll_fans:
                Intent fansIntent = new Intent(getActivity(), MyFansActivity.class);
                fansIntent.putExtra("type",1);
                startActivity(fansIntent);
                break;
            case R.id.tv_video_more:
                Intent videoIntent = new Intent(getActivity(), VideoDetailsActivity.class);
                startActivity(videoIntent);
                break;
            case R.id.rl_fans:
                Intent fansRankingIntent = new Intent(getActivity(), SendCoinTopActivity.class);
                // The ranking screen gets type 2 as an int extra.
                fansRankingIntent.putExtra("type",2);
                startActivity(fansRankingIntent);
                break;
            case R.id.ll_bill:
                Intent billIntent = new Intent(getActivity(), MyBillActivity.class);
                startActivity(billIntent);
                break;
            case R.id.ll_money:
                Intent moneyIntent = new Intent(getActivity(), MyMoneyActivity.class);
                startActivity(moneyIntent);
                break;
            case R.id.ll_look:
                Intent lookIntent = new Intent(getActivity(), WatchHistoryActicity.class);
                startActivity(lookIntent);
                break;
            case R.id.ll_coupon:
                Intent couponIntent = new Intent(getActivity(), MyCouponActivity.class);
                startActivity(couponIntent);
                break;
            case R.id.ll_function_setting:
                Intent settingIntent = new Intent(getActivity(), FunctionSettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.ll_help:
                Intent helpIntent = new Intent(getActivity(), HelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.ll_about_us:
                Intent aboutUsIntent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(aboutUsIntent);
                break;
        }
    }

    /*
    获取个人信息
    */
    private void getUserInfo() {
        // The token is read from preferences with an empty default when nothing is stored.
        String userToken = PreferencesUtil.getString(getActivity(), "user_token", "");
        // Both terminal callbacks call closeNetDialog, so it runs whether the request completes or
        // fails; errors are shown as a toast with the exception message.
        getApiWrapper(true).getUserInfo(userToken, "","").subscribe(new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(UserInfo info) {
                // The profile is stored and displayed in one step by initUserInfo.
                initUserInfo(info);
            }
        });
    }
    /*
    获取视频列表
    */
    private void myVideoList() {
        // Requests page 1 with 10 items; failures are ignored and leave the section as it was.
        getApiWrapper(false).getVodList("",1,10).subscribe(new Subscriber<List<JokeListInfo>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(List<JokeListInfo> liveListInfos) {
                // A null or empty list hides both the video title and the container without
                // calling initVideoView.
                if(liveListInfos != null && liveListInfos.size() !=0) {
                    rl_video_title.setVisibility(View.VISIBLE);
                    initVideoView(liveListInfos);
                }else {
                    ll_video.setVisibility(View.GONE);
                    rl_video_title.setVisibility(View.GONE);
                }
            }
        });
    }
    /*
    个人直播列表
    */
    private void myBroadcastList() {
        // Requests page 1 with 10 items; failures are only logged.
        getApiWrapper(false).myBroadcastList(1,10).subscribe(new Subscriber<List<LiveListInfo>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                LogUtils.d("直播获取失败："+e.getMessage());
            }
            @Override
            public void onNext(List<LiveListInfo> liveListInfos) {
                // The list is handed over unchecked; initLiveView calls size() on it, so it
                // expects a non-null list.
                initLiveView(liveListInfos);
            }
        });
    }
    /*
    获取主播贡献前三
    */
    private void fansTopList() {
        // Asks for the first page of three entries of the "all" ranking.
        getApiWrapper(false).fansTopList("all",1,3).subscribe(new Subscriber<List<SendCoinTopInfo>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                LogUtils.d("粉丝贡献失败："+e.getMessage());
            }
            @Override
            public void onNext(List<SendCoinTopInfo> sendCoinTopInfos) {
                // Avatars fill left to right from iv_fans_1 with the head_logo placeholder; with 2
                // entries only iv_fans_1 and iv_fans_2 change, and with 0 or more than 3 entries
                // none do.
                int size = sendCoinTopInfos.size();

                if(size == 3){
                    GlideImageLoaderUtil.displayImage(sendCoinTopInfos.get(0).getUser_logo(),iv_fans_1,R.mipmap.head_logo);
                    GlideImageLoaderUtil.displayImage(sendCoinTopInfos.get(1).getUser_logo(),iv_fans_2,R.mipmap.head_logo);
                    GlideImageLoaderUtil.displayImage(sendCoinTopInfos.get(2).getUser_logo(),iv_fans_3,R.mipmap.head_logo);
                }else if(2 ==size){

                    GlideImageLoaderUtil.displayImage(sendCoinTopInfos.get(0).getUser_logo(),iv_fans_1,R.mipmap.head_logo);
                    GlideImageLoaderUtil.displayImage(sendCoinTopInfos.get(1).getUser_logo(),iv_fans_2,R.mipmap.head_logo);
                }else if(1 == size){
                    GlideImageLoaderUtil.displayImage(sendCoinTopInfos.get(0).getUser_logo(),iv_fans_1,R.mipmap.head_logo);
                }
            }
        });
    }

    /**
     * Any login message other than "loginOut" reloads all four sections.
     */
    public void onEventMainThread(LoginSuccessdEvent event) {
    if(!"loginOut".equals(event.getMsg())) {
        getUserInfo();
        myVideoList();
        myBroadcastList();
        fansTopList();
    }
    }
    /**
     * A refresh event reloads all four sections regardless of content.
     */
    public void onEventMainThread(UserRefershEvent event) {
        getUserInfo();
        myVideoList();
        myBroadcastList();
        fansTopList();
    }

    /**
     * The badge is made visible first, then hidden again for counts of 0 or less, using the same
     * 99+ cap as initData, so "120" shows "99+".
     */
    public void onEventMainThread(UnReadMessageEvent event) {
        tv_unread_num.setVisibility(View.VISIBLE);
        // The count arrives as a string; parseInt throws NumberFormatException if it is not a
        // decimal integer.
        int unreadNum = Integer.parseInt(event.getCount());
        if(unreadNum <=0){
            tv_unread_num.setVisibility(View.GONE);
        }else if(unreadNum > 99){
            tv_unread_num.setText("99+");
        }else {
            tv_unread_num.setText(String.valueOf(unreadNum));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to this fragment, matching the registration in
        // initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only RESULT_OK returns are handled; a cancelled screen changes nothing.
        if(resultCode == Activity.RESULT_OK){ //专用于识别返回情况
            if(requestCode == COIN_DATA){
                // The coin text is replaced only when result data came back; the new value is read
                // from the live_coin extra.
                if(data != null) {
                    String live_coin = data.getStringExtra("live_coin");
                    tv_coin.setText(live_coin);
                }
            }else if(requestCode == UPDATE_DATA){
                getUserInfo();
            }
        }
    }
}
