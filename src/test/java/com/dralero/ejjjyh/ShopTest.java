/*
 * Drives the shopping screens from a logged-in main activity. It covers the service list with
 * paging, price filter and region event, brand tiles and search, goods detail with collecting,
 * single-goods booking with address and quantity, and the new-user package cart. Screens are
 * reached by tapping views in the home fragment; each test waits for rows from the test server
 * before asserting. Some tests then read server state back through direct API posts.
 * `bookFirstGoods` and `submit` form the booking path shared by three tests: open the first home
 * goods, book it, submit, and fetch the created order's detail.
 */
package com.dralero.ejjjyh;

import static com.dralero.ejjjyh.HomeTest.assertStarted;
import static com.dralero.ejjjyh.HomeTest.home;
import static com.dralero.ejjjyh.HomeTest.label;
import static com.dralero.ejjjyh.HomeTest.popup;
import static com.dralero.ejjjyh.HomeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.dialog.PricePopupView;
import com.dralero.ejjjyh.dialog.ShopCarPopupView;
import com.dralero.ejjjyh.dialog.WkfPopupView;
import com.dralero.ejjjyh.dialog.XrzxPopupView;
import com.dralero.ejjjyh.ui.FuWuListActivity;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.ui.MyAddressActivity;
import com.dralero.ejjjyh.ui.OrderDetailActivity;
import com.dralero.ejjjyh.ui.SearchActivity;
import com.dralero.ejjjyh.ui.ShopDetailActivity;
import com.dralero.ejjjyh.ui.YuYueActivity;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;

/** Service list and search, goods detail, booking one goods and the new-user package. */
public class ShopTest extends AppTest {
    @Test
    public void serviceListLoadsMoreAndFiltersByPrice() {
        MainActivity main = loginDemo();
        home(main).getView().findViewById(R.id.tv_more).performClick();
        FuWuListActivity list = next(main);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The first page holds ten rows; binding row 9 (the last) is what triggers the load of the
        // eleventh.
        waitFor(() -> rows(rv) == 10);
        row(rv, 9);
        waitFor(() -> rows(rv) == 11);
        click(list, R.id.ll_jg);
        PricePopupView price = popup(list, PricePopupView.class);
        EditText from = price.findViewById(R.id.et_money1), to = price.findViewById(R.id.et_money2);
        from.setText("100");
        // The search action on the lower bound only moves focus to the upper bound; the filter
        // runs on the second field's action.
        from.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(to.isFocused());
        to.setText("150");
        to.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Between 100 and 150 three goods remain, ordered so the hanging air-conditioner goods is
        // first and the fridge goods is last.
        waitFor(() -> rows(rv) == 3);
        assertEquals("空调清洗（挂机）", label(row(rv, 0), R.id.tv_msg));
        assertEquals("冰箱深度清洗", label(row(rv, 2), R.id.tv_msg));
        // A null popup lookup means the price popup closed once the filter ran.
        assertNull(popup(list, PricePopupView.class));
    }

    @Test // A failed next page is asked for again; a region from the picker reaches the list on screen
    public void serviceListLoadsAFailedPageAgainAndTakesARegion() throws Exception {
        MainActivity main = loginDemo();
        home(main).getView().findViewById(R.id.tv_more).performClick();
        RecyclerView rv = next(main).findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv) == 10);
        assertFailedPageLoadsAgain(rv, ApiManager.FUWU_LIST, 11);
        // The region event carries province, city and district in that order under the
        // "search_city" tag; no goods match this region, so the list empties.
        EventBus.getDefault().post(new String[]{"广东省", "深圳市", "南山区"}, "search_city");
        waitFor(() -> rows(rv) == 0);
    }

    @Test
    public void brandTilesListTheBrandOrShowNotOpenWhichClosesTheList() {
        MainActivity main = loginDemo();
        LinearLayout types = home(main).getView().findViewById(R.id.ll_types);
        // Five brand tiles are expected; the first lists three goods and the fifth opens a list
        // that shows the not-open popup.
        waitFor(() -> types.getChildCount() == 5);
        types.getChildAt(0).performClick();
        RecyclerView rv = next(main).findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv) == 3);
        assertEquals("中央空调出风口清洗", label(row(rv, 2), R.id.tv_msg));
        types.getChildAt(4).performClick();
        FuWuListActivity closed = next(main);
        waitFor(() -> popup(closed, WkfPopupView.class) != null);
        popup(closed, WkfPopupView.class).findViewById(R.id.tv_btn).performClick();
        // The not-open popup's button finishes the whole list screen, not just the popup.
        assertTrue(closed.isFinishing());
    }

    @Test
    public void searchByHotWordOpensTheGoods() {
        MainActivity main = loginDemo();
        home(main).getView().findViewById(R.id.tv_search).performClick();
        SearchActivity search = next(main);
        LinearLayout hot = search.findViewById(R.id.ll_hot);
        // Five hot words load; the second one fills the search box and yields a single result,
        // goods id "3".
        waitFor(() -> hot.getChildCount() == 5);
        hot.getChildAt(1).performClick();
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv) == 1);
        assertEquals("油烟机", text(search, R.id.et_search));
        row(rv, 0).performClick();
        assertStarted(search, ShopDetailActivity.class, "id", "3");
    }

    @Test
    public void searchRefusesAnEmptyWordAndSaysWhenNothingMatches() {
        MainActivity main = loginDemo();
        home(main).getView().findViewById(R.id.tv_search_btn).performClick();
        SearchActivity search = next(main);
        // An empty word is refused with a toast before any request; a word with no match gives a
        // toast and an empty list.
        click(search, R.id.tv_search);
        assertToast("请输入搜索内容");
        type(search, R.id.et_search, "电视机");
        click(search, R.id.tv_search);
        assertToast("暂无相关服务");
        assertEquals(0, rows(search.findViewById(R.id.recyclerView)));
    }

    @Test
    public void goodsDetailShowsCollectsUncollectsAndBooks() throws Exception {
        // A new user is used so the collect list starts empty and the later total of 0 holds.
        MainActivity main = login(newUser());
        RecyclerView home = home(main).getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(home) == 10);
        row(home, 0).performClick();
        ShopDetailActivity detail = next(main);
        waitFor(() -> "空调清洗（挂机）".equals(text(detail, R.id.tv_msg)));
        assertEquals("¥120.00", text(detail, R.id.tv_money));
        assertEquals("¥99.00", text(detail, R.id.tv_vip));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_vip).getVisibility());
        // The banner's first child is its `ViewPager`; two pages means two banner images.
        assertEquals(2, ((ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // The description HTML is loaded as data with a base URL, and the image tags are expected
        // with the full-width style.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("<img style=\"display:block;\" width=\"100%\" src="));
        click(detail, R.id.iv_sc);
        waitFor(() -> icon(detail) == R.mipmap.sc_select);
        // The collect is checked on the server, not just by the icon.
        assertTrue(post(ApiManager.COLLECT_LIST, "uid", ShareUtils.getTOKEN()).contains("空调清洗（挂机）"));
        // A second screen built from the same intent must read the collected state back from the
        // server.
        ShopDetailActivity again = Robolectric.buildActivity(ShopDetailActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> icon(again) == R.mipmap.sc_select);
        click(again, R.id.iv_sc);
        waitFor(() -> icon(again) == R.mipmap.sc_unselect);
        // After uncollecting, the server's collect total is 0.
        assertEquals(0, new JSONObject(post(ApiManager.COLLECT_LIST, "uid", ShareUtils.getTOKEN())).getJSONObject("data").getInt("total"));
        click(again, R.id.tv_ljyy);
        // Booking passes the goods as a JSON string extra named "data", whose "id" is the goods id
        // "1".
        assertEquals("1", new JSONObject(assertStarted(again, YuYueActivity.class, null, null).getStringExtra("data")).getString("id"));
    }

    @Test
    public void goodsWithoutVipPriceHidesTheVipRow() {
        MainActivity main = loginDemo();
        RecyclerView home = home(main).getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(home) == 10);
        // The third home goods has no VIP price, so the VIP row is hidden.
        row(home, 2).performClick();
        ShopDetailActivity detail = next(main);
        waitFor(() -> "油烟机深度清洗".equals(text(detail, R.id.tv_msg)));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_vip).getVisibility());
    }

    @Test
    public void bookingWithTheDefaultAddressAndAQuantityMakesAnOrder() throws Exception {
        String phone = newUser();
        // Creates a default address on the server before login, so the booking screen fills it in
        // on its own.
        address(uid(phone));
        YuYueActivity book = bookFirstGoods(login(phone));
        waitFor(() -> text(book, R.id.tv_address).equals("北京市北京市朝阳区望京"));
        // Minus at quantity 1 keeps 1, so the floor is 1; then +, +, − goes 1→2→3→2.
        click(book, R.id.tv_jian);
        assertEquals("1", text(book, R.id.tv_number));
        click(book, R.id.tv_jia);
        click(book, R.id.tv_jia);
        click(book, R.id.tv_jian);
        assertEquals("2", text(book, R.id.tv_number));
        JSONObject order = submit(book);
        assertEquals("2", order.getJSONArray("list").getJSONObject(0).getString("onumber"));
        // Quantity 2 at ¥120.00 each gives money "240.00" on the created order.
        assertEquals("240.00", order.getString("money"));
    }

    @Test
    public void bookingWithoutDefaultAddressNeedsOneAndTakesTheOnePicked() throws Exception {
        String phone = newUser();
        YuYueActivity book = bookFirstGoods(login(phone));
        // Lets the booking screen finish loading, so the address toast below is about a missing
        // address.
        settle();
        click(book, R.id.tv_submit);
        assertToast("请选择服务地址");
        // The address is created after the booking screen opened, so it only reaches that screen
        // through the picker.
        address(uid(phone));
        click(book, R.id.tv_select_address);
        MyAddressActivity pick = next(book);
        RecyclerView rv = pick.findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv) == 1);
        // Tapping the row's use button fills the booking screen's address and name fields.
        row(rv, 0).findViewById(R.id.iv_shiyong).performClick();
        assertEquals("北京市北京市朝阳区望京", text(book, R.id.tv_address));
        // The name and phone share one text view, separated by the spaces shown.
        assertEquals("王       13900000000", text(book, R.id.tv_name));
        assertEquals("望京", submit(book).getString("address"));
    }

    @Test
    public void newUserPackageCartPopupAndBooking() throws Exception {
        String phone = newUser();
        address(uid(phone));
        MainActivity main = login(phone);
        // A new user is offered the new-user package popup after login; its button opens the
        // package cart screen.
        waitFor(() -> popup(main, XrzxPopupView.class) != null);
        popup(main, XrzxPopupView.class).findViewById(R.id.tv_btn).performClick();
        Activity cart = next(main);
        RecyclerView rv = cart.findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv) == 3);
        click(cart, R.id.iv_car);
        assertToast("购物车为空");
        click(cart, R.id.tv_yuyue);
        assertToast("请选择服务项目");
        add(rv, 0);
        add(rv, 0);
        // Adding the same row twice is refused with a toast and the count is not raised.
        assertToast("每个项目最多只能选择一次");
        add(rv, 1);
        assertEquals("已选择2款项目", text(cart, R.id.tv_car_num));
        add(rv, 2);
        // A third item is refused while two are chosen; the cap is 2.
        assertToast("最多只能选择2项服务");
        click(cart, R.id.iv_car);
        LinearLayout shops = popup(cart, ShopCarPopupView.class).findViewById(R.id.ll_shops);
        assertEquals(2, shops.getChildCount());
        // Removing the first item from the cart popup also lowers the count on the cart screen,
        // which frees room for row 2.
        shops.getChildAt(0).findViewById(R.id.iv_jian).performClick();
        assertEquals(1, shops.getChildCount());
        assertEquals("已选择1款项目", text(cart, R.id.tv_car_num));
        add(rv, 2);
        assertEquals("已选择2款项目", text(cart, R.id.tv_car_num));
        click(cart, R.id.tv_yuyue);
        Activity book = next(cart);
        waitFor(() -> text(book, R.id.tv_address).startsWith("北京市"));
        // The package books at a flat ¥99.00 total for two items.
        assertEquals("¥99.00", text(book, R.id.tv_zj));
        JSONObject order = submit(book);
        // The order is stored with "falg" "2", money "99.00" and one list entry per chosen item.
        assertEquals("2", order.getString("falg"));
        assertEquals("99.00", order.getString("money"));
        assertEquals(2, order.getJSONArray("list").length());
    }

    @Test // A failed next page of the new-user package is asked for again (8 more package goods make 2 pages)
    public void newUserPackageLoadsAFailedPageAgain() throws Exception {
        // The server's goods array is changed in place, so the copies must be removed afterwards
        // for other tests.
        JsonArray goods = shop("goods");
        for (int i = 0; i < 8; i++) {
            // Each copy gets a new id from 90 to 97 so the copies don't collide with existing
            // goods.
            JsonObject copy = goods.get(goods.size() - 1).getAsJsonObject().deepCopy();
            copy.addProperty("id", String.valueOf(90 + i));
            goods.add(copy);
        }
        try {
            String phone = newUser();
            address(uid(phone));
            MainActivity main = login(phone);
            waitFor(() -> popup(main, XrzxPopupView.class) != null);
            popup(main, XrzxPopupView.class).findViewById(R.id.tv_btn).performClick();
            RecyclerView rv = next(main).findViewById(R.id.recyclerView);
            waitFor(() -> rows(rv) == 10);
            assertFailedPageLoadsAgain(rv, ApiManager.XRZX_LIST, 11);
        } finally {
            // Removes the eight appended entries from the end even when the test fails, leaving
            // the array as it was.
            for (int i = 0; i < 8; i++) goods.remove(goods.size() - 1);
        }
    }

    private static void add(RecyclerView rv, int i) {
        row(rv, i).findViewById(R.id.iv_jia).performClick();
        // Settling after each tap lets toasts and the selected-count text update before the caller
        // checks them.
        settle();
    }

    /**
     * Returns the resource id the collect icon's drawable was made from, so tests can tell the
     * selected and unselected icons apart.
     */
    private static int icon(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_sc)).getDrawable()).getCreatedFromResId();
    }

    private static YuYueActivity bookFirstGoods(MainActivity main) {
        RecyclerView home = home(main).getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(home) == 10);
        row(home, 0).performClick();
        ShopDetailActivity detail = next(main);
        // The book button is only tapped once the price has loaded, so the booking screen gets the
        // goods data.
        waitFor(() -> text(detail, R.id.tv_money).equals("¥120.00"));
        click(detail, R.id.tv_ljyy);
        return next(detail);
    }

    /**
     * Submits the booking, waits for the screen to finish, and takes the order id from the started
     * order detail intent. The return value is the `data` object of that order as the server
     * reports it.
     */
    private static JSONObject submit(Activity book) throws Exception {
        click(book, R.id.tv_submit);
        waitFor(book::isFinishing);
        String id = assertStarted(book, OrderDetailActivity.class, null, null).getStringExtra("id");
        return new JSONObject(post(ApiManager.ORDER_DETAIL, "uid", ShareUtils.getTOKEN(), "pid", id)).getJSONObject("data");
    }
}
