/*
 * Handles sign-in for the login screen by three routes: phone and password, QQ, and WeChat. Phone
 * login validates the form and sends a LoginRequest. On its result it stores the credentials, sets
 * push alias and tags, logs into the chat server and opens MainActivity. The QQ and WeChat routes
 * first collect an open id, nickname, avatar and union id into shared fields. requestUserInfo then
 * asks the server whether that open id is known, which decides between chat login and chat
 * registration, and a QuickLoginRequest finishes sign-in. One LoginCallback class serves every
 * request and tells them apart by the ids saved when each was sent.
 */
package com.torleren.chibo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.exceptions.EaseMobException;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.crypto.PasswordEncoder;
import com.torleren.chibo.request.LoginRequest;
import com.torleren.chibo.request.QuickLoginRequest;
import com.torleren.chibo.request.UserInfoRequest3;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.hxsdk.ChatHelper;
import com.torleren.chibo.hxsdk.ChatUserHelper;
import com.torleren.chibo.util.AppConfig;
import com.torleren.chibo.util.HttpUtil;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.NetworkUtil;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.prefs.EventTracker;
import com.torleren.eatshow.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private Context context;
	private EditText phoneInput;
	private EditText passwordInput;
	private Button loginButton;
	private TextView forgetPswView;
	private TextView registerView;
	private String phone;
	private String password;
	/**
	 * Id returned by the request manager for the phone LoginRequest; LoginCallback.onResult
	 * compares against it to pick its branch, and -1 means not yet sent.
	 */
	private int loginRequestId = -1;
	private int registerRequestId = -1;
	private int pendingRequestId = -1;
	/**
	 * Id of the QuickLoginRequest, the final step of QQ and WeChat sign-in, despite its name.
	 */
	private int userInfoRequestId = -1;
	/**
	 * Id of the UserInfoRequest3 sent by requestUserInfo, whose reply says whether the open id
	 * already exists.
	 */
	private int thirdPartyRequestId = -1;
	private String loggedInUserId;
	/**
	 * Chat-server password used for every account logged in from this screen; registerChatAccount
	 * registers with the same literal.
	 */
	private String defaultPassword = "123456";
	private TextView qqLoginView;
	private TextView weixinLoginView;
	private static String qqAppId;
	private static Tencent tencent;
	/**
	 * Static, so shared by all instances and overwritten by whichever route ran last: the phone
	 * login's user id, the QQ openid or the WeChat openId. Chat login, chat registration and the
	 * quick-login request all read it.
	 */
	private static String userId;
	private static String avatarUrl;
	private static String nickname;
	private Bitmap avatarBitmap = null;
	private WeixinLoginReceiver weixinReceiver;
	/**
	 * Starts at 2 before any third-party tap; the phone route stores -1 instead of this value.
	 */
	private int loginType = 2;//登陆类型  0 微信   1 QQ

	IWXAPI wxApi = null;
	private Handler handler;
	/**
	 * Cleared by handler message 0, then filled by message 2 or by the WeChat broadcast; it is
	 * sent with QuickLoginRequest and stored on success.
	 */
	private String unionId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		this.context = this;
		initViews(); 
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
		//将该app注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	private void initViews(){
		phoneInput = (EditText)findViewById(R.id.login_phone);
		passwordInput = (EditText)findViewById(R.id.login_psw);
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		loginButton = (Button)findViewById(R.id.login_btn);
		forgetPswView = (TextView)findViewById(R.id.login_forgetpsw);
		registerView = (TextView)findViewById(R.id.login_register);
		qqLoginView = (TextView)findViewById(R.id.login_qq);
		weixinLoginView = (TextView)findViewById(R.id.login_weixin);
		loginButton.setOnClickListener(this);
		forgetPswView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		qqLoginView.setOnClickListener(this);
		weixinLoginView.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.login_btn:
			// validateInput also fills the phone and password fields that doLogin sends, so it
			// must run first.
			if(this.validateInput())
				doLogin();
			break;
		case R.id.login_register://注册
			Intent regist = new Intent(this.context,RegistActivity.class);
			startActivity(regist);
			break;
		case R.id.login_forgetpsw://忘记密码
			Intent findPW = new Intent(this.context,ForgetPswActivity.class);
			startActivity(findPW);
			break;
		case R.id.login_qq:
			// Set before the route starts so that the value stored after a successful quick login
			// reflects the route used.
			loginType = 1;
			loginQq();
			break;
		case R.id.login_weixin:
			loginType = 0;
			loginWeixin();
			break;
	  default:
		break;
		}	
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(weixinReceiver!=null){
			unregisterReceiver(weixinReceiver);
			weixinReceiver = null;
		}
	}
	private void loginWeixin(){
		if(wxApi.isWXAppInstalled()){
			// Avoids registering a second receiver when tapped again before the broadcast arrives;
			// the receiver unregisters itself on success.
			if(weixinReceiver == null){
				// 实例化接受广播方式
				weixinReceiver = new WeixinLoginReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("weixin_login_success_action");
				// From API 33 on, the not-exported flag keeps other apps from delivering this
				// action.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(weixinReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(weixinReceiver, filter);
				}
			}       
			
			// The authorization result is not returned here; this screen picks it up from the
			// weixin_login_success_action broadcast handled by WeixinLoginReceiver.
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo";
			wxApi.sendReq(req);
		}else{
			Toast.makeText(LoginActivity.this, "微信未安装", Toast.LENGTH_SHORT).show();
		}		
	}
	private void doLogin(){
		// The channel value from manifest metadata and the stored device id travel with the login
		// request.
		String umeng = AppConfig.getMetaData(context, "UMENG_CHANNEL");
		String deviceId = StorageHelper.getInstance(context).getDeviceId();
		LogUtil2.log("渠道", umeng+"---"+deviceId);
		LoginRequest request = new LoginRequest(phone,password,deviceId,umeng);
		request.setCallback(new LoginCallback(this.context));
	    // Kept so onResult can recognise this request's reply.
	    loginRequestId = this.getEatShowApp().getRequestManager().send(request);
	}
	class LoginCallback extends ApiCallback{
		public LoginCallback(Context context) {
			super(context);
		}
		@Override
		public void onFailure(int requestId, int errorCode, String errorString) {
			super.onFailure(requestId, errorCode, errorString);
			// A failed request clears the app's current user so no earlier user stays set.
			getEatShowApp().setUserInfo(null);
		}
	
		@Override
		public void onResult(int requestId, int status, Object result) {
			super.onResult(requestId, status, result);
			if(requestId == loginRequestId)
			{
				// Switching to a different phone clears the tracker's session id and name; when no
				// phone was stored before (null), they are kept.
				String prevPhone = StorageHelper.getInstance(context).getPhone();
				if(prevPhone != null && !prevPhone.equals(phone)){
					EventTracker.getInstance(getApplicationContext()).put("sessionid", null);
					EventTracker.getInstance(getApplicationContext()).put("name",null);
				}
				
				// Saves the phone and the encoded password and clears every third-party field,
				// with login type -1, so storage describes only one route at a time.
				StorageHelper.getInstance(context).setPhone(phone);
				StorageHelper.getInstance(context).setPassword(password);
				StorageHelper.getInstance(context).setNickName(null);
				StorageHelper.getInstance(context).setUserLogo(null);
				StorageHelper.getInstance(context).setOpenId(null);
				StorageHelper.getInstance(context).setUnionId(null);
				StorageHelper.getInstance(context).setLoginType(-1);
				// A null result still opens MainActivity but skips user setup, push tags and chat
				// login.
				if(result!=null){
					final EatShowUserInfo userInfo = (EatShowUserInfo)result;
					getEatShowApp().setUserInfo(userInfo);
					loggedInUserId = userInfo.getUserId();
					final boolean isBussiness = userInfo.isBusiness();
					StorageHelper.getInstance(context).setBusiness(isBussiness);
					// Copied into the static userId so registerChatAccount, which reads it,
					// registers under the same id if the chat login fails.
					userId = loggedInUserId;
					ArrayList<String> tagList = userInfo.getTagList();
					if(tagList!=null){
						// LinkedHashSet keeps server order and drops duplicates after invalid tags
						// are filtered; for example, valid tags [a, a, b] become {a, b}.
						Set<String> tagSet = new LinkedHashSet<String>();
						for(int t = 0; t<tagList.size();t++){
							if(NetworkUtil.isValidTagAndAlias(tagList.get(t))){
								tagSet.add(tagList.get(t));
							}
						}
						JPushInterface.setAliasAndTags(getApplicationContext(), loggedInUserId, tagSet, tagAliasCallback);
					}
					// Runs asynchronously; the activity finishes below without waiting for it.
					EMChatManager.getInstance().login(loggedInUserId,defaultPassword,new EMCallBack() {//回调  
						@Override  
			            public void onSuccess() {  
			                // Moves profile caching and group and conversation loading onto the UI
			                // thread.
			                runOnUiThread(new Runnable() {  
			                    public void run() { 
			                		EaseUser user = new EaseUser(loggedInUserId);
			                		user.setNick(userInfo.getNickName());
			                		user.setAvatar(userInfo.getUserLogo());
			                		ChatHelper.getInstance().saveUser(user);
			                		ChatUserHelper.getInstance().setCurrentUserAvatar(userInfo.getUserLogo());
			                		ChatUserHelper.getInstance().setCurrentUserNick(userInfo.getNickName());
			                        EMGroupManager.getInstance().loadAllGroups();  
			                        EMChatManager.getInstance().loadAllConversations();  
			                        LogUtil2.log("main", "登陆聊天服务器成功！");  
			                    }  
			                });  
			            }
						@Override
						public void onProgress(int progress, String status) {
						}
						@Override
						public void onError(int code, String message) {
							LogUtil2.log("正常登录失败", "登陆聊天服务器失败！");  
							// On chat login failure, creates the chat account and then logs in
							// again.
							registerChatAccount();
						}  
			        });  
				}
				Intent intent = new Intent(context,MainActivity.class);
				startActivity(intent); 
				finish();
			}else if(requestId ==userInfoRequestId){//第三方登陆
				Toast.makeText(context,R.string.login_success, Toast.LENGTH_SHORT).show();
				EatShowUserInfo userInfo = (EatShowUserInfo)result;
				getEatShowApp().setUserInfo(userInfo);
				// The previous value comes from getUserId and is compared with the new open id; a
				// change clears the tracker session id and name.
				String prevUserId = StorageHelper.getInstance(context).getUserId();
				if(prevUserId != null && !prevUserId.equals(userId)){
					EventTracker.getInstance(getApplicationContext()).put("sessionid", null);
					EventTracker.getInstance(getApplicationContext()).put("name",null);
				}
				// Mirror image of the phone branch: it stores the third-party profile, open id,
				// union id and route, and clears phone and password.
				StorageHelper.getInstance(context).setNickName(userInfo.getNickName());
				StorageHelper.getInstance(context).setOpenId(userId);
				StorageHelper.getInstance(context).setUserLogo(userInfo.getUserLogo());
				StorageHelper.getInstance(context).setUnionId(unionId);
				StorageHelper.getInstance(context).setLoginType(loginType);
				StorageHelper.getInstance(context).setPhone(null);
				StorageHelper.getInstance(context).setPassword(null);
				
				ArrayList<String> tagList = userInfo.getTagList();
				if(tagList!=null){
					Set<String> tagSet = new LinkedHashSet<String>();
					for(int t = 0; t<tagList.size();t++){
						if(NetworkUtil.isValidTagAndAlias(tagList.get(t))){
							tagSet.add(tagList.get(t));
						}
					}
					// The alias here is the server user id from the result, not the open id.
					JPushInterface.setAliasAndTags(getApplicationContext(), userInfo.getUserId(), tagSet, tagAliasCallback);
				}
				ChatUserHelper.getInstance().setCurrentUserAvatar(userInfo.getUserLogo());
				ChatUserHelper.getInstance().setCurrentUserNick(userInfo.getNickName());
						
				Intent intent = new Intent(LoginActivity.this,MainActivity.class);
				startActivity(intent);
				finish(); 
				
			}else if(requestId == thirdPartyRequestId){//第三方账号先向服务器发请求
				// First stage: isHaveOpenId true leads to a chat login, false to chat registration
				// followed by login. The QuickLoginRequest is sent either way, and its saved id
				// routes the reply to the branch above.
				if(result!=null){
					JSONObject accountExist = (JSONObject)result;
					boolean isExist = accountExist.getBoolean("isHaveOpenId");
					if(isExist){
						loginChatServer();
					}else{
						registerChatAccount();
					}
					String deviceId = StorageHelper.getInstance(context).getDeviceId();
					String umeng = AppConfig.getMetaData(context, "UMENG_CHANNEL");
					// Arguments are the open id, nickname, avatar, a fixed "0", device id,
					// channel, union id and route.
					QuickLoginRequest quickLoginRequest = new QuickLoginRequest(userId, nickname, avatarUrl, "0",deviceId,umeng,unionId,loginType);
					quickLoginRequest.setCallback(new LoginCallback(context));
					userInfoRequestId = getEatShowApp().getRequestManager().send(quickLoginRequest);
				}
			}
		}
		
	}
	
	/**
	 * Logs the static userId into chat; a failure is only logged and not retried.
	 */
	private void loginChatServer(){
		EMChatManager.getInstance().login(userId,defaultPassword,new EMCallBack() {//回调  
			@Override  
            public void onSuccess() {  
                runOnUiThread(new Runnable() {  
                    public void run() {  
                        EMGroupManager.getInstance().loadAllGroups();  
                        EMChatManager.getInstance().loadAllConversations();  
                        LogUtil2.log("main", "登陆聊天服务器成功！");  
                    }  
                });  
            }
			@Override
			public void onProgress(int progress, String status) {
			}
			@Override
			public void onError(int code, String message) {
				LogUtil2.log("main", "登陆聊天服务器失败！"); 
			}  
        });  
	}
	private void registerChatAccount(){
		// createAccountOnServer blocks on the network, so it runs on a new thread and hands
		// results back to the UI thread.
		new Thread(new Runnable() {
            public void run() {  
                try {  
                	LogUtil2.log("进入环信注册流程", userId);
                    EMChatManager.getInstance().createAccountOnServer(userId, "123456");  
                    runOnUiThread(new Runnable() {  
                        public void run() {  
                            loginChatServer(); 
                        }  
                    });  
                } catch (final EaseMobException e) {  
                    // After the failure toast, the login is still attempted.
                    runOnUiThread(new Runnable() {  
                        public void run() {  
                            LogUtil2.log("main", "注册聊天账号失败：" + e.getErrorCode());
                            Toast.makeText(getApplicationContext(), "聊天账号注册失败", Toast.LENGTH_SHORT).show();
                            loginChatServer();
                        }  
                    });  
                }  
            }  
        }).start();  
	}
    
	/**
	 * Reads both fields into phone and password; the password is kept only in its PasswordEncoder
	 * form, which is the value checked, sent and stored.
	 */
	private boolean validateInput(){
		phone = phoneInput.getText().toString();
		password = PasswordEncoder.encode(passwordInput.getText().toString());
		// The phone is checked first, so with both fields empty only the phone toast shows. The
		// number must be 11 digits, start with 1 and have 3, 4, 5, 7 or 8 second: 13912345678
		// passes and 16912345678 fails.
		if(!TextUtils.isEmpty(phone) && phone.length()==11 && phone.matches("1[34578]\\d{9}")){
			if(TextUtils.isEmpty(password)){
				Toast.makeText(context, R.string.no_psw, Toast.LENGTH_SHORT).show();
				return false;
			}else{
				return true;
			}
		}else{
			Toast.makeText(context, R.string.no_phone, Toast.LENGTH_SHORT).show();
			return false;
		}
		
	}
	
	/**
	 * Receives the JPush result for both alias-and-tag calls and for its own retries.
	 */
	private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(final int code, final String alias, final Set<String> tags) {
            switch (code) {
            case 0:
            	LogUtil2.log("LoginActivity", "Set tag and alias success");
                break;
            // On timeout it retries after 1000l * 60 = 60000 ms with the same alias, tags and
            // callback, so repeated timeouts keep retrying once a minute while the network is up
            // at each timeout. With no network it stops.
            case 6002:
            	LogUtil2.log("LoginActivity", "Failed to set alias and tags due to timeout. Try again after 60s.");

                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JPushInterface.setAliasAndTags(getApplicationContext(), alias, tags, tagAliasCallback);
                        }
                    }, 1000l * 60);
                } else {
                	LogUtil2.log("LoginActivity", "No network");
                }
                break;
            default:
            	LogUtil2.log("LoginActivity", "Failed with errorCode = " + code);
            }

            
        }
    };
	/**
	 * Shared last step of both third-party routes, called from handler message 2 and from the
	 * WeChat receiver.
	 */
	public void requestUserInfo(){
		UserInfoRequest3   request = new UserInfoRequest3(userId);
		request.setCallback(new LoginCallback(context));
		thirdPartyRequestId = getEatShowApp().getRequestManager().send(request);
	}
	private void loginQq(){
		// A new instance is made on each tap and kept in the static field so QqLoginListener can
		// read its token.
		qqAppId = "YOUR_QQ_APP_ID";
		tencent = Tencent.createInstance(qqAppId, getApplicationContext());
		tencent.login(this, "get_user_info", new QqLoginListener());
	}
	private class QqLoginListener implements IUiListener{

		@Override
		public void onCancel() {
			LogUtil2.log("LoginActivity", "onCancel......");
		}

		@Override
		public void onComplete(Object o) {
			// Puts the openid into the static userId and keeps the access token; if parsing fails,
			// both stay null and the flow continues.
			String openId = null;
			String access_token = null;
			try {
				LogUtil2.log("LoginActivity", "-------------"+o.toString());
				JSONObject jsonObject = JSONObject.parseObject(o.toString());
				openId = jsonObject.getString("openid");
				userId = openId;
				access_token = jsonObject.getString("access_token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			QQToken mQQToken = tencent.getQQToken();
			final String token = access_token;
			UserInfo info = new UserInfo(getApplicationContext(), mQQToken);
			info.getUserInfo(new IUiListener() {
				@Override
				public void onError(UiError e) {
					LogUtil2.log("LoginActivity", "-111113:"+e);
				}
				@Override
				public void onComplete(final Object response) {//用户信息回调
					// Profile JSON goes to the handler as message 0. It is queued before the
					// union-id thread starts, so it is handled before message 2.
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					getHandler().sendMessage(msg);
					LogUtil2.log("LoginActivity", "-----111---"+response.toString());
					new Thread(){

						@Override
						public void run() {
							// The body may surround the JSON object with other text, so the greedy
							// regex keeps the span from the first { to the last } on a line. If
							// none is found, no message 2 is sent and sign-in stops here.
							byte[] responses = HttpUtil.get("https://graph.qq.com/oauth2.0/me?access_token="+token+"&unionid="+1);
			 				String backJson = new String(responses);
			 				Pattern pt = Pattern.compile("\\{.*\\}");
			 				Matcher mc = pt.matcher(backJson);
			 				LogUtil2.log("LoginActivity", "unionid success:"+backJson);
			 				if(mc.find()){
			 					Message m = new Message();
			 					m.what = 2;
			 					m.obj = mc.group(0);
			 					getHandler().sendMessage(m);
			 				}
						}
						
					}.start();
				}

				@Override
				public void onCancel() {
					LogUtil2.log("LoginActivity", "--------------111112");
				}

				
			});
		}

		@Override
		public void onError(UiError error) {
			LogUtil2.log("LoginActivity", "onError......");
		}
	}
	/**
	 * Created lazily; new Handler() binds to the looper of the thread making the first call.
	 */
	private Handler getHandler(){
		if(handler == null){
			handler = new LoginHandler(this);
		}
		return handler;
	}
	/**
	 * Holds the activity weakly so queued messages do not keep it alive. It writes the static
	 * nickname and avatar directly and the instance fields through the reference.
	 */
	static class LoginHandler extends Handler{
		private WeakReference<LoginActivity> activityRef;
		
		public LoginHandler(LoginActivity activity){
			activityRef = new WeakReference<LoginActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// QQ profile: it reads nickname and avatar only when a nickname key exists, and resets
			// unionId so that message 2 supplies a fresh one.
			case 0:
				JSONObject json = JSONObject.parseObject(msg.obj.toString());
				if(json.containsKey("nickname")){
					try {
						nickname = json.getString("nickname"); 
						JSONObject jjj = JSONObject.parseObject(json.toString());
						avatarUrl = jjj.getString("figureurl_qq_2");
						LogUtil2.log("LoginActivity", "--"+nickname);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					activityRef.get().unionId = null;
				}
				break;
			case 1:
				break;
			// Union-id JSON: if the key is present, it stores the value and starts the server
			// check; if not, nothing further happens.
			case 2:
				JSONObject json2 = JSONObject.parseObject(msg.obj.toString());
				if(json2.containsKey("unionid")){
					activityRef.get().unionId = json2.getString("unionid");
					LogUtil2.log("LoginActivity", "unionid success:"+json2.getString("unionid"));
					activityRef.get().requestUserInfo();
				}
				break;
			}
		}
	}
	class WeixinLoginReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(final Context context2, Intent intent) {
			String action = intent.getAction();
			if(action.equals("weixin_login_success_action")){
				// Unregisters on the first success so the field returns to null and the next tap
				// registers again.
				if(weixinReceiver!=null){
					unregisterReceiver(weixinReceiver);
					weixinReceiver = null;
				}
				
				// Copies the broadcast extras into the shared fields, then runs the same server
				// check as QQ.
				userId = intent.getStringExtra("weixin_openId");
				avatarUrl = intent.getStringExtra("LOGOURL");
				nickname = intent.getStringExtra("NICK");
				unionId = intent.getStringExtra("unionid");
				requestUserInfo();
			}
		}
		
	}
}
