/*
 * Robolectric tests of the "my" page (MyFragment inside MainActivity) and of UserInfoActivity,
 * built on AppTest's login, wait and shop API fixtures. Each test logs in as the demo account or
 * another account, finds the page's view, taps its rows and then checks views, toasts and started
 * screens. Some tests also read back through the shop API what the server stored. The helpers
 * below locate the page, take the topmost popup over the content view and click buttons in it by
 * exact text. Each tap idles the main looper so that the click's posted work has run before the
 * next check.
 */
package com.dralero.ejjjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.fragment.MyFragment;
import com.dralero.ejjjyh.ui.LoginActivity;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.ui.UserInfoActivity;
import com.dralero.ejjjyh.ui.XrzxActivity;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.wildma.pictureselector.PictureSelectActivity;
import com.wildma.pictureselector.PictureSelector;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** My page and user info. */
public class AccountTest extends AppTest {
    /**
     * The demo account is expected to show the gold badge (fragment_my_vip_jp). The share sheet
     * must stay open after tv_wx and must be gone once tv_qx is clicked.
     */
    @Test
    public void myPageShowsProfileVipBadgeAndShareSheetOfUmengStandIn() {
        MainActivity main = loginDemo();
        View my = myPage(main);
        // The nickname and avatar come from an HTTP answer, so waitFor polls the looper instead of
        // asserting at once.
        waitFor(() -> "演示用户".equals(textIn(my, R.id.tv_nick)));
        waitFor(() -> ((ImageView) my.findViewById(R.id.civ_head)).getDrawable() != null);
        ImageView vip = my.findViewById(R.id.iv_vip);
        assertEquals(View.VISIBLE, vip.getVisibility());
        assertEquals(R.mipmap.fragment_my_vip_jp, shadowOf(vip.getDrawable()).getCreatedFromResId());
        tap(my, R.id.iv_toolbar_right);
        // The sheet's views are searched in the activity rather than in the page, since the sheet
        // is not part of the fragment's view.
        waitFor(() -> main.findViewById(R.id.tv_wx) != null);
        click(main, R.id.tv_wx);
        settle();
        assertTrue(main.findViewById(R.id.tv_wx).isShown());
        click(main, R.id.tv_qx);
        assertNull(main.findViewById(R.id.tv_wx));
    }

    @Test
    public void vipBadgeHiddenForPlainUserAndDiamondForLevelTwo() {
        // A freshly registered account is expected to have no badge, so iv_vip ends up GONE.
        View my = myPage(login(newUser()));
        ImageView vip = my.findViewById(R.id.iv_vip);
        waitFor(() -> vip.getVisibility() == View.GONE);
        // login() casts the splash's next screen to LoginActivity, and the splash goes to
        // MainActivity when a token is stored, so the token is cleared before logging in again.
        ShareUtils.setTOKEN("");
        ImageView diamond = myPage(login("13800000001")).findViewById(R.id.iv_vip);
        waitFor(() -> diamond.getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.fragment_my_vip_zs, shadowOf(diamond.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newUserCheckOpensOfferWhenEligibleElseShowsUsed() throws Exception {
        MainActivity main = loginDemo();
        // The demo account is expected to be eligible, so tv_zx starts XrzxActivity instead of
        // showing a popup.
        tap(myPage(main), R.id.tv_zx);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(XrzxActivity.class.getName(), started(main));

        ShareUtils.setTOKEN("");
        MainActivity used = login(newUser());
        String uid = ShareUtils.getTOKEN();
        // The stored token serves as the user id. An order placed straight through the shop API
        // makes this new account count as used, so the same tap shows "已使用" in a popup and starts
        // no screen.
        post(ApiManager.ORDER_ADD, "uid", uid, "aid", address(uid), "gid", "10", "number", "1", "type", "1");
        tap(myPage(used), R.id.tv_zx);
        waitFor(() -> "已使用".equals(textIn(popup(used), R.id.tv_msg)));
        assertEquals("99.00元", textIn(popup(used), R.id.tv_money));
        assertNull(shadowOf(used).peekNextStartedActivity());
    }

    @Test
    public void userInfoChangesNicknameShowsQrCodeAndLogsOut() throws Exception {
        String phone = newUser();
        MainActivity main = login(phone);
        UserInfoActivity info = fromMyPage(main, R.id.tv_nick);
        waitFor(() -> phone.equals(text(info, R.id.tv_phone)));
        // The eleven-character nickname is refused with "昵称过长", and the two-character one is
        // accepted.
        inputNick(info, "一二三四五六七八九十一");
        assertToast("昵称过长");
        inputNick(info, "小王");
        assertToast("修改成功");
        assertEquals("小王", text(info, R.id.tv_nick));
        // userInfo() reads the record back from the server, so this proves the change was saved
        // there and not only shown in the label.
        assertEquals("小王", userInfo().getString("nickname"));

        click(info, R.id.ll_ewm);
        assertTrue(popup(info) instanceof ImageViewerPopupView);
        popup(info).performClick();
        // Logging out after "确定" must finish both screens, store "" as the token and start
        // LoginActivity from the main screen.
        click(info, R.id.tv_exit);
        clickText(info, "确定");
        assertTrue(info.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals("", ShareUtils.getTOKEN());
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    /** The picture comes through the PictureSelector replacement's result. */
    @Test
    public void avatarChangeUploadsPickedPictureThenSetsIt() throws Exception {
        // Clicking ll_pic only records a startActivityForResult. The test answers it itself with a
        // PICTURE_PATH extra pointing at a small temp file, so the picker screen never runs.
        MainActivity main = login(newUser());
        UserInfoActivity info = fromMyPage(main, R.id.civ_head);
        click(info, R.id.ll_pic);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PictureSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_PATH, picture.getPath()));
        assertToast("修改成功");
        String avatar = userInfo().getString("avatar");
        // The avatar is passed as the failure message, so a wrong stored path shows up in the
        // report.
        assertTrue(avatar, avatar.contains("/upload/"));
    }

    /**
     * Posts USER_INFO with the stored token as the id and returns the answer's "data" object.
     */
    private static JSONObject userInfo() throws Exception {
        return new JSONObject(post(ApiManager.USER_INFO, "id", ShareUtils.getTOKEN())).getJSONObject("data");
    }

    /**
     * Opens the nickname dialog and types into the third child of the popup's first child. This
     * depends on the dialog's layout order, then the dialog is confirmed with "确定".
     */
    private static void inputNick(Activity info, String nick) {
        click(info, R.id.ll_nick);
        ViewGroup box = (ViewGroup) popup(info).getChildAt(0);
        ((EditText) box.getChildAt(2)).setText(nick);
        clickText(info, "确定");
    }

    /**
     * Taps a row of the page and builds the screen it started, cast to whatever type the caller
     * expects.
     */
    static <T extends Activity> T fromMyPage(MainActivity main, int id) {
        tap(myPage(main), id);
        return next(main);
    }

    /**
     * Searches the framework FragmentManager (android.app.Fragment) and fails the test when no
     * MyFragment is attached.
     */
    static View myPage(MainActivity main) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no my page");
    }

    /**
     * getNextStartedActivity removes the intent it returns, unlike peekNextStartedActivity used in
     * waits. A second call therefore yields the screen started after it.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static void check(Activity root, int id) {
        ((CompoundButton) root.findViewById(id)).setChecked(true);
    }

    /**
     * Takes the content view's last child as the open popup. With no popup open, this is the
     * screen's own layout.
     */
    static ViewGroup popup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * findViewsWithText also matches case-insensitive substrings, so only views whose whole text
     * equals the given text are tapped. A view without an id passes NO_ID, which makes tap click
     * the view itself.
     */
    static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        popup(activity).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) tap(view, view.getId());
        }
    }

    static String textIn(View root, int id) {
        TextView view = root.findViewById(id);
        // Returns null instead of throwing when the view is not there yet, so waitFor can poll
        // before a popup appears.
        return view == null ? null : view.getText().toString();
    }

    static void tap(View root, int id) {
        (id == View.NO_ID ? root : root.findViewById(id)).performClick();
        // Idling after the click runs the handlers the click posted before the caller checks
        // anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
