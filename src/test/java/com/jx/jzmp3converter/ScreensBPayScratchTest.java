package com.jx.jzmp3converter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.pay.ActivityNewPay;
import com.jx.jzmp3converter.pay.HandlePayTask;
import com.jx.jzmp3converter.wxapi.WxAPI;
import com.jx.jzmp3converter.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import jzbackend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class ScreensBPayScratchTest {
    @BeforeClass
    public static void up() throws Exception { BackendStub.start(); }

    static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("jz.backend") + path).openStream()) { return new Scanner(in, "UTF-8").useDelimiter("\\A").next(); }
    }

    static void waitFor(java.util.function.BooleanSupplier c) throws Exception {
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    }

    @Test public void pay() throws Exception {
        get("/Index/WapAppUser/SentPhoneCode?phone=13800000001");
        String line = null;
        for (String l : BackendStub.LOG) if (l.contains("13800000001")) line = l;
        String code = line.replaceAll(".*?(\\d{4,6})\\D*$", "$1");
        String res = get("/Index/WapAppUser/ConfirmPhoneCode?phone=13800000001&v_code=" + code);
        String uId = new JSONObject(res).getJSONObject("result").getString("u_id");
        BeanUserInfo.getInstance().setUserData(new JSONObject().put("u_id", uId).put("permissions", "0"));
        WxAPI.initWx(MyApplication.getInstance());

        ActivityNewPay a = Robolectric.buildActivity(ActivityNewPay.class).setup().get();
        WebView web = a.findViewById(R.id.pay_web);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        System.out.println("LOADED " + shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/wc/store?token="));
        Object bridge = shadowOf(web).getJavascriptInterface("appcall");

        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, "{\"pay_way\":\"wx\",\"url_para\":\"u_id=" + uId + "&pay_type=wx&price=98.00\"}");
        ShadowLooper.idleMainLooper();
        System.out.println("TOAST wx " + ShadowToast.getLatestToast());

        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, "{\"pay_way\":\"zfb\",\"url_para\":\"u_id=" + uId + "&pay_type=zfb&price=98.00\"}");
        ShadowLooper.idleMainLooper();
        System.out.println("bound " + MyApplication.getInstance().isBindService + " binder " + MyApplication.getInstance().getBugHoleBinder());
        waitFor(() -> BackendStub.LOG.stream().anyMatch(l -> l.contains("unpaid")));
        System.out.println("LOG " + BackendStub.LOG);
        Thread.sleep(3000);
        ShadowLooper.idleMainLooper();
        System.out.println("started " + shadowOf(a).getNextStartedActivity());
        System.out.println("TOAST zfb " + ShadowToast.getLatestToast() + " finishing " + a.isFinishing());

        // WeChat's answer
        PayResp resp = new PayResp();
        resp.errCode = -2;
        WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        w.onResp(resp);
        ShadowLooper.idleMainLooper();
        System.out.println("after wx resp toast " + ShadowToast.getLatestToast() + " wfinishing " + w.isFinishing());
    }
}
