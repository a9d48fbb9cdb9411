/*
 * Shows the splash screen and, after half a second, decides where to go: the guide pages when the
 * stored version differs from the installed one; otherwise an account login, a quick login from
 * the stored profile, or straight to MainActivity. Login requests go through the app's request
 * manager and come back to ResultCallback, which tells the replies apart by the saved request ids.
 * On success it stores the user, logs in to the chat server, registers the push alias and tags,
 * and opens MainActivity with the launch extras. A failure wipes the stored credentials and opens
 * MainActivity without a user, while a one-time location fix saves the city alongside.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.LoginRequest;
import com.torleren.chibo.request.QuickLoginRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.hxsdk.ChatUserHelper;
import com.torleren.chibo.util.AppConfig;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.NetworkUtil;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoadingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as a MainActivity intent carrying the launch extras; the version-mismatch branch
     * replaces it with the guide intent, and both the no-credentials path and onFailure start it.
     */
    Intent targetIntent;
    private Context context;
    private String account;
    private String password;
    /**
     * Read from storage, overwritten by an account-login reply, and used by loginChatServer as the
     * chat login id.
     */
    private String userId;
    private String nickName;
    private String userLogo;
    private String token;
    private String savedVersion;
    /**
     * -1 means no request pending; otherwise it holds the id the request manager returned, which
     * onSuccess compares against to know which login replied.
     */
    private int loginRequestId = -1;
    private int quickLoginRequestId = -1;
    private String versionName;
    /**
     * The default is replaced in onCreate; -1 marks "no user type" (written on failure) and blocks
     * quick login on the next launch.
     */
    private int userType = 2;
    private Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        context = LoadingActivity.this;
        targetIntent = new Intent(context, MainActivity.class);
        launchIntent = getIntent();
        if (launchIntent != null) {
            // Copies whatever extras the app was launched with so MainActivity still receives
            // them.
            targetIntent.putExtras(launchIntent);
        }

        account = StorageHelper.getInstance(context).getAccount();
        password = StorageHelper.getInstance(context).getPassword();
        userId = StorageHelper.getInstance(context).getUserId();
        nickName = StorageHelper.getInstance(context).getNickName();
        userLogo = StorageHelper.getInstance(context).getUserLogo();
        token = StorageHelper.getInstance(context).getToken();
        savedVersion = StorageHelper.getInstance(context).getSavedVersion();
        userType = StorageHelper.getInstance(context).getUserType();

        // The user's city (read by the city screens) is stored from one location fix.
        final LocationClient locationClient = new LocationClient(getApplicationContext());
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationOption);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping inside the listener makes this a single fix rather than continuous
                // updates.
                locationClient.stop();
                StorageHelper.getInstance(context).setCity(location.getCity());
            }
        });
        locationClient.start();

        // If the lookup fails, versionName stays null, the equals check below is false and the
        // guide pages are shown.
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The runnable runs on the thread that created this Handler (the UI thread in onCreate)
        // after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same version as last run: try to log in with the stored credentials, else show the guide pages
                if (!TextUtils.isEmpty(savedVersion) && savedVersion.equals(versionName)) {
                    // Account and password take precedence; quick login needs all five stored
                    // values, with userType not -1.
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                        loginWithAccount();
                    } else if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(nickName)
                            && !TextUtils.isEmpty(userLogo) && userType != -1 && !TextUtils.isEmpty(token)) {
                        quickLogin();
                    } else {
                        // Neither set of credentials is stored, so MainActivity opens without a
                        // login.
                        finish();
                        startActivity(targetIntent);
                    }
                } else {
                    // Reached when no version was saved or it differs from the installed one.
                    targetIntent = new Intent(context, GudiePageActivity.class);
                    startActivity(targetIntent);
                    finish();
                }
            }
        }, 500);
    }

    private void loginWithAccount() {
        // Skips sending a second account login while one is still pending.
        if (loginRequestId == -1) {
            String deviceId = StorageHelper.getInstance(context).getDeviceId();
            // The channel is read from the manifest meta-data under this key and sent with both
            // login requests.
            String channel = AppConfig.getMetaData(context, "UMENG_CHANNEL");
            LoginRequest loginRequest = new LoginRequest(account, password, deviceId, channel);
            loginRequest.setCallback(new ResultCallback(context));
            loginRequestId = getEatShowApp().getRequestManager().addRequest(loginRequest);
        }
    }

    private void quickLogin() {
        String deviceId = StorageHelper.getInstance(context).getDeviceId();
        String channel = AppConfig.getMetaData(context, "UMENG_CHANNEL");
        QuickLoginRequest quickLoginRequest = new QuickLoginRequest(userId, nickName, userLogo, "0", deviceId, channel,
                token, userType);
        quickLoginRequest.setCallback(new ResultCallback(context));
        quickLoginRequestId = getEatShowApp().getRequestManager().addRequest(quickLoginRequest);
    }

    @Override
    public void onClick(View v) {
    }

    class ResultCallback extends ApiCallback {

        public ResultCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(int requestId, int seq, Object data) {
            // One callback class serves both requests, so the returned id decides which branch
            // handles the reply.
            if (requestId == loginRequestId) {
                loginRequestId = -1;
                if (data != null) {
                    EatShowUserInfo eatShowUserInfo = (EatShowUserInfo) data;
                    // The fields are updated before loginChatServer because it reads userId from
                    // this field.
                    userId = eatShowUserInfo.getUserId();
                    userLogo = eatShowUserInfo.getUserLogo();

                    getEatShowApp().setUserInfo(eatShowUserInfo);
                    loginChatServer();
                    ArrayList<String> tags = eatShowUserInfo.getTagList();
                    if (tags != null) {
                        // A LinkedHashSet drops duplicate tags but keeps their order, and tags
                        // rejected by isValidTagAndAlias are skipped; for example ["a", "a", "b"]
                        // becomes {"a", "b"}.
                        Set<String> tagSet = new LinkedHashSet<String>();
                        for (int i = 0; i < tags.size(); i++) {
                            if (NetworkUtil.isValidTagAndAlias(tags.get(i))) {
                                tagSet.add(tags.get(i));
                            }
                        }

                        // Push registration happens only when the reply has a tag list; the alias
                        // is the user id from the reply.
                        JPushInterface.setAliasAndTags(getApplicationContext(), userId, tagSet, tagAliasCallback);
                    }

                    ChatUserHelper.getInstance().setCurrentUserAvatar(eatShowUserInfo.getUserLogo());
                    ChatUserHelper.getInstance().setCurrentUserNick(eatShowUserInfo.getNickName());

                    // A fresh intent is built instead of reusing targetIntent, which may have been
                    // replaced.
                    Intent intentOfLogin = new Intent(context, MainActivity.class);
                    if (launchIntent != null) {
                        intentOfLogin.putExtras(launchIntent);
                    }
                    startActivity(intentOfLogin);
                    finish();
                }
            } else if (requestId == quickLoginRequestId) {
                // This branch leaves the userId field as the stored value, so the chat login uses
                // that id while the push alias uses the reply's id.
                quickLoginRequestId = -1;
                if (data != null) {
                    EatShowUserInfo eatShowUserInfo = (EatShowUserInfo) data;
                    getEatShowApp().setUserInfo(eatShowUserInfo);
                    loginChatServer();
                    ArrayList<String> tags = eatShowUserInfo.getTagList();
                    if (tags != null) {
                        Set<String> tagSet = new LinkedHashSet<String>();
                        for (int i = 0; i < tags.size(); i++) {
                            if (NetworkUtil.isValidTagAndAlias(tags.get(i))) {
                                tagSet.add(tags.get(i));
                            }
                        }
                        JPushInterface.setAliasAndTags(getApplicationContext(), eatShowUserInfo.getUserId(), tagSet,
                                tagAliasCallback);
                    }

                    ChatUserHelper.getInstance().setCurrentUserAvatar(eatShowUserInfo.getUserLogo());
                    ChatUserHelper.getInstance().setCurrentUserNick(eatShowUserInfo.getNickName());

                    Intent intentOfLogin = new Intent(context, MainActivity.class);
                    if (launchIntent != null) {
                        intentOfLogin.putExtras(launchIntent);
                    }
                    startActivity(intentOfLogin);
                    finish();
                }
            }
        }

        @Override
        public void onFailure(int requestId, final int seq, String msg) {
            // Login failed: forget the stored credentials and continue without a user
            StorageHelper.getInstance(context).setAccount(null);
            StorageHelper.getInstance(context).setPassword(null);
            StorageHelper.getInstance(context).setToken(null);
            StorageHelper.getInstance(context).setUserLogo(null);
            StorageHelper.getInstance(context).setUserId(null);
            // Writing -1 makes the quick-login check in onCreate fail on the next launch.
            StorageHelper.getInstance(context).setUserType(-1);
            StorageHelper.getInstance(context).setNickName(null);

            // onFailure does not check which request failed, so both ids are reset.
            loginRequestId = -1;
            quickLoginRequestId = -1;
            getEatShowApp().setUserInfo((EatShowUserInfo) null);

            finish();
            // Requests are only sent in the same-version branch, so targetIntent here is still the
            // MainActivity intent.
            startActivity(targetIntent);
        }

        @Override
        public void onUpdate(int requestId, Object data) {
        }
    }

    private void loginChatServer() {
        // The chat login is asynchronous and navigation does not wait for it; a failure is only
        // logged.
        EMChatManager.getInstance().login(userId, "<chat-password>", new EMCallBack() {

            @Override
            public void onSuccess() {
                // Group and conversation loading is moved onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        LogUtil2.debug("main", "登陆聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int arg0, String arg1) {
            }

            @Override
            public void onError(int arg0, String arg1) {
                LogUtil2.debug("main", "登陆聊天服务器失败！");
            }
        });
    }

    /**
     * Receives the outcome of setAliasAndTags; the retry it schedules passes itself again, so
     * every timeout result can schedule another attempt.
     */
    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
            // 0 is treated as success.
            case 0:
                LogUtil2.debug("LoadingActivity", "Set tag and alias success");
                break;
            // According to the log text, this code means a timeout; the same alias and tags are
            // retried after 60,000 ms, but only if a network is available when the result arrives.
            case 6002:
                LogUtil2.debug("LoadingActivity", "Failed to set alias and tags due to timeout. " + "Try again after 60s.");
                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JPushInterface.setAliasAndTags(getApplicationContext(), alias, tags, tagAliasCallback);
                        }
                    }, 1000 * 60);
                } else {
                    // Without a network no retry is scheduled, so the alias and tags stay unset
                    // for this session.
                    LogUtil2.debug("LoadingActivity", "No network");
                }
                break;
            default:
                LogUtil2.debug("LoadingActivity", "Failed with errorCode = " + code);
                break;
            }
        }
    };
}
