/*
 * Eager singleton holding the protocol version string, which starts from ProServiceInfo's value
 * and can be replaced later. The key is read from ProServiceInfo on every call rather than stored.
 */
package com.jx.jzmp3converter.login;

import com.jx.jzmp3converter.productservice.ProServiceInfo;

/**
 * 服务端信息：协议版本号（后台返回的version_information字段，返回前用产品版本信息）和签名key
 */
public class BeanServerInfo {
    private static final BeanServerInfo instance = new BeanServerInfo();
    /**
     * volatile, so a value set on one thread is seen by readers on other threads.
     */
    private volatile String version_information = ProServiceInfo.getInstance().getVersion_information();

    private BeanServerInfo() {
    }

    public static BeanServerInfo getInstance() {
        return instance;
    }

    public String getVersion_information() {
        return version_information;
    }

    public void setVersion_information(String version_information) {
        this.version_information = version_information;
    }

    public String getKey() {
        return ProServiceInfo.getInstance().getKey();
    }
}
