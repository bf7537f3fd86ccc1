/*
 * Checks the personal tab after a cold start with a stored user. start registers a user with the
 * backend stub and writes its id under "user_id", so the app launches already knowing it. Each
 * test then launches through the Host rule, taps the personal tab and reads views by their
 * resource id names. One test makes the user-data endpoint answer with a member record and checks
 * each rendered field. The other removes the active network and checks the logged-out view and
 * that the stored id is gone.
 */
package com.jx.jzmp3converter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jzbackend.BackendStub;

/** Job U1: the personal tab of a stored user, refreshed at start: avatar, name, id and the member banner. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    /**
     * The rule each test drives the app through: launching, tapping, and finding views by id name.
     */
    @Rule
    public final Host host = new Host();
    private String userId;

    @Before
    public void start() throws Exception {
        BackendStub.start();
        BeanUserInfo.getInstance().resetUser();  // the app's statics outlive a test: a new process starts logged out
        // The id the stub returns is written into the preferences below, and the member test
        // expects to see it again in mine_id.
        userId = BackendStub.user("13800000004", null, null);
        // commit writes synchronously, so the id is on disk before host.launcher() starts the app.
        LoginTest.prefs().edit().putInt("tutorial", 0).putString("user_id", userId).commit();
    }

    @After
    public void end() {
        // Clears the endpoint override so a reply set by one test cannot answer requests in the
        // next.
        BackendStub.override("/Index/WapAppUser/AppUserData", null);
    }

    @Test
    public void aMemberSeesTheAvatarNameIdAndTheMemberBanner() throws Exception {
        String avatar = APPInfo.AppID.urlBase + "/static/avatar.png";
        // The avatar URL sits under urlBase, so the image is fetched like any other request.
        // package_validity "2030-01-31" is what the banner must show as "2030/01/31到期".
        BackendStub.override("/Index/WapAppUser/AppUserData", p -> BackendStub.reply(200, "获取成功", BackendStub.map("u_id", userId,
                "app_u_id", "A" + userId, "u_name", "会员用户", "head_portrait", avatar, "permissions", "1", "p_type", "2",
                "package_validity", "2030-01-31", "cards", "")));
        host.launcher();
        host.tap("rb_tab_personal");
        // mine_id must show u_id, not app_u_id, which is "A" followed by the same id.
        assertEquals(userId, text("mine_id"));
        assertEquals("会员用户", text("mine_user_name"));
        assertEquals("已享全部专属特权", text("tv_vip_banner_title"));
        assertEquals("2030/01/31到期", text("tv_vip_banner_content"));
        assertEquals("会员续费", text("tv_vip_pay_btn"));
        assertTrue(host.find("mine_user_state_iv").isShown());
        Drawable avatarShown = ((ImageView) host.find("mine_head_image")).getDrawable();
        // getCreatedFromResId gives the resource a drawable was built from. An image decoded from
        // the served URL was not built from mine_pic_avatar, so inequality means the placeholder
        // was replaced.
        assertNotEquals("Glide shows the served avatar, not the placeholder", R.drawable.mine_pic_avatar,
                shadowOf(avatarShown).getCreatedFromResId());
    }

    @Test
    public void withoutNetworkTheTabShowsLoggedOutAndDropsTheStoredUser() throws Exception {
        // With a null active network, the app sees no connection from its first check onward.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        host.launcher();
        host.tap("rb_tab_personal");
        assertTrue(host.find("mine_unsign_tv").isShown());
        assertNull(LoginTest.prefs().getString("user_id", null));
    }

    /**
     * Casts to TextView, so an id that names another kind of view throws ClassCastException.
     */
    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }
}
