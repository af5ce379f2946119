/*
 * Covers the "my" page entries: collections, messages, about, feedback and settings with account
 * deletion. Tests build their data through the API (COLLECT_ADD, or edits to a user's record) and
 * then drive the list screens, waiting on row counts because lists load asynchronously. count,
 * home and tapPopup come from AddressTest, and the other helpers come from AppTest. The two paging
 * tests create eleven entries so that a second page exists.
 */
package com.dralero.ejjjyh;

import static com.dralero.ejjjyh.AddressTest.count;
import static com.dralero.ejjjyh.AddressTest.home;
import static com.dralero.ejjjyh.AddressTest.tapPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;


public class MoreTest extends AppTest {
    /** Collections listed, managed, all selected and deleted. */
    @Test
    public void collectionsManageSelectAllDelete() {
        // collector gives a new user three collections, so the list has three rows.
        MainActivity main = collector();
        click(main, R.id.tv_sc);
        Activity list = next(main);
        waitFor(() -> count(list, R.id.rv_recycleview) == 3);
        assertEquals("窗帘清洗", ((TextView) row(list, R.id.rv_recycleview, 0).findViewById(R.id.tv_msg)).getText().toString());
        // Row checkboxes stay hidden until the toolbar's manage button is tapped.
        assertEquals(View.GONE, row(list, R.id.rv_recycleview, 0).findViewById(R.id.cb_check).getVisibility());
        click(list, R.id.tv_toolbar_right);
        assertEquals("取消", text(list, R.id.tv_toolbar_right));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_guanli).getVisibility());
        assertEquals(View.VISIBLE, row(list, R.id.rv_recycleview, 2).findViewById(R.id.cb_check).getVisibility());
        // The select-all box cb_qx ticks every row, checked here on the last row.
        click(list, R.id.cb_qx);
        assertTrue(((CheckBox) row(list, R.id.rv_recycleview, 2).findViewById(R.id.cb_check)).isChecked());
        click(list, R.id.tv_del);
        tapPopup(list, "确定");
        waitFor(() -> count(list, R.id.rv_recycleview) == 0);
        // Once the list is empty, select-all is cleared again.
        assertFalse(((CheckBox) list.findViewById(R.id.cb_qx)).isChecked());
    }

    /** A delete clears the ticked ids, so the next tick does not look like "all selected". */
    @Test
    public void collectionDeleteClearsTheTickedIds() {
        MainActivity main = collector();
        click(main, R.id.tv_sc);
        Activity list = next(main);
        waitFor(() -> count(list, R.id.rv_recycleview) == 3);
        click(list, R.id.tv_toolbar_right);
        click(list, R.id.tv_del);
        // Deleting with nothing ticked is refused with a toast and no popup.
        assertToast("请选择要取消的项目");
        row(list, R.id.rv_recycleview, 0).performClick();
        click(list, R.id.tv_del);
        tapPopup(list, "确定");
        waitFor(() -> count(list, R.id.rv_recycleview) == 2);
        // With two rows left, a stale id from the deleted row plus this tick would make two ticked
        // ids, equal to the row count, so select-all must stay off.
        row(list, R.id.rv_recycleview, 0).performClick();
        assertFalse(((CheckBox) list.findViewById(R.id.cb_qx)).isChecked());
    }

    /** A failed next page of collections is asked for again. */
    @Test
    public void collectionsLoadAFailedPageAgain() throws Exception {
        MainActivity main = login(newUser());
        // Eleven different goods give ten rows on page 1 and one on page 2.
        for (String gid : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "13", "14"}) {
            post(ApiManager.COLLECT_ADD, "uid", ShareUtils.getTOKEN(), "gid", gid);
        }
        click(main, R.id.tv_sc);
        Activity list = next(main);
        waitFor(() -> count(list, R.id.rv_recycleview) == 10);
        assertFailedPageLoadsAgain(list.findViewById(R.id.rv_recycleview), ApiManager.COLLECT_LIST, 11);
    }

    /** The bell opens the messages; opening one marks it read, a long press deletes one (demo account: its read message only). */
    @Test
    public void messagesOpenMarksReadLongPressDeletes() {
        MainActivity main = loginDemo();
        // The bell is looked up in the home view from AddressTest.home.
        home(main).findViewById(R.id.iv_toolbar_right).performClick();
        Activity list = next(main);
        waitFor(() -> count(list, R.id.rv_recycleview) == 3);
        // Of the three demo messages, row 1 is unread and row 2 is read.
        assertEquals(View.VISIBLE, row(list, R.id.rv_recycleview, 1).findViewById(R.id.iv_unread).getVisibility());
        assertEquals(View.GONE, row(list, R.id.rv_recycleview, 2).findViewById(R.id.iv_unread).getVisibility());
        row(list, R.id.rv_recycleview, 1).performClick();
        Activity web = next(list);
        waitFor(() -> "订单已完成".equals(text(web, R.id.tv_title)));
        assertTrue(html(web).contains("您的订单已完成"));
        // Marking the message read happens asynchronously after it is opened, so the test waits
        // for row 1's unread dot to hide while row 0 stays unread.
        waitFor(() -> row(list, R.id.rv_recycleview, 1).findViewById(R.id.iv_unread).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(list, R.id.rv_recycleview, 0).findViewById(R.id.iv_unread).getVisibility());

        // The read message in row 2 is long-pressed and deleted; the opened message then remains
        // in row 1.
        row(list, R.id.rv_recycleview, 2).performLongClick();
        tapPopup(list, "删除");
        waitFor(() -> count(list, R.id.rv_recycleview) == 2);
        assertEquals("订单已完成", ((TextView) row(list, R.id.rv_recycleview, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    /** A failed next page of messages is asked for again. */
    @Test
    public void messagesLoadAFailedPageAgain() throws Exception {
        MainActivity main = login(newUser());
        // Messages are appended to the msgs array in the user's record, and each gets its own id,
        // title and create_time.
        JsonArray msgs = record(ShareUtils.getTOKEN()).getAsJsonArray("msgs");
        for (int i = 0; i < 11; i++) {
            JsonObject msg = new JsonObject();
            msg.addProperty("id", "m" + i);
            msg.addProperty("title", "消息" + i);
            msg.addProperty("content", "<p>消息</p>");
            msg.addProperty("create_time", 1718000000 + i);
            msg.addProperty("onlion", 0);
            msgs.add(msg);
        }
        home(main).findViewById(R.id.iv_toolbar_right).performClick();
        Activity list = next(main);
        waitFor(() -> count(list, R.id.rv_recycleview) == 10);
        assertFailedPageLoadsAgain(list.findViewById(R.id.rv_recycleview), ApiManager.MSG_LIST, 11);
    }

    /** About, feedback (FAQ, submit, hotline) and settings (agreement; no account deletion while the review flag is "0"). */
    @Test
    public void aboutFeedbackAndSettings() {
        MainActivity main = login(newUser());
        click(main, R.id.tv_gy);
        Activity about = next(main);
        // The about page is checked only for its HTML content.
        waitFor(() -> html(about).contains("关于我们"));

        click(main, R.id.tv_fk);
        Activity feedback = next(main);
        // The hotline text loads from the server, so the test waits for it before the FAQ check.
        waitFor(() -> text(feedback, R.id.tv_phone).equals("客服电话：400-800-1234"));
        waitFor(() -> html(feedback).contains("常见问题"));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.sv_cjwt).getVisibility());
        // The feedback radio button swaps the FAQ panel for the feedback form.
        click(feedback, R.id.rb_yjfk);
        assertEquals(View.GONE, feedback.findViewById(R.id.sv_cjwt).getVisibility());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.sv_yjfk).getVisibility());
        click(feedback, R.id.tv_submit);
        assertToast("请输入反馈内容");
        type(feedback, R.id.et_content, "师傅很准时");
        click(feedback, R.id.tv_submit);
        assertToast("反馈已提交");
        // Tapping the hotline starts ACTION_DIAL with a tel: URI of the same number.
        click(feedback, R.id.tv_phone);
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getData().toString());

        click(main, R.id.tv_sz);
        Activity setup = next(main);
        // Settles first so that the review flag answer has arrived before tv_zhxh is checked.
        settle();
        assertEquals(View.GONE, setup.findViewById(R.id.tv_zhxh).getVisibility());
        click(setup, R.id.tv_yhxy);
        Activity agreement = next(setup);
        waitFor(() -> html(agreement).contains("用户协议"));
    }

    /** With the review flag "1" a user deletes the account (YHZX with the user id) and can't log in again. */
    @Test
    public void accountDeletionRemovesTheAccount() throws Exception {
        String old = reviewFlag("1");
        try {
            String phone = newUser();
            MainActivity main = login(phone);
            click(main, R.id.tv_sz);
            Activity setup = next(main);
            // With the flag "1" the deletion entry appears only after the flag is read.
            waitFor(() -> setup.findViewById(R.id.tv_zhxh).getVisibility() == View.VISIBLE);
            click(setup, R.id.tv_zhxh);
            tapPopup(setup, "确定");
            waitFor(setup::isFinishing);
            // After deletion the login screen is started from the main screen, and signing in with
            // the old phone is refused as unregistered.
            Activity login = next(main);
            type(login, R.id.et_login_phone, phone);
            type(login, R.id.et_login_pwd, "123456");
            click(login, R.id.tv_submit);
            assertToast("该手机号未注册");
        } finally {
            reviewFlag(old);
        }
    }

    /**
     * Signs in a new user, then adds goods 1, 4 and 9 to that user's collections through the API.
     */
    private static MainActivity collector() {
        MainActivity main = login(newUser());
        for (String gid : new String[]{"1", "4", "9"}) post(ApiManager.COLLECT_ADD, "uid", ShareUtils.getTOKEN(), "gid", gid);
        return main;
    }
}
