/*
 * Shows one anchor's profile page. It loads the user's details and guard list, then pages of
 * videos, photos or live entries into three tab views, and offers follow, vote, chat, fans-list
 * and share actions. Every server request shares one ApiCallback, which picks the branch by
 * matching the returned request id against stored id fields; -1 in a field means no request of
 * that kind is pending. onCreate builds the QQ, Weixin and Weibo handles and then calls initViews,
 * which reads the userId extra, wires the views and sends the user-info and guard-list requests.
 * The user-info response starts video paging, and each scroll to the bottom loads the next page of
 * whichever tab is visible.
 */
package com.torleren.chibo.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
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
import com.torleren.chibo.activity.adapter.PhotoGridAdapter;
import com.torleren.chibo.activity.adapter.VideoGridAdapter;
import com.torleren.chibo.activity.adapter.InviteAnchorAdapter;
import com.torleren.chibo.activity.adapter.LiveListAdapter2;
import com.torleren.chibo.request.VideoListRequest;
import com.torleren.chibo.request.UserInfoRequest2;
import com.torleren.chibo.request.LiveListRequest;
import com.torleren.chibo.request.VoteRequest;
import com.torleren.chibo.request.PhotoListRequest2;
import com.torleren.chibo.request.FollowRequest;
import com.torleren.chibo.request.GuardListRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.PhotoInfo;
import com.torleren.chibo.data.VideoInfo;
import com.torleren.chibo.util.TokenStore;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.chibo.util.BitmapUtil;
import com.torleren.chibo.weidget.MyCustomListView;
import com.torleren.chibo.weidget.MyScrollView;
import com.torleren.chibo.weidget.NoScrollGridView;
import com.torleren.chibo.weidget.RoundImageView;
import com.torleren.eatshow.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 主播详情界面
 */
public class AnchorActivity extends BaseActivity implements OnClickListener, IWeiboHandler.Response, MyScrollView.OnScrollBottomListener {

    private final static String TAG = AnchorActivity.class.getSimpleName();

    /**
     * Id of the pending photo-page request, or -1 when none is pending; loadPhotos sends a new
     * request only while this is -1.
     */
    private int photoRequestId = -1;

    private TextView attentionButton;
    private TextView fansNumView;
    private RoundImageView headImage;
    private MyScrollView detailScroll;
    private GridView fansGrid;
    private InviteAnchorAdapter fansAdapter;
    private LinearLayout chatLayout;
    private LinearLayout voteLayout;
    private RelativeLayout guardLayout;
    private String userId;
    private EatShowUserInfo userInfo;
    private String shareUrl;
    private TextView nicknameView;
    private TextView signatureView;

    private NoScrollGridView videoGrid;
    private NoScrollGridView photoGrid;

    private VideoGridAdapter videoAdapter;
    private PhotoGridAdapter photoAdapter;

    /**
     * Next photo page to request, starting at 1. Each photo response replaces it with its
     * resultCode, and 0 means there are no more pages.
     */
    private int photoPage = 1;

    /**
     * Request ids used by responseListener to tell the user-info, video, unfollow and follow
     * responses apart.
     */
    private int userInfoRequestId = -1;
    private int videoRequestId = -1;
    private int unfollowRequestId = -1;
    private int followRequestId = -1;

    /**
     * Page size used by all three lists. Tab switches also use it to guess whether the last page
     * was partial: 20 loaded videos give 20 % 16 = 4, so the no-more label shows, while 32 give 0,
     * so it stays hidden.
     */
    private int pageSize = 16;
    /**
     * Next video page to request; it works like photoPage, with 0 ending the paging.
     */
    private int videoPage = 1;

    /**
     * Id of the last vote request, matched in responseListener to show the success toast.
     */
    private int voteRequestId = -1;

    private ImageView shareButton;

    /**
     * Popup holding the four share targets; it is built once in initSharePopup and shown by the
     * share button.
     */
    private PopupWindow sharePopup;
    /**
     * Set to a different value for a Weixin session share and a timeline share just before
     * shareToWeixin runs.
     */
    private String shareScene;
    private LinearLayout popShade;
    /**
     * Thumbnail bytes for Weixin shares, rebuilt from the app icon on every Weixin share.
     */
    private byte[] thumbData;
    /**
     * QQ SDK handle created in onCreate; it is static and public, so other classes can reach the
     * latest instance.
     */
    public static Tencent tencent;

    private IWXAPI wxApi;
    
    private String versionName;

    /**
     * Optional Weibo thumbnail; while it is null, shareToWeibo decodes the app icon instead.
     */
    private Bitmap thumbBitmap;

    /**
     * The single share-result receiver. Each share call unregisters any earlier one before
     * registering a new one, and the receiver unregisters itself after its first broadcast.
     */
    private ShareReceiver shareReceiver;
    /**
     * Filled from the "weixin_openId" extra of any broadcast that ShareReceiver gets.
     */
    private String weixinOpenId;
    /**
     * Share text built from the decoded nickname in updateUserInfo; it stays null until a
     * user-info response with a nickname arrives.
     */
    private String shareDescription;
    /**
     * Holds the uid of the stored or newly authorized Weibo token.
     */
    private String weiboAccessToken;
    
    private IWeiboShareAPI weiboShareApi = null;
    
	/**
	 * Paging state for the live tab: the next page and the id of the newest live request.
	 */
	private int livePage = 1;
	private int liveRequestId = -1;
	/**
	 * Id of the guard-list request sent from initViews.
	 */
	private int guardRequestId = -1;
    
    private MyCustomListView liveList;
    private CheckBox liveCheckBox;
    private CheckBox followCheckBox;
    private LiveListAdapter2 liveAdapter;
    private LinearLayout photoLayout;
    private CheckBox photoCheckBox;
    private TextView noMoreView;
    private ImageView backButton;
    private Context context;
    private TextView levelView;

    /**
     * One listener shared by every request on this page. onSuccess compares requestId with each
     * stored id in turn, so a response whose id matches none of them is ignored.
     */
    private ResponseListener responseListener = new ApiCallback(this) {
        @Override
        public void onSuccess(int requestId, int resultCode, Object result) {
            super.onSuccess(requestId, resultCode, result);
            // For the user-info response the id is cleared, the views are refreshed, and video
            // paging restarts at page 1 only for users who are not hosts.
            if (requestId == userInfoRequestId) {
                userInfoRequestId = -1;
                if (result != null) {
                    userInfo = (EatShowUserInfo)result;
                    updateUserInfo();
                    if (!userInfo.isHost()) {
                        videoPage = 1;
                        loadVideos();
                    }
                }
            }
            else if (requestId == videoRequestId) {
                // Page 1 clears the adapter first, so a reload replaces the grid instead of
                // appending to it.
                videoRequestId = -1;
                if (videoPage == 1) {
                    videoAdapter.clearData();
                }
                
                // Starts from an empty list, so a null result adds nothing but still advances the
                // page from resultCode.
                List<VideoInfo> videoList = new ArrayList<VideoInfo>();
                if (result != null) {
                	videoList = (List<VideoInfo>)result;
                } 
                
                if (videoList != null && videoList.size() > 0) {
                	videoAdapter.addData(videoList);
                } 
                
                // After the first page arrives, input focus moves to the attention button.
                if (videoPage == 1) {
            		attentionButton.setFocusable(true);
            		attentionButton.setFocusableInTouchMode(true);
            		attentionButton.requestFocus();
        		}
                
                // resultCode carries the next page number. A response with resultCode 3 makes the
                // next scroll-bottom request page 3, and resultCode 0 shows the no-more label and
                // stops further video requests.
                videoPage = resultCode;
                
                if (videoPage == 0) {
                	noMoreView.setVisibility(View.VISIBLE);
                }
                
            }else if (requestId == followRequestId) {
                // After the follow request succeeds, the follow flag, the button text and colour,
                // and the fan count are updated locally without reloading user info. The count is
                // stored as a string, so Integer.valueOf throws NumberFormatException if it is not
                // numeric.
                userInfo.setIsFocus(true);
                attentionButton.setText(R.string.attention);
                attentionButton.setTextColor(getResources().getColor(R.color.red));
                int fansCount = Integer.valueOf(userInfo.getFansNum()) - 1;
                userInfo.setFansNum(String.valueOf(fansCount));
                fansNumView.setText("粉丝    " + userInfo.getFansNum());
            }
            else if (requestId == unfollowRequestId) {
                // Mirror of the follow branch for the unfollow response: the flag is cleared and
                // the parsed fan count is adjusted by one the other way.
                userInfo.setIsFocus(false);
                attentionButton.setText(R.string.attention_already);
                attentionButton.setTextColor(getResources().getColor(R.color.detail_gray));
                int fansCount = Integer.valueOf(userInfo.getFansNum()) + 1;
                userInfo.setFansNum(String.valueOf(fansCount));
                fansNumView.setText("粉丝    " + userInfo.getFansNum());
            }
            else if (requestId == voteRequestId) {
                ToastUtil.show(context, "投票成功");
            }else if(requestId == photoRequestId) {
            	// The id is cleared even when the result is null. In that case photoPage stays
            	// unchanged, so the next scroll-bottom asks for the same page again.
            	photoRequestId = -1;
                if (result != null) {
                    List<PhotoInfo> photoList = (List<PhotoInfo>)result;
                    if (photoPage == 1) {
                        photoAdapter.clearData();
                    }
                    photoAdapter.addData(photoList);
                    photoPage = resultCode;
                    if (photoPage == 0) {
                    	noMoreView.setVisibility(View.VISIBLE);
                    }
                }
            }else if (requestId == liveRequestId) {
                // Live responses page the same way as photos. Since loadLives does not wait for a
                // pending request, only the response matching the newest liveRequestId reaches
                // this branch.
                liveRequestId = -1;
                if (result != null) {
                    List liveList = (List)result;
                    if (livePage == 1) {
                        liveAdapter.clearData();
                    }
                    liveAdapter.addData(liveList);
                    livePage = resultCode;
                    if (livePage == 0) {
                    	noMoreView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (requestId == guardRequestId) {
            	// A non-empty guard list fills the grid and makes the whole section open
            	// GuardListActivity for this anchor, passing the id under "zhuboid". A null result
            	// leaves the section unchanged.
            	if (result != null) {
                    List<EatShowUserInfo> fansList = (List<EatShowUserInfo>)result;
                    if (fansList != null && fansList.size() > 0) {
                    	fansAdapter.addData(fansList);
                    	
                    	guardLayout.setOnClickListener(new OnClickListener() {
                			@Override
                			public void onClick(View v) {
                				Intent guardListIntent = new Intent(context, GuardListActivity.class);
                				guardListIntent.putExtra("zhuboid", userId);
                				startActivity(guardListIntent);
                			}
                		});
                    } else {
                    	// 列表为空，隐藏该视图
                    	guardLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Failures and errors are only passed to ApiCallback. The id fields are left as they are,
        // so after a failed video or photo request loadVideos or loadPhotos will not send again
        // for that list.
        @Override
        public void onFailure(int requestId, int errorCode, String errorMessage) {
            super.onFailure(requestId, errorCode, errorMessage);
        }

        @Override
        public void onError(int requestId, Object errorObject) {
            super.onError(requestId, errorObject);
        }
    };


    /**
     * The SDK handles are created before initViews because the share handlers reached from the
     * popup use them. The Weibo API is registered before any response is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchor);
        context = this;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
        
        // A non-null saved state means the activity is being recreated, so the launching intent
        // may carry a Weibo share result that has to be passed to onResponse.
        if (savedInstanceState != null) {  
        	weiboShareApi.handleWeiboResponse(this.getIntent(), this);
        }
        initViews();
    }


    /**
     * A Weibo share result can come back as a new intent to this running activity;
     * handleWeiboResponse delivers it to onResponse.
     */
    @Override  
    protected void onNewIntent(Intent intent) {  
        super.onNewIntent(intent);  

        weiboShareApi.handleWeiboResponse(intent, this);
    } 
    
    /**
     * Builds the launch intent, putting the anchor id under the "userId" key that initViews reads.
     */
    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, AnchorActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    @SuppressLint("DefaultLocale")
    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
        }
        // The share URL is fixed for the page's lifetime, since userId is read only once.
        shareUrl = "http://www.share-site.example/share/video_list.html?userid=" + userId;
        backButton = (ImageView)findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        // The back button takes focus first, until the first video page moves focus to the
        // attention button.
        backButton.setFocusable(true);
		backButton.setFocusableInTouchMode(true);
		backButton.requestFocus();
		// versionName is passed to every live-list request; if the package lookup fails it stays
		// null.
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		levelView = (TextView)findViewById(R.id.dengji);
		
		noMoreView = (TextView)findViewById(R.id.no_more);
        headImage = (RoundImageView)findViewById(R.id.head_img);
        fansNumView = (TextView)findViewById(R.id.fans_num);
        fansNumView.setOnClickListener(this);
        attentionButton = (TextView)findViewById(R.id.attention_btn);
        attentionButton.setOnClickListener(this);
        nicknameView = (TextView)findViewById(R.id.nickname);
        signatureView = (TextView)findViewById(R.id.person_signature);
        videoGrid = (NoScrollGridView)findViewById(R.id.video_list);
        detailScroll = (MyScrollView)findViewById(R.id.anchor_detail_scroll);
        detailScroll.setOnScrollListener(this);
        
        liveList = (MyCustomListView)findViewById(R.id.live_list);
        liveAdapter = new LiveListAdapter2(context);
        liveList.setAdapter(liveAdapter);

        videoAdapter = new VideoGridAdapter(context);
        videoGrid.setAdapter(videoAdapter);
        // Tapping a video opens VideoDetailActivity with the owner id, the video id and the stored
        // path.
        videoGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoInfo videoInfo = (VideoInfo)videoAdapter.getItem(position);
                Intent detailIntent = new Intent(context, VideoDetailActivity.class);
                detailIntent.putExtra("UID", videoInfo.getUserId());
                detailIntent.putExtra("videoid", videoInfo.getVideoId());
                detailIntent.putExtra("YOUKUVIDEOID", videoInfo.getPath());
                startActivity(detailIntent);
            }
        });


        photoGrid = (NoScrollGridView)findViewById(R.id.user_photo_list);
        photoAdapter = new PhotoGridAdapter(context,photoGrid);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped photo's URL in ShowBigImageActivity.
                if (position >= 0) {
                	String bigimg = ((PhotoInfo)photoAdapter.getItem(position)).getPhotoURL();
                	Intent intent = new Intent(context,ShowBigImageActivity.class);
                	intent.putExtra("BIGIMAGE", bigimg);
                	startActivity(intent);
                }
            }
        });
        // Initial tab state: the video grid is shown and checked, while the live list and photo
        // section are hidden. The same three checkboxes are toggled by hand in onClick so that
        // only one tab shows at a time.
        liveCheckBox = (CheckBox)findViewById(R.id.live_btn);
        liveCheckBox.setOnClickListener(this);
        liveCheckBox.setChecked(false);
        liveList.setVisibility(View.GONE);
        followCheckBox = (CheckBox)findViewById(R.id.guanzhu_btn);
        followCheckBox.setOnClickListener(this);
        followCheckBox.setChecked(true);
        videoGrid.setVisibility(View.VISIBLE);
        photoCheckBox = (CheckBox)findViewById(R.id.photo_btn);
        photoCheckBox.setOnClickListener(this);
        photoCheckBox.setChecked(false);
        photoLayout = (LinearLayout)findViewById(R.id.photo_layout);
        photoLayout.setVisibility(View.GONE);

        // Shade shown behind the share popup; the popup's dismiss listener hides it again.
        popShade = (LinearLayout)findViewById(R.id.popwindow_shade);

        initSharePopup();

        requestUserInfo();
        chatLayout = (LinearLayout)findViewById(R.id.liaotian);
        chatLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chat needs a logged-in user, so it opens the login screen otherwise. It does
                // nothing until userInfo has arrived.
                if (getEatShowApp().getUserInfo() == null) {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    context.startActivity(loginIntent);
                } else if (userInfo != null) {
                    // Chat opens only once the user info response has set userInfo. The chat id is
                    // the lowercased openId when one exists, and otherwise the lowercased user id.
                    String toChatUsername = userInfo.getUserId();
                    toChatUsername = toChatUsername.toLowerCase();
                    String openId = userInfo.getOpenId();
                    if (openId != null) {
                    	toChatUsername = openId.toLowerCase();
                    }
                    
                    Intent chatIntent = new Intent(context, ChatActivity.class);
                    chatIntent.putExtra("userId", toChatUsername);
                    chatIntent.putExtra("userNick", userInfo.getNickName());
                    chatIntent.putExtra("myLogo", EatShowApp.getInstance().getUserInfo().getUserLogo());
                    chatIntent.putExtra("fromLogo", userInfo.getUserLogo());
                    context.startActivity(chatIntent);
                }
            }
        });
        voteLayout = (LinearLayout)findViewById(R.id.toupiao);
        voteLayout.setOnClickListener(this);

        shareButton = (ImageView)findViewById(R.id.zhubo_share);
        shareButton.setOnClickListener(this);
        
        // The guard grid starts empty and is filled or hidden by the guard-list response.
        guardLayout = (RelativeLayout)findViewById(R.id.guardLayout);
        fansGrid = (GridView)findViewById(R.id.fans_list);
        fansAdapter = new InviteAnchorAdapter(this);
        fansGrid.setAdapter(fansAdapter);
        
        requestGuardList();
    }

    /**
     * All four share icons report to this activity's onClick, which picks the target by view id.
     * The popup gets a background drawable, is focusable and is set to close on outside touches,
     * and its dismiss listener hides the shade.
     */
    private void initSharePopup() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View shareView = inflater.inflate(R.layout.share_pop, null);
        ImageView shareToTimeline = (ImageView)shareView.findViewById(R.id.share_to_timeline);
        shareToTimeline.setOnClickListener(this);
        ImageView shareToWeixinFriend = (ImageView)shareView.findViewById(R.id.share_to_weixinfriend);
        shareToWeixinFriend.setOnClickListener(this);
        ImageView shareToWeibo= (ImageView)shareView.findViewById(R.id.share_to_weibo);
        shareToWeibo.setOnClickListener(this);
        ImageView shareToQQ= (ImageView)shareView.findViewById(R.id.share_to_qq);
        shareToQQ.setOnClickListener(this);
        sharePopup = new PopupWindow(shareView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sharePopup.setBackgroundDrawable(new ColorDrawable());
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                popShade.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the user-info request. Its response is what fills the header and starts the first
     * video load.
     */
    private void requestUserInfo() {
        UserInfoRequest2 userInfoRequest = new UserInfoRequest2(userId);
        userInfoRequest.setListener(responseListener);
        userInfoRequestId = getEatShowApp().getRequestManager().send(userInfoRequest);
    }

    /**
     * The response either fills the guard grid or hides the guard section.
     */
    private void requestGuardList() {
    	GuardListRequest guardListRequest = new GuardListRequest(3, 1, userId);
    	guardListRequest.setListener(responseListener);
    	guardRequestId = getEatShowApp().getRequestManager().send(guardListRequest);
	}

	/**
	 * Page 0 means the photo list is complete, so only the no-more label is shown. Otherwise a
	 * request is sent only when none is pending, so repeated scroll-bottom events do not fetch the
	 * same page twice.
	 */
	private void loadPhotos() {
    	if (photoPage == 0) {
    		noMoreView.setVisibility(View.VISIBLE);
        } else if (photoRequestId == -1) {
            PhotoListRequest2 photoListRequest = new PhotoListRequest2(pageSize, photoPage, userId);
            photoListRequest.setListener(responseListener);
            photoRequestId = getEatShowApp().getRequestManager().send(photoListRequest);
        }
    }
    
    /**
     * Same guard as loadPhotos, applied to the video list.
     */
    private void loadVideos() {
    	if (videoPage == 0) {
    		noMoreView.setVisibility(View.VISIBLE);
        } else if (videoRequestId == -1) {
            VideoListRequest videoListRequest = new VideoListRequest(pageSize, videoPage, userId);
            videoListRequest.setListener(responseListener);
            videoRequestId = getEatShowApp().getRequestManager().send(videoListRequest);
        }
    }

    /**
     * Fills the header from userInfo. Host accounts hide the attention button and fan count, and
     * other users get the count and a button text and colour chosen from their follow flag.
     */
    private void updateUserInfo() {
        if (userInfo == null) {
            return;
        }
        String headImgUrl = userInfo.getUserLogo();
        if (headImgUrl != null && headImgUrl.length() > 0) {
        	ImageLoader.load(headImgUrl, headImage);
        }
        if (!userInfo.isHost()) {
            attentionButton.setVisibility(View.VISIBLE);
            fansNumView.setVisibility(View.VISIBLE);
            fansNumView.setText("粉丝    " + userInfo.getFansNum());
            if (!userInfo.isFocus()) {
            	attentionButton.setText(R.string.attention_already);
                attentionButton.setTextColor(getResources().getColor(R.color.detail_gray));
            } else {
            	attentionButton.setText(R.string.attention);
                attentionButton.setTextColor(getResources().getColor(R.color.red));
            }
        } else {
            attentionButton.setVisibility(View.GONE);
            fansNumView.setVisibility(View.GONE);
        }
        
        // The nickname and signature are URL-decoded as UTF-8, so "a%20b" or "a+b" displays as "a
        // b". shareDescription is built only when a nickname is present.
        if (userInfo.getNickName() != null) {
            try {
                nicknameView.setText(URLDecoder.decode(userInfo.getNickName(), "utf-8"));
                shareDescription = URLDecoder.decode(userInfo.getNickName(), "utf-8") + "的吃播秀，速来围观！";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (userInfo.getUserSign() != null) {
            try {
                signatureView.setText(URLDecoder.decode(userInfo.getUserSign(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        levelView.setText(userInfo.getUserLevel());
    }

    /**
     * Loads the next page for whichever tab is visible, checking videos, then photos, then live;
     * onClick keeps only one of them visible.
     */
    @Override
    public void onScrollBottom() {
        if (videoGrid.getVisibility() == View.VISIBLE) {
            loadVideos();
        } else if (photoLayout.getVisibility() == View.VISIBLE) {
            loadPhotos();
        } else if (liveList.getVisibility() == View.VISIBLE) {
            loadLives();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.guanzhu_btn:
            followCheckBox.setChecked(true);
            photoCheckBox.setChecked(false);
            liveCheckBox.setChecked(false);
            photoLayout.setVisibility(View.GONE);
            videoGrid.setVisibility(View.VISIBLE);
            liveList.setVisibility(View.GONE);
            noMoreView.setVisibility(View.GONE);
            // The no-more label depends on whether the loaded count is a multiple of pageSize: 20
            // videos give 4, so the label shows.
            if(videoAdapter.getCount() % pageSize != 0) {
            	noMoreView.setVisibility(View.VISIBLE);
            } else {
            	noMoreView.setVisibility(View.GONE);
            }
            // Only an empty tab triggers a load, so switching back to a filled tab keeps its data
            // and paging position.
            if (videoAdapter != null && videoAdapter.getCount() == 0) {
            	loadVideos();
            }
            break;
        case R.id.attention_btn:
            // Chooses between a follow request with "1" and an unfollow request with "0" based on
            // the current follow flag. Each request id is kept so that responseListener can tell
            // the two apart.
            if(!userInfo.isFocus()) {
                FollowRequest followRequest = new FollowRequest(userId, "1");
                followRequest.setListener(responseListener);
                followRequestId = getEatShowApp().getRequestManager().send(followRequest);
            }
            else{
                FollowRequest unfollow = new FollowRequest(userId, "0");
                unfollow.setListener(responseListener);
                unfollowRequestId = getEatShowApp().getRequestManager().send(unfollow);
            }
            break;
        case R.id.toupiao:
            // Sends a vote for this anchor with an empty second argument; only a successful
            // response is reported, by a toast.
            VoteRequest voteRequest = new VoteRequest(userId, "");
            voteRequest.setListener(responseListener);
            voteRequestId = getEatShowApp().getRequestManager().send(voteRequest);
            break;

        case R.id.zhubo_share:
            // The popup is anchored at the bottom of the window, and the shade is shown until it
            // is dismissed.
            sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            popShade.setVisibility(View.VISIBLE);
            break;

        // Opens the fan list for this anchor, passing the id under "UserId".
        case R.id.fans_num:
            Intent intent = new Intent(context, FansListActivity.class);
            intent.putExtra("UserId", userId);
            startActivity(intent);
            break;

        case R.id.live_btn:
            liveCheckBox.setChecked(true);
            photoCheckBox.setChecked(false);
            followCheckBox.setChecked(false);
            noMoreView.setVisibility(View.GONE);
            photoLayout.setVisibility(View.GONE);
            videoGrid.setVisibility(View.GONE);
            liveList.setVisibility(View.VISIBLE);
            // The live tab runs the same partial-page check, using the list view's count.
            if(liveList.getCount() % pageSize != 0) {
            	noMoreView.setVisibility(View.VISIBLE);
            } else {
            	noMoreView.setVisibility(View.GONE);
            }
            if (liveAdapter != null && liveAdapter.getCount() == 0) {
            	loadLives();
            }
            break;
        case R.id.photo_btn:
            photoCheckBox.setChecked(true);
            followCheckBox.setChecked(false);
            liveCheckBox.setChecked(false);
            photoLayout.setVisibility(View.VISIBLE);
            videoGrid.setVisibility(View.GONE);
            liveList.setVisibility(View.GONE);
            if(photoAdapter.getCount() % pageSize != 0) {
            	noMoreView.setVisibility(View.VISIBLE);
            } else {
            	noMoreView.setVisibility(View.GONE);
            }
            if (photoAdapter != null && photoAdapter.getCount() == 0) {
            	loadPhotos();
            }
            break;
            

        case R.id.share_to_weixinfriend:
            shareScene = "sharefriend";
            shareToWeixin(shareUrl, false);
            sharePopup.dismiss();
            break;
        case R.id.share_to_qq:
            // QQ share of the page link with a fixed title, the nickname-based summary, a remote
            // icon image and an app name. Results go to qqListener.
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "中国吃播");
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareDescription);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://www.share-site.example:8096/liveshow/images/app_icon.png");
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "中国吃播");
            tencent.shareToQQ(this, params, qqListener);
            sharePopup.dismiss();
            break;

        case R.id.share_to_timeline:
            shareScene = "sharefriends";
            shareToWeixin(shareUrl, true);
            sharePopup.dismiss();
            break;

        case R.id.share_to_weibo:
            shareToWeibo(shareUrl);
            sharePopup.dismiss();
            break;
        }
    }

    /**
     * The QQ share callbacks ignore completion, errors and cancellation.
     */
    IUiListener qqListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Unlike photos and videos, a live request is sent on every call while livePage is not 0. Each
     * call overwrites liveRequestId, so only the newest response is handled.
     */
    private void loadLives() {
    	if (livePage == 0) {
    		noMoreView.setVisibility(View.VISIBLE);
        } else {
            LiveListRequest liveListRequest = new LiveListRequest(pageSize, livePage, null, userId, 5, versionName);
            liveListRequest.setListener(responseListener);
            liveRequestId = getEatShowApp().getRequestManager().send(liveListRequest);
        }
	}

	/**
	 * Shares the page link to Weixin, either to the timeline or to a chat session, but only when
	 * the Weixin app is installed and supports the API; otherwise a toast is shown. The receiver
	 * is swapped first, so that only the Weixin success action is listened for.
	 */
	private void shareToWeixin(String url, boolean isTimeline) {
        if (wxApi.isWXAppSupportAPI() && wxApi.isWXAppInstalled()) {
        	if (shareReceiver != null) {
                unregisterReceiver(shareReceiver);
                shareReceiver = null;
            }
        	
            if (shareReceiver == null) {
                shareReceiver = new ShareReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("weixin_share_success_action");
                registerReceiver(shareReceiver, filter);
            }
            
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // Timeline shares use the nickname text as the title, and session shares use the fixed
            // app title; both use it as the description.
            if (isTimeline) {
                msg.title = shareDescription;
            }
            else {
            	msg.title = "中国吃播";
            }
            msg.description = shareDescription;
            
            // The thumbnail is attached only when the conversion returns a non-empty array.
            thumbData = BitmapUtil.toByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon), true);
            
	        if (thumbData != null && thumbData.length != 0) {
	        	msg.thumbData = thumbData;
	        }
            
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is "webpage" followed by the current time in milliseconds; for
            // example, a time of 12345 gives "webpage12345".
            req.transaction = buildTransactionId("webpage");
            req.message = msg;
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } else {
            Toast.makeText(context, R.string.need_weixin_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null type yields the bare millisecond value as the transaction string.
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    /**
     * Swaps the receiver to listen for the Weibo success action, builds a text and webpage
     * message, and sends it through the Weibo share API. The text and media objects are attached
     * only when the URL is not empty.
     */
    private void shareToWeibo(String url) {
		if (shareReceiver != null) {
		    unregisterReceiver(shareReceiver);
		    shareReceiver = null;
		}
		
		if (shareReceiver == null) {
		    shareReceiver = new ShareReceiver();
		    IntentFilter filter = new IntentFilter();
		    filter.addAction("weibo_share_success_action");
		    registerReceiver(shareReceiver, filter);
		}
		
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (!TextUtils.isEmpty(url)) {
	        TextObject textObject = new TextObject();
	        textObject.text = "中国吃播";
	        weiboMessage.textObject = textObject;
	        WebpageObject mediaObject = new WebpageObject();
	        // Each webpage object gets a fresh GUID as its identifier.
	        mediaObject.identify = Utility.generateGUID();
	        mediaObject.defaultText = "中国吃播";
	        mediaObject.title = "中国吃播";
	        mediaObject.description = shareDescription;
	        mediaObject.actionUrl = url;
	       
	        if (thumbBitmap != null) {
	        	mediaObject.setThumbImage(thumbBitmap);
	        } else {
	        	mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
	        }
	        
	        weiboMessage.mediaObject = mediaObject;
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // A stored token is passed when one exists; otherwise an empty token is sent. On
        // authorization, onComplete parses the new token, stores it and keeps its uid.
        Oauth2AccessToken accessToken = TokenStore.readAccessToken(getApplicationContext());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
            weiboAccessToken = accessToken.getUid();
        }
     	
        weiboShareApi.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
     	        public void onComplete(Bundle bundle) {
     	            Oauth2AccessToken new_token = Oauth2AccessToken.parseAccessToken(bundle);
     	            TokenStore.writeAccessToken(getApplicationContext(), new_token);
     	            weiboAccessToken = new_token.getUid();
     	        }
     	
     	        public void onWeiboException(WeiboException arg0) {
     	        	
     	        }
     	
     	        public void onCancel() {
     	        	
     	        }
     	 }); 
	}

	/**
	 * Turns the Weibo result code into a success, cancel or failure toast, and the failure toast
	 * appends the SDK message. Any other code shows nothing.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
        switch (baseResp.errCode) {
	        case WBConstants.ErrorCode.ERR_OK:
	        	Toast.makeText(this, R.string.weibosdk_toast_share_success, Toast.LENGTH_LONG).show();
	        	break;
	        case WBConstants.ErrorCode.ERR_CANCEL:
	        	Toast.makeText(this, R.string.weibosdk_toast_share_canceled, Toast.LENGTH_LONG).show();
	        	break;
	        case WBConstants.ErrorCode.ERR_FAIL:
	        	Toast.makeText(this, getString(R.string.weibosdk_toast_share_failed) + "Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
	        	break;
        }
	}

    /**
     * Unregisters a receiver that is still waiting, so that no receiver outlives the activity.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }
    
    /**
     * One-shot receiver for the share-success broadcasts. It records the Weixin openId extra,
     * takes no further action for either action name, and then unregisters itself.
     */
    class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println(intent.getAction());
            weixinOpenId = intent.getStringExtra("weixin_openId");
            if (intent.getAction().equalsIgnoreCase("weixin_share_success_action")) {
            } else if (intent.getAction().equalsIgnoreCase("weibo_share_success_action")) {
            } 
            // After unregistering it clears the field, so the next share registers a fresh
            // receiver and onDestroy does not unregister it twice.
            if (shareReceiver != null) {
                unregisterReceiver(shareReceiver);
                shareReceiver = null;
            }
        }
    }
    
}
