/*
 * Carries a bill's gift count and gift total as text, together with the list of GetGiftBillInfo
 * entries behind it.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;
import java.util.List;

/**
 * 账单模型
 */

public class BillInfo implements Serializable{

    private String giftNum;
    private String giftTotal;

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftTotal() {
        return giftTotal;
    }

    public void setGiftTotal(String giftTotal) {
        this.giftTotal = giftTotal;
    }

    /**
     * Stored and returned by reference with no copy, and null until set, so callers must check it
     * before iterating.
     */
    private List<GetGiftBillInfo> datas;

    public List<GetGiftBillInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<GetGiftBillInfo> datas) {
        this.datas = datas;

    }
}
