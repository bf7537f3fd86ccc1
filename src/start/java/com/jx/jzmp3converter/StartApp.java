package com.jx.jzmp3converter;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import jzbackend.BackendStub;

/**
 * The start command: runs the app in Robolectric, the Android host here, with the backend stand-in on 127.0.0.1.
 * It starts the launcher activity named in the manifest, runs the main looper, follows each activity the app starts,
 * and for each screen prints its visible texts and writes a PNG under target/start/.
 * -Dtaps=id1,id2 taps the views with those id names in turn (a shown dialog first, then the screen) as a user would;
 * -Dbackend=off leaves the backend stand-in stopped; -Duser_id=N starts with a stored user id.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (!"off".equals(System.getProperty("backend"))) {
            BackendStub.start();
        }
        String userId = System.getProperty("user_id");
        if (userId != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putString("user_id", userId).commit();
        }
        Host host = new Host();
        host.launcher();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty() && !host.tap(tap)) {
                return;
            }
        }
    }
}
