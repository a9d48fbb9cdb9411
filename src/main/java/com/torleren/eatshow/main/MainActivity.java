/*
 * Main screen: hosts four fragments in fl_main and switches between them with a bottom bar of four
 * tabs plus a separate live button. setDefaultFragment adds all four fragments once, and
 * setTabSelection later hides them all and shows the one for the chosen tab, enabling only that
 * tab's icon and label. The fourth tab needs a login and otherwise opens LoginActivity. EventBus
 * events switch to tab 1 after a login and make tv_gerenzhuye visible for unread messages. At
 * startup a server version check may show an update dialog.
 */
package com.torleren.eatshow.main;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.find.FindFragment;
import com.torleren.eatshow.home.HomeFragment;
import com.torleren.eatshow.joke.JokeFragment2;
import com.torleren.eatshow.model.FindRefershEvent;
import com.torleren.eatshow.model.LoginSuccessdEvent;
import com.torleren.eatshow.model.UnReadMessageEvent;
import com.torleren.eatshow.model.UserRefershEvent;
import com.torleren.eatshow.model.VersionInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.my.MyFragment;
import com.torleren.eatshow.utils.DensityUtil;
import com.torleren.eatshow.utils.DoubleClickExitUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PollingUtils;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.CustomAlertDialog;
import com.torleren.eatshow.views.LiveOptionDialog;

import de.greenrobot.event.EventBus;

import rx.Subscriber;

/**
 * MainActivity.java 程序主页面
 */
public class MainActivity extends BaseActivity {
    @Bind(R.id.ll_navigation_home)
    protected LinearLayout ll_navigation_home;  //主页
    @Bind(R.id.ll_navigation_find)
    protected LinearLayout ll_navigation_find;  //发现
    @Bind(R.id.ll_navigation_message)
    protected LinearLayout ll_navigation_message;  //消息
    @Bind(R.id.ll_navigation_my)
    protected RelativeLayout ll_navigation_my;  //我

    @Bind(R.id.iv_navigation_home)
    protected ImageView iv_navigation_home;  //主页
    @Bind(R.id.iv_navigation_find)
    protected ImageView iv_navigation_find;  //发现
    @Bind(R.id.iv_navigation_message)
    protected ImageView iv_navigation_message;  //消息
    @Bind(R.id.iv_navigation_my)
    protected ImageView iv_navigation_my;  //我

    @Bind(R.id.tv_navigation_home)
    protected TextView tv_navigation_home;  //主页
    @Bind(R.id.tv_navigation_find)
    protected TextView tv_navigation_find;  //发现
    @Bind(R.id.tv_navigation_message)
    protected TextView tv_navigation_message;  //消息
    @Bind(R.id.tv_navigation_my)
    protected TextView tv_navigation_my;  //我
    @Bind(R.id.iv_navigation_live)
    protected ImageView iv_navigation_live;
    @Bind(R.id.fl_main)
    protected FrameLayout fl_main;

    /**
     * setDefaultFragment commits the transaction begun in initData, and setTabSelection begins a
     * new one on each call, since a transaction that has been committed cannot be committed again.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Created in setDefaultFragment; setTabSelection hides and shows all four, so no tab may be
     * selected before setDefaultFragment has run.
     */
    private HomeFragment homeFragment;
    private MyFragment myFragment;
    private FindFragment findFragment;
    private JokeFragment2 jokeFragment;
    @Bind(R.id.tv_gerenzhuye)
    TextView tv_gerenzhuye;
    private DoubleClickExitUtil doubleClickExitUtil;
    /**
     * Kept so onRequestPermissionsResult can pass permission answers to the last dialog opened;
     * null until the live button is first tapped.
     */
    private LiveOptionDialog dialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Marks the home tab as current, matching setDefaultFragment, which shows jokeFragment,
        // the fragment that tab 1 maps to.
        iv_navigation_home.setEnabled(true);
        tv_navigation_home.setEnabled(true);
        iv_navigation_find.setEnabled(false);
        tv_navigation_find.setEnabled(false);
        iv_navigation_message.setEnabled(false);
        tv_navigation_message.setEnabled(false);
        iv_navigation_my.setEnabled(false);
        tv_navigation_my.setEnabled(false);
        float version = Float.parseFloat("-587");
        LogUtils.d("版本号：" + version);
        // The result is handled asynchronously in getVersion and only shows anything when the
        // server version differs.
        getVersion();
    }

    @Override
    protected void initData() {
        doubleClickExitUtil = new DoubleClickExitUtil(this);
        // Message polling runs while the main screen is open; a double back stops it.
        PollingUtils.startPollingService(this);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        setDefaultFragment();

        // A launch through a link shows a toast only when the intent carries data and its scheme
        // is exactly condition; any other launch does nothing here.
        Intent intent = getIntent();
        String type = intent.getScheme();
        Uri uri = intent.getData();
        if (uri != null && "condition".equals(type)) {
            ToastUtil.showToast("打开了");
        }


    }

    private void initLocationMessage() {
    }

    /**
     * 设置默认显示的fragment
     */
    private void setDefaultFragment() {
        // All four fragments are added once and afterwards only hidden or shown, so each keeps its
        // state across tab switches. jokeFragment is shown first because tab 1, the home
        // button, maps to it.
        homeFragment = new HomeFragment();
        findFragment = new FindFragment();
        jokeFragment = new JokeFragment2();
        myFragment = new MyFragment();
        fragmentTransaction.add(R.id.fl_main, homeFragment);
        fragmentTransaction.add(R.id.fl_main, findFragment);
        fragmentTransaction.add(R.id.fl_main, jokeFragment);
        fragmentTransaction.add(R.id.fl_main, myFragment);
        fragmentTransaction.hide(homeFragment);
        fragmentTransaction.hide(findFragment);
        fragmentTransaction.show(jokeFragment);
        fragmentTransaction.hide(myFragment);
        fragmentTransaction.commit();

    }

    /**
     * 底部导航按钮设置图标、字体颜色
     */
    private void setTabSelection(int i) {
        // Resets all four tabs and hides all four fragments first, so exactly one tab ends up
        // enabled and one fragment visible; an i outside 1 to 4 leaves every tab off and no
        // fragment shown.
        iv_navigation_home.setEnabled(false);
        tv_navigation_home.setEnabled(false);
        iv_navigation_find.setEnabled(false);
        tv_navigation_find.setEnabled(false);
        iv_navigation_message.setEnabled(false);
        tv_navigation_message.setEnabled(false);
        iv_navigation_my.setEnabled(false);
        tv_navigation_my.setEnabled(false);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(homeFragment);
        fragmentTransaction.hide(findFragment);
        fragmentTransaction.hide(jokeFragment);
        fragmentTransaction.hide(myFragment);
        switch (i) {
            // The mapping is not in tab order: 1 shows jokeFragment and 3 shows homeFragment, so
            // the message tab calls setTabSelection(3) and gets homeFragment.
            case 1:
                iv_navigation_home.setEnabled(true);
                tv_navigation_home.setEnabled(true);
                fragmentTransaction.show(jokeFragment);
                break;
            case 2:
                iv_navigation_find.setEnabled(true);
                tv_navigation_find.setEnabled(true);
                fragmentTransaction.show(findFragment);
                // Posted to every EventBus subscriber of FindRefershEvent each time this tab is
                // opened.
                EventBus.getDefault().post(new FindRefershEvent());
                break;
            case 3:
                iv_navigation_message.setEnabled(true);
                tv_navigation_message.setEnabled(true);
                fragmentTransaction.show(homeFragment);

                break;
            case 4:
                // Opening this tab hides tv_gerenzhuye again; an UnReadMessageEvent makes it
                // visible.
                tv_gerenzhuye.setVisibility(View.GONE);
                iv_navigation_my.setEnabled(true);
                tv_navigation_my.setEnabled(true);
                fragmentTransaction.show(myFragment);
                EventBus.getDefault().post(new UserRefershEvent());
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets this run after the activity state has been saved, as when
        // an event arrives late; the tab change is then lost if the system restores the activity.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @OnClick({R.id.ll_navigation_home, R.id.ll_navigation_find, R.id.ll_navigation_message, R.id.ll_navigation_my})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_navigation_home:  //主页
                setTabSelection(1);
                break;
            case R.id.ll_navigation_find:  //发现
                setTabSelection(2);
                break;
            case R.id.ll_navigation_message:  //消息
                setTabSelection(3);
                break;
            case R.id.ll_navigation_my:  //我

                // Without a login, LoginActivity opens with request code 666 and the current tab
                // stays; onActivityResult does not act on that code, and the switch to tab 1 comes
                // from LoginSuccessdEvent instead.
                if (!EatShowApp.isLogin()) {
                    Intent mIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(mIntent, 666);
                    return;
                }
                setTabSelection(4);
                break;

            default:
                break;

        }
    }

    @OnClick(R.id.iv_navigation_live)
    protected void live(View v) {
        switch (v.getId()) {
            case R.id.iv_navigation_live:
                dialog = new LiveOptionDialog(this, this, true, null);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;

            default:
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go only to doubleClickExitUtil, whose return value decides whether the
        // event is consumed; other keys keep the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK ? doubleClickExitUtil.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The go-live chooser asked through this screen: the answer goes on to it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (dialog != null) {
            dialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, matched by parameter type,
     * so views can be changed here; after a login the first tab is shown.
     */
    public void onEventMainThread(LoginSuccessdEvent showScanLoginEvent) {
        setTabSelection(1);
    }

    public void onEventMainThread(UnReadMessageEvent showScanLoginEvent) {
        tv_gerenzhuye.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep a reference to
        // this destroyed activity and keep calling its handlers.
        EventBus.getDefault().unregister(this);
    }


    private void getVersion() {
        getApiWrapper(false).getVersion()
                .subscribe(new Subscriber<VersionInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(VersionInfo versionInfo) {
                        // Any string difference opens the dialog, not only a newer server version:
                        // local 1.2 against server 1.3 shows it, and so would local 1.3 against
                        // server 1.2. DensityUtil.getVersion must not return null here.
                        if (!DensityUtil.getVersion(MainActivity.this).equals(versionInfo.getVersionCode())) {
                            showDialogUpdate(versionInfo.getContentDesc(), versionInfo.getIs_force(), versionInfo.getNewApkUrl());
                        }

                    }
                });
    }

    /**
     * is_force picks the dialog: "0" gives a confirm button that opens the web page and closes the
     * dialog, plus a cancel button; any other value, null included, gives only a confirm button
     * that leaves the dialog open. Both are marked not cancelable.
     */
    private void showDialogUpdate(String updateTip, String is_force, final String loadUrl) {

        final CustomAlertDialog dialog = new CustomAlertDialog(this);

        if ("0".equals(is_force)) {
            dialog.builder().setMsg(updateTip).setCancelable(false)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // ACTION_VIEW hands the link to whatever app on the device handles it.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.torleren.eatshow");
                            intent.setData(content_url);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", null).show();
        } else {

            dialog.builder().setMsg(updateTip).setCancelable(false)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.torleren.eatshow");
                            intent.setData(content_url);
                            // No dismiss here, so the dialog is still showing when the user comes
                            // back to this screen.
                            startActivity(intent);
                        }
                    }).show();

        }

    }
}
