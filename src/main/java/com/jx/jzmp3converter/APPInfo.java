package com.jx.jzmp3converter;

/**
 * 后台地址
 * Every address of the app's backend derives from one setting, the system property "jz.backend".
 */
public class APPInfo {

    public static class AppID {
        private static final String BACKEND = System.getProperty("jz.backend", "https://app.vendor-api.example");
        //接口地址
        public static final String urlBase = BACKEND;
        //帮助中心、音乐库信息
        public static final String wssBase = BACKEND;
        //行为日志
        public static final String dataPbeBase = BACKEND;
        //会员状态轮询（虫洞）
        public static final String bugHoleBase = BACKEND + "/Index/BugHole";
        //个人中心（发票报销），免密登录打开
        public static final String myCenter = BACKEND + "/wc/myCenter";
        //兑换中心，免密登录打开
        public static final String wc_exchange = BACKEND + "/wc/ExchangeCode";
    }
}
