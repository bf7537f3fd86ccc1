/*
 * Collects the parameters for the customer-service link into a TreeMap so that UtilKeFu can join
 * and sign them in key order. The user's login state and membership decide the vip and exp
 * entries. Package name, app name, m_id, a fresh 32-character nonce, device model and OS version,
 * and the server's version_information are added in every case.
 */
package com.jx.jzmp3converter.kefu;

import android.os.Build;

import com.jx.jzmp3converter.login.BeanServerInfo;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.utils.UtilsUrlParam;

import java.util.TreeMap;

public class UtilKeFuParam {
    /**
     * The constructor throws, so even a reflective attempt to create an instance fails. The class
     * offers only static use.
     */
    private UtilKeFuParam() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取联系客服所需参数
     *
     * @param title    应用名称
     * @param frompost 入口位置
     * @return 客服参数
     */
    public static TreeMap<String, String> getKeFuParam(String title, String frompost) {

        // The map must stay sorted because UtilKeFu signs its entries in key order.
        TreeMap<String, String> treeMap = new TreeMap<>();

        BeanUserInfo beanUserInfo = BeanUserInfo.getInstance();
        //用户是否登录
        if (BeanUserInfo.isSuccessLogin()) {
            //权限
            if (BeanUserInfo.getInstance().getPermissions().equals("1")) {//会员
                // Permission "1" is a member and p_type "3" the permanent one. Any other member
                // is time-limited, with its validity sent as exp.
                if (BeanUserInfo.getInstance().getP_type().equals("3")) {//永久会员
                    treeMap.put("vip", "永久会员");
                    treeMap.put("exp", "永久");
                } else {//普通会员
                    treeMap.put("vip", "普通会员");
                    treeMap.put("exp", beanUserInfo.getPackage_validity());
                }

            } else {
                // A logged-in user whose permissions are not "1" is sent with an empty exp.
                treeMap.put("vip", "普通用户");
                treeMap.put("exp", "");
            }
            treeMap.put("u_id", beanUserInfo.getU_id());
        } else {
            treeMap.put("exp", "");
            treeMap.put("u_id", "");
            treeMap.put("vip", "游客");
        }
        // The map key is "frompos", even though the parameter is named frompost.
        treeMap.put("frompos", frompost);
        //客服只需要包名
        treeMap.put("package_name", beanUserInfo.getPack_name());
        //应用名称
        treeMap.put("g_name", title);
        //应用的m_id
        treeMap.put("m_id", beanUserInfo.getM_id());
        //32字符随机字符串
        treeMap.put("nonce_str", UtilsUrlParam.getRandomString(32));
        //系统信息
        treeMap.put("system", "型号:"
                + android.os.Build.BRAND + android.os.Build.MODEL + "版本号"
                + android.os.Build.VERSION.RELEASE);

        //协议版本号,固定为后台返回的version_information字段
        treeMap.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        return treeMap;
    }


}
