/*
 * Starts an in-app WeChat payment. It first checks that the WeChat client is installed, then asks
 * the backend for prepay data for the stored user and the given amounts. It copies that reply into
 * a PayReq and hands it to the WeChat client. A progress dialog covers the backend call and is
 * closed by onCompleted or onError. The payment outcome itself is not observed here.
 */
package com.torleren.eatshow.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torleren.eatshow.model.WeiXinPayInfo;
import com.torleren.eatshow.network.ApiWrapper;

import rx.Subscriber;

public class WeiXinPay {


    /**
     * Both amounts are sent as decimal strings with no unit conversion, e.g. order_price 600
     * becomes "600".
     */
    public static void weiXinPay(Context mContext, long order_price, long live_coin_num) {

        final IWXAPI msgApi;
        msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

        if (!msgApi.isWXAppInstalled()) {

            ToastUtil.showToast("您还未安装微信客户端");
        } else {
            final ProgressDialog dialog = DialogUtil.showProgressDialog(mContext, "预支付中...", null);
            // Falls back to an empty user_no when none has been stored, and the request is still
            // sent.
            String user_no = PreferencesUtil.getString(mContext, "user_no", "");

            ApiWrapper.getInstance().wxPay(user_no, String.valueOf(order_price),
                    String.valueOf(live_coin_num)).subscribe(new Subscriber<WeiXinPayInfo>() {

                @Override
                public void onCompleted() {
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    dialog.dismiss();
                    ToastUtil.showToast("支付失败：" + e.getMessage());
                }

                @Override
                public void onNext(WeiXinPayInfo weiXinPayInfo) {

                    PayReq request = new PayReq();

                    request.appId = weiXinPayInfo.getAppid();

                    request.partnerId = weiXinPayInfo.getPartnerid();

                    request.prepayId = weiXinPayInfo.getPrepayid();

                    request.packageValue = weiXinPayInfo.getPackages();

                    request.nonceStr = weiXinPayInfo.getNoncestr();

                    request.timeStamp = weiXinPayInfo.getTimestamp();

                    request.sign = weiXinPayInfo.getSign();

                    // The boolean returned by sendReq is ignored, and onCompleted, not this
                    // method, dismisses the progress dialog.
                    msgApi.sendReq(request);


                }
            });
        }
    }
}
