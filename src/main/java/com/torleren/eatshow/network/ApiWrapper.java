/*
 * Builds its server requests from three shared steps. body packs alternating key and value
 * arguments into ordered JSON, token reads the stored user_token at the moment a method is called,
 * and call unwraps the RemoteReturnData envelope. Each public method passes these to the matching
 * ApiService method and returns an Observable that runs on the io scheduler and delivers on the
 * Android main thread. A refused envelope surfaces through onError as ApiException, while
 * transport errors pass through unchanged.
 */
package com.torleren.eatshow.network;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.model.AnchorStatusInfo;
import com.torleren.eatshow.model.BillInfo;
import com.torleren.eatshow.model.BusinessDetailInfo;
import com.torleren.eatshow.model.BusinessSearchInfo;
import com.torleren.eatshow.model.CouponDetailInfo;
import com.torleren.eatshow.model.CouponInfo;
import com.torleren.eatshow.model.CreateChannelInfo;
import com.torleren.eatshow.model.CreateChatroomInfo;
import com.torleren.eatshow.model.FansListInfo;
import com.torleren.eatshow.model.FastFeedListInfo;
import com.torleren.eatshow.model.HotTopicListInfo;
import com.torleren.eatshow.model.IsRegisterInfo;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.model.LiveCoverInfo;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.model.MyCoinInfo;
import com.torleren.eatshow.model.NearbyBusinessInfo;
import com.torleren.eatshow.model.OnLineUserInfo;
import com.torleren.eatshow.model.PaymentDetailInfo;
import com.torleren.eatshow.model.PlayRatioInfo;
import com.torleren.eatshow.model.PopularityListInfo;
import com.torleren.eatshow.model.ProtectInfo;
import com.torleren.eatshow.model.QuestionDetailsInfo;
import com.torleren.eatshow.model.RechargeRecordInfo;
import com.torleren.eatshow.model.RemoteReturnData;
import com.torleren.eatshow.model.SearchTopicInfo;
import com.torleren.eatshow.model.SearchUserInfo;
import com.torleren.eatshow.model.SendCoinTopInfo;
import com.torleren.eatshow.model.SmsInfo;
import com.torleren.eatshow.model.SysNoticeInfo;
import com.torleren.eatshow.model.UserInfo;
import com.torleren.eatshow.model.UserLoginInfo;
import com.torleren.eatshow.model.VersionInfo;
import com.torleren.eatshow.model.WeiBoOpenInfo;
import com.torleren.eatshow.model.WeiXinPayInfo;
import com.torleren.eatshow.shortvideo.model.CreateVodInfo;
import com.torleren.eatshow.shortvideo.model.VodCommentInfo;
import com.torleren.eatshow.utils.PreferencesUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The server calls of the eatshow screens: each builds its JSON body (and takes the stored
 * user_token unless the caller passes one), posts through ApiService, and answers on the main
 * thread with the envelope's data, or an error carrying the server's message.
 */
public class ApiWrapper {

    /**
     * Content type sent with each body built by body().
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created when the class loads; getInstance returns this object.
     */
    private static final ApiWrapper instance = new ApiWrapper();

    /** The server refused a call (envelope code other than 0). */
    public static class ApiException extends RuntimeException {
        /**
         * The envelope's code, or -1 when no envelope came back at all.
         */
        private final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static ApiWrapper getInstance() {
        return instance;
    }

    /**
     * Fetched from RetrofitHelper on every request rather than kept in a field.
     */
    private static ApiService service() {
        return RetrofitHelper.getApiService();
    }

    /**
     * Read fresh on each call, with "" when nothing is stored. Because it is an argument, its
     * value is fixed when the public method runs, not when the returned Observable is subscribed.
     */
    private static String token() {
        return PreferencesUtil.getString(EatShowApp.getInstance(), "user_token", "");
    }

    /**
     * Expects key, value, key, value and so on. Keys must be Strings, or the cast throws
     * ClassCastException.
     */
    private static RequestBody body(Object... keysAndValues) {
        // true makes fastjson keep insertion order, so the keys go out in the order the caller
        // lists them.
        JSONObject json = new JSONObject(true);
        // The i + 1 < length test stops before a trailing key that has no value, and that key is
        // dropped. For example, five arguments give two pairs.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // A null value is stored, but toJSONString's default settings leave it out, so that
            // key is absent from the sent text.
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return RequestBody.create(JSON_TYPE, json.toJSONString());
    }

    /**
     * The shared tail of every public method here: it turns the envelope into its data or an error
     * and sets the threads.
     */
    private static <T> Observable<T> call(Observable<RemoteReturnData<T>> request) {
        return request.map(new Func1<RemoteReturnData<T>, T>() {
            @Override
            public T call(RemoteReturnData<T> answer) {
                // Throwing inside map ends the stream with onError carrying this ApiException.
                if (answer == null) {
                    throw new ApiException(-1, "服务器无应答");
                }
                // Only code 0 counts as success. Any other value, positive or negative, fails with
                // the server's code and msg.
                if (answer.getCode() != 0) {
                    throw new ApiException(answer.getCode(), answer.getMsg());
                }
                // On success the data is passed on as it is, which may be null when the server
                // sends none.
                return answer.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sent without a token. The returned SmsInfo holds the verify and verify_token values that
     * register, forgetPass, bindMobile and authIdentityMobile take back.
     */
    public Observable<SmsInfo> sms(String mobile) {
        return call(service().sms(body("mobile", mobile)));
    }

    /**
     * Sent without a token; the password goes in the body as given.
     */
    public Observable<UserLoginInfo> login(String mobile, String password) {
        return call(service().login(body("mobile", mobile, "password", password)));
    }

    /**
     * Int arguments such as user_source and oper_sys go out as JSON numbers, and the rest as
     * strings.
     */
    public Observable<UserLoginInfo> thirdLogin(int user_source, String open_id, String nick_name, String user_logo, String sys_brand, String user_udid, int oper_sys) {
        return call(service().thirdLogin(body("user_source", user_source, "open_id", open_id, "nick_name", nick_name, "user_logo", user_logo, "sys_brand", sys_brand, "user_udid", user_udid, "oper_sys", oper_sys)));
    }

    /**
     * Sent without the stored token; oper_sys is a JSON number while sex stays a string.
     */
    public Observable<Object> register(String mobile, String verify, String verify_token, String password, String user_logo, String nick_name, int oper_sys, String sys_brand, String user_udid, String sex) {
        return call(service().register(body("mobile", mobile, "verify", verify, "verify_token", verify_token, "password", password, "user_logo", user_logo, "nick_name", nick_name, "oper_sys", oper_sys, "sys_brand", sys_brand, "user_udid", user_udid, "sex", sex)));
    }

    /**
     * Tokenless like sms and register, and it pairs verify with the verify_token that sms
     * returned.
     */
    public Observable<Object> forgetPass(String mobile, String password, String verify, String verify_token) {
        return call(service().forgetPass(body("mobile", mobile, "password", password, "verify", verify, "verify_token", verify_token)));
    }

    /**
     * Sends just the stored token, with no body.
     */
    public Observable<Object> loginOut() {
        return call(service().loginOut(token()));
    }

    /**
     * Sent without a token.
     */
    public Observable<LiveCoverInfo> upUserAvatar(String user_logo, String type) {
        return call(service().upUserAvatar(body("user_logo", user_logo, "type", type)));
    }

    /**
     * Identifies the user by user_no in the body instead of by a token.
     */
    public Observable<Object> bindMobile(String user_no, String mobile, String verify, String verify_token) {
        return call(service().bindMobile(body("user_no", user_no, "mobile", mobile, "verify", verify, "verify_token", verify_token)));
    }

    /**
     * Paged calls like this one send page and pageSize as numbers, in that order.
     */
    public Observable<List<RechargeRecordInfo>> rechargeRecordList(int page, int pageSize) {
        return call(service().rechargeRecordList(token(), body("page", page, "pageSize", pageSize)));
    }

    /**
     * Needs neither a token nor a body.
     */
    public Observable<VersionInfo> getVersion() {
        return call(service().getVersion());
    }

    /**
     * Like getVersion, it sends nothing.
     */
    public Observable<WeiBoOpenInfo> isWeiboOpen() {
        return call(service().isWeiboOpen());
    }

    public Observable<List<SysNoticeInfo>> getSysNotice(int page, int pageSize) {
        return call(service().getSysNotice(token(), body("page", page, "pageSize", pageSize)));
    }

    /**
     * Uses the caller's token, not the stored one.
     */
    public Observable<List<LiveListInfo>> getBroadcastList(String user_token, int page, int pageSize) {
        return call(service().getBroadcastList(user_token, body("page", page, "pageSize", pageSize)));
    }

    /**
     * Reuses the getBroadcastList endpoint with the stored token, but sends search_name in place
     * of the paging fields.
     */
    public Observable<List<LiveListInfo>> getSearchBroadcastList(String search_name) {
        return call(service().getBroadcastList(token(), body("search_name", search_name)));
    }

    /**
     * Coordinates are strings here and type is numeric; all five keys go to the shared getVodList
     * endpoint.
     */
    public Observable<List<JokeListInfo>> getVodList(String longitude, String latitude, int type, int page, int pageSize) {
        return call(service().getVodList(token(), body("longitude", longitude, "latitude", latitude, "type", type, "page", page, "pageSize", pageSize)));
    }

    public Observable<List<JokeListInfo>> getVodList(String user_no, int page, int pageSize) {
        // A null user_no would drop the key (every user's videos); "" asks for the caller's own.
        return call(service().getVodList(token(), body("user_no", user_no == null ? "" : user_no, "page", page, "pageSize", pageSize)));
    }

    /**
     * A third use of the getVodList endpoint: search_name with paging, and no user_no or
     * coordinates.
     */
    public Observable<List<JokeListInfo>> getVodList2(String search_name, int page, int pageSize) {
        return call(service().getVodList(token(), body("search_name", search_name, "page", page, "pageSize", pageSize)));
    }

    public Observable<List<LiveListInfo>> newBroadcastList(int page, int pageSize) {
        return call(service().newBroadcastList(token(), body("page", page, "pageSize", pageSize)));
    }

    public Observable<List<LiveListInfo>> recommendBroadcastList(int page, int pageSize) {
        return call(service().recommendBroadcastList(token(), body("page", page, "pageSize", pageSize)));
    }

    public Observable<List<LiveListInfo>> myBroadcastList(int page, int pageSize) {
        return call(service().myBroadcastList(token(), body("page", page, "pageSize", pageSize)));
    }

    /**
     * Answers with HotTopicListInfo rows, not the LiveListInfo rows of its neighbours.
     */
    public Observable<List<HotTopicListInfo>> hotBroadcastList(int page, int pageSize) {
        return call(service().hotBroadcastList(token(), body("page", page, "pageSize", pageSize)));
    }

    /**
     * tagDetail answers with live rows, and brocastByTagDetail below answers with JokeListInfo
     * rows, for the same tag_name and paging.
     */
    public Observable<List<LiveListInfo>> tagDetail(String tag_name, int page, int pageSize) {
        return call(service().tagDetail(token(), body("tag_name", tag_name, "page", page, "pageSize", pageSize)));
    }

    public Observable<List<JokeListInfo>> brocastByTagDetail(String tag_name, int page, int pageSize) {
        return call(service().brocastByTagDetail(token(), body("tag_name", tag_name, "page", page, "pageSize", pageSize)));
    }

    /**
     * audience_num is sent as a string, as passed.
     */
    public Observable<PlayRatioInfo> beatDetail(String cid, String audience_num) {
        return call(service().beatDetail(token(), body("cid", cid, "audience_num", audience_num)));
    }

    /**
     * The single content key: a null content leaves the body as {}.
     */
    public Observable<Object> feedback(String content) {
        return call(service().feedback(token(), body("content", content)));
    }

    public Observable<Object> viewBroadcast(String cid) {
        return call(service().viewBroadcast(token(), body("cid", cid)));
    }

    /**
     * Not paged; the whole list for room_id comes back in one answer.
     */
    public Observable<List<OnLineUserInfo>> onlineList(String room_id) {
        return call(service().onlineList(token(), body("room_id", room_id)));
    }

    /**
     * Sends only cid besides the stored token.
     */
    public Observable<Object> delBroadcast(String cid) {
        return call(service().delBroadcast(token(), body("cid", cid)));
    }

    /**
     * Both values go as text, and a null report_reason is dropped from the body.
     */
    public Observable<Object> reportAnchor(String acc_id, String report_reason) {
        return call(service().reportAnchor(token(), body("acc_id", acc_id, "report_reason", report_reason)));
    }

    public Observable<Object> doBlack(String acc_id) {
        return call(service().doBlack(token(), body("acc_id", acc_id)));
    }

    public Observable<Object> cancleTheGag(String liver_no, String admin_no, String room_id) {
        return call(service().cancleTheGag(token(), body("liver_no", liver_no, "admin_no", admin_no, "room_id", room_id)));
    }

    /**
     * type goes as a number and optvalue as text. Otherwise it uses the same keys as cancleTheGag.
     */
    public Observable<Object> setChatroomManager(String liver_no, String admin_no, String room_id, int type, String optvalue) {
        return call(service().setChatroomManager(token(), body("liver_no", liver_no, "admin_no", admin_no, "room_id", room_id, "type", type, "optvalue", optvalue)));
    }

    /**
     * delBlankUser takes user_no while doBlack takes acc_id, so the two calls identify the user by
     * different ids.
     */
    public Observable<Object> delBlankUser(String user_no) {
        return call(service().delBlankUser(token(), body("user_no", user_no)));
    }

    public Observable<List<FansListInfo>> myChatroomManagerList(int page, int pageSize) {
        return call(service().myChatroomManagerList(token(), body("page", page, "pageSize", pageSize)));
    }

    public Observable<List<FansListInfo>> myBlackList(int page, int pageSize) {
        return call(service().myBlackList(token(), body("page", page, "pageSize", pageSize)));
    }

    /**
     * This call and the lists around it answer with FansListInfo rows and send only paging.
     */
    public Observable<List<FansListInfo>> viewBroadcastHistory(int page, int pageSize) {
        return call(service().viewBroadcastHistory(token(), body("page", page, "pageSize", pageSize)));
    }

    public Observable<List<FansListInfo>> getMyFansList(int page, int pageSize) {
        return call(service().getMyFansList(token(), body("page", page, "pageSize", pageSize)));
    }

    public Observable<List<FansListInfo>> myIdolAnchorList(int page, int pageSize) {
        return call(service().myIdolAnchorList(token(), body("page", page, "pageSize", pageSize)));
    }

    public Observable<List<FansListInfo>> myIdolList(int page, int pageSize) {
        return call(service().myIdolList(token(), body("page", page, "pageSize", pageSize)));
    }

    public Observable<List<FansListInfo>> myUnIdolList(int page, int pageSize) {
        return call(service().myUnIdolList(token(), body("page", page, "pageSize", pageSize)));
    }

    /**
     * popularityList, fansList and suctionGoldList share PopularityListInfo rows and differ only
     * by endpoint.
     */
    public Observable<List<PopularityListInfo>> popularityList(int page, int pageSize) {
        return call(service().popularityList(token(), body("page", page, "pageSize", pageSize)));
    }

    public Observable<List<PopularityListInfo>> fansList(int page, int pageSize) {
        return call(service().fansList(token(), body("page", page, "pageSize", pageSize)));
    }

    public Observable<List<PopularityListInfo>> suctionGoldList(int page, int pageSize) {
        return call(service().suctionGoldList(token(), body("page", page, "pageSize", pageSize)));
    }

    /**
     * between is sent as text and isn't checked here.
     */
    public Observable<List<SendCoinTopInfo>> fansTopList(String between, int page, int pageSize) {
        return call(service().fansTopList(token(), body("between", between, "page", page, "pageSize", pageSize)));
    }

    /**
     * Adds anchor_no to the fansTopList body.
     */
    public Observable<List<SendCoinTopInfo>> rewardTopList(String anchor_no, String between, int page, int pageSize) {
        return call(service().rewardTopList(token(), body("anchor_no", anchor_no, "between", between, "page", page, "pageSize", pageSize)));
    }

    /**
     * vod_id is an int here and in vodCommentList, so it goes out as a JSON number, while
     * vodComment and vodView send it as a string.
     */
    public Observable<Object> rewardVod(int vod_id, String gift_type, String gift_money, String gift_count) {
        return call(service().rewardVod(token(), body("vod_id", vod_id, "gift_type", gift_type, "gift_money", gift_money, "gift_count", gift_count)));
    }

    public Observable<List<VodCommentInfo>> vodCommentList(int vod_id, int page, int pageSize) {
        return call(service().vodCommentList(token(), body("vod_id", vod_id, "page", page, "pageSize", pageSize)));
    }

    /**
     * vod_id goes as a JSON string here, unlike the numeric one in rewardVod and vodCommentList.
     */
    public Observable<Object> vodComment(String vod_id, String content) {
        return call(service().vodComment(token(), body("vod_id", vod_id, "content", content)));
    }

    public Observable<Object> vodView(String vod_id) {
        return call(service().vodView(token(), body("vod_id", vod_id)));
    }

    /**
     * Not paged, and sent without a body.
     */
    public Observable<List<FastFeedListInfo>> fastFeedList() {
        return call(service().fastFeedList(token()));
    }

    /**
     * Answers with the same row type as fastFeedList, here for the questions of one cate_name.
     */
    public Observable<List<FastFeedListInfo>> helpQuestionByCate(String cate_name, int page, int pageSize) {
        return call(service().helpQuestionByCate(token(), body("cate_name", cate_name, "page", page, "pageSize", pageSize)));
    }

    /**
     * id goes as a string here, though couponDetail and paymentDetail send a numeric id.
     */
    public Observable<QuestionDetailsInfo> helpQuestionDetail(String id) {
        return call(service().helpQuestionDetail(token(), body("id", id)));
    }

    public Observable<List<FastFeedListInfo>> hotQuestionList() {
        return call(service().hotQuestionList(token()));
    }

    /**
     * Doubles and ints are sent as JSON numbers in the given order, while startLive takes its
     * coordinates as strings.
     */
    public Observable<CreateVodInfo> createVod(String vod_name, String tag_name, String vod_url, String vod_cover, String live_address, double longitude, double latitude, int status, int business_id, String city) {
        return call(service().createVod(token(), body("vod_name", vod_name, "tag_name", tag_name, "vod_url", vod_url, "vod_cover", vod_cover, "live_address", live_address, "longitude", longitude, "latitude", latitude, "status", status, "business_id", business_id, "city", city)));
    }

    /**
     * getConvention and getProtect both return ProtectInfo and differ only by endpoint.
     */
    public Observable<ProtectInfo> getConvention() {
        return call(service().getConvention(token()));
    }

    public Observable<ProtectInfo> getProtect() {
        return call(service().getProtect(token()));
    }

    /**
     * The search calls here send search_name with paging, and a null name drops the key.
     */
    public Observable<List<SearchUserInfo>> searchUserList(String search_name, int page, int pageSize) {
        return call(service().searchUserList(token(), body("search_name", search_name, "page", page, "pageSize", pageSize)));
    }

    /**
     * Names the user by user_no, while myBroadcastList sends only paging with the stored token.
     */
    public Observable<List<LiveListInfo>> otherLiveList(String user_no, int page, int pageSize) {
        return call(service().otherLiveList(token(), body("user_no", user_no, "page", page, "pageSize", pageSize)));
    }

    public Observable<List<SearchTopicInfo>> searchTagNameList(String search_name, int page, int pageSize) {
        return call(service().searchTagNameList(token(), body("search_name", search_name, "page", page, "pageSize", pageSize)));
    }

    public Observable<List<SearchTopicInfo>> searchAddressNameList(String search_name, int page, int pageSize) {
        return call(service().searchAddressNameList(token(), body("search_name", search_name, "page", page, "pageSize", pageSize)));
    }

    /**
     * Sends only the stored token.
     */
    public Observable<MyCoinInfo> getUserCoin() {
        return call(service().getUserCoin(token()));
    }

    /**
     * Both bill lists answer with one BillInfo, not a list, even though they are paged.
     */
    public Observable<BillInfo> myReceiveBillList(int page, int pageSize) {
        return call(service().myReceiveBillList(token(), body("page", page, "pageSize", pageSize)));
    }

    public Observable<BillInfo> mySendBillList(int page, int pageSize) {
        return call(service().mySendBillList(token(), body("page", page, "pageSize", pageSize)));
    }

    /**
     * Takes the token from the caller, like cancelIdolUser, getUserInfo and getBroadcastList.
     */
    public Observable<Object> followUser(String user_token, String idol_user) {
        return call(service().followUser(user_token, body("idol_user", idol_user)));
    }

    /**
     * Same body as followUser, sent to the cancel endpoint.
     */
    public Observable<Object> cancelIdolUser(String user_token, String idol_user) {
        return call(service().cancelIdolUser(user_token, body("idol_user", idol_user)));
    }

    public Observable<AnchorStatusInfo> getAnchorStatus() {
        return call(service().getAnchorStatus(token()));
    }

    /**
     * A null acc_id or room_id is left out of the body.
     */
    public Observable<UserInfo> getUserInfo(String user_token, String acc_id, String room_id) {
        return call(service().getUserInfo(user_token, body("acc_id", acc_id, "room_id", room_id)));
    }

    /**
     * Any null argument is left out of the body, so only the given fields are sent.
     */
    public Observable<Object> editMyInfo(String user_logo, String nick_name, String user_sign, String sex) {
        return call(service().editMyInfo(token(), body("user_logo", user_logo, "nick_name", nick_name, "user_sign", user_sign, "sex", sex)));
    }

    public Observable<IsRegisterInfo> isRegister(String mobile) {
        return call(service().isRegister(token(), body("mobile", mobile)));
    }

    /**
     * A null name is left out of the body; coordinates are strings.
     */
    public Observable<List<BusinessSearchInfo>> getBusinessList(String name, String longitude, String latitude, int page, int pageSize) {
        return call(service().getBusinessList(token(), body("name", name, "longitude", longitude, "latitude", latitude, "page", page, "pageSize", pageSize)));
    }

    /**
     * business_id is text here, while createVod sends it as an int.
     */
    public Observable<BusinessDetailInfo> businessDetail(String business_id) {
        return call(service().businessDetail(token(), body("business_id", business_id)));
    }

    /**
     * id is numeric here, as in paymentDetail.
     */
    public Observable<CouponDetailInfo> couponDetail(int id) {
        return call(service().couponDetail(token(), body("id", id)));
    }

    public Observable<PaymentDetailInfo> paymentDetail(int id) {
        return call(service().paymentDetail(token(), body("id", id)));
    }

    /**
     * CouponListActivity uses this call when showType is anything other than 1.
     */
    public Observable<List<CouponInfo>> myUseCouponList(int page, int pageSize) {
        return call(service().myUseCouponList(token(), body("page", page, "pageSize", pageSize)));
    }

    /**
     * CouponListActivity's default list, for showType 1.
     */
    public Observable<List<CouponInfo>> myUnUseCouponList(int page, int pageSize) {
        return call(service().myUnUseCouponList(token(), body("page", page, "pageSize", pageSize)));
    }

    /**
     * coupon_num and coin_num go as numbers, and business_id and card_type as text.
     */
    public Observable<Object> rechangeCoupon(String business_id, String card_type, int coupon_num, int coin_num) {
        return call(service().rechangeCoupon(token(), body("business_id", business_id, "card_type", card_type, "coupon_num", coupon_num, "coin_num", coin_num)));
    }

    public Observable<List<CouponInfo>> rechangeCouponList(int page, int pageSize) {
        return call(service().rechangeCouponList(token(), body("page", page, "pageSize", pageSize)));
    }

    public Observable<List<JokeListInfo>> rankBusinessList(String business_id, int page, int pageSize) {
        return call(service().rankBusinessList(token(), body("business_id", business_id, "page", page, "pageSize", pageSize)));
    }

    /**
     * Coordinates go as text with longitude first, paged, and the answer is NearbyBusinessInfo
     * rows.
     */
    public Observable<List<NearbyBusinessInfo>> nearbyBusinessList(String longitude, String latitude, int page, int pageSize) {
        return call(service().nearbyBusinessList(token(), body("longitude", longitude, "latitude", latitude, "page", page, "pageSize", pageSize)));
    }

    public Observable<Object> upIdentityImg(String identity_img1, String identity_img2) {
        return call(service().upIdentityImg(token(), body("identity_img1", identity_img1, "identity_img2", identity_img2)));
    }

    public Observable<Object> authIdentityName(String identification_type, String real_name, String identification_card) {
        return call(service().authIdentityName(token(), body("identification_type", identification_type, "real_name", real_name, "identification_card", identification_card)));
    }

    /**
     * Sends the mobile together with the verify and verify_token pair from sms, like register.
     */
    public Observable<Object> authIdentityMobile(String mobile, String verify, String verify_token) {
        return call(service().authIdentityMobile(token(), body("mobile", mobile, "verify", verify, "verify_token", verify_token)));
    }

    /**
     * Answers with plain strings, not a model class.
     */
    public Observable<List<String>> getLiveTagList() {
        return call(service().getLiveTagList(token()));
    }

    /**
     * The same UserInfo answer as getUserInfo, looked up by user_no with the stored token.
     */
    public Observable<UserInfo> otherUserInfo(String user_no) {
        return call(service().otherUserInfo(token(), body("user_no", user_no)));
    }

    /**
     * The returned WeiXinPayInfo carries the values for the WeChat pay request; prices are passed
     * as text.
     */
    public Observable<WeiXinPayInfo> wxPay(String user_no, String order_price, String live_coin_num) {
        return call(service().wxPay(token(), body("user_no", user_no, "order_price", order_price, "live_coin_num", live_coin_num)));
    }

    /**
     * Answers with CreateChannelInfo, whose cid is what createChatroom and rewardBroadcast take.
     */
    public Observable<CreateChannelInfo> startLive(String name, String tag_name, String live_cover, String live_address, String longitude, String latitude) {
        return call(service().startLive(token(), body("name", name, "tag_name", tag_name, "live_cover", live_cover, "live_address", live_address, "longitude", longitude, "latitude", latitude)));
    }

    /**
     * Expects the cid from startLive, and answers with the room id.
     */
    public Observable<CreateChatroomInfo> createChatroom(String cid) {
        return call(service().createChatroom(token(), body("cid", cid)));
    }

    /**
     * The gift fields are all text, and cid is a string where rewardVod's vod_id is numeric.
     */
    public Observable<Object> rewardBroadcast(String cid, String gift_type, String gift_money, String gift_count) {
        return call(service().rewardBroadcast(token(), body("cid", cid, "gift_type", gift_type, "gift_money", gift_money, "gift_count", gift_count)));
    }
}
