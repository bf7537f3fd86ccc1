/*
 * Defines the login operations as callback-based calls: sending a verification code, confirming
 * it, and fetching user data. Each operation reports through its own nested callback with success,
 * an error message, or a timeout.
 */
package com.jx.jzmp3converter.login;

import java.util.HashMap;
import java.util.Map;

public interface ILogin {
    void SentCode(final HashMap<String, String> params, SentCodeCallBack sentCodeCallBack);

    void ConfirmCode(final HashMap<String, String> params, ConfirmCallBack confirmCallBack);

    void GetUserData(final Map<String, String> params, GetUserDataCallBack getUserDataCallBack);

    interface SentCodeCallBack {
        //发送成功
        void success();

        //发送失败
        void error(String error);

        //连接超时
        void overTime();

    }

    interface ConfirmCallBack {
        //发送成功
        void success(String result);

        //发送失败
        void error(String error);

        //连接超时
        void overTime();


    }

    /**
     * Success carries no payload. In BugHoleService the caller reads the refreshed state from
     * BeanUserInfo afterwards.
     */
    interface GetUserDataCallBack {

        void success();

        //发送失败
        void error(String error);

        //连接超时
        void overTime();

    }
}
