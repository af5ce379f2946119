/*
 * Covers the wallet and recharge, the VIP centre and VIP recharge, the promotion team, earnings
 * and withdrawal, with screens reached from the "my" page through `AccountTest.fromMyPage`.
 * Payment paths can't complete, so they end in a failure toast or in a loading view that clears
 * with no toast. Team and earnings data are built by `inviteeSpends500` through direct API posts
 * under a new user's invite code. The helpers at the end find each list by fragment "url" argument
 * or by the `rv_recycleview` id and count the adapter's data.
 */
package com.dralero.ejjjyh;

import static com.dralero.ejjjyh.AccountTest.check;
import static com.dralero.ejjjyh.AccountTest.fromMyPage;
import static com.dralero.ejjjyh.AccountTest.popup;
import static com.dralero.ejjjyh.AccountTest.started;
import static com.dralero.ejjjyh.AccountTest.tap;
import static com.dralero.ejjjyh.AccountTest.textIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.ui.CZXYActivity;
import com.dralero.ejjjyh.ui.CzcgActivity;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.ui.MyTeamActivity;
import com.dralero.ejjjyh.ui.QianBaoActivity;
import com.dralero.ejjjyh.ui.SymxActivity;
import com.dralero.ejjjyh.ui.SytxActivity;
import com.dralero.ejjjyh.ui.TgtdActivity;
import com.dralero.ejjjyh.ui.VipCenterActivity;
import com.dralero.ejjjyh.ui.VipCzActivity;
import com.dralero.ejjjyh.ui.YeczActivity;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.lxj.xpopup.impl.ImageViewerPopupView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Wallet and recharge, VIP centre and recharge, promotion team, earnings and withdrawal. */
public class WalletTest extends AppTest {
    /**
     * Counter shared by every test in the class and never reset, so each invitee gets a new phone
     * number; the first is 13765430001.
     */
    private static int invitees;

    /** Alipay is the served SDK; no payment can complete here. */
    @Test
    public void walletListsAndBalanceRechargeThroughAlipay() {
        MainActivity main = loginDemo();
        QianBaoActivity wallet = fromMyPage(main, R.id.tv_qb);
        waitFor(() -> "1000.00".equals(text(wallet, R.id.tv_money)));
        // The three wallet pages are told apart by their "url" argument; all = 3 rows, made of 1
        // incoming and 2 outgoing.
        waitFor(() -> rows(wallet, ApiManager.WALLET_ALL) == 3 && rows(wallet, ApiManager.WALLET_IN) == 1 && rows(wallet, ApiManager.WALLET_OUT) == 2);
        // The newest entry is first: paying the balance of order 6, −160.00.
        View last = row(page(wallet, ApiManager.WALLET_ALL), 0);
        assertEquals("支付余款 订单6", textIn(last, R.id.tv_title));
        assertEquals("-160.00", textIn(last, R.id.tv_money));
        // Tabs are counted from 0, so this selects the third page, and the view pager follows the
        // tap.
        tab(wallet, 2);
        assertEquals(2, ((ViewPager) wallet.findViewById(R.id.viewpager)).getCurrentItem());
        click(wallet, R.id.tv_cz);
        YeczActivity recharge = next(wallet);
        type(recharge, R.id.et_money, "50");
        check(recharge, R.id.cb_czxy);
        click(recharge, R.id.tv_submit);
        assertToast("支付失败");
    }

    /** WeChat is the served SDK: with no WeChat app here the pay request goes nowhere. */
    @Test
    public void rechargeRefusedWithoutAmountOrAgreementAndGoesToWeChat() {
        MainActivity main = loginDemo();
        QianBaoActivity wallet = fromMyPage(main, R.id.tv_qb);
        click(wallet, R.id.tv_cz);
        YeczActivity recharge = next(wallet);
        // With no amount the submit button isn't clickable, yet a click still raises the amount
        // toast; typing an amount makes it clickable.
        assertFalse(recharge.findViewById(R.id.tv_submit).isClickable());
        click(recharge, R.id.tv_submit);
        assertToast("请输入充值金额");
        type(recharge, R.id.et_money, "50");
        assertTrue(recharge.findViewById(R.id.tv_submit).isClickable());
        click(recharge, R.id.tv_submit);
        assertToast("请仔细阅读并勾选充值协议");
        click(recharge, R.id.tv_czxy);
        assertEquals(CZXYActivity.class.getName(), started(recharge));
        check(recharge, R.id.cb_czxy);
        check(recharge, R.id.rb_wx);
        // Toasts are counted before the WeChat submit so the check after can prove none were
        // shown.
        int toasts = ShadowToast.shownToastCount();
        recharge.findViewById(R.id.tv_submit).performClick();
        // Loading shows right after the tap and must clear again on its own.
        assertTrue(loading(recharge));
        waitFor(() -> !loading(recharge));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** The demo account (spent 1500.00, gold) with level 0 stored stands for a user whose recharge reached gold. */
    @Test
    public void rechargeSuccessScreenShowsUpgradeOnlyWhenLevelRose() {
        loginDemo();
        Intent done = new Intent(RuntimeEnvironment.getApplication(), CzcgActivity.class).putExtra("money", "100").putExtra("type", "支付宝");
        // The stored level is set to 1 first, so the success screen sees no rise and shows no
        // upgrade popup.
        ShareUtils.setVip(1);
        CzcgActivity same = Robolectric.buildActivity(CzcgActivity.class, done).setup().get();
        assertEquals("充值方式：支付宝", text(same, R.id.tv_cz_fs));
        assertEquals("¥100", text(same, R.id.tv_money));
        // Settling first makes the absent popup a real result rather than one that hasn't loaded
        // yet.
        settle();
        assertNull(same.findViewById(R.id.ll_bg));
        // With level 0 stored, the same demo account reads as having risen to gold, so the upgrade
        // popup appears.
        ShareUtils.setVip(0);
        CzcgActivity up = Robolectric.buildActivity(CzcgActivity.class, done).setup().get();
        waitFor(() -> up.findViewById(R.id.ll_bg) != null);
        assertEquals("获得金牌会员身份", textIn(popup(up), R.id.tv_vip));
        assertEquals("已累计消费1500.00元", textIn(popup(up), R.id.tv_money));
        click(up, R.id.tv_btn);
        assertEquals(VipCenterActivity.class.getName(), started(up));
    }

    /** Alipay is the served SDK; no payment can complete here. */
    @Test
    public void vipCentreShowsLevelAndVipRechargeNeedsAgreement() {
        MainActivity main = loginDemo();
        VipCenterActivity centre = fromMyPage(main, R.id.tv_hy);
        waitFor(() -> "金牌会员".equals(text(centre, R.id.tv_vip)));
        // The gold level picks the `bg_hj` background, checked by the resource the drawable came
        // from.
        assertEquals(R.mipmap.activity_vip_center_bg_hj, shadowOf(centre.findViewById(R.id.ll_bj).getBackground()).getCreatedFromResId());
        waitFor(() -> html(centre).contains("会员权益"));
        click(centre, R.id.tv_cz);
        VipCzActivity vip = next(centre);
        // Each VIP option keeps its price in its tag; waiting on the first tag means the options
        // have loaded.
        waitFor(() -> "999".equals(vip.findViewById(R.id.rb_cj).getTag()));
        assertEquals("金牌会员\n充值¥199", text(vip, R.id.rb_jp));
        assertEquals("499", vip.findViewById(R.id.rb_zs).getTag());
        click(vip, R.id.tv_czxy);
        CZXYActivity terms = next(vip);
        waitFor(() -> html(terms).contains("充值协议"));
        // The terms page opened above doesn't tick the box; submitting still asks for the
        // agreement.
        click(vip, R.id.tv_submit);
        assertToast("请仔细阅读并勾选充值协议");
        check(vip, R.id.cb_czxy);
        click(vip, R.id.tv_submit);
        assertToast("支付失败");
    }

    /** WeChat is the served SDK: with no WeChat app here the pay request goes nowhere. */
    @Test
    public void vipCentreForPlainUserAndVipRechargeThroughWeChat() {
        MainActivity main = login(newUser());
        VipCenterActivity centre = fromMyPage(main, R.id.tv_hy);
        waitFor(() -> "您还不是会员哦，快快充值会员吧~".equals(text(centre, R.id.tv_vip)));
        // A user with no level gets the `bg_pt` background and the not-a-member text.
        assertEquals(R.mipmap.activity_vip_center_bg_pt, shadowOf(centre.findViewById(R.id.ll_bj).getBackground()).getCreatedFromResId());
        click(centre, R.id.tv_cz);
        VipCzActivity vip = next(centre);
        waitFor(() -> "499".equals(vip.findViewById(R.id.rb_zs).getTag()));
        check(vip, R.id.rb_zs);
        check(vip, R.id.rb_wx);
        check(vip, R.id.cb_czxy);
        int toasts = ShadowToast.shownToastCount();
        vip.findViewById(R.id.tv_submit).performClick();
        assertTrue(loading(vip));
        waitFor(() -> !loading(vip));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** A new user's four invitees each spend their 500.00 welcome credit, so the 5% commission is 100.00. */
    @Test
    public void promotionTeamEarningsAndWithdrawalOfCommission() throws Exception {
        String phone = newUser();
        // The new user's invite code is read from the server so invitees can register under it.
        String code = new JSONObject(post(ApiManager.USER_INFO, "id", uid(phone))).getJSONObject("data").getString("invite_code");
        for (int i = 0; i < 4; i++) inviteeSpends500(code);
        MainActivity main = login(phone);
        TgtdActivity team = fromMyPage(main, R.id.tv_td);
        waitFor(() -> "¥100.00".equals(text(team, R.id.tv_money)));
        assertEquals("4", text(team, R.id.tv_number));
        waitFor(() -> ("邀请码" + code).equals(text(team, R.id.tv_yqm)));
        // The QR code opens an image viewer popup, and tapping the popup closes it.
        click(team, R.id.iv_ewm);
        assertTrue(popup(team) instanceof ImageViewerPopupView);
        popup(team).performClick();
        click(team, R.id.tv_td);
        MyTeamActivity members = next(team);
        waitFor(() -> rows(members) == 4);
        // A new user has no superior, and invitees are listed under names starting with "用户".
        assertEquals("暂无上级", text(members, R.id.tv_name));
        assertTrue(textIn(row(members, 0), R.id.tv_name).startsWith("用户"));
        click(team, R.id.tv_mx);
        SymxActivity earnings = next(team);
        // Eight earning rows come from the four invitees, and the first is +20.00.
        waitFor(() -> rows(earnings) == 8);
        assertEquals("¥100.00", text(earnings, R.id.tv_money));
        assertEquals("团队成员消费返佣", textIn(row(earnings, 0), R.id.tv_msg));
        assertEquals("+20.00", textIn(row(earnings, 0), R.id.tv_money));
        // The third earnings tab is empty before any withdrawal.
        tab(earnings, 2);
        waitFor(() -> rows(earnings) == 0);
        click(earnings, R.id.tv_tx);
        SytxActivity withdraw = next(earnings);
        waitFor(() -> "可提现金额100.00元".equals(text(withdraw, R.id.tv_kymoney)));
        // No amount is typed in this test; after the withdrawal the earnings are 0.00, so the full
        // amount came from tapping `tv_qbtx`.
        click(withdraw, R.id.tv_qbtx);
        type(withdraw, R.id.tv_tx_num, "wx_wang");
        click(withdraw, R.id.ll_tixian_type);
        check(withdraw, R.id.rb_wx);
        // The method takes effect only when the popup's submit is tapped, which also sets the
        // method text.
        tap(popup(withdraw), R.id.tv_submit);
        assertEquals("微信账户", text(withdraw, R.id.tv_tx_type));
        click(withdraw, R.id.tv_submit);
        assertToast("申请提现已提交");
        assertTrue(withdraw.isFinishing());
        // Reads the server's type "3" list: money is now 0.00 and the newest entry names the
        // WeChat account.
        JSONObject after = new JSONObject(post(ApiManager.SHOUYI_LIST, "id", uid(phone), "type", "3", "page", "1"));
        assertEquals("0.00", after.getString("money"));
        assertEquals("提现到微信（wx_wang）", after.getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("name"));
    }

    /** With 11 invitees who paid twice, a failed next page of the team and of the earnings is asked for again. */
    @Test
    public void teamAndEarningsLoadAFailedPageAgain() throws Exception {
        String phone = newUser();
        String code = new JSONObject(post(ApiManager.USER_INFO, "id", uid(phone))).getJSONObject("data").getString("invite_code");
        // Eleven invitees make the team list need a second page.
        for (int i = 0; i < 11; i++) inviteeSpends500(code);
        TgtdActivity team = fromMyPage(login(phone), R.id.tv_td);
        click(team, R.id.tv_td);
        MyTeamActivity members = next(team);
        waitFor(() -> rows(members) == 10);
        // The team total of 11 matches the invitee count; the earnings list is checked the same
        // way with its own total.
        assertFailedPageLoadsAgain(members.findViewById(R.id.rv_recycleview), ApiManager.TEAM_LIST, 11);
        click(team, R.id.tv_mx);
        SymxActivity earnings = next(team);
        waitFor(() -> rows(earnings) == 10);
        assertFailedPageLoadsAgain(earnings.findViewById(R.id.rv_recycleview), ApiManager.SHOUYI_LIST, 20);
    }

    /** The demo account's earnings (268.00) stay as they are: every withdrawal here is refused. */
    @Test
    public void withdrawalRefusesWithoutMethodUnderMinimumWithoutAccountOrOverEarnings() {
        MainActivity main = loginDemo();
        TgtdActivity team = fromMyPage(main, R.id.tv_td);
        click(team, R.id.tv_td);
        MyTeamActivity members = next(team);
        waitFor(() -> "张推荐".equals(text(members, R.id.tv_name)));
        click(team, R.id.tv_mx);
        SymxActivity earnings = next(team);
        click(earnings, R.id.tv_tx);
        SytxActivity withdraw = next(earnings);
        waitFor(() -> text(withdraw, R.id.tv_info).contains("最低金额100元"));
        click(withdraw, R.id.ll_tixian_type);
        tap(popup(withdraw), R.id.tv_submit);
        assertToast("请选择提现方式");
        check(withdraw, R.id.rb_ye);
        // Picking `rb_ye` sets the method text to the bank-card account.
        tap(popup(withdraw), R.id.tv_submit);
        assertEquals("银行卡账户", text(withdraw, R.id.tv_tx_type));
        click(withdraw, R.id.tv_submit);
        assertToast("请输入提现金额");
        type(withdraw, R.id.et_money, "99");
        click(withdraw, R.id.tv_submit);
        assertToast("提现金额必须大于100");
        // A lone "." counts as no amount, giving the same toast as an empty field.
        type(withdraw, R.id.et_money, ".");
        click(withdraw, R.id.tv_submit);
        assertToast("请输入提现金额");
        type(withdraw, R.id.et_money, "300");
        // The fee text updates as the amount is typed, before any submit: 300 shows 6.0.
        assertEquals("6.0元", text(withdraw, R.id.tv_sxf_num));
        click(withdraw, R.id.tv_submit);
        assertToast("请输入提现账号");
        type(withdraw, R.id.tv_tx_num, "6222000000000000");
        click(withdraw, R.id.tv_submit);
        // With method, amount and account all set, 300 is above the 268.00 earnings, so it is
        // refused and the screen stays open.
        assertToast("可提现金额不足");
        assertFalse(withdraw.isFinishing());
    }

    private static void inviteeSpends500(String code) throws Exception {
        // Invitee numbers are 1376543 plus the counter as four digits, so they stay distinct
        // across tests.
        String phone = String.format("1376543%04d", ++invitees);
        post(ApiManager.SEND_CODE, "phone", phone);
        // Registration uses the code the test server last sent to this phone, plus the inviter's
        // code as "yqm".
        post(ApiManager.HTTP_REGISTER, "phone", phone, "code", server.lastCode(phone), "pwd", "123456", "yqm", code);
        String uid = uid(phone);
        // A fresh code is requested for the pay-password change and read back the same way.
        post(ApiManager.SEND_CODE, "phone", phone);
        post(ApiManager.MODIFY_PAY_PWD, "uid", uid, "phone", phone, "code", server.lastCode(phone), "pwd", "123456");
        // Orders goods 7 and 3, one of each, at a new address; the new order id comes back as
        // "data".
        String pid = new JSONObject(post(ApiManager.ORDER_ADD, "uid", uid, "aid", address(uid), "gid", "7,3", "number", "1,1")).getString("data");
        // Pays twice for the same order, the same pattern used for orders in the review tests.
        post(ApiManager.YUE_PAY, "uid", uid, "pid", pid, "pwd", "123456");
        post(ApiManager.YUE_PAY, "uid", uid, "pid", pid, "pwd", "123456");
    }

    /**
     * Treats the last child of the status view being visible as loading.
     */
    private static boolean loading(Activity activity) {
        ViewGroup status = activity.findViewById(R.id.multipleStatusView);
        return status.getChildAt(status.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    private static int rows(Activity activity, String url) {
        return rows(page(activity, url));
    }

    private static int rows(Activity activity) {
        return rows(activity.getWindow().getDecorView());
    }

    private static View row(Activity activity, int i) {
        return row(activity.getWindow().getDecorView(), i);
    }

    /**
     * Scans the activity's fragments and skips any without arguments. It returns the view of the
     * one whose "url" argument matches, and fails the test when none does.
     */
    private static View page(Activity activity, String url) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f.getArguments() != null && url.equals(f.getArguments().getString("url"))) return f.getView();
        }
        throw new AssertionError("no page " + url);
    }

    private static View row(View root, int i) {
        return row((RecyclerView) root.findViewById(R.id.rv_recycleview), i);
    }

    /**
     * Counts the adapter's data list rather than laid-out children, so rows loaded but not yet
     * bound are counted.
     */
    private static int rows(View root) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.rv_recycleview)).getAdapter()).getData().size();
    }

    /**
     * The tab views sit under the tab layout's first child; idling the main looper after the click
     * lets the page switch before the caller checks it.
     */
    private static void tab(Activity activity, int i) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.commonTabLayout)).getChildAt(0)).getChildAt(i).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
