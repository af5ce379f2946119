/*
 * Drives the sign-in screens end to end through the activities, checking toasts, stored
 * preferences and which screen each action starts. Three private helpers build the flows:
 * freshPhone hands out unused numbers, submitCodeForm fills the code-and-password form shared by
 * register, bind, reset and pay-password screens, and loginScreen plus logIn reach and use the
 * login screen. The static phones counter is shared by all tests in the class. Tests that need an
 * existing account create it first with newUser or loginDemo.
 */
package com.dralero.ejjjyh;

import static com.dralero.ejjjyh.AccountTest.clickText;
import static com.dralero.ejjjyh.AccountTest.fromMyPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dralero.ejjjyh.ui.BdPhoneActivity;
import com.dralero.ejjjyh.ui.LoginActivity;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.ui.ModifyPayPwdActivity;
import com.dralero.ejjjyh.ui.ModifyPwdActivity;
import com.dralero.ejjjyh.ui.RegisterActivity;
import com.dralero.ejjjyh.ui.SetupActivity;
import com.dralero.ejjjyh.ui.UserInfoActivity;
import com.dralero.ejjjyh.ui.YHXYActivity;
import com.dralero.ejjjyh.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Agreement, register and login, third-party login and binding, passwords. */
public class AuthTest extends AppTest {
    /**
     * Counter behind freshPhone; it only grows, so each call in a run gets a new number.
     */
    private static int phones;

    /**
     * Fixed prefix plus the counter zero-padded to four digits: the first call gives
     * "13712340001", the second "13712340002".
     */
    private static String freshPhone() {
        return String.format("1371234%04d", ++phones);
    }

    /**
     * Works on any screen that uses the et_register_* ids. The code is read back with
     * server.lastCode only after the sent-code toast is asserted, so the request has been answered
     * by then. The same password goes in both fields, so the mismatch check passes. The caller
     * asserts the outcome of the submit.
     */
    private static void submitCodeForm(Activity screen, String phone, String pwd) {
        type(screen, R.id.et_register_phone, phone);
        click(screen, R.id.tv_getcode);
        assertToast("验证码已发送，请注意查收");
        type(screen, R.id.et_register_code, server.lastCode(phone));
        type(screen, R.id.et_register_pwd, pwd);
        type(screen, R.id.et_register_pwd_again, pwd);
        click(screen, R.id.tv_submit);
    }

    /**
     * IsFirst "1" makes startApp open the login screen directly, not the guide with tv_start. TYXY
     * "0" is the value the first test sees stored after accepting, so the agreement popup stays
     * away.
     */
    private static LoginActivity loginScreen() {
        ShareUtils.setIsFirst("1");
        ShareUtils.setTYXY("0");
        return (LoginActivity) startApp();
    }

    /**
     * Waits with peek, which leaves the queued start in place so that next(login) can still build
     * the screen. The caller checks what kind of screen comes back.
     */
    private static Activity logIn(LoginActivity login, String phone, String pwd) {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, pwd);
        click(login, R.id.tv_submit);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    @Test // The first login shows the agreement popup; it opens the agreement page, and accepting stores consent
    public void firstLoginAgreementOpensPageAndAcceptStoresConsent() {
        Activity guide = startApp();
        click(guide, R.id.tv_start);
        LoginActivity login = next(guide);
        click(login, R.id.tv_czxy);
        YHXYActivity page = next(login);
        WebView web = page.findViewById(R.id.webView);
        // The agreement text arrives asynchronously through loadDataWithBaseURL, so the test waits
        // for it before checking the content.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户注册即表示同意本协议"));
        ((CheckBox) login.findViewById(R.id.cb_czxy)).setChecked(true);
        click(login, R.id.tv_ty);
        // Accepting removes the popup, so its button is gone from the view tree.
        assertNull(login.findViewById(R.id.tv_ty));
        assertEquals("0", ShareUtils.getTYXY());
        // A second start reads the stored consent and shows no popup.
        assertNull(startApp().findViewById(R.id.tv_ty));
    }

    @Test // Accepting needs the tick, declining closes the login screen
    public void agreementNeedsTickAndDeclineClosesLogin() {
        ShareUtils.setIsFirst("1");
        LoginActivity login = (LoginActivity) startApp();
        click(login, R.id.tv_ty);
        // Without the tick the popup stays and no consent is stored, so TYXY keeps its empty
        // value.
        assertToast("请勾选用户协议与隐私政策");
        assertNotNull(login.findViewById(R.id.tv_ty));
        assertEquals("", ShareUtils.getTYXY());
        click(login, R.id.tv_jj);
        assertTrue(login.isFinishing());
    }

    @Test // Register with an SMS code from the login screen, then log in with phone and password
    public void registerWithSmsCodeThenLogIn() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_ljzc);
        RegisterActivity register = next(login);
        String phone = freshPhone();
        submitCodeForm(register, phone, "abc123");
        assertToast("注册成功");
        assertTrue(register.isFinishing());
        // Logging in with the phone just registered starts MainActivity and stores both a token
        // and the login name.
        assertTrue(logIn(login, phone, "abc123") instanceof MainActivity);
        assertFalse(ShareUtils.getTOKEN().isEmpty());
        assertEquals(phone, ShareUtils.getLoginName());
    }

    @Test // An empty phone is refused before any call; a wrong password shows the server's message
    public void loginRefusesEmptyPhoneAndShowsServerMessageOnWrongPassword() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_login_pwd, "123456");
        click(login, R.id.tv_submit);
        // The empty-phone refusal happens inside the click, so the latest toast is read directly.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_phone, DEMO_PHONE);
        type(login, R.id.et_login_pwd, "000000");
        click(login, R.id.tv_submit);
        assertToast("密码错误");
        assertEquals("", ShareUtils.getTOKEN());
        // After the wrong password no token is stored and no screen is queued.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test // WeChat login on a fresh install binds a new phone; after logout the same login opens the main screen
    public void wechatLoginBindsPhoneThenSignsStraightIn() {
        LoginActivity login = loginScreen();
        click(login, R.id.iv_wx);
        // The WeChat reply comes back asynchronously, so the test waits for a screen to be queued.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BdPhoneActivity bind = next(login);
        submitCodeForm(bind, freshPhone(), "123456");
        assertToast("绑定成功");
        String token = ShareUtils.getTOKEN();
        // After binding, the stored token equals the uid extra the bind screen was given.
        assertEquals(bind.getIntent().getStringExtra("uid"), token);
        MainActivity main = next(bind);
        UserInfoActivity info = fromMyPage(main, R.id.tv_nick);
        click(info, R.id.tv_exit);
        clickText(info, "确定");
        // Confirming logout on the user info screen opens login from the main screen.
        LoginActivity again = next(main);
        click(again, R.id.iv_wx);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(next(again) instanceof MainActivity);
        // The second WeChat login goes straight to the main screen and keeps the same token, so it
        // reuses the bound account.
        assertEquals(token, ShareUtils.getTOKEN());
    }

    @Test // Forgot password from the login screen, then log in with the new one
    public void forgotPasswordThenLogInWithNewOne() {
        String phone = newUser();
        LoginActivity login = loginScreen();
        click(login, R.id.tv_wjma);
        ModifyPwdActivity modify = next(login);
        // The reset flow takes a code sent to the existing phone; the old password is then
        // replaced by "654321".
        submitCodeForm(modify, phone, "654321");
        assertToast("修改成功");
        assertTrue(modify.isFinishing());
        assertTrue(logIn(login, phone, "654321") instanceof MainActivity);
    }

    @Test // Change the pay password from the settings of the "my" page
    public void changePayPasswordFromSettings() {
        String phone = newUser();
        MainActivity main = login(phone);
        click(main, R.id.tv_sz);
        SetupActivity setup = next(main);
        click(setup, R.id.tv_jiaohuan_pwd);
        ModifyPayPwdActivity pay = next(setup);
        // The pay password screen shares the code form with registration.
        submitCodeForm(pay, phone, "112233");
        assertToast("修改成功");
        assertTrue(pay.isFinishing());
    }

    @Test // A mismatched repeat is refused on the screen, a wrong code shows the server's message
    public void passwordResetRefusesMismatchAndWrongCode() {
        String phone = newUser();
        LoginActivity login = loginScreen();
        click(login, R.id.tv_wjma);
        ModifyPwdActivity modify = next(login);
        type(modify, R.id.et_register_phone, phone);
        // A code that was never sent is typed without tv_getcode, so the server refuses it once
        // the passwords match.
        type(modify, R.id.et_register_code, "000000");
        type(modify, R.id.et_register_pwd, "654321");
        type(modify, R.id.et_register_pwd_again, "654320");
        click(modify, R.id.tv_submit);
        // The mismatch is caught on the screen before any call, so the toast is read at once.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_register_pwd_again, "654321");
        click(modify, R.id.tv_submit);
        assertToast("验证码错误");
        // After the server refuses the code, the reset screen stays open.
        assertFalse(modify.isFinishing());
    }
}
