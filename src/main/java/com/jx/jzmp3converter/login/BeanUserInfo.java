/*
 * Process-wide holder of the current user. The eager singleton starts logged out via resetUser(),
 * setUserData() fills it from a server JSON object, and the static checks read it. isForeverVip()
 * builds on isVIP(), which builds on isSuccessLogin(), so a user counts as VIP only while logged
 * in.
 */
package com.jx.jzmp3converter.login;

import org.json.JSONObject;

/**
 * 用户信息。u_id等由 /Index/WapAppUser/AppUserData 返回后填入；m_id（设备ID）和pack_name（渠道注册码）由启动页设置。
 * Every value compared with equals() is non-null, also for a logged-out user.
 */
public class BeanUserInfo {
    private static final BeanUserInfo instance = new BeanUserInfo();

    private String m_id;
    private String pack_name;
    private String personalType;
    private String u_id;
    private String app_u_id;
    private String u_name;
    private String head_portrait;
    //"1" 会员
    private String permissions;
    //"3" 永久会员
    private String p_type;
    //会员到期时间，如 "2025-01-31"
    private String package_validity;
    //会员横幅文字
    private String cards;

    private BeanUserInfo() {
        // Gives the account fields their logged-out defaults before the instance is published.
        // m_id and pack_name stay null until they are set.
        resetUser();
    }

    public static BeanUserInfo getInstance() {
        return instance;
    }

    public static boolean isSuccessLogin() {
        // Login is judged only by a non-empty u_id.
        return !instance.u_id.isEmpty();
    }

    public static boolean isVIP() {
        // With permissions "1" but an empty u_id, this is still false.
        return isSuccessLogin() && instance.permissions.equals("1");
    }

    public static boolean isForeverVip() {
        return isVIP() && instance.p_type.equals("3");
    }

    /**
     * 重置为未登录用户，设备ID和注册码保留
     */
    public void resetUser() {
        u_id = "";
        app_u_id = "";
        u_name = "";
        // Unlike the other reset fields, this one becomes null, so readers of getHead_portrait()
        // must allow for it.
        head_portrait = null;
        permissions = "0";
        p_type = "0";
        package_validity = "";
        cards = "";
    }

    /**
     * 填入服务端返回的用户信息
     */
    public void setUserData(JSONObject data) {
        // optString with no default yields an empty string for a missing key, so data without u_id
        // leaves the user logged out. For example, {"u_id":"7","permissions":"1","p_type":"3"}
        // makes isForeverVip() true.
        u_id = data.optString("u_id");
        app_u_id = data.optString("app_u_id");
        u_name = data.optString("u_name");
        head_portrait = data.optString("head_portrait");
        // The "0" default keeps a missing permissions or p_type from matching the VIP checks.
        permissions = data.optString("permissions", "0");
        p_type = data.optString("p_type", "0");
        package_validity = data.optString("package_validity");
        cards = data.optString("cards");
    }

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public void setPersonalType(String personalType) {
        this.personalType = personalType;
    }

    public String getU_id() {
        return u_id;
    }

    public String getApp_u_id() {
        return app_u_id;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getPermissions() {
        return permissions;
    }

    public String getP_type() {
        return p_type;
    }

    public String getPackage_validity() {
        return package_validity;
    }

    public String getCards() {
        return cards;
    }
}
