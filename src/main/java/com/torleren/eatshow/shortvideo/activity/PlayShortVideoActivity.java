package com.torleren.eatshow.shortvideo.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.torleren.chibo.util.AppConfig;
import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.business.BusinessDetailsActivity;
import com.torleren.eatshow.eatlive.adapter.GridViewAdapter;
import com.torleren.eatshow.eatlive.adapter.ViewPagerAdapter;
import com.torleren.eatshow.eatlive.constant.GiftConstant;
import com.torleren.eatshow.eatlive.constant.GiftType;
import com.torleren.eatshow.model.Gift;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.model.MyCoinInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.network.RetrofitHelper;
import com.torleren.eatshow.shortvideo.adapter.CommentListAdapter;
import com.torleren.eatshow.shortvideo.http.MusicService;
import com.torleren.eatshow.shortvideo.model.LikeModel;
import com.torleren.eatshow.shortvideo.model.PlayShortFabulousModel;
import com.torleren.eatshow.shortvideo.model.PlayShortVideoModel;
import com.torleren.eatshow.shortvideo.model.VodCommentInfo;
import com.torleren.eatshow.shortvideo.view.TCVideoView;
import com.torleren.eatshow.utils.DateTimeUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.utils.WeiXinPay;
import com.torleren.eatshow.views.CircleImageView;
import com.torleren.eatshow.views.CountDownProgress;
import com.torleren.eatshow.views.CustomAlertDialog;
import com.torleren.eatshow.views.UserInfoDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

/**
 * 播放短视频界面
 */

public class PlayShortVideoActivity extends BaseActivity implements ITXLivePlayListener, View.OnClickListener {
    // 控件别名集合
    @Bind(R.id.short_video_back)
    ImageView shortVideoBack;                 // 返回
    @Bind(R.id.ll_business_postion)
    LinearLayout ll_business_postion;         //商家位置点
    @Bind(R.id.tv_business_postion)
    TextView tv_business_postion;             //商家名称
    @Bind(R.id.ll_postion)
    LinearLayout ll_postion;                  // 位置地点布局
    @Bind(R.id.short_eat_dot_value)
    TextView shortEatDotValue;               // 地点
    @Bind(R.id.look_short_many)
    TextView lookShortMany;                 // 观看人数
    @Bind(R.id.ll_coin_num)
    LinearLayout ll_coin_num;               // 观看人数旁边
    @Bind(R.id.tv_coin_num)
    TextView tv_coin_num;                   //所需w豆数
    @Bind(R.id.iv_head)
    CircleImageView ivHead;                  // 直播头像
    @Bind(R.id.live_nickname)
    TextView liveNickname;                  // 直播昵称
    @Bind(R.id.live_id)
    TextView liveId;                        // id
    @Bind(R.id.tv_follow)
    TextView tv_follow;                     // 关注
    @Bind(R.id.mine_show_info)
    LinearLayout mineShowInfo;               // 个人信息
    @Bind(R.id.tv_chat_num)
    TextView tv_chat_num;                    //聊天的数量
    @Bind(R.id.ll_chat)
    LinearLayout ll_chat;                     //聊天的布局
    @Bind(R.id.iv_chat)
    ImageView ivChat;                       // 聊天图标
    @Bind(R.id.short_video_like)
    TextView shortVideoLike;                //点赞数量
    @Bind(R.id.like_layout)
    LinearLayout likeLayout;               //点赞图标布局
    @Bind(R.id.iv_zan)
    ImageView iv_zan;
    @Bind(R.id.send_gift)
    TextView sendGift;                  //发送的礼物的个数
    @Bind(R.id.send_gift_layout)
    LinearLayout sendGiftLayout;      // 发送礼物布局
    @Bind(R.id.iv_more)
    ImageView ivMore;                   //更多图标
    /**
     * Render target for mTXLivePlayer. startPlay attaches it, and the activity forwards its own
     * onResume, onPause and onDestroy to it.
     */
    @Bind(R.id.videoview)
    TCVideoView videoview;
    /**
     * Cover loaded from live_cover in the JokeListInfo branch. onPlayEvent hides it once playback
     * starts, so it stays visible for image paths.
     */
    @Bind(R.id.preview_pictures)
    ImageView preview_pictures;
    /**
     * Container of the normal on-screen controls. Each overlay (gift panel, recharge panel,
     * comments, popups) hides it while open, and the matching close path makes it visible again.
     */
    @Bind(R.id.rl_setting)
    RelativeLayout rl_setting;

    /**
     * Empty-state block shown in place of lv_comment when the first comment page is empty or the
     * list request fails. Its text view tv_error_tip is filled in initView.
     */
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;

    @Bind(R.id.fl_comment)
    FrameLayout fl_comment;                // 评论的布局
    @Bind(R.id.tv_list_comment_list)
    TextView tv_list_comment_list;         // 评论数量
    @Bind(R.id.tv_comment_info)
    TextView tv_comment_info;              // 阅读次数 + 上传视频时间
    @Bind(R.id.et_message)
    EditText et_message;
    @Bind(R.id.btn_send)
    Button btn_send;
    @Bind(R.id.lv_comment)
    XRecyclerView lv_comment;

    @Bind(R.id.btn_recharge)
    Button btn_recharge;         //立即充值
    @Bind(R.id.tv_kefu)
    TextView tv_kefu;            //客服
    @Bind(R.id.tv_curr_balance)
    TextView tv_curr_balance;    //当前余额
    @Bind(R.id.iv_recharge_close)
    ImageView iv_recharge_close; //关闭充值
    @Bind(R.id.ll_price_8)
    LinearLayout ll_price_8;
    @Bind(R.id.tv_coin_8)
    TextView tv_coin_8;          //可兑换w豆
    @Bind(R.id.tv_price_8)
    TextView tv_price_8;         //8
    @Bind(R.id.ll_coin_8)
    LinearLayout ll_coin_8;      //8-100w豆
    @Bind(R.id.ll_price_58)
    LinearLayout ll_price_58;
    @Bind(R.id.tv_coin_58)
    TextView tv_coin_58;         //可兑换w豆
    @Bind(R.id.tv_price_58)
    TextView tv_price_58;        //58
    @Bind(R.id.ll_coin_58)
    LinearLayout ll_coin_58;     //58-630w豆
    @Bind(R.id.ll_price_98)
    LinearLayout ll_price_98;
    @Bind(R.id.tv_coin_98)
    TextView tv_coin_98;
    @Bind(R.id.tv_price_98)
    TextView tv_price_98;         //98
    @Bind(R.id.ll_coin_98)
    LinearLayout ll_coin_98;      //98-1080w豆
    @Bind(R.id.et_buy_num)
    EditText et_buy_num;          //请输入购买数量
    @Bind(R.id.tv_buy_num)
    TextView tv_buy_num;          //实际购买数量
    @Bind(R.id.send_gift_btn)
    Button send_gift_btn;         //赠送按钮

    @Bind(R.id.gift_layout)
    RelativeLayout gift_layout;
    @Bind(R.id.iv_recharge)
    ImageView iv_recharge;
    @Bind(R.id.gift_recharge)
    LinearLayout gift_recharge;
    /**
     * Holds the coin balance as text. The add, minus and send handlers parse it with
     * Float.parseFloat, and the send path writes the reduced value back before the server has
     * confirmed the gift.
     */
    @Bind(R.id.tv_balance)
    TextView tv_balance;             //余额
    /**
     * Pending gift total as an integer string, equal to currPrice times the tv_gift_num count
     * after each change. sendGift sends it as the gift money and then resets it to 0.
     */
    @Bind(R.id.tv_cost)
    TextView tv_cost;                //花费
    @Bind(R.id.iv_minus)
    ImageView iv_minus;              //减号
    @Bind(R.id.iv_add)
    ImageView iv_add;                //加号
    /**
     * Gift count as text. It is reset to 1 whenever a gift is selected, and the minus handler
     * never takes it below 1.
     */
    @Bind(R.id.tv_gift_num)
    TextView tv_gift_num;            //需要的数量
    @Bind(R.id.viewpager)
    ViewPager viewpager;             //礼物展示
    @Bind(R.id.ll_dot)
    LinearLayout ll_dot;

    @Bind(R.id.tv_send_time)
    CountDownProgress tv_send_time;
    @Bind(R.id.ll_send)
    LinearLayout ll_send;

    /**
     * Parsed from the selected Gift's getCount() when the gift is picked. It is multiplied by the
     * gift count to produce tv_cost.
     */
    private int currPrice;                      // 当前礼物价格
    /**
     * Scratch copy of tv_balance, parsed again at each add, minus or send click. It is not kept
     * current between clicks, so tv_balance is the value to read.
     */
    private float balance;                      // 余额
    private InputMethodManager imm;

    private static final int SHOW_PICTURES_CODE = 0x002;
    private JokeListInfo info;
    private String mVodid;
    /**
     * Comment page requested next, starting at 1. onRefresh and a successful new comment reset it,
     * and onLoadMore increments it. size is the page length sent with every request.
     */
    private int currPage = 1;
    private int size = 10;
    private ArrayList<VodCommentInfo> listData;
    CommentListAdapter mAdapter;
    private String videoPath;                        // 播放地址

    /**
     * Becomes true only when the player's startPlay returns 0. onResume resumes the view and the
     * player only after that.
     */
    private boolean mVideoPlay = false;
    /**
     * True while a like may still be sent. It turns false when the server reports the video
     * already liked or after a successful like, and from then on taps on like_layout do nothing.
     */
    private boolean isLike = true;

    private String nickName;                          //昵称
    private String live_cover;                        //图片封面
    private int likecount;                           //点赞次数
    /**
     * 1 means the viewer's own upload, read from the videoPath and live_id extras. Any other
     * value, including the default 0, expects a JokeListInfo under "info".
     */
    private int type;                                // 来源
    /**
     * Stays 0 until the list is first pulled; it becomes 1 after onRefresh and 2 after onLoadMore.
     * vodCommentList uses it to decide whether to clear listData and which XRecyclerView
     * completion call to make.
     */
    private int refreshType;

    private PopupWindow sharePopupWindow;
    private PopupWindow juBaoPopupWindow;
    private Button btn_cancel;                      //取消
    private Button btn_ok;
    private TextView tv_jubao;
    private TextView tv_blacklist;
    private TextView tv_zhengzhi;
    private TextView tv_maifen;
    private TextView tv_yanyu;
    private TextView tv_raoluan;
    private TextView tv_maochong;
    private TextView tv_cancel;
    private LinearLayout ll_blacklist;
    private LinearLayout share_layout;

    private TXLivePlayer mTXLivePlayer;
    /**
     * Created with defaults and applied to the player on every startPlay.
     */
    private TXLivePlayConfig mTXPlayConfig;

    //礼物布局
    private int pageCount = 2;                           //页数
    private int pageSize = 8;                            //显示的数量
    private List<View> mPagerList;
    /**
     * Index of the page whose indicator dot is drawn selected. onPageSelected uses it to unmark
     * the old dot before marking the new one.
     */
    private int curIndex = 0;
    /**
     * One adapter per gift page, indexed by page. onPageSelected, the videoview close path and
     * sendGift all touch arr[0] and arr[1] directly, so pageCount and this array's length must
     * change together.
     */
    private GridViewAdapter[] arr = new GridViewAdapter[2];
    private List<Gift> mDataList;                   //礼物
    /**
     * Item id of the selected gift, or -1 when none is selected. The add, minus and send paths
     * refuse to act at -1, and both the videoview close path and sendGift set it back to -1.
     */
    private int giftPosition = -1;                       //记录礼物位置
    private ImageView iv_sina_share;                // 新浪微博
    private ImageView iv_wechat_share;              // 微信
    private ImageView iv_qq_share;                 //QQ
    private ImageView iv_qq_room_share;           // QQ 空间
    private ImageView iv_wechatfriend_share;      //微信朋友圈


    private static final int GPS_LOCATION_CODE = 1;// 获取地理位置
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            String addName = aMapLocation.getAoiName();
            String addCode = aMapLocation.getAddress();
            String address = addCode+addName;
        }
    };
    /**
     * Recharge amount, set either by a tier click or by typing into et_buy_num. btn_recharge
     * refuses to pay while it is 0.
     */
    private int price;               //输入的钱数
    /**
     * Coins credited for price. The tiers fix it (8 gives 100, 58 gives 630, 98 gives 1080), and a
     * typed amount gives 10 coins per unit.
     */
    private int live_coin_num;       //直播豆数
    private static final int PLAY_VIDEO_CODE = 0x001;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_play_short_video;
    }

    /**
     * Setup hook of the base activity. It keeps the screen on, sets window brightness to 0.7 and
     * creates the player objects before any branch can call startPlay. A source without a playable
     * path shows a toast and finishes, returning before any later setup runs.
     */
    @Override
    protected void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = 0.7f;
        getWindow().setAttributes(layoutParams);
        tv_error_tip.setText("还没有评论哦！");
        mTXLivePlayer = new TXLivePlayer(this);
        mTXPlayConfig = new TXLivePlayConfig();
        // 接收信息
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (1 == type) {
            videoPath = intent.getStringExtra("videoPath");
            mVodid = intent.getStringExtra("live_id");
            if (TextUtils.isEmpty(videoPath)) {
                ToastUtil.showToast("该视频无法播放！");
                finish();
                return;
            }

            // Viewers cannot follow themselves, so follow is hidden. Name, number and avatar come
            // from the logged-in user's stored preferences, and gifting and the more menu are
            // hidden for the same reason.
            tv_follow.setVisibility(View.GONE);

            nickName = PreferencesUtil.getString(PlayShortVideoActivity.this, "user_name", "");
            liveNickname.setText(nickName);
            liveId.setText("ID " + PreferencesUtil.getString(PlayShortVideoActivity.this, "user_no", ""));
            GlideImageLoaderUtil.displayImage(PreferencesUtil.getString(this, "user_logo", ""), ivHead, R.mipmap.head_logo);

            sendGiftLayout.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        } else {
            info = (JokeListInfo) intent.getSerializableExtra("info");
            if (null == info || TextUtils.isEmpty(info.getOrig_url())) {
                ToastUtil.showToast("该视频无法播放！");
                finish();
                return;
            }
            // An empty or "0" business id marks a plain post, which shows the view count and
            // location row. Otherwise the business row shows the address through
            // R.string.business_address and the coin cost from getVod_coin.
            if (TextUtils.isEmpty(info.getBusiness_id()) || "0".equals(info.getBusiness_id())){
                lookShortMany.setVisibility(View.VISIBLE);
                ll_postion.setVisibility(View.VISIBLE);
                ll_business_postion.setVisibility(View.GONE);
                ll_coin_num.setVisibility(View.GONE);
            }else {
                tv_coin_num.setText(info.getVod_coin());
                tv_business_postion.setText(getString(R.string.business_address, info.getLive_address()));
                lookShortMany.setVisibility(View.GONE);
                ll_postion.setVisibility(View.GONE);
                ll_business_postion.setVisibility(View.VISIBLE);
                ll_coin_num.setVisibility(View.VISIBLE);
            }
            shortEatDotValue.setText(info.getLive_address());
            videoPath = info.getOrig_url();
            mVodid = info.getVod_id();

            nickName = info.getNick_name();
            // The author's nick name is compared with the stored user name to detect the viewer's
            // own video. Only in that case are gifting and the more menu hidden.
            if (nickName.equals(PreferencesUtil.getString(PlayShortVideoActivity.this, "user_name", ""))) {
                sendGiftLayout.setVisibility(View.GONE);
                ivMore.setVisibility(View.GONE);
            } else {
                sendGiftLayout.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
            }
            live_cover = info.getLive_cover();
            // Only "0" makes follow visible here; any other value leaves the layout default.
            // getImageDetails later sets the button from the server's answer.
            if ("0".equals(info.getIs_idol())) {
                tv_follow.setVisibility(View.VISIBLE);
            }
            GlideImageLoaderUtil.displayImage(live_cover, preview_pictures);
            // likecount is seeded from the admire count so that startLike can add one locally. For
            // example, "12" shows 12次, and after a like it becomes 13次.
            likecount = Integer.parseInt(info.getVod_admincount());

            shortVideoLike.setText(info.getVod_admincount() + "次");
            sendGift.setText(info.getReward_count() + "次");

            lookShortMany.setText(info.getView_count());
            tv_chat_num.setText(info.getComment_count());
            // R.string.comment_info takes the view count and a display form of create_time
            // produced by DateTimeUtil.getStandardDate.
            tv_comment_info.setText(getString(R.string.comment_info, info.getView_count(), DateTimeUtil.getStandardDate(info.getCreate_time())));

            liveNickname.setText(nickName);
            liveId.setText("ID " + info.getUser_no());
            GlideImageLoaderUtil.displayImage(info.getUser_logo(), ivHead, R.mipmap.head_logo);

        }
        // Runs for both sources and reads mVodid and nickName, so both must already be set by the
        // branches above.
        getImageDetails(mVodid);
        // Watcher for a custom recharge amount that recomputes price and coins at ten coins per
        // unit on each change. Typing 12 sets price to 12 and live_coin_num to 120, and shows 120.
        // Clearing the field sets price to 0, so btn_recharge will refuse. Text that does not
        // parse as an int, such as too many digits, sets price to 0 and shows 0.
        et_buy_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0){
                    int currPrice;
                    try {
                        currPrice = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        price = 0;
                        tv_buy_num.setText("0");
                        return;
                    }
                    price = currPrice;
                    live_coin_num = 10 * currPrice;
                    tv_buy_num.setText(""+ 10 * currPrice);
                }else {
                    price = 0;
                    et_buy_num.setHint("0");
                    tv_buy_num.setText("0");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        videoview.disableLog(true);
        // Playback starts only for the listed video suffixes. An image suffix leaves the cover up
        // and stops any running playback, and any other path does neither.
        if (videoPath.endsWith(".mp4") || videoPath.endsWith(".rmvb") || videoPath.endsWith(".flv") || videoPath.endsWith(".mkv") || videoPath.endsWith(".avi") || videoPath.endsWith(".3gp")){
            Log.e("PlayShortVideoModel", videoPath + "************");
            intent.getStringExtra("file_name");
            videoview.setVisibility(View.VISIBLE);
            startPlay();
        }else if (videoPath.endsWith(".jpg") || videoPath.endsWith(".png") || videoPath.endsWith("gif")){
            if (mTXLivePlayer != null && mTXLivePlayer.isPlaying()) {
                mTXLivePlayer.stopPlay(true);
            }
            Log.e("PlayShortVideoModel", videoPath + "===============");
        }
        // On API 16 and above, holding either coarse or fine permission is enough to start
        // location. If neither is held, both are requested under GPS_LOCATION_CODE. Below API 16,
        // initLocation runs unconditionally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(PlayShortVideoActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(PlayShortVideoActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                ActivityCompat.requestPermissions(PlayShortVideoActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, GPS_LOCATION_CODE);
            }
        } else {
            initLocation();
        }
        // The popups, comment list and gift pager must exist before any click reaches onClick or
        // onTouchClick, since both handlers use their fields.
        initPhotoWindow();
        initCommentListView();
        findGiftLayout();
    }

    /**
     * Starts three independent requests whose answers can arrive in any order: the balance into
     * tv_balance, a view report whose result is ignored, and the first comment page.
     */
    @Override
    protected void initData() {
        getUserCoin();       //查看钱包
        vodView();
        vodCommentList();
    }
    /**
     * Fetches the viewer's relation to this video. It builds a Retrofit instance per call with the
     * server base url, callbacks on the main thread through RetrofitHelper.mainThread, and Gson
     * decoding. It posts the JSON body {"vod_id": id} with the stored user_token. Only a non-null
     * body with code 200 changes anything, and failures are silent.
     */
    private void getImageDetails(String live_id) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("vod_id", live_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getServerUrl())
                .callbackExecutor(RetrofitHelper.mainThread())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MusicService musicService = retrofit.create(MusicService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jobj.toString());   //创建一个RequestBody
        musicService.playImageDetails(PreferencesUtil.getString(EatShowApp.getInstance().getApplicationContext(), "user_token", ""), requestBody)
                .enqueue(new Callback<PlayShortFabulousModel>() {
                    @Override
                    public void onResponse(Call<PlayShortFabulousModel> call, Response<PlayShortFabulousModel> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            PlayShortFabulousModel.ResultsBean resultsBeans = response.body().getResults();

                            // The author never gets a follow button on their own video, so is_idol
                            // is applied only for other viewers: "0" shows follow and any other
                            // value hides it.
                            if (!nickName.equals(PreferencesUtil.getString(PlayShortVideoActivity.this, "user_name", ""))) {
                                if ("0".equals(resultsBeans.getIs_idol())) {
                                    tv_follow.setVisibility(View.VISIBLE);
                                } else {
                                    tv_follow.setVisibility(View.GONE);
                                }
                            }

                            // Any is_admire value other than "0" means the video is already liked.
                            // The pressed icon is shown and isLike turns false, so like_layout
                            // stops calling startLike.
                            if ("0".equals(resultsBeans.getIs_admire())){
                                iv_zan.setImageResource(R.mipmap.video_zan_normal);

                            }else {
                                isLike = false;
                                iv_zan.setImageResource(R.mipmap.video_zan_press);

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<PlayShortFabulousModel> call, Throwable t) {

                    }
                });
    }

    /**
     * 初始化评论
     **/
    private void initCommentListView() {
        // listData is the list handed to CommentListAdapter. Refresh and load-more only set
        // currPage and refreshType, then reuse vodCommentList. For example, two load-mores after
        // the first page request pages 2 and 3, and a pull to refresh goes back to page 1.
        listData = new ArrayList<>();
        mAdapter = new CommentListAdapter(listData);
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this,1);
        lv_comment.setLayoutManager(layoutManager); //设置布局方式
        lv_comment.setRefreshProgressStyle(22);
        lv_comment.setLoadingMoreProgressStyle(7);
        lv_comment.setAdapter(mAdapter);
        lv_comment.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                refreshType = 1;
                vodCommentList();
            }
            @Override
            public void onLoadMore() {
                currPage++;
                refreshType = 2;
                vodCommentList();
            }
        });
    }


    /**
     * Builds one Gift per entry of GiftConstant.images, reading titles and price at the same
     * index, so those arrays need at least as many entries. It then creates one GridView page per
     * pageCount, each with its own adapter given the full list and its page index.
     */
    protected void findGiftLayout() {
        mPagerList = new ArrayList<>();
        mDataList = new ArrayList<>();
         //礼物
        for (int i = 0; i < GiftConstant.images.length; i++) {
            Gift giftModel = new Gift(GiftType.typeOfValue(i),
                    GiftConstant.titles[i], GiftConstant.price[i],
                    GiftConstant.images[i]);
            mDataList.add(giftModel);
        }
        for (int i = 0; i < pageCount; i++) {
            // Inflated with the ViewPager as parent but attachToRoot false, so the grid gets the
            // pager's layout params while ViewPagerAdapter decides when to add it.
            final GridView gridview = (GridView) LayoutInflater.from(this).inflate(R.layout.bottom_vp_gridview, viewpager, false);
            final GridViewAdapter adapter = new GridViewAdapter(mContext, mDataList, i);
            gridview.setAdapter(adapter);
            arr[i] = adapter;
            // Tapping the selected gift clears it, and tapping another selects it alone. Selecting
            // resets the count to 1 and the cost to the unit price; for example, a gift whose
            // count parses as 10 shows count 1 and cost 10. giftPosition takes the adapter's item
            // id, so ids must index mDataList directly.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    giftPosition = (int) id;
                    Gift model;
                    for (int j = 0; j < mDataList.size(); j++) {
                        model = mDataList.get(j);
                        if (j == id) {
                            if (model.isSelected()) {
                                model.setSelected(false);
                            } else {
                                tv_gift_num.setText("1");
                                currPrice = Integer.parseInt(model.getCount());
                                tv_cost.setText(String.valueOf(currPrice));
                                model.setSelected(true);
                            }
                        } else {
                            model.setSelected(false);
                        }
                    }
                    // Only the tapped page's adapter is refreshed here. The other page picks up
                    // the change when onPageSelected refreshes both adapters.
                    adapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(gridview);
        }
        viewpager.setAdapter(new ViewPagerAdapter(mPagerList, this));
        setOvalLayout();
        // onClick has no case for gift_layout, so a tap on the panel only runs the login check and
        // is consumed instead of reaching the video view beneath. iv_add and iv_minus also carry
        // binder listeners, and a view holds one click listener, so the listener set last decides
        // which handler runs.
        gift_layout.setOnClickListener(this);
        send_gift_btn.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_minus.setOnClickListener(this);
    }

    // 设置圆点
    public void setOvalLayout() {
        // Adds one dot per page and marks the first. ll_dot must be empty when this runs, or the
        // dot indexes would not line up with page indexes.
        for (int i = 0; i < pageCount; i++) {
            ll_dot.addView(LayoutInflater.from(this).inflate(R.layout.dot, null));
        }
        ll_dot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both pages are refreshed on every page change because a selection on one page
                // clears items shown on the other.
                arr[0].notifyDataSetChanged();
                arr[1].notifyDataSetChanged();

                ll_dot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(
                        R.drawable.dot_normal);
                // 把当前选中的点给表示出来
                ll_dot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(
                        R.drawable.dot_selected);
                // 把当前页记录下来
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void showGiftLayout() {
        gift_layout.setVisibility(View.VISIBLE);
        // Uses GONE, while the other overlays use INVISIBLE, so rl_setting also gives up its
        // layout space while the gift panel is open.
        rl_setting.setVisibility(View.GONE);
    }

    /**
     * 初始化举报和分享弹窗
     */

    private void initPhotoWindow() {

        // Both popups share one dismiss rule: closing either makes rl_setting visible again. The
        // report window holds five reason options, whose own text becomes the report reason, plus
        // cancel. The more/share window holds share icons, report and block entries and a block
        // confirmation, and onTouchClick shows a different subset of it for more and for share.
        View juBaoView = LayoutInflater.from(this).inflate(R.layout.pop_jubao, null);
        juBaoPopupWindow = new PopupWindow(juBaoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setOutsideTouchable lets a tap outside close the
        // window; on older platform versions, outside dismissal works only when a background is
        // set.
        juBaoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        juBaoPopupWindow.setOutsideTouchable(true);
        juBaoPopupWindow.setAnimationStyle(R.style.exitStyle);
        juBaoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rl_setting.setVisibility(View.VISIBLE);
            }
        });
        tv_zhengzhi = (TextView) juBaoView.findViewById(R.id.tv_zhengzhi);
        tv_maifen = (TextView) juBaoView.findViewById(R.id.tv_maifen);
        tv_yanyu = (TextView) juBaoView.findViewById(R.id.tv_yanyu);
        tv_raoluan = (TextView) juBaoView.findViewById(R.id.tv_raoluan);
        tv_maochong = (TextView) juBaoView.findViewById(R.id.tv_maochong);
        tv_cancel = (TextView) juBaoView.findViewById(R.id.tv_cancel);
        tv_zhengzhi.setOnClickListener(this);
        tv_maifen.setOnClickListener(this);
        tv_yanyu.setOnClickListener(this);
        tv_raoluan.setOnClickListener(this);
        tv_maochong.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        View shareView = LayoutInflater.from(this).inflate(R.layout.video_more_layout, null);
        sharePopupWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setAnimationStyle(R.style.exitStyle);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rl_setting.setVisibility(View.VISIBLE);

            }
        });
        btn_cancel = (Button) shareView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        tv_jubao = (TextView) shareView.findViewById(R.id.tv_jubao);
        tv_blacklist = (TextView) shareView.findViewById(R.id.tv_blacklist);
        share_layout = (LinearLayout) shareView.findViewById(R.id.share_layout);
        ll_blacklist = (LinearLayout) shareView.findViewById(R.id.ll_blacklist);       //拉黑
        btn_ok = (Button) shareView.findViewById(R.id.btn_ok);
        tv_blacklist.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_jubao.setOnClickListener(this);
        iv_wechat_share = (ImageView) shareView.findViewById(R.id.iv_wechat_share);
        iv_sina_share = (ImageView) shareView.findViewById(R.id.iv_sina_share);
        iv_qq_share = (ImageView) shareView.findViewById(R.id.iv_qq_share);
        iv_qq_room_share = (ImageView) shareView.findViewById(R.id.iv_qq_room_share);
        iv_wechatfriend_share = (ImageView) shareView.findViewById(R.id.iv_wechatfriend_share);
        iv_wechat_share.setOnClickListener(this);
        iv_qq_room_share.setOnClickListener(this);
        iv_qq_share.setOnClickListener(this);
        iv_wechatfriend_share.setOnClickListener(this);
        iv_sina_share.setOnClickListener(this);
    }

    private void initLocation(){
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
        mLocationClient.setLocationListener(mLocationListener);
    }

    /**
     * 播放视频
     */
    private void startPlay() {

        // Called from initView and again from onPlayEvent, so each call repeats the full setup. It
        // re-attaches the view and listener, forces software decoding and rotation 0, and applies
        // mTXPlayConfig before starting videoPath.
        mTXLivePlayer.setPlayerView(videoview);
        mTXLivePlayer.setPlayListener(this);

        mTXLivePlayer.enableHardwareDecode(false);
        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(1);

        mTXLivePlayer.setConfig(mTXPlayConfig);
        int result = mTXLivePlayer.startPlay(videoPath, 6); // result返回值：0 success;  -1 empty url; -2 invalid url; -3 invalid playType;
        if (result == 0) {
            mVideoPlay = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only after a successful start; before that there is no playback to resume.
        if (mVideoPlay) {
            videoview.onResume();
            mTXLivePlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses unconditionally, including for image paths where the player never started.
        videoview.onPause();
        mTXLivePlayer.pause();
    }

    /**
     * Sends the gift with count and money taken from the widget text. The balance was already
     * reduced on screen before this call, so onError reloads the server balance through
     * getUserCoin.
     */
    private void rewardVod(int vod_id, String gift_type, String gift_money, String gift_count) {
        getApiWrapper(false).rewardVod(vod_id, gift_type, gift_money, gift_count)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("赠送失败，请重试");
                        getUserCoin();
                    }
                });
    }


    /**
     * Uses the same per-call Retrofit setup as getImageDetails, but posts file_name and decodes
     * the reply as PlayShortVideoModel.
     */
    private void getVideoData(String file_name){
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("file_name", file_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getServerUrl())
                .callbackExecutor(RetrofitHelper.mainThread())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MusicService musicService = retrofit.create(MusicService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jobj.toString());   //创建一个RequestBody
        musicService.playShortVideo(PreferencesUtil.getString(EatShowApp.getInstance().getApplicationContext(), "user_token", ""), requestBody)
                .enqueue(new Callback<PlayShortVideoModel>() {
                    @Override
                    public void onResponse(Call<PlayShortVideoModel> call, Response<PlayShortVideoModel> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            PlayShortVideoModel.ResultsBean resultsBeans = response.body().getResults();
                            resultsBeans.getView_count();
                            resultsBeans.getVod_id();
                            resultsBeans.getOrig_url();

                        }
                    }

                    @Override
                    public void onFailure(Call<PlayShortVideoModel> call, Throwable t) {

                    }
                });

    }

    /**
     * Handler for every listener installed by the binder, dispatched on view id. Every id except
     * short_video_back needs a logged-in user; otherwise LoginActivity starts and nothing else
     * happens, so back still works while logged out.
     */
    @OnClick({R.id.tv_follow, R.id.iv_more, R.id.iv_share, R.id.send_gift_layout, R.id.videoview, R.id.short_video_back,
            R.id.ll_chat, R.id.like_layout,R.id.btn_send,R.id.tv_kefu,R.id.ll_price_8,R.id.ll_price_58,R.id.ll_price_98,R.id.btn_recharge,R.id.mine_show_info,R.id.iv_recharge,R.id.iv_recharge_close,
            R.id.ll_business_postion, R.id.iv_minus, R.id.iv_add})
    public void onTouchClick(View view) {
        if (view.getId() != R.id.short_video_back) {
            if (!EatShowApp.isLogin()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
        }
        switch (view.getId()) {
            case R.id.tv_follow:             // 关注
                followUser();
                break;
            case R.id.iv_more:               // 更多：举报、拉黑
                // The more menu reuses sharePopupWindow with the report and block entries shown
                // and the share row and block confirmation hidden. The iv_share case below shows
                // the opposite subset of the same window.
                rl_setting.setVisibility(View.INVISIBLE);
                ll_blacklist.setVisibility(View.GONE);
                tv_jubao.setVisibility(View.VISIBLE);
                tv_blacklist.setVisibility(View.VISIBLE);
                share_layout.setVisibility(View.GONE);
                sharePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_share:              // 分享
                tv_jubao.setVisibility(View.GONE);
                rl_setting.setVisibility(View.INVISIBLE);
                ll_blacklist.setVisibility(View.GONE);
                tv_blacklist.setVisibility(View.GONE);
                share_layout.setVisibility(View.VISIBLE);
                sharePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_send:              // 评论
                // The keyboard is hidden at once while vodComment's request is still pending. The
                // input field is cleared only on success.
                vodComment();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.videoview:
                // Closes at most one overlay per tap, checking in this order: gift panel, recharge
                // panel, comment panel. Closing the gift panel also resets the cost to 0, clears
                // both adapters' selection with updateStatus(-1) and sets giftPosition to -1, so a
                // reopened panel starts empty.
                if (gift_layout.getVisibility() == View.VISIBLE) {
                    rl_setting.setVisibility(View.VISIBLE);
                    gift_layout.setVisibility(View.GONE);
                    tv_cost.setText("0");
                    arr[0].updateStatus(-1);
                    arr[1].updateStatus(-1);
                    giftPosition = -1;
                } else if (gift_recharge.getVisibility() == View.VISIBLE) {
                    gift_recharge.setVisibility(View.GONE);
                    rl_setting.setVisibility(View.VISIBLE);
                } else if (fl_comment.getVisibility() == View.VISIBLE) {
                    fl_comment.setVisibility(View.GONE);
                    rl_setting.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            case R.id.short_video_back:
                finish();
                break;
            case R.id.ll_business_postion:
                // Only business posts, with an id present and not "0", open the details screen,
                // passing the id and coordinates. Type 1 sources have no info and return here.
                if(info == null || TextUtils.isEmpty(info.getBusiness_id()) || "0".equals(info.getBusiness_id())){
                    return ;
                }
                Intent intent = new Intent(PlayShortVideoActivity.this, BusinessDetailsActivity.class);
                intent.putExtra("business_id", info.getBusiness_id());
                intent.putExtra("latitude", info.getBusiness_latitude());
                intent.putExtra("longitude", info.getBusiness_longitude());
                startActivity(intent);
                break;
            case R.id.mine_show_info:
                // Needs the author's account id from info, so nothing happens for type 1 sources.
                if(info == null || TextUtils.isEmpty(info.getAcc_id())){
                    return ;
                }
                UserInfoDialog userInfoDialog = new UserInfoDialog(this, 0, "", "");
                userInfoDialog.setCancelable(true);
                userInfoDialog.setCanceledOnTouchOutside(true);
                userInfoDialog.initData(info.getAcc_id(), "0");
                userInfoDialog.show();
                break;
            case R.id.ll_chat:
                fl_comment.setVisibility(View.VISIBLE);
                rl_setting.setVisibility(View.INVISIBLE);
                break;
            case R.id.like_layout:
                // isLike stops repeat likes once the server reports the video as liked. A failed
                // like request leaves it true, so the user can tap again.
                if (isLike){
                    startLike();
                }
                break;
            case R.id.send_gift_layout:
                showGiftLayout();
                break;
            case R.id.tv_kefu:
                // ACTION_DIAL only opens the dialer with the number filled in. No call permission
                // is needed, and the user still places the call.
                CustomAlertDialog dialog = new CustomAlertDialog(this);
                dialog.builder()
                        .setMsg("是否要拨打客服电话：010-55550100")
                        .setCancelable(true)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + "01055550100");
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }).show();
                break;
            case R.id.ll_price_8:
                // Each tier sets price and coins together and highlights its row through
                // initStatus. For example, choosing 58 later pays 58 for 630 coins.
                price = 8;
                live_coin_num = 100;
                initStatus(8);
                break;
            case R.id.ll_price_58:
                price = 58;
                live_coin_num = 630;
                initStatus(58);
                break;
            case R.id.ll_price_98:
                price = 98;
                live_coin_num = 1080;
                initStatus(98);
                break;
            case R.id.btn_recharge:
                // A price of 0 means no tier was chosen and the typed amount was empty or could
                // not be parsed.
                if (price == 0) {
                    ToastUtil.showToast("请选择充值金额");
                    return;
                }
                // Closes the panel and restores the controls before WeiXinPay.weiXinPay starts the
                // payment with the chosen price and coin amount. pay_type is written to
                // preferences first, so it is already stored when the payment flow begins.
                gift_recharge.setVisibility(View.GONE);
                rl_setting.setVisibility(View.VISIBLE);
                PreferencesUtil.putString(this,"pay_type", "2");
                WeiXinPay.weiXinPay(this, price, live_coin_num);
                break;
            case R.id.iv_recharge:
                gift_layout.setVisibility(View.GONE);
                rl_setting.setVisibility(View.INVISIBLE);
                gift_recharge.setVisibility(View.VISIBLE);
                // The recharge panel copies its balance from the tv_balance text rather than
                // fetching it, so it shows what the gift panel last displayed.
                tv_curr_balance.setText(tv_balance.getText());
                break;
            case R.id.iv_recharge_close:
                rl_setting.setVisibility(View.VISIBLE);
                gift_recharge.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears all nine tier views, then marks the three that belong to the given amount. Any amount
     * other than 8, 58 or 98 leaves every tier unselected.
     */
    private void initStatus(int type) {
        tv_coin_8.setSelected(false);
        tv_price_8.setSelected(false);
        tv_coin_58.setSelected(false);
        tv_price_58.setSelected(false);
        tv_coin_98.setSelected(false);
        tv_price_98.setSelected(false);
        ll_coin_8.setSelected(false);
        ll_coin_58.setSelected(false);
        ll_coin_98.setSelected(false);
        switch (type) {
            case 8:
                tv_coin_8.setSelected(true);
                tv_price_8.setSelected(true);
                ll_coin_8.setSelected(true);
                break;
            case 58:
                tv_coin_58.setSelected(true);
                tv_price_58.setSelected(true);
                ll_coin_58.setSelected(true);
                break;
            case 98:
                tv_coin_98.setSelected(true);
                tv_price_98.setSelected(true);
                ll_coin_98.setSelected(true);
                break;
        }

    }

    private void vodView() {
        // Reports one view of mVodid. All three callbacks are empty, so neither success nor
        // failure shows on screen.
        getApiWrapper(false).vodView(mVodid).
                subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
    private void followUser() {
        // Follows the author by user number with the stored token. It needs info, so own uploads
        // send nothing. Success hides the follow button, and the network dialog is closed on
        // completion or error.
        if (info != null) {
            String user_token = PreferencesUtil.getString(this, "user_token", "");
            String idol_user = info.getUser_no();
            getApiWrapper(true).followUser(user_token, idol_user)
                    .subscribe(new Subscriber<Object>() {

                        @Override
                        public void onNext(Object o) {

                            tv_follow.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(Throwable e) {
                            closeNetDialog();

                        }

                        @Override
                        public void onCompleted() {
                            closeNetDialog();

                        }
                    });
        }
    }

    private void doBlack() {
        // Restores the controls immediately, then blocks the author by user number. Success shows
        // a toast naming the author, and failure is only logged. Like follow, it needs info.
        if (info != null) {
            String acc_id = info.getUser_no();
            rl_setting.setVisibility(View.VISIBLE);

            getApiWrapper(true).doBlack(acc_id).subscribe(new Subscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtil.showToast("您将看不到" + info.getNick_name() + "的直播");

                        }

                        @Override
                        public void onError(Throwable e) {
                            closeNetDialog();

                            LogUtils.d("拉黑失败：" + e.getMessage());
                        }

                        @Override
                        public void onCompleted() {
                            closeNetDialog();

                        }
                    });
        }
    }

    private void reportAnchor(String report_reason) {
        // report_reason is the label text of the tapped reason option. The popup is dismissed and
        // the controls restored before the request, so the outcome appears only as a toast on
        // success or a debug log on failure.
        if (info != null) {
            String acc_id = info.getUser_no();
            if (juBaoPopupWindow != null) {
                juBaoPopupWindow.dismiss();
            }
            rl_setting.setVisibility(View.VISIBLE);

            getApiWrapper(true).reportAnchor(acc_id, report_reason)
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onNext(Object s) {
                            ToastUtil.showToast("举报成功，已向该主播发出警告。");
                        }

                        @Override
                        public void onError(Throwable e) {
                            closeNetDialog();
                            LogUtils.d("举报失败：" + e.getMessage());
                        }

                        @Override
                        public void onCompleted() {
                            closeNetDialog();
                        }
                    });
        }
    }

    /**
     * 评论
     **/
    private void vodComment() {
        // Empty text is rejected locally. On success the list restarts from page 1 with listData
        // cleared, vodCommentList reloads it, and the input field is emptied.
        String commentContent = et_message.getText().toString();
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showToast("评论内容不能为空！");
        } else {
            getApiWrapper(false).vodComment(mVodid, commentContent).subscribe(new Subscriber<Object>() {

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showToast("评论失败，请重试");
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(Object o) {
                    currPage = 1;
                    listData.clear();
                    vodCommentList();
                    et_message.setText("");
                }
            });
        }
    }

    private void getUserCoin() {
        // Writes the server's live_coin value into tv_balance. Every gift check parses that text,
        // so it has to hold a number.
        getApiWrapper(false).getUserCoin()
                .subscribe(new Subscriber<MyCoinInfo>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("余额获取失败：" + e.getMessage());
                    }
                    @Override
                    public void onNext(MyCoinInfo bean) {
                        tv_balance.setText(bean.getLive_coin());
                    }
                });
    }

    /**
     * 评论列表
     */
    private void vodCommentList() {
        // Returns when there is no video id. mVodid is parsed as an int for the request, so it
        // must be a decimal integer string.
        if (TextUtils.isEmpty(mVodid)) {
            return;
        }
        int vod_id = Integer.parseInt(mVodid);
        getApiWrapper(false).vodCommentList(vod_id, currPage, size)
                .subscribe(new Subscriber<List<VodCommentInfo>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the empty-state block replaces the list. The refresh spinner
                        // is stopped only when this was a refresh, while load-more completion is
                        // always signalled.
                        ll_empty.setVisibility(View.VISIBLE);
                        lv_comment.setVisibility(View.GONE);
                        if (1 == refreshType) {
                            lv_comment.refreshComplete();
                        }
                        lv_comment.loadMoreComplete();
                    }

                    @Override
                    public void onNext(List<VodCommentInfo> list) {
                        // This local holds the number of items returned and shadows the page-size
                        // field.
                        int size = list.size();
                        // An empty response ends paging with setNoMore. The empty block appears
                        // only for page 1, so an empty later page keeps the comments already
                        // shown.
                        if (size == 0) {
                            if (1 == currPage) {
                                ll_empty.setVisibility(View.VISIBLE);
                                lv_comment.setVisibility(View.GONE);
                            }
                            lv_comment.setNoMore(true);
                            lv_comment.loadMoreComplete();
                            return;
                        }
                        ll_empty.setVisibility(View.GONE);
                        lv_comment.setVisibility(View.VISIBLE);
                        // The label is filled from the number of items in this response through
                        // R.string.comment_num; for example, a response of 7 items shows 7.
                        tv_list_comment_list.setText(getString(R.string.comment_num, String.valueOf(size)));

                        // refreshType 1 clears listData and ends the refresh spinner, and 2 ends
                        // load-more. On the first load it is 0, so neither call is made. The
                        // response list is then passed to mAdapter.resetData.
                        if (1 == refreshType) {
                            listData.clear();
                            lv_comment.refreshComplete();
                        } else if (2 == refreshType) {
                            lv_comment.loadMoreComplete();
                        }
                        mAdapter.resetData(list);

                    }
                });
    }

    private void startLike() {
        // Posts {"vod_id": id} with the stored token, using the same per-call Retrofit setup as
        // getImageDetails. On code 200, isLike turns false, likecount rises by one and the pressed
        // icon appears; for example, 12次 becomes 13次. Failures are ignored.
        if (TextUtils.isEmpty(mVodid)){
            return ;
        }

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("vod_id", mVodid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getServerUrl())
                .callbackExecutor(RetrofitHelper.mainThread())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MusicService musicService = retrofit.create(MusicService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jobj.toString());   //创建一个RequestBody
        musicService.getLikeCount(PreferencesUtil.getString(EatShowApp.getInstance().getApplicationContext(), "user_token", ""), requestBody)
                .enqueue(new Callback<LikeModel>() {
                    @Override
                    public void onResponse(Call<LikeModel> call, Response<LikeModel> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            String data = response.body().getMsg();
                            isLike = false;
                            likecount += 1;
                            iv_zan.setImageResource(R.mipmap.video_zan_press);
                            shortVideoLike.setText(likecount + "次");
                        }
                    }
                    @Override
                    public void onFailure(Call<LikeModel> call, Throwable t) {
                    }
                });
    }


    private void sendGift(){
        // Called from send_gift_btn after the balance check. With no gift selected it only shows a
        // toast. Otherwise it closes the panel and sends the gift type for giftPosition with the
        // cost and count text through rewardVod. It then resets the cost, both adapters and
        // giftPosition.
        if(giftPosition == -1){
            Toast.makeText(this,"请选择礼物",Toast.LENGTH_SHORT).show();
        }else {
            gift_layout.setVisibility(View.GONE);
            rl_setting.setVisibility(View.VISIBLE);
            String giftNum = tv_gift_num.getText().toString();
            rewardVod(Integer.parseInt(mVodid),String.valueOf(GiftType.typeOfValue(giftPosition).getValue()),tv_cost.getText().toString(),giftNum);
            tv_cost.setText("0");
            arr[0].updateStatus(-1);
            arr[1].updateStatus(-1);
            giftPosition = -1;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the video view first. The play listener is detached before stopPlay so that no
        // end-of-play event can call startPlay during teardown. The location client is stopped and
        // destroyed before the base class finishes.
        if (videoview != null) {
            videoview.onDestroy();
        }
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(true);
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // 2006：播放结束，重新播放；2004：开始播放，隐藏封面
        if (event == 2006) {
            // Restarting on this event loops the video indefinitely, and mVideoPlay stays true
            // throughout.
            startPlay();
        } else if (event == 2004) {
            preview_pictures.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    /**
     * 分享
     * @param platform 平台
     * @param userName 用户名
     * @param user_logo 分享的logo
     * @param vod_id 视频ID
     * @param type 类型
     */
    private void doShare(SHARE_MEDIA platform, String userName, String user_logo, String vod_id, int type) {
        // Shares a web link to the video page carrying vod_id and type, and every caller here
        // passes 2. The title and description use the author's name, and live_cover is the
        // thumbnail. shareListener closes the popup whatever the outcome.
        UMImage thumb = new UMImage(this, user_logo);
        UMWeb web = new UMWeb("http://share.app-host.example/index.php?vod_id=" + vod_id + "&type=" + type);
        web.setTitle(userName +"的这个视频好棒，快来围观！");
        web.setThumb(thumb);      //缩略图
        web.setDescription(userName + "在吃播发布一条好玩的视频，分享给重要你》》");     //描叙
        new ShareAction(this).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    @Override
    public void onClick(View v) {
        // Handler for the popup, gift and share controls registered with setOnClickListener(this).
        // Unlike onTouchClick it has no exemption, so every tap, cancel included, needs a
        // logged-in user.
        if (!EatShowApp.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_add:
                if(giftPosition == -1){
                    Toast.makeText(this,"请选择礼物",Toast.LENGTH_SHORT).show();
                }else{
                    // Adds one only if the new total fits the balance. With unit price 10, count 2
                    // and balance 25, the new cost of 30 exceeds 25, so a toast appears and count
                    // and cost stay at 2 and 20.
                    int giftCount = Integer.parseInt(tv_gift_num.getText().toString());
                    balance = Float.parseFloat(tv_balance.getText().toString());
                    giftCount = giftCount + 1;
                    float cost = (float) currPrice * giftCount;
                    if (cost > balance) {
                        ToastUtil.showToast("当前余额不足");
                        return;
                    }

                    tv_cost.setText(String.valueOf(currPrice * giftCount));
                    tv_gift_num.setText(String.valueOf(giftCount));
                }
                break;
            case R.id.iv_minus:
                if(giftPosition == -1){
                    Toast.makeText(this,"请选择礼物",Toast.LENGTH_SHORT).show();
                }else{
                    balance = Float.parseFloat(tv_balance.getText().toString());
                    int num = Integer.parseInt(tv_gift_num.getText().toString());
                    // The count never drops below 1, so a tap at 1 is refused. For example, count
                    // 3 at price 10 becomes 2, with cost 20.
                    if (num < 2) {
                        ToastUtil.showToast("已经最少了");
                        return;
                    }
                    num = num - 1;
                    tv_gift_num.setText(String.valueOf(num));
                    tv_cost.setText(String.valueOf(currPrice * num));
                }
                break;
            case R.id.btn_ok:               // 拉黑提示
                // The block confirmation closes the popup first; doBlack then restores the
                // controls and sends the request.
                if (sharePopupWindow != null) {
                    sharePopupWindow.dismiss();
                }
                doBlack();
                break;
            case R.id.tv_cancel:           // 取消举报
                if (juBaoPopupWindow != null) {
                    juBaoPopupWindow.dismiss();
                }
                rl_setting.setVisibility(View.VISIBLE);
                break;
            case R.id.send_gift_btn:           // 发送礼物
                // The balance is reduced on screen before the server call. A balance of 100 and a
                // cost of 30 leave tv_balance showing 70.0, a float string that later
                // Float.parseFloat calls accept. If rewardVod fails, getUserCoin restores the
                // server value.
                balance = Float.parseFloat(tv_balance.getText().toString());
                int sendPrice = Integer.parseInt(tv_cost.getText().toString());
                if (sendPrice > balance) {
                    ToastUtil.showToast("余额不足，请充值。");
                    return;
                }
                float curr = balance - sendPrice;
                tv_balance.setText(String.valueOf(curr));
                sendGift();
                break;
            case R.id.btn_cancel:           // 取消
                rl_setting.setVisibility(View.VISIBLE);
                if (sharePopupWindow != null) {
                    sharePopupWindow.dismiss();
                }
                break;

            case R.id.tv_zhengzhi:
                reportAnchor(tv_zhengzhi.getText().toString());
                break;
            case R.id.tv_maifen:
                reportAnchor(tv_maifen.getText().toString());
                break;
            case R.id.tv_yanyu:
                reportAnchor(tv_yanyu.getText().toString());
                break;
            case R.id.tv_raoluan:
                reportAnchor(tv_raoluan.getText().toString());
                break;
            case R.id.tv_maochong:
                reportAnchor(tv_maochong.getText().toString());
                break;
            case R.id.iv_wechat_share:
                doShare(SHARE_MEDIA.WEIXIN, nickName, live_cover, mVodid, 2);
                break;
            case R.id.iv_sina_share:
                doShare(SHARE_MEDIA.SINA, nickName, live_cover, mVodid, 2);
                break;
            case R.id.iv_qq_share:
                doShare(SHARE_MEDIA.QQ, nickName, live_cover, mVodid, 2);
                break;
            case R.id.iv_qq_room_share:
                doShare(SHARE_MEDIA.QZONE, nickName, live_cover, mVodid, 2);
                break;
            case R.id.iv_wechatfriend_share:
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE, nickName, live_cover, mVodid, 2);
                break;
            case R.id.tv_jubao:   // 举报
                // Swaps the more popup for the report popup. The share popup's dismiss listener
                // restores the controls, and the report popup's own dismiss restores them again
                // later.
                if (sharePopupWindow != null) {
                    sharePopupWindow.dismiss();
                }
                if (juBaoPopupWindow != null) {
                    juBaoPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_blacklist:       // 拉黑界面
                // Replaces the menu entries with the block confirmation inside the same popup.
                // btn_ok confirms the block, and btn_cancel closes the popup.
                ll_blacklist.setVisibility(View.VISIBLE);
                tv_jubao.setVisibility(View.GONE);
                tv_blacklist.setVisibility(View.GONE);
                share_layout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every callback closes the share popup, so it never stays open across a share attempt. Errors
     * and cancellation also show a long toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

            if (sharePopupWindow != null) {
                sharePopupWindow.dismiss();
            }

        }
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (sharePopupWindow != null) {
                sharePopupWindow.dismiss();
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showLong(PlayShortVideoActivity.this, "分享失败：" + t.getMessage());
            if (sharePopupWindow != null) {
                sharePopupWindow.dismiss();
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showLong(PlayShortVideoActivity.this, "取消分享");
            if (sharePopupWindow != null) {
                sharePopupWindow.dismiss();
            }
        }
    };
}
