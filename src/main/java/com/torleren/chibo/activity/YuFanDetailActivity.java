/*
 * Shows the detail screen of one activity whose id arrives in the "ACTIVEID" intent extra, and
 * lets the user sign up, chat with the host, open the venue map, or share the activity to WeChat,
 * Weibo or QQ. onCreate creates the three share clients, then initViews binds every view, builds
 * the share popup and sends the detail request. All responses come back to the single apiListener,
 * which matches the request id it is given against the id fields. The detail response fills the
 * screen and sends the sign-up list request, and that response sends the photo list request, so
 * the three loads always run in this order. Clicks from the page and from the popup all go through
 * onClick.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.PhotoAdapter;
import com.torleren.chibo.activity.adapter.SignUpAdapter;
import com.torleren.chibo.activity.adapter.InviteAnchorAdapter;
import com.torleren.chibo.request.SignUpListRequest;
import com.torleren.chibo.request.ActivityDetailRequest;
import com.torleren.chibo.request.PhotoListRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.data.OrderInfo;
import com.torleren.chibo.util.TokenStore;
import com.torleren.chibo.util.DialogUtil;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.util.BitmapUtil;
import com.torleren.chibo.weidget.NoScrollGridView;
import com.torleren.chibo.weidget.RoundImageView;
import com.torleren.eatshow.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class YuFanDetailActivity extends BaseActivity implements OnClickListener {

    private String activityId;
    private String logoUrl;
    private String sellerLogoUrl;
    private TextView backButton;
    private TextView titleText;
    private TextView nickNameText;
    private RoundImageView headImage;
    private TextView signCountText;
    private TextView startTimeLabel;
    private TextView endTimeText;
    private TextView audienceText;
    private TextView feeText;
    private TextView addressText;
    private TextView introText;
    private TextView businessNameText;
    private TextView startTimeText;
    private TextView promiseDishText;
    private ImageButton signUpButton;
    private Context context;
    private RelativeLayout bottomLayout;
    private String joinState;
    private String activityState;

    private ImageView shareButton;
    private ImageView cameraButton;

    /**
     * Id of the detail request in flight, or -1 when none is pending. requestActivityDetail only
     * sends a new request while this is -1; onError puts it back to -1, but a successful response
     * leaves it set, so later calls send nothing.
     */
    private int activityRequestId = -1;
    private int orderRequestId = -1;

    private HuoDongInfo activityInfo;
    private String activityCode;
    private String feeAmount;

    /**
     * Filled from the order response; stays empty until an order response with a pay channel
     * arrives.
     */
    private String payChannel = "";
    private OrderInfo orderInfo;
    private String orderNo;

    private int loginRequestId = -1;
    private int pendingRequestId = -1;

    private String activityType;
    private int tokenRequestId = -1;

    private LinearLayout homeLayout;
    private LinearLayout chatLayout;
    private TextView focusText;
    private ImageView focusImage;
    private ImageView logoImage;
    private ImageView sellerPhoneButton;
    private LinearLayout signUpListLayout;
    private GridView signUpGrid;
    private SignUpAdapter signUpAdapter;
    private Button moreSignUpButton;
    private RelativeLayout venueLayout;
    private   String address;
    private   String city;
    private TextView facilityText;
    private TextView backupText;
    private RelativeLayout restaurantLayout;
    private LinearLayout inviteLayout;
    private NoScrollGridView inviteGrid;
    private InviteAnchorAdapter inviteAdapter;
    private ImageView restaurantDivider;
    private ImageView venueDivider;
    private ImageView signUpDivider;
    private PopupWindow sharePopup;
    private LinearLayout popShade;
    private IWXAPI wxApi;
    private int signUpListRequestId = -1;
    private NoScrollGridView photoGrid;

    private PhotoAdapter photoAdapter;

    /**
     * Page number sent with the next photo request. When it is 1 the photo adapter is cleared
     * before new photos are added, and after each photo response it takes the page number the
     * response reports.
     */
    private int currentPage = 1;
    /**
     * Number of photos asked for per photo list request.
     */
    private int pageSize = 12;

    private int photoListRequestId = -1;

    /**
     * Static, so the QQ client is shared by every instance of this screen and replaced each time
     * onCreate runs.
     */
    public static Tencent tencentApi;
    private IWeiboShareAPI    weiboShareApi      = null;
    private String            weiboUid;
    private String activityTitle;
    private String hostUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuefandetail);
        context = this;
        // The QQ client is recreated on each onCreate and stored in the static field, so the
        // newest screen's instance is the one shareToQQ uses.
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // Registers with the Weibo client before any share; shareToWeibo relies on this having
        // run.
        weiboShareApi.registerApp();
        initViews();
    }

    private void initViews(){
        Intent intent = getIntent();
        // Reads the launch extras; activityId is sent with all three requests, and activityType
        // decides whether the bottom bar and the camera button are shown.
        activityId = intent.getStringExtra("ACTIVEID");
        logoUrl = intent.getStringExtra("LOGO");
        activityType = intent.getStringExtra("TYPE");
        sellerLogoUrl = intent.getStringExtra("SELLERLOGO");
        Log.e("sellerlogoUrl", "initView: " + sellerLogoUrl );
        shareButton = (ImageView)findViewById(R.id.yuefanshare);
        shareButton.setOnClickListener(this);
        cameraButton = (ImageView)findViewById(R.id.xiangji);
        cameraButton.setOnClickListener(this);
        bottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout);
        // The "WANGQI" and "GERENOVER" types hide the bottom sign-up bar; a null or any other type
        // keeps it visible. The bar can still be hidden later if the logged-in user turns out to
        // be the host.
        if(activityType != null && activityType.equals("WANGQI")){
            bottomLayout.setVisibility(View.GONE);
        }else if(activityType != null && activityType.equals("GERENOVER")){
            bottomLayout.setVisibility(View.GONE);
        }
        backButton = (TextView)findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // Makes the back button focusable in touch mode and requests focus for it, so it holds the
        // first focus when the screen opens.
        backButton.setFocusable(true);
        backButton.setFocusableInTouchMode(true);
        backButton.requestFocus();

        setProgressBarVisibility(true);
        logoImage = (ImageView)findViewById(R.id.logo);
        // The seller logo view is shown only when a non-empty URL was passed; otherwise it is
        // removed from the layout with GONE.
        if(sellerLogoUrl != null && sellerLogoUrl.length()>0) {
            ImageLoader.loadImage(sellerLogoUrl, logoImage);
            logoImage.setVisibility(View.VISIBLE);
        }else{
            logoImage.setVisibility(View.GONE);
        }
        titleText = (TextView)findViewById(R.id.hd_title);
        nickNameText = (TextView)findViewById(R.id.zhubo_nick);
        signCountText = (TextView)findViewById(R.id.baomingqingkuang);
        startTimeLabel = (TextView)findViewById(R.id.kaishishijian);
        endTimeText = (TextView)findViewById(R.id.jiezhishijian);
        audienceText = (TextView)findViewById(R.id.shiyongrenqun);
        feeText = (TextView)findViewById(R.id.fee);
        addressText = (TextView)findViewById(R.id.dizhi_detail);
        introText = (TextView)findViewById(R.id.jianjie);
        businessNameText = (TextView)findViewById(R.id.shangjiaming);

        headImage = (RoundImageView)findViewById(R.id.head_img);
        headImage.setOnClickListener(this);

        // The host head image is loaded only when a logo URL was passed; otherwise the view keeps
        // what the layout gives it.
        if(logoUrl != null && logoUrl.length()>0){
            ImageLoader.loadImage(logoUrl, headImage);
        }

        homeLayout = (LinearLayout)findViewById(R.id.hiszhuye);
        homeLayout.setOnClickListener(this);

        signUpButton = (ImageButton)findViewById(R.id.baoming_btn);
        signUpButton.setOnClickListener(this);

        promiseDishText = (TextView)findViewById(R.id.cpjieshao);
        startTimeText = (TextView)findViewById(R.id.tishi_time);


        chatLayout = (LinearLayout)findViewById(R.id.hischat);
        chatLayout.setOnClickListener(this);

        focusImage = (ImageView)findViewById(R.id.isFocusImg);
        focusText = (TextView)findViewById(R.id.isFocusText);
        sellerPhoneButton = (ImageView)findViewById(R.id.seller_phone);
        signUpListLayout = (LinearLayout)findViewById(R.id.bmrlist_layout);
        signUpGrid = (GridView)findViewById(R.id.bmr_list);
        // Starts empty; it is filled when the sign-up list response arrives.
        signUpAdapter = new SignUpAdapter(mContext);
        signUpGrid.setAdapter(signUpAdapter);
        moreSignUpButton = (Button)findViewById(R.id.more_bmr_list);
        venueLayout = (RelativeLayout)findViewById(R.id.jucandidian_layout);
        venueLayout.setOnClickListener(this);
        facilityText = (TextView)findViewById(R.id.sheshi);
        backupText = (TextView)findViewById(R.id.backup);
        photoGrid = (NoScrollGridView)findViewById(R.id.chiban_photo_list);
        // Starts empty; photos are added page by page from photo list responses.
        photoAdapter = new PhotoAdapter(mContext);
        photoGrid.setAdapter(photoAdapter);
        restaurantLayout = (RelativeLayout) findViewById(R.id.fandian_layout);
        popShade = (LinearLayout)findViewById(R.id.popwindow_shade);
        inviteLayout = (LinearLayout)findViewById(R.id.invite_layout);
        inviteGrid = (NoScrollGridView)findViewById(R.id.invite_anchor_list);
        restaurantDivider = (ImageView)findViewById(R.id.fandian_divider);
        venueDivider = (ImageView)findViewById(R.id.jucandidian_divider);
        signUpDivider = (ImageView)findViewById(R.id.bmr_divider);
        // The popup must exist before any share click, since onClick calls sharePopup directly.
        // The detail request is sent last so that every view field is bound before a response
        // handler writes to it.
        initSharePopup();
        requestActivityDetail();
    }

    private void initSharePopup(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View popView = inflater.inflate(R.layout.share_pop, null);
        ImageView timelineButton = (ImageView)popView.findViewById(R.id.share_to_timeline);
        timelineButton.setOnClickListener(this);
        ImageView wxFriendButton = (ImageView)popView.findViewById(R.id.share_to_weixinfriend);
        wxFriendButton.setOnClickListener(this);
        ImageView weiboButton = (ImageView)popView.findViewById(R.id.share_to_weibo);
        weiboButton.setOnClickListener(this);
        ImageView qqButton = (ImageView)popView.findViewById(R.id.share_to_qq);
        qqButton.setOnClickListener(this);
        // Full width, content height, shown at the bottom of the screen by the share click.
        sharePopup = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable together with focusable and outside-touchable lets a tap
        // outside the popup or the back key dismiss it.
        sharePopup.setBackgroundDrawable(new ColorDrawable());
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        // Hides the dimming shade on every dismissal, whether after picking a share target or
        // after a tap outside.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popShade.setVisibility(View.GONE);
            }
        });
    }

    //请求活动详情
    private void requestActivityDetail(){
        // Prevents a second detail request while one is pending or after one has succeeded.
        if(activityRequestId == -1) {
            ActivityDetailRequest request = new ActivityDetailRequest(activityId);
            request.setListener(apiListener);
            activityRequestId = getEatShowApp().getRequestQueue().addRequest(request);
        }
    }

    //请求报名人列表
    private void requestSignUpList(){
        // Sent without a guard, once per successful detail response; its id is what the listener
        // matches to fill the sign-up grid.
        SignUpListRequest request = new SignUpListRequest(activityId);
        request.setListener(apiListener);
        signUpListRequestId = getEatShowApp().getRequestQueue().addRequest(request);
    }

    //请求照片列表
    private void requestPhotoList(){
        // Asks for pageSize photos of currentPage for this activity; the response handler resets
        // photoListRequestId to -1.
        PhotoListRequest request = new PhotoListRequest(pageSize, currentPage, activityId);
        request.setListener(apiListener);
        photoListRequestId = getEatShowApp().getRequestQueue().addRequest(request);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from both the page views and the share popup buttons, because both
        // register this activity as their listener.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.head_img:
                //用户详情 此处是主播
                Intent intent = new Intent(mContext,AnchorActivity.class);
                // hostUserId is only set by the detail response, so before it arrives the anchor
                // screen receives a null user id.
                intent.putExtra("userId",hostUserId);
                startActivity(intent);
                break;
            case R.id.xiangji:
                //主播上传照片
                Intent intentPhoto = new Intent(mContext,UpLoadYueFanImageActivity.class);
                intentPhoto.putExtra("AID",activityId);
                startActivity(intentPhoto);
                break;
            case R.id.jucandidian_layout:

                Intent addressIntent = new Intent(mContext,MapActivity.class);
                // city and address are copied from the detail response; before it arrives both
                // extras are null.
                addressIntent.putExtra("CITY",city);
                addressIntent.putExtra("ADDR",address);
                startActivity(addressIntent);
                break;

            case R.id.baoming_btn:
                //立即报名
                if (getEatShowApp().getUserInfo() != null) {
                    Intent intent1 = new Intent(mContext, LijibaomingActivity.class);
                    intent1.putExtra("HUODONGINFO",activityInfo );
                    startActivity(intent1);

                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    finish();
                }
                break;

            case R.id.yuefanshare:
                //弹出下方菜单
                sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                popShade.setVisibility(View.VISIBLE);
                break;
            case R.id.share_to_timeline:
                //分享到朋友圈
                shareToWeixin("http://www.share.example/Yuefan/yuefan_detail.html?activityId="+activityId,true);
                sharePopup.dismiss();
                break;
            case R.id.share_to_weixinfriend:
                //分享到微信好友
                shareToWeixin("http://www.share.example/Yuefan/yuefan_detail.html?activityId="+activityId,false);
                sharePopup.dismiss();
                break;
            case R.id.share_to_weibo:
                //分享到新浪微博
                shareToWeibo("http://www.share.example/Yuefan/yuefan_detail.html?activityId="+activityId);
                sharePopup.dismiss();
                break;
            case R.id.share_to_qq:
                //分享到QQ
                String qqUrl = "http://www.share.example/Yuefan/yuefan_detail.html?activityId="+activityId;
                Bundle bundle = new Bundle();
                // Parameters for a QQ link share: the summary is the activity title, which stays
                // null until the detail response has arrived.
                bundle.putInt("req_type", 1);
                bundle.putString("title", "中国吃播");
                bundle.putString("summary", activityTitle);
                bundle.putString("targetUrl", qqUrl);
                bundle.putString("imageUrl","http://www.share.example:8096/liveshow/images/app_icon.png");
                bundle.putString("appName", "中国吃播");
                // Results are reported to qqListener, whose callbacks do nothing.
                tencentApi.shareToQQ(this, bundle,qqListener);
                sharePopup.dismiss();
                break;
            case R.id.hischat:
                //聊天
                if (getEatShowApp().getUserInfo() != null) {

                    String groupId;
                    // Without loaded details there is no host id to chat with, so the click is
                    // ignored.
                    if (activityInfo == null) {
                        return;
                    }
                    String userId = activityInfo.getUserId();
                    EatShowUserInfo info = EatShowApp.getInstance().getUserInfo();
                    // The user's own id for comparison is the openId when present, else the
                    // userId. For example, with an empty openId and userId "42" against a host id
                    // "42", the toast appears and no chat opens.
                    if (TextUtils.isEmpty(info.getOpenId())) {
                        groupId = info.getUserId();
                    } else {
                        groupId = info.getOpenId();
                    }

                    if (groupId.equals(userId)) {
                        ToastUtil.show(mContext, R.string.Cant_chat_with_yourself);
                        return;
                    }
                    intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("userNick",activityInfo.getNickName());

                    // Passes both avatars so the chat screen can show the user's and the host's
                    // logos.
                    intent.putExtra("myLogo", EatShowApp.getInstance().getUserInfo().getUserLogo());
                    intent.putExtra("fromLogo",activityInfo.getUserLogo());

                    mContext.startActivity(intent);

                } else {//未登录
                    // Unlike the sign-up branch, this screen stays open behind the login screen.
                    intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }

                break;
            default:
                break;
        }
    }



    /**
     * Receives the result of shareToQQ; all three outcomes are ignored.
     */
    IUiListener qqListener = new IUiListener(){
        @Override
        public void onCancel() {
        }
        @Override
        public void onComplete(Object response) {

        }
        @Override
        public void onError(UiError error) {
        }
    };

    private void shareToWeixin(String shareUrl,boolean isTimeline){

        // Sends only when WeChat is installed and supports the API; otherwise a toast asks for the
        // WeChat app.
        if(wxApi.isWXAppSupportAPI() && wxApi.isWXAppInstalled()){
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            // Timeline shares use the activity title as title, chat shares use the app name; the
            // description is the activity title in both cases.
            if(isTimeline){
                msg.title = activityTitle;
            }else{
                msg.title = "中国吃播";
            }

            msg.description = activityTitle;
            // The thumbnail is the app icon, converted to bytes and attached only when the
            // conversion returns a non-empty array; otherwise the message goes out without a
            // thumbnail.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            byte[] bytes = BitmapUtil.toByteArray(thumb, true);
            if(bytes != null && bytes.length != 0){
                msg.thumbData = bytes;

            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Prefixes the type to the time, for example "webpage" followed by the current
            // milliseconds, so each request gets its own transaction string.
            req.transaction = generateTransactionId("webpage");
            req.message = msg;
            // The scene selects where WeChat posts the page: timeline when isTimeline is true, a
            // chat session otherwise.
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }else{
            Toast.makeText(mContext, R.string.need_weixin_app, Toast.LENGTH_SHORT).show();
        }
    }

    private String generateTransactionId(String type){
        // With a null type the id is just the millisecond count as digits.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareToWeibo(String shareUrl){
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // With an empty URL the message carries neither text nor a web page, and an empty
        // multi-message is still sent.
        if(!TextUtils.isEmpty(shareUrl)){
            TextObject textObject = new TextObject();
            textObject.text = activityTitle;
            weiboMessage.textObject = textObject;
            WebpageObject pageObject = new WebpageObject();
            // The web page object needs a unique identify value, so a fresh GUID is used per
            // share.
            pageObject.identify = Utility.generateGUID();
            pageObject.defaultText = "中国吃播";
            pageObject.title = "中国吃播";
            pageObject.description = activityTitle;
            pageObject.actionUrl = shareUrl;
            Bitmap bmpIcon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            pageObject.setThumbImage(bmpIcon);
            weiboMessage.mediaObject = pageObject;
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // Permissions requested if the Weibo SDK has to run authorisation before sharing.
        String scope = "email,direct_messages_read,direct_messages_write,"+"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"+
                "follow_app_official_microblog,"+ "invitation_write";
        AuthInfo authInfo = new AuthInfo(this,"YOUR_WEIBO_APP_KEY", "http://www.sina.com", scope);

        // Reuses a stored token when one exists; otherwise an empty token is passed and the SDK
        // can authorise first, reporting to the listener below.
        Oauth2AccessToken accessToken = TokenStore.readAccessToken(getApplicationContext());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
            weiboUid = accessToken.getUid();
        }
        weiboShareApi.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                // A new token from authorisation is saved, so the next share can reuse it instead
                // of authorising again.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                TokenStore.writeAccessToken(getApplicationContext(),newToken);
                weiboUid = newToken.getUid();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWeiboException(WeiboException e) {

            }
        });

    }

    private ResponseListener apiListener = new ApiCallback(this){

        @Override
        public void onSuccess(int requestId, int page, Object obj) {

            // Stays null when nobody is logged in, which keeps the bottom bar visible for every
            // host.
            String loginUserId = null;
            if (getEatShowApp().getUserInfo() != null) {

                loginUserId = getEatShowApp().getUserInfo().getUserId();
            }
            // Each branch matches one stored request id; an id left at -1 can only match a
            // response that also reports -1.
            if(requestId == activityRequestId){
                activityInfo = (HuoDongInfo)obj;
                hostUserId = activityInfo.getUserId();
                // The host viewing their own activity does not get the sign-up bar.
                if(loginUserId != null && hostUserId.equals(loginUserId)){
                    bottomLayout.setVisibility(View.GONE);
                }
                titleText.setText(activityInfo.getActivityTitle());
                activityCode = activityInfo.getActivityId();
                feeAmount = activityInfo.getFee();
                activityTitle = activityInfo.getActivityTitle();
                // Counts are compared as strings; when they are equal the activity is full and the
                // sign-up button is disabled and greyed.
                if(activityInfo.getSignCount().equals(activityInfo.getMaxCount())){
                    signUpButton.setEnabled(false);
                    signUpButton.setImageResource(R.drawable.lijibaoming_hui);
                }
                activityState = activityInfo.getState();
                // State "2" and ifJoin "1" each disable the button the same way. The three checks
                // are independent and nothing here re-enables the button once disabled.
                if(!StringUtils.isEmpty(activityState) && activityState.equals("2")){
                    signUpButton.setEnabled(false);
                    signUpButton.setImageResource(R.drawable.lijibaoming_hui);
                }
                joinState = activityInfo.getIfJoin();
                if(!StringUtils.isEmpty(joinState) && joinState.equals("1")){
                    signUpButton.setEnabled(false);
                    signUpButton.setImageResource(R.drawable.lijibaoming_hui);
                }
                startTimeText.setText(activityInfo.getStartTime());
                if(activityInfo.getPromiseDish() != null){
                    // Turns the two-character sequence backslash-n into real line breaks and
                    // writes it back, so the activity object later passed to the sign-up screen
                    // carries the converted text.
                    String promiseDish = activityInfo.getPromiseDish().replace("\\n", "\n");
                    activityInfo.setPromiseDish(promiseDish);
                    promiseDish = activityInfo.getPromiseDish();
                    promiseDishText.setVisibility(View.VISIBLE);
                    promiseDishText.setText(promiseDish);
                }else{
                    promiseDishText.setVisibility(View.GONE);
                }
                if(activityInfo.getNickName() != null){
                    try {
                        // The nickname is URL-decoded as UTF-8; for example "a%20b" shows as "a
                        // b", and "+" also becomes a space.
                        nickNameText.setText(URLDecoder.decode(activityInfo.getNickName(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                List<EatShowUserInfo> inviteFans = activityInfo.getList();
                if(inviteFans != null && inviteFans.size() > 0){
                    // One column per invitee keeps every invited user in a single row.
                    inviteGrid.setNumColumns(inviteFans.size());
                    inviteAdapter = new InviteAnchorAdapter(mContext);
                    inviteGrid.setAdapter(inviteAdapter);
                    inviteAdapter.setData(inviteFans);
                }else{
                    inviteLayout.setVisibility(View.GONE);
                }
                // Shows the limit and current count, e.g. max "8" and sign "3" give "8人  已报名:3人".
                signCountText.setText(activityInfo.getMaxCount()+"人  已报名:"+activityInfo.getSignCount()+"人");
                int joinCount = Integer.parseInt(activityInfo.getSignCount());
                int maxCount = Integer.parseInt(activityInfo.getMaxCount());
                // Integer percentage, e.g. 3 of 8 gives 300/8 = 37; the value is only logged.
                int schedule = joinCount*100/maxCount;
                LogUtil2.debug("参加人数", joinCount +"");
                LogUtil2.debug("最大人数", maxCount+"");
                LogUtil2.debug("进度", schedule+"");
                startTimeLabel.setText(activityInfo.getStartTime());
                endTimeText.setText(activityInfo.getLastTime());
                int sexFLimit = activityInfo.getSexFLimit();
                int sexMLimit = activityInfo.getSexMLimit();
                StringBuffer sb = new StringBuffer();
                // Both limits at zero or below show "无限制"; otherwise each positive limit is
                // appended, e.g. female 3 and male 0 give "女3人 ".
                if(sexFLimit <= 0 && sexMLimit <= 0){
                    sb.append("无限制");
                }else{
                    if(sexFLimit > 0){
                        sb.append("女"+sexFLimit+"人 ");
                    }
                    if(sexMLimit > 0){
                        sb.append("男"+sexMLimit+"人");
                    }
                }
                audienceText.setText(sb.toString());
                // 是否关注
                if(!activityInfo.isFocus()){
                    focusText.setText("已关注");
                    focusImage.setBackgroundResource(R.drawable.yiguanzhu);
                }else{
                    focusText.setText("未关注");
                    focusImage.setBackgroundResource(R.drawable.weiguanzhu);
                }
                //卖家电话
                if(activityInfo.getTelephone() != null){
                    // The listener is attached only when a phone number exists, so with no number
                    // a tap on the phone icon does nothing.
                    sellerPhoneButton.setOnClickListener(new OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            DialogUtil.showDialog(mContext, -1, getString(R.string.prompt), "请拨打"+activityInfo.getTelephone(), getString(R.string.ok), getString(R.string.cancel), new DialogInterface.OnClickListener(){

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //用intent启动拨打电话
                                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+activityInfo.getTelephone()));
                                    startActivity(intent);
                                }
                            }, null);

                        }
                    });
                }
                //费用
                feeText.setText(activityInfo.getFee()+"元");
                // An empty address removes the venue row and its divider, though the address text
                // is still set.
                if(StringUtils.isEmpty(activityInfo.getAddress())){
                    venueLayout.setVisibility(View.GONE);
                    venueDivider.setVisibility(View.GONE);
                }
                addressText.setText(activityInfo.getAddress());
                address = activityInfo.getAddress();
                city = activityInfo.getCity();
                introText.setText(activityInfo.getDescription());
                businessNameText.setText(activityInfo.getBusinessName());
                // An empty business name removes the restaurant row and its divider.
                if(StringUtils.isEmpty(activityInfo.getBusinessName())){
                    restaurantLayout.setVisibility(View.GONE);
                    restaurantDivider.setVisibility(View.GONE);
                }
                facilityText.setText(activityInfo.getFacility());
                backupText.setText(activityInfo.getBackup());


                //显示相机按钮
                if(activityType != null && activityType.equals("GERENOVER")
                        && activityInfo.getState().equals("2")){
                    cameraButton.setVisibility(View.VISIBLE);
                }
                // Starts the second load of the chain; the sign-up response then starts the photo
                // load.
                requestSignUpList();

            }else if(requestId == loginRequestId){
                //下单成功，进入报名成功页面
                if(obj != null){
                    orderInfo = (OrderInfo) obj;
                    orderNo = orderInfo.getOrderNo();

                    Intent intent = new Intent(mContext,BaoMingChengGongActivity.class);
                    intent.putExtra("ORDERNO",orderNo);
                    intent.putExtra("FEE", feeAmount);
                    startActivity(intent);
                    finish();
                }
            }else if(requestId == orderRequestId){
                // Clears the pending id first. If obj is null the previously held orderInfo is
                // used for the order number and pay channel.
                orderRequestId = -1;
                if(obj != null){
                    orderInfo = (OrderInfo) obj;
                }

                orderNo = orderInfo.getOrderNo();
                payChannel = orderInfo.getPayChannel();

            }else if(requestId == tokenRequestId){

            }else if(requestId == signUpListRequestId){
                // The photo request is sent only when the sign-up response carries a list, whether
                // or not that list is empty.
                if(obj != null){
                    List signUp = (List) obj;
                    // A non-empty list fills the grid and wires the "more" button; an empty one
                    // removes the section and its divider.
                    if(signUp != null && signUp.size() > 0){
                        signUpAdapter.setData(signUp);
                        moreSignUpButton.setOnClickListener(new OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                // Viewing the full list needs login; without it the login screen
                                // opens and this screen closes.
                                if (getEatShowApp().getUserInfo() != null) {
                                    Intent intent = new Intent(mContext,BaoMingRenListActivity.class);
                                    intent.putExtra("ACTIVEID", activityId);
                                    intent.putExtra("FQRID",hostUserId);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                    finish();
                                }

                            }
                        });
                    }else{
                        signUpListLayout.setVisibility(View.GONE);
                        signUpDivider.setVisibility(View.GONE);
                    }
                    requestPhotoList();
                }
            }else if(requestId == photoListRequestId){
                // Resets the pending id, then replaces the grid contents on page 1 and appends on
                // any other page.
                photoListRequestId = -1;
                if(obj != null){
                    List photoList = (List) obj;
                    if(currentPage == 1){
                        photoAdapter.clear();
                    }

                    photoAdapter.addData(photoList);
                    // Remembers the page reported by the response, which decides whether the next
                    // load clears or appends.
                    currentPage = page;

                }
            }
        }

        @Override
        public void onError(int requestId, int code, String error) {
            // The parent callback handles the error first; resetting the matched id lets a guarded
            // request be sent again.
            super.onError(requestId, code, error);
            if(requestId == activityRequestId){
                activityRequestId = -1;
            }else if(requestId == loginRequestId){
                loginRequestId = -1;
            }else if(requestId == orderRequestId){
                orderRequestId = -1;
            }

        }

        @Override
        public void onUpdate(int requestId, Object obj) {
            // Progress updates are left entirely to the parent callback.
            super.onUpdate(requestId, obj);
        }


    };

}
