/*
 * Names gift codes -1 to 12; typeOfValue scans values() in declaration order and returns the first
 * match, so an unknown code such as 13 yields UNKNOWN, never null.
 */
package com.torleren.eatshow.eatlive.constant;

/*
* 礼物枚举值类型
* */
public enum GiftType {
    UNKNOWN(-1),
    TANGGUO(0),
    BANGBANGTANG(1),
    KELE(2),
    PIJIU(3),
    NIUNAI(4),
    LIZI(5),
    BINGQILIN(6),
    SHOUZHUABING(7),
    PISA(8),
    SHUTIAO(9),
    TIANPIN(10),
    SANMINGZHI(11),
    HANBAO(12);

    private int value = 0;

    private GiftType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GiftType typeOfValue(int value) {
        for (GiftType giftType : values()) {
            if (giftType.getValue() == value) {
                return giftType;
            }
        }

        return UNKNOWN;
    }
}
