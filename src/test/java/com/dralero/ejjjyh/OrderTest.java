/*
 * Tests the orders page and order detail screen: state lists, refresh and paging, detail views per
 * state, cancel, pay by balance and other ways, calling the worker, ordering again and review
 * images. Orders are set up over the API with book and payPwd, then reached in the UI through
 * ordersTab and open. Every UI step waits through idle, which watches the loading view of the
 * enclosing MultipleStatusView. Paying goes through pay, which opens the pay panel, picks a way
 * and types the password on the DIGITS keypad.
 */
package com.dralero.ejjjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.fragment.TwoFragment;
import com.dralero.ejjjyh.ui.BzjZfcgActivity;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.ui.ModifyPayPwdActivity;
import com.dralero.ejjjyh.ui.OrderDetailActivity;
import com.dralero.ejjjyh.ui.ShopDetailActivity;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.lxj.xpopup.impl.ImageViewerPopupView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderTest extends AppTest {
    /**
     * Keypad key ids indexed by digit, so DIGITS[7] is R.id.tv_7.
     */
    private static final int[] DIGITS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};

    /**
     * Type 0 is the all-orders page and 1 to 6 are the state pages. The tab is clicked in the tab
     * strip, the first child of commonTabLayout, and the page is found by the "type" argument of
     * its fragment, not by position. Waits for that page to load before its list is returned.
     */
    static RecyclerView ordersTab(MainActivity main, int type) {
        click(main, R.id.navigation_order);
        Fragment two = main.getFragmentManager().getFragments().stream().filter(f -> f instanceof TwoFragment).findFirst().get();
        ((ViewGroup) ((ViewGroup) two.getView().findViewById(R.id.commonTabLayout)).getChildAt(0)).getChildAt(type).performClick();
        Fragment page = two.getChildFragmentManager().getFragments().stream().filter(f -> f.getArguments().getInt("type") == type).findFirst().get();
        idle(page.getView());
        return page.getView().findViewById(R.id.rv_recycleview);
    }

    /**
     * Walks up the parents until it reaches the MultipleStatusView, so the view passed in must lie
     * inside one or be one. The last child of that view is taken to be the loading view, and the
     * method waits until it is not visible.
     */
    static void idle(View view) {
        while (!(view instanceof MultipleStatusView)) view = (View) view.getParent();
        View spinner = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        waitFor(() -> spinner.getVisibility() != View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> rows(RecyclerView rv) {
        return ((BaseQuickAdapter<JSONObject, ?>) rv.getAdapter()).getData();
    }

    /**
     * Always picks from the all-orders list, so the position counts across all states, newest
     * first.
     */
    static OrderDetailActivity open(MainActivity main, int position) {
        row(ordersTab(main, 0), position).performClick();
        OrderDetailActivity detail = next(main);
        idle(detail.findViewById(R.id.multipleStatusView));
        return detail;
    }

    /**
     * Every booking adds a new address for the user. Returns the "data" field of the JSON answer,
     * and type "1" books the new-user package while "0" books ordinary goods.
     */
    static String book(String uid, String gid, boolean newUserPackage) throws Exception {
        return new JSONObject(post(ApiManager.ORDER_ADD, "uid", uid, "aid", address(uid), "gid", gid, "number", "1", "type", newUserPackage ? "1" : "0")).getString("data");
    }

    /**
     * Sends a code and uses the last one recorded for the phone to set the pay password "123456".
     */
    static void payPwd(String phone) throws Exception {
        post(ApiManager.SEND_CODE, "phone", phone);
        post(ApiManager.MODIFY_PAY_PWD, "uid", uid(phone), "phone", phone, "code", server.lastCode(phone), "pwd", "123456");
    }

    /**
     * An empty pwd types no digits, which the Alipay and WeChat paths use. Each character must be
     * a digit, since c - '0' indexes DIGITS.
     */
    private static void pay(Activity detail, int way, String pwd) {
        click(detail, R.id.tv_btn_zf);
        click(detail, way);
        click(detail, R.id.tv_submit);
        for (char c : pwd.toCharArray()) click(detail, DIGITS[c - '0']);
        idle(detail.findViewById(R.id.multipleStatusView));
    }

    /**
     * Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh with no
     * gesture. rv's direct parent must be the SwipeRefreshLayout, and a change to the field name
     * in the library breaks this.
     */
    private static void refresh(RecyclerView rv) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(rv.getParent())).onRefresh();
        idle(rv);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The orders tab lists all orders and each state's on its own page. */
    @Test
    public void ordersTabListsPerState() throws Exception {
        MainActivity main = loginDemo();
        // The demo account has six orders, one in each state 1 to 6.
        assertEquals(6, rows(ordersTab(main, 0)).size());
        String[] names = {"预约排队中", "待付保证金", "处理中", "进行中", "待评价", "已完成"};
        for (int type = 1; type <= 6; type++) {
            RecyclerView rv = ordersTab(main, type);
            assertEquals(1, rows(rv).size());
            // names[type - 1] gives each state's label, so type 3 expects names[2].
            assertEquals(type, rows(rv).get(0).getInt("type"));
            assertEquals(names[type - 1], ((TextView) row(rv, 0).findViewById(R.id.tv_order_status)).getText().toString());
        }
    }

    /** Pull to refresh shows new orders, load-more the next page until the last, and refresh goes back to page 1. */
    @Test
    public void pullToRefreshAndLoadMore() throws Exception {
        String phone = newUser();
        MainActivity main = login(phone);
        RecyclerView rv = ordersTab(main, 0);
        assertEquals(0, rows(rv).size());
        // Eleven bookings give a full first page of ten plus one row on page 2.
        for (int i = 0; i < 11; i++) book(uid(phone), "2", false);
        refresh(rv);
        assertEquals(10, rows(rv).size());
        // Reaching row 9 loads page 2, and reaching row 10 asks again, but no rows are added after
        // the last page.
        row(rv, 9);
        idle(rv);
        assertEquals(11, rows(rv).size());
        row(rv, 10);
        idle(rv);
        assertEquals(11, rows(rv).size());
        // Refresh starts again from page 1, so the list shrinks back to ten.
        refresh(rv);
        assertEquals(10, rows(rv).size());
    }

    /** The order detail in each state 1..6 (demo orders, newest first: 6..1). */
    @Test
    public void orderDetailInEachState() throws Exception {
        MainActivity main = loginDemo();
        // Index i is the newest-first position, so i 0 is state 6 (done) and i 5 is state 1. A
        // null entry means the pay button is hidden.
        String[][] expected = {{"已完成", "再来一单"}, {"待评价", "评价"}, {"进行中 等待工人完成工作", "结余款"},
                {"处理中 等待分配工作人员", null}, {"未处理 预约成功，待付保证金", "支付保证金"}, {"未处理 预约排队中", null}};
        for (int i = 0; i < 6; i++) {
            OrderDetailActivity detail = open(main, i);
            assertEquals(expected[i][0], text(detail, R.id.tv_status));
            assertEquals(expected[i][1] != null, shown(detail, R.id.tv_btn_zf));
            if (expected[i][1] != null) assertEquals(expected[i][1], text(detail, R.id.tv_btn_zf));
            // Cancel shows only for i 4 and 5 (states 2 and 1), worker info for i 0 to 2 and the
            // review block only for the done order.
            assertEquals(i >= 4, shown(detail, R.id.tv_btn_qx));
            assertEquals(i < 3, shown(detail, R.id.ll_grxx));
            assertEquals(i == 0, shown(detail, R.id.ll_pj));
        }
    }

    /** A new user cancels an own order after confirming; the list refreshes without it. */
    @Test
    public void cancelOrder() throws Exception {
        String phone = newUser();
        book(uid(phone), "1", false);
        MainActivity main = login(phone);
        OrderDetailActivity detail = open(main, 0);
        click(detail, R.id.tv_btn_qx);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches text that only contains the word, so the result is
        // filtered for an exact match.
        detail.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(v -> "确定".equals(((TextView) v).getText().toString())).findFirst().get().performClick();
        assertToast("订单已取消");
        assertTrue(detail.isFinishing());
        assertEquals(0, rows(ordersTab(main, 0)).size());
    }

    /** Pay the deposit, then the balance, by balance with the pay password; the pay-success screen's buttons. */
    @Test
    public void payDepositAndBalanceByBalance() throws Exception {
        String phone = newUser();
        payPwd(phone);
        book(uid(phone), "1", false);
        MainActivity main = login(phone);
        OrderDetailActivity detail = open(main, 0);
        // The first payment pays the deposit, and the detail then offers the balance payment.
        pay(detail, R.id.rb_ye, "123456");
        BzjZfcgActivity done = next(detail);
        assertEquals("成功支付保证金", text(done, R.id.tv_msg));
        assertEquals("¥24.00", text(done, R.id.tv_money));
        assertEquals("结余款", text(detail, R.id.tv_btn_zf));
        assertTrue(text(detail, R.id.tv_orderinfo).contains("支付保证金方式：余额"));
        // The return-home button starts MainActivity, whose pager goes to page 0.
        click(done, R.id.tv_btn_fhsy);
        assertTrue(next(done) instanceof MainActivity);
        waitFor(() -> ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem() == 0);
        pay(detail, R.id.rb_ye, "123456");
        done = next(detail);
        assertEquals("成功支付余款", text(done, R.id.tv_msg));
        assertEquals("¥96.00", text(done, R.id.tv_money));
        assertEquals("评价", text(detail, R.id.tv_btn_zf));
        // The view-balance button only closes the success screen.
        click(done, R.id.tv_btn_ckye);
        assertTrue(done.isFinishing());
    }

    /** Paying by balance needs a way, a pay password and the right one; the delete key drops a digit. */
    @Test
    public void balancePayRefusals() throws Exception {
        String phone = newUser();
        book(uid(phone), "1", false);
        MainActivity main = login(phone);
        OrderDetailActivity detail = open(main, 0);
        click(detail, R.id.tv_btn_zf);
        click(detail, R.id.tv_submit);
        assertToast("请选择支付方式");
        // After the refusal, iv_back closes the pay panel so that pay can open it again.
        click(detail, R.id.iv_back);
        pay(detail, R.id.rb_ye, "123456");
        // Without a pay password the app sends the user to set one; payPwd then sets "123456".
        assertToast("您还未设置支付密码，请设置支付密码");
        assertTrue(next(detail) instanceof ModifyPayPwdActivity);
        payPwd(phone);
        pay(detail, R.id.rb_ye, "654321");
        assertToast("支付密码错误");
        // A wrong password starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
        pay(detail, R.id.rb_ye, "9");
        // The delete key removes the stray 9, so the six digits typed after it make the correct
        // password and payment succeeds.
        click(detail, R.id.ll_del);
        for (char c : "123456".toCharArray()) click(detail, DIGITS[c - '0']);
        idle(detail.findViewById(R.id.multipleStatusView));
        assertTrue(next(detail) instanceof BzjZfcgActivity);
    }

    /** Alipay and WeChat through the served SDKs (stand-in answers; nothing completes here): the order stays unpaid. */
    @Test
    public void alipayAndWechatStandInsLeaveOrderUnpaid() throws Exception {
        String phone = newUser();
        book(uid(phone), "1", false);
        MainActivity main = login(phone);
        OrderDetailActivity detail = open(main, 0);
        // The Alipay path ends with a failure toast.
        pay(detail, R.id.rb_zfb, "");
        assertToast("支付失败");
        pay(detail, R.id.rb_wx, "");
        // The WeChat path is checked only through the SDK's log of a sendReq call.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Reopening the order shows it still waiting for the deposit.
        assertEquals("未处理 预约成功，待付保证金", text(open(main, 0), R.id.tv_status));
    }

    /** Call the worker of an order in progress: the dialer with the worker's phone. */
    @Test
    public void callWorker() {
        // Position 2 is the demo order in progress (state 4), which has worker info.
        OrderDetailActivity detail = open(loginDemo(), 2);
        click(detail, R.id.tv_gr_phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    /** Order again from a done order opens the goods of its last item. */
    @Test
    public void orderAgain() {
        OrderDetailActivity detail = open(loginDemo(), 0);
        click(detail, R.id.tv_btn_zf);
        ShopDetailActivity shop = next(detail);
        // The done order's button opens the goods with id "9".
        assertEquals("9", shop.getIntent().getStringExtra("id"));
    }

    /** A done order's review images open in the image viewer. */
    @Test
    public void reviewImagesOpenViewer() {
        OrderDetailActivity detail = open(loginDemo(), 0);
        // Two review images are shown and the third slot is hidden.
        assertTrue(shown(detail, R.id.iv_img2));
        assertFalse(shown(detail, R.id.iv_img3));
        click(detail, R.id.iv_img1);
        ViewGroup content = detail.findViewById(android.R.id.content);
        // The image viewer is added as the last child of the content view.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ImageViewerPopupView);
    }
}
