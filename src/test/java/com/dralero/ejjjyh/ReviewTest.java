/*
 * Exercises the order review flow under Robolectric. Each review test builds a paid order for a
 * new user through direct API posts. It then taps from the order detail screen into the review
 * screen and checks what the detail screen shows after the review screen closes. `paidOrder`
 * returns that detail screen, `pick` carries one photo slot through the picture selector by
 * passing activity results back by hand, and `checked` reads a star box. The last two tests read
 * the "my reviews" list, one for the demo account and one paged past ten rows.
 */
package com.dralero.ejjjyh;

import static com.dralero.ejjjyh.OrderTest.book;
import static com.dralero.ejjjyh.OrderTest.idle;
import static com.dralero.ejjjyh.OrderTest.open;
import static com.dralero.ejjjyh.OrderTest.payPwd;
import static com.dralero.ejjjyh.OrderTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.ui.OrderDetailActivity;
import com.dralero.ejjjyh.ui.PingJiaActivity;
import com.dralero.ejjjyh.ui.SubmitPjActivity;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayInputStream;
import java.util.Base64;

public class ReviewTest extends AppTest {
    /**
     * Image bytes served by the content resolver for every photo Uri that `pick` registers, so the
     * selector has an image to read.
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Returns the detail screen of a fresh user's single order, so tests can assume index 0 is
     * that order.
     */
    private static OrderDetailActivity paidOrder(String gid, boolean newUserPackage) throws Exception {
        String phone = newUser();
        payPwd(phone);
        String pid = book(uid(phone), gid, newUserPackage);
        // The balance payment is posted twice for the same order; the tests then expect the detail
        // screen's `tv_btn_zf` button to open the review screen.
        for (int i = 0; i < 2; i++) post(ApiManager.YUE_PAY, "uid", uid(phone), "pid", pid, "pwd", "123456");
        return open(login(phone), 0);
    }

    /**
     * Picking goes through two result hops: the review screen starts the selector, and the
     * selector starts its own pick. Each result is fed back by hand in that order, so the selector
     * has a result to hand back to the review screen.
     */
    private static void pick(SubmitPjActivity pj, int slot) {
        click(pj, slot);
        IntentForResult select = shadowOf(pj).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PictureSelectActivity.class, select.intent).setup().get();
        IntentForResult get = shadowOf(picker).getNextStartedActivityForResult();
        // The slot id goes into the Uri, so each slot gets its own registered stream; registering
        // it before the result is delivered lets the selector open it.
        Uri photo = Uri.parse("content://photos/" + slot);
        shadowOf(picker.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(PNG));
        shadowOf(picker).receiveResult(get.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The review screen receives whatever result code and data the selector set, not a made-up
        // result, so a selector failure would show up as a wrong photo count.
        shadowOf(pj).receiveResult(select.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits on the review screen's status view before the next slot is picked or the count is
        // read.
        idle(pj.findViewById(R.id.multipleStatusView));
    }

    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /** Review a paid order with stars, text and three photos (PictureSelector stand-in), uploaded; the order is done. */
    @Test
    public void submitReviewWithStarsTextAndPhotos() throws Exception {
        // Goods "10" booked with the new-user-package flag set to true.
        OrderDetailActivity detail = paidOrder("10", true);
        click(detail, R.id.tv_btn_zf);
        SubmitPjActivity pj = next(detail);
        // Tapping the fourth star both scores 4 and sets the label; the detail check below expects
        // star 4 checked and star 5 not.
        click(pj, R.id.cb_star4);
        assertEquals("好", text(pj, R.id.tv_pjzt));
        type(pj, R.id.et_content, "师傅很细心");
        for (int slot : new int[]{R.id.iv_img1, R.id.iv_img2, R.id.iv_img3}) pick(pj, slot);
        // The counter reads picked/allowed, here 3 of 3 after all three slots.
        assertEquals("3/3张", text(pj, R.id.tv_pic_num));
        click(pj, R.id.tv_submit);
        waitFor(pj::isFinishing);
        // The detail screen is awaited again after the review screen finishes, so its status,
        // text, stars and photos have reloaded.
        idle(detail.findViewById(R.id.multipleStatusView));
        assertEquals("已完成", text(detail, R.id.tv_status));
        assertEquals("师傅很细心", text(detail, R.id.tv_pjmsg));
        assertTrue(checked(detail, R.id.cb_star4) && !checked(detail, R.id.cb_star5));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_img3).getVisibility());
        // A completed order no longer shows the `tv_btn_zf` action button.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_btn_zf).getVisibility());
    }

    /** A review needs a star and text; the last tapped star sets the score; a cancelled pick uploads nothing. */
    @Test
    public void reviewRules() throws Exception {
        OrderDetailActivity detail = paidOrder("1", false);
        click(detail, R.id.tv_btn_zf);
        SubmitPjActivity pj = next(detail);
        // With neither star nor text, the star toast comes first, which shows the star check runs
        // before the text check.
        click(pj, R.id.tv_submit);
        assertToast("请选择评价星级");
        // Five then two: the last tap wins, so the label and the stored score both reflect star 2.
        click(pj, R.id.cb_star5);
        click(pj, R.id.cb_star2);
        assertEquals("差", text(pj, R.id.tv_pjzt));
        click(pj, R.id.tv_submit);
        assertToast("请输入评价内容");
        // The counter text is saved before the cancelled pick so it can be compared after,
        // whatever its start value.
        String count = text(pj, R.id.tv_pic_num);
        click(pj, R.id.iv_img1);
        // A cancelled result carries no data intent, and the counter must stay unchanged.
        shadowOf(pj).receiveResult(shadowOf(pj).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(count, text(pj, R.id.tv_pic_num));
        type(pj, R.id.et_content, "一般");
        click(pj, R.id.tv_submit);
        waitFor(pj::isFinishing);
        idle(detail.findViewById(R.id.multipleStatusView));
        assertTrue(checked(detail, R.id.cb_star2) && !checked(detail, R.id.cb_star3));
        // No photo was picked, so the first image slot on the detail screen is not visible.
        assertFalse(detail.findViewById(R.id.iv_img1).getVisibility() == View.VISIBLE);
        // After a review the same button is relabelled "再来一单" rather than hidden, unlike the first
        // test's order.
        assertEquals("再来一单", text(detail, R.id.tv_btn_zf));
    }

    /** My reviews list from the "my" page. */
    @Test
    public void myReviewsList() throws Exception {
        MainActivity main = loginDemo();
        click(main, R.id.tv_pj);
        // The list row count is awaited before checking it, because rows arrive asynchronously.
        RecyclerView rv = ((PingJiaActivity) next(main)).findViewById(R.id.rv_recycleview);
        waitFor(() -> rows(rv).size() > 0);
        assertEquals(1, rows(rv).size());
        // The demo account has exactly one review; its row data carries the order id under "did".
        assertEquals("6", rows(rv).get(0).getString("did"));
        assertEquals("师傅很专业，清洗得很干净，准时上门。", ((TextView) row(rv, 0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** With 11 reviewed orders, a failed next page of my reviews is asked for again. */
    @Test
    public void myReviewsLoadAFailedPageAgain() throws Exception {
        // Eleven reviewed orders make the list need a second page, since the first page holds ten
        // rows.
        String phone = newUser();
        payPwd(phone);
        String uid = uid(phone);
        // The stored balance is raised on the server record so all eleven orders can be paid from
        // it.
        record(uid).addProperty("balance", "1000.00");
        for (int i = 0; i < 11; i++) {
            String pid = book(uid, "17", false);
            for (int pay = 0; pay < 2; pay++) post(ApiManager.YUE_PAY, "uid", uid, "pid", pid, "pwd", "123456");
            // Reviews are posted straight to the API with score "5" and text, skipping the review
            // screen.
            post(ApiManager.ORDER_PJ, "uid", uid, "pid", pid, "xx", "5", "pj", "好");
        }
        MainActivity main = login(phone);
        click(main, R.id.tv_pj);
        RecyclerView rv = ((PingJiaActivity) next(main)).findViewById(R.id.rv_recycleview);
        waitFor(() -> rows(rv).size() == 10);
        // The expected total of 11 is the number of reviewed orders built above.
        assertFailedPageLoadsAgain(rv, ApiManager.PINGJIA_LIST, 11);
    }
}
