// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no Maven registry serves.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's payment request.
 */
public class PayReq extends BaseReq {

	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String extData;

	@Override
	public int getType() {
		return 5;
	}
}
