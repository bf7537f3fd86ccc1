package com.jx.jzmp3converter.utils;

/**
 * 免密登录结果回调，在主线程执行
 */
public interface SecFreeLoginCall {
    //免密登录地址
    void success(String url);

    //失败原因
    void fail(String reason);
}
