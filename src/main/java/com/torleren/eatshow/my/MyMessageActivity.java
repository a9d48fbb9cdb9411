/*
 * Shows the user's message hub: a strip of fans, a strip of system notices and the list of recent
 * chat sessions. initView connects the chat list to an adapter over the shared datas list.
 * initData starts two network requests and an instant-messaging query, and each callback either
 * fills its own section or switches it to its empty-state layout. Tapping a chat opens a
 * one-to-one session, a long press offers to delete it, and the header links open the full fans
 * and notice screens.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.FansListInfo;
import com.torleren.eatshow.model.SysNoticeInfo;
import com.torleren.eatshow.my.adapter.MessageAdapter;
import com.torleren.eatshow.utils.DensityUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.CircleImageView;
import com.torleren.eatshow.views.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MyMessageActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_fans_more)
    TextView tv_fans_more;
    @Bind(R.id.ll_fans)
    LinearLayout ll_fans;
    @Bind(R.id.ll_fans_empty)
    LinearLayout ll_fans_empty;
    @Bind(R.id.tv_system_more)
    TextView tv_system_more;
    @Bind(R.id.ll_system)
    LinearLayout ll_system;
    @Bind(R.id.ll_sys_empty)
    LinearLayout ll_sys_empty;
    @Bind(R.id.lv_message)
    ListView lv_message;
    @Bind(R.id.ll_message_empty)
    LinearLayout ll_message_empty;

    /**
     * Backing list of recent sessions, shared by the adapter and both item listeners, which index
     * it by list position; every change must be followed by notifyDataSetChanged so that positions
     * stay aligned.
     */
    private List<RecentContact> datas;
    private MessageAdapter adapter;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // After the base class has set up the bar, tv_last_name is set to 我的 and tv_title is
        // cleared.
        tv_last_name.setText("我的");
        tv_title.setText("");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        // datas and adapter must exist before the callback in queryRecentContacts adds to datas
        // and notifies the adapter.
        datas=new ArrayList<>();
        adapter=new MessageAdapter(this,datas);
        lv_message.setAdapter(adapter);
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes straight from the ListView, so it indexes the right entry only
                // while datas matches what the adapter shows.
                NimUIKit.startP2PSession(MyMessageActivity.this, datas.get(position).getContactId());
            }
        });
        lv_message.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                CustomAlertDialog dialog=new CustomAlertDialog(MyMessageActivity.this);
                // Only the 确定 button carries an action; 取消 is given no listener, so the delete
                // runs only on confirmation.
                dialog.builder().setMsg("是否删除该聊天").setPositiveButton("取消",null).setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at the long press, but the entry is read only when
                        // the user confirms.
                        RecentContact recent = datas.get(position);
                        NIMClient.getService(MsgService.class).deleteRecentContact(recent); // 删除会话列表，但是不删除历史消息
                        // Both SDK calls take the contact id and session type from the same entry,
                        // and they run before that entry is removed from datas.
                        NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType()); // 清空聊天记录
                        // Removing the entry locally keeps the list in step without a new query;
                        // notifyDataSetChanged then redraws the remaining rows.
                        datas.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }).show();
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // The three loads are independent, and each callback touches only its own section, so the
        // order in which they finish does not matter.
        getMyFansList();
        getSysNotice();
        queryRecentContacts();
    }

    @OnClick({R.id.iv_back, R.id.tv_fans_more, R.id.tv_system_more})
    protected void onClick(View view) {
        // Dispatches by view id; only the three ids listed in the annotation are routed here by
        // the binder.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_fans_more://更多粉丝
                Intent intent=new Intent(this, MyFansActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_system_more:
                Intent sysIntent=new Intent(this, SysNoticeActivity.class);
                startActivity(sysIntent);
                break;
        }
    }

    private void initFansView(List<FansListInfo> fansListInfos){
        // Cleared first so that a second result replaces the earlier rows instead of stacking on
        // top of them.
        ll_fans.removeAllViews();
        int size=fansListInfos.size();
        // An empty page hides both the strip and its more link and shows the empty placeholder
        // instead.
        if(size == 0){
            tv_fans_more.setVisibility(View.GONE);
            ll_fans.setVisibility(View.GONE);
            ll_fans_empty.setVisibility(View.VISIBLE);
        }else {
            for(int i=0;i<size;i++){
                FansListInfo info = fansListInfos.get(i);
                // Inflated with a null parent, so the root's own size attributes are not applied,
                // and addView gives the row LinearLayout's default parameters.
                RelativeLayout rl_fans = (RelativeLayout) getLayoutInflater().inflate(R.layout.fans_list_item, null);
                ImageView iv_head_bg = (ImageView) rl_fans.findViewById(R.id.iv_head_bg);
                CircleImageView iv_head = (CircleImageView) rl_fans.findViewById(R.id.iv_head);
                TextView tv_nickname = (TextView) rl_fans.findViewById(R.id.tv_nickname);
                ImageView iv_add_follow = (ImageView) rl_fans.findViewById(R.id.iv_add_follow);
                //设置控件内容
                if(info != null){
                    GlideImageLoaderUtil.displayImageTransform(info.getUser_logo(), iv_head_bg);
                    GlideImageLoaderUtil.displayImage(info.getUser_logo(), iv_head, R.mipmap.head_logo);
                    tv_nickname.setText(info.getNick_name());
                    // Compared as "1".equals(...), so only "1" shows follow_finish; null or any
                    // other value shows the add-follow icon.
                    if("1".equals(info.getIs_idol())){
                        iv_add_follow.setImageResource(R.mipmap.follow_finish);
                    }else {
                        iv_add_follow.setImageResource(R.mipmap.add_follow);
                    }
                }
                rl_fans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                ll_fans.addView(rl_fans);
            }
        }
    }

    private void initSysView(List<SysNoticeInfo> sysNoticeInfos){
        ll_system.removeAllViews();
        int size=sysNoticeInfos.size();
        if(size == 0){
            tv_system_more.setVisibility(View.GONE);
            ll_system.setVisibility(View.GONE);
            ll_sys_empty.setVisibility(View.VISIBLE);
        }else {
            for(int i=0;i<size;i++){
                SysNoticeInfo info = sysNoticeInfos.get(i);
                RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_system_list, null);
                RelativeLayout rl_sys_root = (RelativeLayout) rl.findViewById(R.id.rl_sys_root);
                //动态设置布局参数
                RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(DensityUtil.dip2px(this,134),DensityUtil.dip2px(this,40));
                p.rightMargin=DensityUtil.dip2px(this,12);
                p.bottomMargin=DensityUtil.dip2px(this,12);
                // Replaces the tile's layout parameters with a fixed size of 134 by 40 dp and 12
                // dp right and bottom margins, each converted to pixels by DensityUtil.dip2px.
                rl_sys_root.setLayoutParams(p);
                ImageView iv_shadow = (ImageView) rl.findViewById(R.id.iv_shadow);
                TextView tv_sys = (TextView) rl.findViewById(R.id.tv_sys);
                tv_sys.setText(info.getContent());
                //设置背景 使图片循环展示
                if(i % 6 == 5){//第6个 单独设置
                    // Backgrounds cycle through six styles by i % 6. For example, i of 0 or 6
                    // gives sys_bg_1 with shadow 1, i of 7 gives remainder 1 and so topic_bg_2,
                    // and i of 5 or 11 gives topic_bg_6.
                    rl_sys_root.setBackgroundResource(R.drawable.topic_bg_6);
                    iv_shadow.setImageResource(R.mipmap.topic_shadw_6);
                }else if(i % 6 == 4){
                    rl_sys_root.setBackgroundResource(R.drawable.topic_bg_5);
                    iv_shadow.setImageResource(R.mipmap.topic_shadw_5);
                }else if(i % 6 == 3){
                    rl_sys_root.setBackgroundResource(R.drawable.topic_bg_4);
                    iv_shadow.setImageResource(R.mipmap.topic_shadw_4);
                }else if(i % 6 == 2){
                    rl_sys_root.setBackgroundResource(R.drawable.topic_bg_3);
                    iv_shadow.setImageResource(R.mipmap.topic_shadw_3);
                }else if(i % 6 == 1){
                    rl_sys_root.setBackgroundResource(R.drawable.topic_bg_2);
                    iv_shadow.setImageResource(R.mipmap.topic_shadw_2);
                }else{
                    rl_sys_root.setBackgroundResource(R.drawable.sys_bg_1);
                    iv_shadow.setImageResource(R.mipmap.topic_shadw_1);
                }

                rl_sys_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //单击系统公告
                    }
                });
                // The inflated outer layout is what gets added, while the size and click handling
                // sit on the inner rl_sys_root.
                ll_system.addView(rl);
            }
        }
    }

    private void getMyFansList() {
        // Called with the arguments 1 and 10; the whole list arrives in onNext and is handed to
        // initFansView in one pass.
        getApiWrapper(true).getMyFansList(1, 10).subscribe(new Subscriber<List<FansListInfo>>() {
            @Override
            public void onCompleted() {
                // closeNetDialog is called from both onCompleted and onError, because an Rx
                // subscriber receives only one of these terminal events.
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                // On failure initFansView never runs, so the fans section stays as the layout
                // defines it.
                LogUtils.d("获取粉丝列表失败："+e.getMessage());
                ToastUtil.showToast("获取粉丝列表失败："+e.getMessage());
            }

            @Override
            public void onNext(List<FansListInfo> fansListInfos) {
                initFansView(fansListInfos);
            }
        });
    }

    private void getSysNotice() {
        getApiWrapper(true).getSysNotice(1, 10).subscribe(new Subscriber<List<SysNoticeInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                // Unlike the fans request, a failure here is shown as a toast but not logged.
                ToastUtil.showToast("获取系统公告失败："+e.getMessage());
            }

            @Override
            public void onNext(List<SysNoticeInfo> sysNoticeInfos) {
                initSysView(sysNoticeInfos);
            }
        });
    }

    private void queryRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

                    // code and e are not checked, so a failed query looks the same as having no
                    // sessions: both show the empty placeholder and hide the list.
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // recents参数即为最近联系人列表（最近会话列表）
                        if(recents == null){
                            ll_message_empty.setVisibility(View.VISIBLE);
                            lv_message.setVisibility(View.GONE);
                        }else if(recents != null && recents.size() <= 0){
                            ll_message_empty.setVisibility(View.VISIBLE);
                            lv_message.setVisibility(View.GONE);
                        }else {
                            // Appends to datas, which starts empty in initView, and then notifies
                            // the adapter so the new rows appear.
                            datas.addAll(recents);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
