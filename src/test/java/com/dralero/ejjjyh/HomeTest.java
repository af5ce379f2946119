/*
 * Checks the home page of the main screen: brands, notices, the recommended list with paging,
 * banners, the unread bell and the new-user offer popup. Each test signs in with loginDemo,
 * login(newUser()) or a stored token, then waits for the asynchronous data before acting on the
 * views. Clicks are checked through assertStarted, which takes the next queued intent. The
 * package-level helpers home, rows, label, assertStarted and popup find fragments, adapters, texts
 * and overlay views in the view tree.
 */
package com.dralero.ejjjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.dialog.XrzxPopupView;
import com.dralero.ejjjyh.fragment.HomeFragment;
import com.dralero.ejjjyh.ui.AddAddressActivity;
import com.dralero.ejjjyh.ui.BannerInfoActivity;
import com.dralero.ejjjyh.ui.FuWuListActivity;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.ui.NoticeListActivity;
import com.dralero.ejjjyh.ui.ShopDetailActivity;
import com.dralero.ejjjyh.ui.VideoActivity;
import com.dralero.ejjjyh.ui.XrzxActivity;
import com.dralero.ejjjyh.utils.ShareUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The home page. */
public class HomeTest extends AppTest {
    @Test
    public void homeShowsNoticesBrandsAndRecommendedAndOpensThem() throws Exception {
        MainActivity main = loginDemo();
        View home = home(main).getView();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        LinearLayout types = home.findViewById(R.id.ll_types);
        // Waits for both the five brand entries and the first ten recommended rows, since they
        // load separately.
        waitFor(() -> types.getChildCount() == 5 && rows(list) == 10);
        assertEquals("格力", label(types.getChildAt(0), R.id.tv_name));
        BaseQuickAdapter<?, ?> notices = (BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.rv_notices)).getAdapter();
        assertEquals(3, notices.getData().size());
        assertEquals("新人专享：99元任选两项清洗服务", ((JSONObject) notices.getData().get(0)).getString("title"));
        // The second brand opens the service list with bid "2"; the first row opens the goods with
        // id "1".
        types.getChildAt(1).performClick();
        assertStarted(main, FuWuListActivity.class, "bid", "2");
        row(list, 0).performClick();
        assertStarted(main, ShopDetailActivity.class, "id", "1");
        ImageView bell = home.findViewById(R.id.iv_toolbar_right);
        // The demo account has unread messages, so the bell uses notice_youdian; a new user gets
        // home_notice.
        assertEquals(R.mipmap.notice_youdian, shadowOf(bell.getDrawable()).getCreatedFromResId());
        bell.performClick();
        assertStarted(main, NoticeListActivity.class, null, null);
    }

    @Test
    public void bannersOpenGoodsArticleOrVideo() {
        MainActivity main = loginDemo();
        View home = home(main).getView();
        // The banner's first child is taken to be its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // Waits until the adapter exists and holds three pages: goods, article, video.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        bannerPage(pager, 0).performClick();
        assertStarted(main, ShopDetailActivity.class, "id", "1");
        bannerPage(pager, 1).performClick();
        // The started intent is turned into a real BannerInfoActivity so the article title can be
        // seen to load.
        Activity article = Robolectric.buildActivity(BannerInfoActivity.class, assertStarted(main, BannerInfoActivity.class, "id", "2")).setup().get();
        waitFor(() -> "夏季空调清洗指南".equals(text(article, R.id.tv_title)));
        bannerPage(pager, 2).performClick();
        // The video page shows the play icon iv_bofang and starts VideoActivity with a url ending
        // in the video file.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_bofang).getVisibility());
        assertTrue(assertStarted(main, VideoActivity.class, null, null).getStringExtra("url").endsWith("/img/banner_video.mp4"));
        // Moving back to the goods page hides the play icon; the returned view is not needed.
        bannerPage(pager, 0);
        assertEquals(View.GONE, home.findViewById(R.id.iv_bofang).getVisibility());
    }

    @Test
    public void recommendedListAppendsPage2AtTheEnd() {
        View home = home(loginDemo()).getView();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 10);
        // Reaching row 9, the last of the first ten, asks for page 2.
        row(list, 9);
        waitFor(() -> rows(list) == 11);
        assertEquals("饮水机清洗", label(row(list, 10), R.id.tv_msg));
        // After everything settles the count is still 11, so page 2 is appended once and nothing
        // more follows.
        settle();
        assertEquals(11, rows(list));
    }

    @Test // A failed next page is asked for again, not skipped
    public void recommendedListLoadsAFailedPageAgain() throws Exception {
        RecyclerView list = home(loginDemo()).getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 10);
        // The helper is given the list, the endpoint to fail and 11, the row count expected once
        // the page loads again.
        assertFailedPageLoadsAgain(list, ApiManager.HOME_LIST, 11);
    }

    @Test // Notices answered after the screen is gone start no scrolling on its views
    public void noticesAnsweredAfterTheScreenIsGoneStartNoScrolling() throws Exception {
        // A stored token lets MainActivity open as signed in without a login call.
        ShareUtils.setTOKEN("10001");
        // The latch holds back the notices answer until the activity has been destroyed.
        CountDownLatch notices = slow(ApiManager.HOME_NOTICS);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        notices.countDown();
        settle();
        // Advancing the clock 10 s runs any delayed work; the test has no assertion and fails only
        // if that throws.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
    }

    @Test
    public void bellStaysPlainWithoutUnreadMessages() {
        View home = home(login(newUser())).getView();
        ImageView bell = home.findViewById(R.id.iv_toolbar_right);
        assertEquals(R.mipmap.home_notice, shadowOf(bell.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newUserOfferPopupLeadsToAddressFirstThenToThePackage() {
        // The first user has no address, so the offer button warns, opens the address form and
        // closes the popup.
        MainActivity first = login(newUser());
        waitFor(() -> popup(first, XrzxPopupView.class) != null);
        XrzxPopupView offer = popup(first, XrzxPopupView.class);
        assertEquals("99.00元", label(offer, R.id.tv_money));
        assertEquals("指定范围内任意家电2件", label(offer, R.id.tv_msg));
        offer.findViewById(R.id.tv_btn).performClick();
        assertToast("请先完善服务地址");
        assertStarted(first, AddAddressActivity.class, null, null);
        assertNull(popup(first, XrzxPopupView.class));

        String phone = newUser();
        // The second user gets an address before signing in, so the same button opens the package
        // screen.
        address(uid(phone));
        // Clears the first user's stored token before signing in the second.
        ShareUtils.setTOKEN("");
        MainActivity main = login(phone);
        waitFor(() -> popup(main, XrzxPopupView.class) != null);
        popup(main, XrzxPopupView.class).findViewById(R.id.tv_btn).performClick();
        assertStarted(main, XrzxActivity.class, null, null);
    }

    @Test
    public void noOfferPopupOnceTheOfferIsUsed() {
        String phone = newUser();
        String aid = address(uid(phone));
        // Booking goods "10" with type "1" uses up the offer, which book in OrderTest uses for the
        // new-user package.
        post(ApiManager.ORDER_ADD, "uid", uid(phone), "gid", "10", "aid", aid, "type", "1", "number", "1");
        MainActivity main = login(phone);
        // Settles first so that a late popup would already be attached before the null check.
        settle();
        assertNull(popup(main, XrzxPopupView.class));
    }

    /**
     * Returns the first HomeFragment among the main screen's fragments; throws AssertionError if
     * there is none.
     */
    static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getFragmentManager().getFragments()) if (f instanceof HomeFragment) return (HomeFragment) f;
        throw new AssertionError("no home page");
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static String label(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * ViewPager keeps neighbouring pages as children, so the child index is not the page index.
     * The page on screen is the child whose left edge equals the scroll offset; for page 1 of
     * width w, scrollX is w and that child's left is w. Jumping without animation and settling
     * puts the offset in place before the search.
     */
    private static View bannerPage(ViewPager pager, int i) {
        pager.setCurrentItem(i, false);
        settle();
        for (int c = 0; c < pager.getChildCount(); c++) if (pager.getChildAt(c).getLeft() == pager.getScrollX()) return pager.getChildAt(c);
        throw new AssertionError("no banner page " + i);
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each start can be asserted only
     * once. A null key skips the extra check, and the intent is returned so the caller can build
     * the started screen.
     */
    static Intent assertStarted(Activity from, Class<?> screen, String key, String value) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (key != null) assertEquals(value, intent.getStringExtra(key));
        return intent;
    }

    /**
     * Looks only at the direct children of the content view and returns the first one of the given
     * type, or null when none is attached.
     */
    static <T extends View> T popup(Activity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) if (type.isInstance(content.getChildAt(i))) return type.cast(content.getChildAt(i));
        return null;
    }
}
