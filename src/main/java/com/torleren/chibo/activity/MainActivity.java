/*
 * Hosts the app's five bottom tabs as fragments in one container, hiding every added fragment and
 * then showing or adding the chosen one on each tab change. On creation it asks for location,
 * camera and microphone runtime permissions and offers the system settings page if any are
 * refused. Push notification extras, read in onCreate and again in onNewIntent, select the home
 * tab, set pushType and may open a detail screen picked by the JSON "type" value. Every tab but
 * home needs a logged-in user; without one the home tab is rechecked and the login screen opened.
 * The back key asks for confirmation before exiting.
 */
package com.torleren.chibo.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.fragment.AnchorFragment;
import com.torleren.chibo.fragment.LiveFragment;
import com.torleren.chibo.fragment.MyFragment;
import com.torleren.chibo.fragment.RecommendFragment2;
import com.torleren.chibo.fragment.ShouYeFragment;
import com.torleren.chibo.util.DialogUtil;
import com.torleren.chibo.util.PermissionHelper;
import com.torleren.chibo.util.StringUtils;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Used as a view id for tabGroup.check when nonzero; 0 means the video button is checked
     * instead. Only restoreFragments assigns it.
     */
    private int currentIndex = 0;
    /**
     * Derived from the push "type": 1 gives 1, 0 gives 3, any other value gives 2; read by other
     * code through getPushType.
     */
    private int pushType = 1;
    private Context context;
    /**
     * Created by initFragments, or replaced by the instances the FragmentManager still holds under
     * the same tags in restoreFragments.
     */
    private Fragment shouYeFragment,anchorFragment,liveFragment,recommendFragment,myFragment;
    private RadioGroup  tabGroup;
    private RadioButton videoButton,anchorButton,liveButton,recommendButton,myButton;
    private PopupWindow popupWindow;

    /**
     * Id of the tab last handled in onCheckedChanged, so a repeated callback for the same id does
     * nothing.
     */
    private int checkedId;
    /**
     * Holds the tab id handled before checkedId; written only in onCheckedChanged.
     */
    private int previousCheckedId;

    private PermissionHelper permissionHelper;

    // 存储的本地所需权限
    private List<String> getRequiredPermissions() {
        // Collects only permissions not yet granted, in the order location, camera, audio. For
        // example, with camera granted and the other two not, it returns [ACCESS_FINE_LOCATION,
        // RECORD_AUDIO]. Below API 23 the list is always empty, since runtime checks apply only
        // from 23 on.
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
        }
        return permissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context=this;

        /// 检测权限问题
        permissionHelper = new PermissionHelper(this);
        // Request code 0 is the only code onRequestPermissionsResult accepts without showing the
        // help dialog.
        if (permissionHelper.needRequest(getRequiredPermissions())) {
            ActivityCompat.requestPermissions(this,
                    getRequiredPermissions().toArray(new String[0]), 0);// 打开权限允许界面
        }

        initViews();
        initFragments();
        // Runs after initFragments, so fragments found by tag replace the fresh instances; a tag
        // that is not found sets that field to null, which switchFragment refills.
        restoreFragments(savedInstanceState);
        // Set before handlePushIntent and the first check, so checking a button calls
        // onCheckedChanged and the first fragment is added.
        tabGroup.setOnCheckedChangeListener(this);
        handlePushIntent();
        if (currentIndex != 0) {
            tabGroup.check(currentIndex);
        } else {
            videoButton.setChecked(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        // An empty grantResults array counts as all granted, because allGranted returns true when
        // nothing is denied.
        if (requestCode != 0 || !allGranted(grantResults)) {
            showPermissionHelpDialog();
        }
    }

    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void showPermissionHelpDialog() {
        //用于进入设置界面
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        // The empty listener only closes the dialog; with setCancelable(false) the two buttons are
        // the only way out.
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI opens this app's own details page, where the user can grant
                // the refused permissions.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }



    /**
     * Returns early when there is no intent, no extras or an empty JPush extra string. Otherwise
     * it checks home and parses the JSON. For example, {"type":1,"id":"42","anchorId":"7"} sets
     * pushType 1 and opens VideoDetailActivity with videoid "42" and UID "7".
     */
    private void handlePushIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String extra_string = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.e("extra_string", "doPush: " + extra_string);
        if (StringUtils.isEmpty(extra_string)) {
            return;
        }
        // 先定位视频， 再跳转到推送页
        if (tabGroup.getCheckedRadioButtonId() != videoButton.getId()) {
            videoButton.setChecked(true);
        }
        com.alibaba.fastjson.JSONObject object = JSON.parseObject(extra_string);
        // fastjson's getIntValue gives 0 when "type" is absent, so such a push sets pushType 3 and
        // opens no screen.
        int type = object.getIntValue("type");
        String id = object.getString("id");

        if (type == 1) {
            pushType = 1;
        } else if (type == 0) {
            pushType = 3;
        } else {
            pushType = 2;
        }
        // Types 3, 4 and 5 each open a screen and leave pushType at 2; type 0 sets pushType 3 and
        // opens nothing.
        if (type == 4) {
            String mBusinessLogo = object.getString("anchorLogo");
            String mSELLERLOGO = object.getString("businessBigLogo");
            Intent detailIntent = new Intent(context, YuFanDetailActivity.class);
            detailIntent.putExtra("ACTIVEID", id);
            detailIntent.putExtra("LOGO", mBusinessLogo);
            Log.e("mBusinessLogo", "doPush: " + mBusinessLogo);
            detailIntent.putExtra("SELLERLOGO", mSELLERLOGO);
            startActivity(detailIntent);
            // 跳转到视频详情
        } else if (type == 1) {
            String uid = object.getString("anchorId");
            String mThumbnail = object.getString("path");
            Intent videoDetailIntent = new Intent(context, VideoDetailActivity.class);
            videoDetailIntent.putExtra("videoid", id);
            videoDetailIntent.putExtra("UID",uid);
            videoDetailIntent.putExtra("YOUKUVIDEOID", mThumbnail);
            startActivity(videoDetailIntent);
        } else if (type == 2) {
            String mLogo = object.getString("anchorLogo");
            String mAreaName = object.getString("areaName");
            Intent detailIntent = new Intent(context, YueFanSJDetailActivity.class);
            detailIntent.putExtra("ACTIVEID", id);
            detailIntent.putExtra("LOGO", mLogo);
            detailIntent.putExtra("SHANGQUAN", mAreaName);
            startActivity(detailIntent);
            // 申请（活动）成功 跳转到创建成功
        } else if (type == 3) {
            String mRESULT = object.getString("resultContent");
            // Success and failure (type 5) open the same activity and differ only in the FROM
            // value.
            Intent intent_cjcg = new Intent(context, ChuangJianChengGongActivity.class);
            intent_cjcg.putExtra("FROM", "RESULT_SUCCESS");
            intent_cjcg.putExtra("RESULT", mRESULT);
            startActivity(intent_cjcg);

        } else if (type == 5) {
            // 申请（活动）失败 跳转到创建失败
            String mRESULT = object.getString("resultContent");
            Intent intent_cjcg = new Intent(context, ChuangJianChengGongActivity.class);
            intent_cjcg.putExtra("FROM", "RESULT_FAIL");
            intent_cjcg.putExtra("RESULT", mRESULT);
            startActivity(intent_cjcg);
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the launching intent, and both readers
        // below would see stale extras.
        setIntent(intent);
        handlePushIntent();
        readGoOtherExtra();
    }

    private int goOther;

    private void readGoOtherExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "GOOTHER" extra yields 0.
            goOther = intent.getIntExtra("GOOTHER", 0);
        }
    }

    private void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.home_tab);
        videoButton = (RadioButton) findViewById(R.id.video);
        anchorButton = (RadioButton) findViewById(R.id.anchor);
        liveButton = (RadioButton) findViewById(R.id.zhibo);
        recommendButton = (RadioButton) findViewById(R.id.tuijian);
        myButton = (RadioButton) findViewById(R.id.my);
    }
    
    /**
     * Writes nothing to outState, so no "current_index" entry exists for restoreFragments, and its
     * getInt returns 0.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }



    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // 获取Fragment管理类
            FragmentManager fragmentMgr = getSupportFragmentManager();
            shouYeFragment = fragmentMgr.findFragmentByTag("shouye");
            anchorFragment = fragmentMgr.findFragmentByTag("anchor");
            liveFragment = fragmentMgr.findFragmentByTag("zhibo");
            recommendFragment = fragmentMgr.findFragmentByTag("tuijian");
            myFragment = fragmentMgr.findFragmentByTag("my");
            currentIndex = savedInstanceState.getInt("current_index");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed here; the activity only leaves through the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        DialogUtil.showDialog(context, -1, getString(R.string.prompt),
                getString(R.string.exit_app), getString(R.string.ok), getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getEatShowApp().exitApp();
                    }
                }, null);
    }

    /**
     * Creates only the fields that are null, so repeated calls keep existing instances and the
     * fragments already added.
     */
    private void initFragments() {
        if (shouYeFragment == null) {
            shouYeFragment = new ShouYeFragment();
        }
        if (anchorFragment == null) {
            anchorFragment = new AnchorFragment();
        }
        if (liveFragment == null) {
            liveFragment = new LiveFragment();
        }
        if (recommendFragment == null) {
            recommendFragment = new RecommendFragment2();
        }

        if (myFragment == null) {
            myFragment = new MyFragment();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unchecking and checking buttons can repeat an id; the guard keeps one fragment
        // transaction per real change.
        if (this.checkedId != checkedId) {
            previousCheckedId = this.checkedId;
            this.checkedId = checkedId;

            switch (checkedId) { // 底部功能按钮
                case R.id.video: // 首页
                    switchFragment("shouye",
                            shouYeFragment);
                    break;
                case R.id.anchor: // 主播
                    // Example without login: tapping the anchor tab records its id, then
                    // videoButton.setChecked calls back with the video id, which differs, so the
                    // home fragment is shown and checkedId returns to the video id.
                    if(getEatShowApp().getUserInfo()!=null){
                        switchFragment("anchor",
                                anchorFragment);
                    }else {
                    videoButton.setChecked(true);
                        startActivity(new Intent(context, LoginActivity.class));}
                    break;

                case R.id.zhibo: // 直播

                    if(getEatShowApp().getUserInfo()!=null){
                        switchFragment("zhibo",
                                liveFragment);
                    }else {
                        videoButton.setChecked(true);
                        startActivity(new Intent(context, LoginActivity.class));}
                    break;
                case R.id.tuijian: // 推荐

                    if(getEatShowApp().getUserInfo()!=null){
                        switchFragment("tuijian",
                                recommendFragment);
                    } else {
                        videoButton.setChecked(true);
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                    break;
                case R.id.my: // 我的
                    if(getEatShowApp().getUserInfo()!=null){
                        switchFragment("my", myFragment);
                    }else {
                        videoButton.setChecked(true);
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                    break;
            }
        }
    }

    /**
     * Hides each fragment already added, then shows the target if added, or adds it to
     * R.id.content under the tag restoreFragments looks up. A null target is replaced by a new
     * home fragment added under the given tag.
     */
    private void switchFragment(String tag, Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Refills any field restoreFragments set to null, so the isAdded calls below never run on
        // null.
        initFragments();
        if (shouYeFragment.isAdded()) {
            transaction.hide(shouYeFragment);
        }
        if (anchorFragment.isAdded()) {
            transaction.hide(anchorFragment);
        }
        if (liveFragment.isAdded()) {
            transaction.hide(liveFragment);
        }

        if (recommendFragment.isAdded()) {
            transaction.hide(recommendFragment);
        }
        if (myFragment.isAdded()) {
            transaction.hide(myFragment);
        }
        if (targetFragment != null && targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else if (targetFragment != null) {
            transaction.add(R.id.content, targetFragment, tag);
        } else {
            shouYeFragment = new ShouYeFragment();
            transaction.add(R.id.content, shouYeFragment, tag);
        }
        transaction.commit();
    }


    @Override
    public void onClick(View v) {
        // Handles the popup's two entries, starting the chosen activity and then dismissing
        // popupWindow.
        switch (v.getId()) {
            case R.id.yuefan:
                startActivity(new Intent(context, YueFanActivity.class));
                popupWindow.dismiss();
                break;
            case R.id.mishi:
                startActivity(new Intent(context, MiShiActivity.class));
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }


    ResponseListener responseListener = new ApiCallback(this) {
        @Override
        public void onSuccess(int method, int resultCode, Object object) {
        }

        @Override
        public void onFailure(int method, Object obj) {
        }

        @Override
        public void onError(int method, int status, String message) {

        }
    };

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    /**
     * readGoOtherExtra runs only from onNewIntent, so for the launching intent this stays 0 unless
     * setGoOther is called.
     */
    public int getGoOther() {
        return goOther;
    }

    public void setGoOther(int goOther) {
        this.goOther = goOther;
    }
}
