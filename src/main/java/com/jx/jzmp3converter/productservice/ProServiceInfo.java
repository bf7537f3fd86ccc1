package com.jx.jzmp3converter.productservice;

/**
 * 产品服务信息：请求所用的版本信息和签名key，以及 /Index/UserLogin/DoLoadInfo 返回的数据
 * (the returned fields are written by ProServiceOkHttp).
 */
public class ProServiceInfo {
    private static final ProServiceInfo instance = new ProServiceInfo();

    // null until the product request is answered; FirstStartActivity polls it.
    volatile String callBackMsg = null;
    // Only "0" skips the login of a stored user; "1" until the server says otherwise.
    volatile String doLogin = "1";
    volatile String qqGroup = "";
    volatile String qqGroup_key = "";

    private ProServiceInfo() {
    }

    public static ProServiceInfo getInstance() {
        return instance;
    }

    //产品版本信息，服务端以此识别产品版本
    public String getVersion_information() {
        return "jzmp3_android_2.1.3";
    }

    //签名key
    public String getKey() {
        return "YOUR_SIGN_KEY";
    }

    public String getCallBackMsg() {
        return callBackMsg;
    }

    public String getDoLogin() {
        return doLogin;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public String getQqGroup_key() {
        return qqGroup_key;
    }
}
