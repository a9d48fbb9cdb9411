/*
 * Keeps the views and counts that both live screens share, and turns the room's events into screen
 * updates. A subclass sets liveCoin and room, then calls initRoomViews before any room event
 * arrives, because the listener methods use the adapters it creates. Room events land in the
 * LiveRoom.Listener methods. Chat lines grow the message list, audience events update the strip,
 * gifts add coins and show a banner, likes send up a heart and barrages cross the pop layer.
 * Tapping a chat line or an audience member opens a member card through showUserCard, and leaving
 * the screen exits the room.
 */
package com.torleren.eatshow.eatlive;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.umeng.socialize.UMShareAPI;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.eatlive.adapter.AudienceListAdapter;
import com.torleren.eatshow.eatlive.adapter.IMListAdapter;
import com.torleren.eatshow.eatlive.module.GiftAttachment;
import com.torleren.eatshow.eatlive.module.LikeAttachment;
import com.torleren.eatshow.model.AudienceInfo;
import com.torleren.eatshow.model.CustomMessageInfo;
import com.torleren.eatshow.views.UserInfoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the anchor's and the audience's live screens share: the room's chat list, the audience strip
 * with the online count, a member's card, barrages, hearts and gift banners with the coins the gifts
 * bring, and the chat input.
 */
abstract class LiveRoomActivity extends BaseActivity implements LiveRoom.Listener {

    @Bind(R.id.tv_look_num)
    TextView tv_look_num;
    @Bind(R.id.input_method_layout)
    RelativeLayout input_method_layout;
    @Bind(R.id.rv_user)
    RecyclerView rv_user;
    @Bind(R.id.tv_gold)
    TextView tv_gold;
    @Bind(R.id.fl_live_pop_message)
    FrameLayout fl_live_pop_message;
    @Bind(R.id.periscope)
    FrameLayout periscope;
    @Bind(R.id.gift_animation_view_up)
    TextView giftAnimationViewUp;
    @Bind(R.id.gift_animation_view)
    TextView giftAnimationViewDown;
    @Bind(R.id.lv_live_message)
    ListView lv_live_message;

    /**
     * Set by a subclass only when it joins a chat room, and null otherwise; onDestroy exits it
     * only when it is set.
     */
    LiveRoom room;
    /**
     * The last count the room reported, also read by subclasses.
     */
    int onlineCount;
    /**
     * Raised on each entry event, so a member who comes back is counted again.
     */
    int audienceCount;                       // 本场进入过直播间的人数
    /**
     * Raised once for each like attachment received.
     */
    int likeCount;
    /**
     * Starts from the value a subclass puts here before initRoomViews, then grows with every gift.
     */
    int liveCoin;                            // 收到的吃豆
    private int cardType;
    private String roomId;
    private String cid;
    private String anchorAccount;
    private IMListAdapter messageAdapter;
    private final List<CustomMessageInfo> messages = new ArrayList<>();
    private AudienceListAdapter audienceAdapter;
    private final List<AudienceInfo> audiences = new ArrayList<>();

    /** Wires the chat list and the audience strip; cardType is UserInfoDialog's (0 audience, 1 anchor). */
    void initRoomViews(int cardType, String roomId, String cid, String anchorAccount) {
        // This must run after liveCoin is set and before the room reports events, because it shows
        // liveCoin and creates both adapters the listener methods call. The two lists belong to
        // this class and are shared with the adapters, so rows appear by adding to a list and then
        // notifying.
        this.cardType = cardType;
        this.roomId = roomId;
        this.cid = cid;
        this.anchorAccount = anchorAccount;
        tv_gold.setText(String.valueOf(liveCoin));
        messageAdapter = new IMListAdapter(this, messages);
        messageAdapter.setOnItemClickLitener(new IMListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, boolean isContent) {
                showUserCard(null, messages.get(position));
            }
        });
        lv_live_message.setAdapter(messageAdapter);
        rv_user.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        audienceAdapter = new AudienceListAdapter(this, audiences);
        audienceAdapter.setOnItemClickLitener(new AudienceListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                showUserCard(audiences.get(position), null);
            }
        });
        rv_user.setAdapter(audienceAdapter);
    }

    /**
     * Turns text into an int and gives 0 for anything Integer.parseInt rejects, including null,
     * blanks, decimals and values past the int range. For example, "42" gives 42, while "4.2" and
     * "3000000000" give 0.
     */
    static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The card opens only when there is someone to show: an audience entry, or a message that
     * carries an account id. A null message or one without an id is ignored.
     */
    void showUserCard(AudienceInfo audience, CustomMessageInfo message) {
        if (audience == null && (message == null || message.getAcc_id() == null)) {
            return;
        }
        UserInfoDialog dialog = new UserInfoDialog(this, cardType, roomId, cid);
        dialog.initData(audience, message, anchorAccount, roomId);
        dialog.show();
    }

    /**
     * The keyboard is closed against the layout's window first, then the layout is hidden.
     */
    void hideInput() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input_method_layout.getWindowToken(), 0);
        input_method_layout.setVisibility(View.GONE);
    }

    // ---- the room (LiveRoom.Listener) ----

    @Override
    public void onMessage(CustomMessageInfo message) {
        // Each message is appended and the whole list is refreshed; nothing is ever trimmed.
        messages.add(message);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOnlineCount(int count) {
        onlineCount = count;
        tv_look_num.setText(String.valueOf(count));
    }

    @Override
    public void onAudience(AudienceInfo audience, boolean in) {
        // Events without an account, and events about the anchor, are dropped, so the anchor never
        // appears in the strip or the count.
        if (audience.getAccid() == null || audience.getAccid().equals(anchorAccount)) {
            return;
        }
        if (in) {
            audienceCount++;
            audienceAdapter.setItems(audience);
        } else {
            audienceAdapter.updateData(audience.getAccid());
        }
    }

    @Override
    public void onCustom(CustomMessageInfo sender, MsgAttachment attachment) {
        if (attachment instanceof GiftAttachment) {
            GiftAttachment gift = (GiftAttachment) attachment;
            // A gift value that is not a number adds 0. For example, liveCoin 120 and gift_money
            // "30" give 150, which tv_gold shows at once.
            liveCoin += parse(gift.getGift_money());
            tv_gold.setText(String.valueOf(liveCoin));
            LiveUi.showGift(giftAnimationViewUp, giftAnimationViewDown, sender, gift);
        } else if (attachment instanceof LikeAttachment) {
            likeCount++;
            LiveUi.flyHeart(periscope);
        }
    }

    @Override
    public void onBarrage(CustomMessageInfo sender, String text) {
        // The sender's nickname and the text are joined with a full-width colon.
        LiveUi.flyBarrage(fl_live_pop_message, sender.getNickname() + "：" + text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the share SDK so that a share started from this screen can
        // finish and report to its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The room is null when no room was joined, as in a replay.
        if (room != null) {
            room.exit();
        }
        super.onDestroy();
    }
}
