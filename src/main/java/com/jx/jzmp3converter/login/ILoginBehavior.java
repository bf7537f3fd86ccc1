/*
 * A single-method callback invoked when a login succeeds.
 */
package com.jx.jzmp3converter.login;

public interface ILoginBehavior {
    /**
     * 登录成功抽象方法
     */
    void loginSuccess();

}
