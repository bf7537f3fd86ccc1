package com.jx.jzmp3converter.productservice;

/**
 * 产品服务请求结果回调，在主线程执行
 */
public interface IStatusCallback {
    //请求成功
    void success();

    //请求失败，error为返回的提示或异常信息（同ProServiceInfo.getCallBackMsg()）
    void error(String error);
}
