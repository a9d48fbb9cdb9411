/*
 * Declares the app's remote HTTP calls as a Retrofit interface: each method maps one POST endpoint
 * under the user, broadcast, business or weixinpay path groups to an rx.Observable of a
 * RemoteReturnData wrapper. The wrapper's type argument is what the response payload is decoded
 * into. Most calls send the session as a user_token query parameter and put their arguments in an
 * OkHttp RequestBody that the caller builds, so the content type is whatever MediaType the caller
 * gives that body. Nothing is sent until something subscribes, and each subscription makes its own
 * request. The interface works only after a Retrofit instance, with a base URL, an RxJava 1 call
 * adapter and a converter for these types, creates an implementation of it.
 */
package com.torleren.eatshow.network;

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
import com.torleren.eatshow.model.HomeLiveMapInfo;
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
import com.torleren.eatshow.model.RewardUserInfo;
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
import com.torleren.eatshow.model.YdyInfo;
import com.torleren.eatshow.shortvideo.model.CreateVodInfo;
import com.torleren.eatshow.shortvideo.model.PlayShortVideoModel;
import com.torleren.eatshow.shortvideo.model.VodCommentInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations, so each method's signature
 * is its whole contract: changing a path string, a parameter annotation or a return type changes
 * the request or the decoding, with no other code here to update. Relative paths are appended to
 * the base URL's path. The generic argument inside RemoteReturnData has to match the payload's
 * shape, or the converter's failure reaches subscribers through onError.
 */
public interface ApiService {
    /**
     * Sends only the caller's body, with no user_token, so it can be called before any session
     * exists; the reply decodes to SmsInfo.
     */
    @POST("user/verify/sendMsg")
    Observable<RemoteReturnData<SmsInfo>> sms(@Body RequestBody requestBody);

    /**
     * login and thirdLogin post to different paths but decode to the same UserLoginInfo type, so
     * one result handler can serve both; neither takes a token.
     */
    @POST("user/user/do_login")
    Observable<RemoteReturnData<UserLoginInfo>> login(@Body RequestBody requestBody);

    @POST("user/user/third_login")
    Observable<RemoteReturnData<UserLoginInfo>> thirdLogin(@Body RequestBody requestBody);

    /**
     * register and forgetPass use Object as the type argument, so the converter gives no typed
     * payload and callers can rely only on the wrapper itself.
     */
    @POST("user/register/do_register")
    Observable<RemoteReturnData<Object>> register(@Body RequestBody requestBody);

    @POST("user/user/forgetPass")
    Observable<RemoteReturnData<Object>> forgetPass(@Body RequestBody requestBody);

    /**
     * The token goes into the URL as a query parameter that Retrofit URL-encodes; if userToken is
     * null, Retrofit leaves the parameter out instead of sending an empty value. No body is
     * declared, so Retrofit sends an empty POST body.
     */
    @POST("user/user/loginOut")
    Observable<RemoteReturnData<Object>> loginOut(@Query("user_token") String userToken);

    @POST("user/user/upUserAvatar")
    Observable<RemoteReturnData<LiveCoverInfo>> upUserAvatar(@Body RequestBody requestBody);

    @POST("user/user/bindMobile")
    Observable<RemoteReturnData<Object>> bindMobile(@Body RequestBody requestBody);

    /**
     * Shows the pattern most methods below share: the token in the query string and the request
     * fields in a body the caller serializes. A List type argument means the payload is expected
     * to be an array, and each element is decoded to RechargeRecordInfo.
     */
    @POST("user/user/rechargeRecordList")
    Observable<RemoteReturnData<List<RechargeRecordInfo>>> rechargeRecordList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * getVersion and isWeiboOpen take no parameters, so each sends an empty POST to a fixed path
     * and carries no session.
     */
    @POST("broadcast/broadcast/getVersion")
    Observable<RemoteReturnData<VersionInfo>> getVersion();

    @POST("broadcast/broadcast/isWeiboOpen")
    Observable<RemoteReturnData<WeiBoOpenInfo>> isWeiboOpen();

    @POST("broadcast/broadcast/getSysNotice")
    Observable<RemoteReturnData<List<SysNoticeInfo>>> getSysNotice(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * Two overloads share the getBroadcastList path: this one sends only the token with an empty
     * body, the next adds a caller body, and both decode to the same list type. Java picks the
     * overload at compile time by argument count, so the path and return type of both must stay in
     * step if either one changes.
     */
    @POST("broadcast/broadcast/getBroadcastList")
    Observable<RemoteReturnData<List<LiveListInfo>>> getBroadcastList(@Query("user_token") String userToken);

    @POST("broadcast/broadcast/getBroadcastList")
    Observable<RemoteReturnData<List<LiveListInfo>>> getBroadcastList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/getVodList")
    Observable<RemoteReturnData<List<JokeListInfo>>> getVodList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * Unlike its neighbours, this takes no user_token, only the body, and decodes to
     * PlayShortVideoModel from the shortvideo model package.
     */
    @POST("broadcast/broadcast/getVodUrl")
    Observable<RemoteReturnData<PlayShortVideoModel>> getPlayShortDetails(@Body RequestBody requestBody);

    @POST("broadcast/broadcast/newBroadcastList")
    Observable<RemoteReturnData<List<LiveListInfo>>> newBroadcastList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/hotBroadcastList")
    Observable<RemoteReturnData<List<HotTopicListInfo>>> hotBroadcastList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/recommendBroadcastList")
    Observable<RemoteReturnData<List<LiveListInfo>>> recommendBroadcastList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/myBroadcastList")
    Observable<RemoteReturnData<List<LiveListInfo>>> myBroadcastList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/tagDetail")
    Observable<RemoteReturnData<List<LiveListInfo>>> tagDetail(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/hotTagDetail")
    Observable<RemoteReturnData<List<LiveListInfo>>> hotTagDetail(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/beatDetail")
    Observable<RemoteReturnData<PlayRatioInfo>> beatDetail(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/brocastByTagDetail")
    Observable<RemoteReturnData<List<JokeListInfo>>> brocastByTagDetail(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/feedback")
    Observable<RemoteReturnData<Object>> feedback(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/viewBroadcast")
    Observable<RemoteReturnData<Object>> viewBroadcast(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/onlineList")
    Observable<RemoteReturnData<List<OnLineUserInfo>>> onlineList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/delBroadcast")
    Observable<RemoteReturnData<Object>> delBroadcast(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/getChannelData")
    Observable<RemoteReturnData<Object>> getChannelData(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/reportAnchor")
    Observable<RemoteReturnData<Object>> reportAnchor(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/doBlack")
    Observable<RemoteReturnData<Object>> doBlack(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * The payload type is List<Object>, so the payload must still be an array to decode, even
     * though its elements stay untyped.
     */
    @POST("broadcast/broadcast/sendPrivateMsg")
    Observable<RemoteReturnData<List<Object>>> sendPrivateMsg(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * The Java name differs from the path: this method posts to noSpeak, so searching by name and
     * searching by path give different hits.
     */
    @POST("broadcast/broadcast/noSpeak")
    Observable<RemoteReturnData<Object>> cancleTheGag(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/createChatroom")
    Observable<RemoteReturnData<CreateChatroomInfo>> createChatroom(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/setChatroomManager")
    Observable<RemoteReturnData<Object>> setChatroomManager(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/delBlankUser")
    Observable<RemoteReturnData<Object>> delBlankUser(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * myChatroomManagerList through getMyFansList, and the idol lists further down, all decode to
     * FansListInfo, so a change to that model affects every one of these calls.
     */
    @POST("broadcast/broadcast/myChatroomManagerList")
    Observable<RemoteReturnData<List<FansListInfo>>> myChatroomManagerList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/myBlackList")
    Observable<RemoteReturnData<List<FansListInfo>>> myBlackList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/viewBroadcastHistory")
    Observable<RemoteReturnData<List<FansListInfo>>> viewBroadcastHistory(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/getMyFansList")
    Observable<RemoteReturnData<List<FansListInfo>>> getMyFansList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * popularityList, fansList and suctionGoldList share the PopularityListInfo element type, even
     * though their paths differ.
     */
    @POST("broadcast/broadcast/popularityList")
    Observable<RemoteReturnData<List<PopularityListInfo>>> popularityList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/fansList")
    Observable<RemoteReturnData<List<PopularityListInfo>>> fansList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * fansTopList and rewardTopList share SendCoinTopInfo, while rewardLogoList, next, decodes to
     * RewardUserInfo.
     */
    @POST("broadcast/broadcast/fansTopList")
    Observable<RemoteReturnData<List<SendCoinTopInfo>>> fansTopList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/rewardTopList")
    Observable<RemoteReturnData<List<SendCoinTopInfo>>> rewardTopList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/rewardLogoList")
    Observable<RemoteReturnData<List<RewardUserInfo>>> rewardLogoList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/suctionGoldList")
    Observable<RemoteReturnData<List<PopularityListInfo>>> suctionGoldList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/myIdolAnchorList")
    Observable<RemoteReturnData<List<FansListInfo>>> myIdolAnchorList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/myIdolList")
    Observable<RemoteReturnData<List<FansListInfo>>> myIdolList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/myUnIdolList")
    Observable<RemoteReturnData<List<FansListInfo>>> myUnIdolList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/rewardVod")
    Observable<RemoteReturnData<Object>> rewardVod(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/rewardBroadcast")
    Observable<RemoteReturnData<Object>> rewardBroadcast(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/vodCommentList")
    Observable<RemoteReturnData<List<VodCommentInfo>>> vodCommentList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/vodComment")
    Observable<RemoteReturnData<Object>> vodComment(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/vodView")
    Observable<RemoteReturnData<Object>> vodView(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * fastFeedList and hotQuestionList send only the token. helpQuestionByCate uses the same
     * FastFeedListInfo element type but adds a body.
     */
    @POST("broadcast/broadcast/fastFeedList")
    Observable<RemoteReturnData<List<FastFeedListInfo>>> fastFeedList(@Query("user_token") String userToken);

    @POST("broadcast/broadcast/helpQuestionByCate")
    Observable<RemoteReturnData<List<FastFeedListInfo>>> helpQuestionByCate(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/helpQuestionDetail")
    Observable<RemoteReturnData<QuestionDetailsInfo>> helpQuestionDetail(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/hotQuestionList")
    Observable<RemoteReturnData<List<FastFeedListInfo>>> hotQuestionList(@Query("user_token") String userToken);

    /**
     * The method name differs from the path: startLive posts to createChannel and yields
     * CreateChannelInfo.
     */
    @POST("broadcast/broadcast/createChannel")
    Observable<RemoteReturnData<CreateChannelInfo>> startLive(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST(" broadcast/broadcast/createVod")
    Observable<RemoteReturnData<CreateVodInfo>> createVod(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/getConvention")
    Observable<RemoteReturnData<ProtectInfo>> getConvention(@Query("user_token") String userToken);

    /**
     * This path starts with a slash, and Retrofit resolves such a path against the host root of
     * the base URL instead of appending it to the base URL's path. It matches the relative form
     * only when the base URL has no path of its own. The same holds for getBusinessList below.
     */
    @POST("/broadcast/broadcast/getProtect")
    Observable<RemoteReturnData<ProtectInfo>> getProtect(@Query("user_token") String userToken);

    @POST("broadcast/broadcast/searchUserList")
    Observable<RemoteReturnData<List<SearchUserInfo>>> searchUserList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/otherLiveList")
    Observable<RemoteReturnData<List<LiveListInfo>>> otherLiveList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/searchTagNameList")
    Observable<RemoteReturnData<List<SearchTopicInfo>>> searchTagNameList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/searchAddressNameList")
    Observable<RemoteReturnData<List<SearchTopicInfo>>> searchAddressNameList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("user/user/getUserCoin")
    Observable<RemoteReturnData<MyCoinInfo>> getUserCoin(@Query("user_token") String userToken);

    /**
     * Both bill lists decode their payload as a single BillInfo object, not as an array.
     */
    @POST("broadcast/broadcast/myReceiveBillList")
    Observable<RemoteReturnData<BillInfo>> myReceiveBillList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("broadcast/broadcast/mySendBillList")
    Observable<RemoteReturnData<BillInfo>> mySendBillList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * followUser posts to the idolUser path, not a path named after the method.
     */
    @POST("user/user/idolUser")
    Observable<RemoteReturnData<Object>> followUser(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("user/user/getAnchorStatus")
    Observable<RemoteReturnData<AnchorStatusInfo>> getAnchorStatus(@Query("user_token") String userToken);

    @POST("user/user/getUserInfo")
    Observable<RemoteReturnData<UserInfo>> getUserInfo(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("user/user/editMyInfo")
    Observable<RemoteReturnData<Object>> editMyInfo(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("user/user/isRegister")
    Observable<RemoteReturnData<IsRegisterInfo>> isRegister(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("/business/business/getBusinessList")
    Observable<RemoteReturnData<List<BusinessSearchInfo>>> getBusinessList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("business/business/businessDetail")
    Observable<RemoteReturnData<BusinessDetailInfo>> businessDetail(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("business/business/couponDetail")
    Observable<RemoteReturnData<CouponDetailInfo>> couponDetail(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("business/business/paymentDetail")
    Observable<RemoteReturnData<PaymentDetailInfo>> paymentDetail(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * ydy sends an empty POST with no token and no body, and decodes to YdyInfo.
     */
    @POST("business/business/ydy")
    Observable<RemoteReturnData<YdyInfo>> ydy();

    @POST("business/business/myUseCouponList")
    Observable<RemoteReturnData<List<CouponInfo>>> myUseCouponList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("business/business/myUnUseCouponList")
    Observable<RemoteReturnData<List<CouponInfo>>> myUnUseCouponList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * rechangeCoupon returns an untyped payload, while rechangeCouponList returns CouponInfo
     * elements, the same element type as the used and unused coupon lists above.
     */
    @POST("business/business/rechangeCoupon")
    Observable<RemoteReturnData<Object>> rechangeCoupon(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("business/business/rechangeCouponList")
    Observable<RemoteReturnData<List<CouponInfo>>> rechangeCouponList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("business/business/rankBusinessList")
    Observable<RemoteReturnData<List<JokeListInfo>>> rankBusinessList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("business/business/nearbyBusinessList")
    Observable<RemoteReturnData<List<NearbyBusinessInfo>>> nearbyBusinessList(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("user/user/upIdentityImg")
    Observable<RemoteReturnData<Object>> upIdentityImg(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("user/user/authIdentityName")
    Observable<RemoteReturnData<Object>> authIdentityName(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("user/user/authIdentityMobile")
    Observable<RemoteReturnData<Object>> authIdentityMobile(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * getLiveTagList posts to tagList and expects the payload to be an array of plain strings.
     */
    @POST("broadcast/broadcast/tagList")
    Observable<RemoteReturnData<List<String>>> getLiveTagList(@Query("user_token") String userToken);

    /**
     * broadcastMap decodes to a list of HomeLiveMapInfo and, like most calls, takes the token plus
     * a caller body.
     */
    @POST("broadcast/broadcast/broadcastMap")
    Observable<RemoteReturnData<List<HomeLiveMapInfo>>> broadcastMap(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("user/user/otherUserInfo")
    Observable<RemoteReturnData<UserInfo>> otherUserInfo(@Query("user_token") String userToken, @Body RequestBody requestBody);

    @POST("user/user/cancelIdolUser")
    Observable<RemoteReturnData<Object>> cancelIdolUser(@Query("user_token") String userToken, @Body RequestBody requestBody);

    /**
     * The only call under the weixinpay path group; it decodes to WeiXinPayInfo. Because each call
     * here is cold, subscribing twice to the same Observable sends two pay requests.
     */
    @POST("weixinpay/wxpay/index")
    Observable<RemoteReturnData<WeiXinPayInfo>> wxPay(@Query("user_token") String userToken, @Body RequestBody requestBody);
}
