/*
 * Describes one audience member by avatar, IM account and administrator flag. Value equality and
 * hashing cover all three fields, so two instances with the same values match in collections and
 * work as hash keys.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 观众信息
 */

public class AudienceInfo implements Serializable{
    private String user_logo; // 观众头像
    private String accid; // 观众IM账号
    /**
     * Compared as text in equals, so two spellings of the same flag make otherwise identical
     * entries unequal.
     */
    private String isAdministrator;//是否是超级管理员

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getIsAdministrator() {
        return isAdministrator;
    }

    public void setIsAdministrator(String isAdministrator) {
        this.isAdministrator = isAdministrator;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        AudienceInfo that = (AudienceInfo) o;

        // Each field is compared null-safely: two nulls count as equal, and a null against a
        // non-null never does.
        if (user_logo != null ? !user_logo.equals(that.user_logo) : that.user_logo != null)

            return false;

        if (accid != null ? !accid.equals(that.accid) : that.accid != null) return false;

        return isAdministrator != null ? isAdministrator.equals(that.isAdministrator) : that.isAdministrator == null;

    }

    @Override

    public int hashCode() {

        // Combines the three field hashes with multiplier 31, in the same order equals checks
        // them. A null field contributes 0, so an all-null instance hashes to 0.
        int result = user_logo != null ? user_logo.hashCode() : 0;

        result = 31 * result + (accid != null ? accid.hashCode() : 0);

        result = 31 * result + (isAdministrator != null ? isAdministrator.hashCode() : 0);

        return result;

    }

    @Override
    public String toString() {
        return "AudienceInfo{" +
                "user_logo='" + user_logo + '\'' +
                ", accid='" + accid + '\'' +
                ", isAdministrator='" + isAdministrator + '\'' +
                '}';
    }
}
