/*
 * Robolectric tests of the service address screens: the address list, the add and edit forms, the
 * map picker and choosing an address while booking. Most tests fill a form's region by answering
 * its startActivityForResult with p, c, d and detail extras instead of running the picker. Two
 * tests drive MapGDActivity itself through a simulated map tap or a simulated device location.
 * Extra addresses are added with direct POSTs to the shop API, and the list is expected to show
 * them once it reloads. The row helpers measure and lay out a RecyclerView at 1080×1920 so that
 * row views exist under Robolectric.
 */
package com.dralero.ejjjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.fragment.HomeFragment;
import com.dralero.ejjjyh.ui.AddAddressActivity;
import com.dralero.ejjjyh.ui.EditAddressActivity;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.ui.MapGDActivity;
import com.dralero.ejjjyh.ui.MyAddressActivity;
import com.dralero.ejjjyh.ui.YuYueActivity;
import com.dralero.ejjjyh.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AddressTest extends AppTest {
    /** List, add, edit, set default and delete, the region from the map picker's result, coordinates from the Baidu geocoder stand-in. */
    @Test
    public void addressesAddEditDefaultDelete() {
        MainActivity main = login(newUser());
        click(main, R.id.tv_dz);
        MyAddressActivity list = next(main);
        settle();
        // A new account starts with an empty address list.
        assertEquals(0, count(list, R.id.recyclerView));
        click(list, R.id.tv_add);
        AddAddressActivity add = next(list);
        fill(add, "张三", "广东省", "深圳市", "南山区", "科技园1号");
        click(add, R.id.tv_add);
        assertToast("添加成功");
        assertTrue(add.isFinishing());
        // After the first address is added, the app is expected to store "2" in ShareUtils'
        // address flag.
        assertEquals("2", ShareUtils.getIsAddress());
        // The list reloads when the form finishes, and the answer comes by HTTP, hence the wait.
        waitFor(() -> count(list, R.id.recyclerView) == 1);
        assertEquals("广东省深圳市南山区科技园1号", rowText(list, 0, R.id.tv_address));
        // The first address becomes the default, so its button reads "默认地址".
        assertEquals("默认地址", rowText(list, 0, R.id.rb_moren));

        // The address added here bypasses the app. The list only shows it after its next reload,
        // which is why two rows are expected once the edit finishes.
        post(ApiManager.ADDRESS_ADD, "uid", ShareUtils.getTOKEN(), "name", "李四", "phono", "13900000000", "prov", "北京市",
                "city", "北京市", "qu", "朝阳区", "map_address", "望京", "house", "2-301");
        row(list, R.id.recyclerView, 0).findViewById(R.id.tv_bj).performClick();
        EditAddressActivity edit = next(list);
        assertEquals("张三", text(edit, R.id.et_name));
        // fill() never types a house number, so the edit form's et_mph is expected to start empty.
        assertEquals("", text(edit, R.id.et_mph));
        fill(edit, "张三丰", "浙江省", "杭州市", "西湖区", "文三路");
        click(edit, R.id.tv_add);
        assertToast("更改成功");
        assertTrue(edit.isFinishing());
        waitFor(() -> count(list, R.id.recyclerView) == 2);
        assertEquals("浙江省杭州市西湖区文三路", rowText(list, 0, R.id.tv_address));

        // Making row 1 the default flips row 0's label to "设为默认" and checks row 1's button.
        row(list, R.id.recyclerView, 1).findViewById(R.id.rb_moren).performClick();
        waitFor(() -> "设为默认".equals(rowText(list, 0, R.id.rb_moren)));
        assertTrue(((CompoundButton) row(list, R.id.recyclerView, 1).findViewById(R.id.rb_moren)).isChecked());

        // Row 0 is deleted after confirming in the popup. The row left is the posted address,
        // shown as prov+city+qu+map_address+house: 北京市+北京市+朝阳区+望京+2-301.
        row(list, R.id.recyclerView, 0).findViewById(R.id.tv_del).performClick();
        tapPopup(list, "确定");
        assertToast("删除成功");
        waitFor(() -> count(list, R.id.recyclerView) == 1);
        assertEquals("北京市北京市朝阳区望京2-301", rowText(list, 0, R.id.tv_address));
    }

    /** Booking's address row opens the list in pick mode; "使用" sends that address back and ticks the row. */
    @Test
    public void bookingPicksAnAddressFromTheList() {
        MainActivity main = login(newUser());
        // Two addresses are posted for the new user. Booking is expected to preselect the first
        // one, ending in "1-101".
        for (String house : new String[]{"1-101", "9-909"}) {
            post(ApiManager.ADDRESS_ADD, "uid", ShareUtils.getTOKEN(), "name", "王五", "phono", "13900000000", "prov", "广东省",
                    "city", "广州市", "qu", "天河区", "map_address", "体育西路", "house", house);
        }
        // The first goods row opens the detail screen, whose tv_ljyy button opens booking.
        RecyclerView goods = home(main).findViewById(R.id.recyclerView);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        row(goods, 0).performClick();
        Activity detail = next(main);
        settle();
        click(detail, R.id.tv_ljyy);
        YuYueActivity booking = next(detail);
        waitFor(() -> text(booking, R.id.tv_address).endsWith("1-101"));
        // Opened from booking, the list is in pick mode and each row shows the iv_shiyong button.
        click(booking, R.id.tv_select_address);
        MyAddressActivity list = next(booking);
        waitFor(() -> count(list, R.id.recyclerView) == 2);
        assertEquals(View.VISIBLE, row(list, R.id.recyclerView, 0).findViewById(R.id.iv_shiyong).getVisibility());
        // The pick must update booking's tv_address at once while the list stays open. The picked
        // row shows iv_dui, and the other row keeps its use button.
        row(list, R.id.recyclerView, 1).findViewById(R.id.iv_shiyong).performClick();
        assertEquals("广东省广州市天河区体育西路9-909", text(booking, R.id.tv_address));
        assertEquals(View.VISIBLE, row(list, R.id.recyclerView, 1).findViewById(R.id.iv_dui).getVisibility());
        assertEquals(View.VISIBLE, row(list, R.id.recyclerView, 0).findViewById(R.id.iv_shiyong).getVisibility());
        assertFalse(list.isFinishing());
    }

    /** An incomplete form is refused field by field, before any geocode or request. */
    @Test
    public void addAddressRefusesIncompleteForms() {
        // The form is built without logging in, because each check must refuse the input before
        // any geocode or request is made.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        click(add, R.id.tv_add);
        assertToast("请输入姓名");
        type(add, R.id.et_name, "张三");
        click(add, R.id.tv_add);
        assertToast("请输入电话");
        // Ten digits are refused as a wrong number, and the eleven-digit number typed next passes.
        type(add, R.id.et_phone, "1391234567");
        click(add, R.id.tv_add);
        assertToast("请输入正确的电话号码");
        type(add, R.id.et_phone, "13912345678");
        click(add, R.id.tv_add);
        assertToast("请输入详细地址");
        type(add, R.id.et_xxdz, "科技园");
        click(add, R.id.tv_add);
        // The region comes last, since tv_ssq was never filled by a picker result.
        assertToast("请选择省市区");
        assertFalse(add.isFinishing());
    }

    /** 新增地址 → 所在地区 opens the AMap picker; a tap on the map lists the places near it, nearest first; a place fills the form, which saves. */
    @Test
    public void mapPickerFillsANewAddress() {
        MainActivity main = login(newUser());
        click(main, R.id.tv_dz);
        MyAddressActivity list = next(main);
        click(list, R.id.tv_add);
        AddAddressActivity add = next(list);
        click(add, R.id.tv_ssq);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The region field starts the picker with request code 1001. The picker is then built from
        // that recorded intent, because Robolectric only records the start.
        assertEquals(1001, pick.requestCode);
        MapGDActivity map = Robolectric.buildActivity(MapGDActivity.class, pick.intent).setup().get();
        // Searching without a keyword toasts first. With a keyword but no known location yet, the
        // search asks the user to wait.
        click(map, R.id.tv_toolbar_right);
        assertToast("请输入您要搜索的地点关键字");
        type(map, R.id.et_search, "公园");
        click(map, R.id.tv_toolbar_right);
        assertToast("正在获取您的位置，请稍后！");

        MapView mapView = map.findViewById(R.id.mapView);
        // The camera is centred on 22.533, 113.942. A down and an up at the view's centre 50 ms
        // apart make a tap there.
        mapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(22.533, 113.942)));
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
        // The looper clock is advanced by one second so that work scheduled after the tap runs.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Two nearby places are expected, nearest first.
        assertEquals(2, count(map, R.id.recyclerView));
        assertEquals("科技园南区", rowText(map, 0, R.id.address));
        assertEquals("深圳大学", rowText(map, 1, R.id.address));
        // Choosing a place finishes the picker. Its result intent is then handed to the form by
        // hand, since Robolectric does not deliver it.
        row(map, R.id.recyclerView, 0).performClick();
        assertTrue(map.isFinishing());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // The region label joins province, city and district, and the detail gets the street plus
        // the place name.
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_ssq));
        assertEquals("高新南七道科技园南区", text(add, R.id.et_xxdz));
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "13912345678");
        click(add, R.id.tv_add);
        assertToast("添加成功");
        waitFor(() -> count(list, R.id.recyclerView) == 1);
        assertEquals("广东省深圳市南山区高新南七道科技园南区", rowText(list, 0, R.id.tv_address));
    }

    /** The device's location gives the picker its city; a keyword then finds a listed place of that city. */
    @Test
    public void mapPickerLocatesAndSearchesByKeyword() {
        // A GPS fix in Beijing is simulated before the picker starts, so its location lookup
        // yields the city "北京市".
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9965);
        here.setLongitude(116.481);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        MapGDActivity map = Robolectric.buildActivity(MapGDActivity.class).setup().get();
        waitFor(() -> "北京市".equals(text(map, R.id.city)));
        type(map, R.id.et_search, "太古里");
        click(map, R.id.tv_toolbar_right);
        // The keyword search is expected to return one place.
        assertEquals(1, count(map, R.id.recyclerView));
        assertEquals("三里屯太古里", rowText(map, 0, R.id.address));
    }

    /**
     * Types the name and a fixed valid phone, then taps the region field and checks that it opened
     * MapGDActivity. It answers with the given region and detail instead of running the picker.
     */
    private static void fill(Activity form, String name, String p, String c, String d, String detail) {
        type(form, R.id.et_name, name);
        type(form, R.id.et_phone, "13912345678");
        click(form, R.id.tv_ssq);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MapGDActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("p", p).putExtra("c", c).putExtra("d", d).putExtra("detail", detail));
    }

    /**
     * Returns null when no HomeFragment is attached, unlike AccountTest.myPage, which fails.
     */
    static View home(MainActivity main) {
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        return null;
    }

    /**
     * Counts the adapter's items, not the rows laid out, so it works before any layout.
     */
    static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Goes through row(), which lays the list out so that row i has a view holder.
     */
    private static String rowText(Activity activity, int i, int id) {
        return ((TextView) row(activity, R.id.recyclerView, i).findViewById(id)).getText().toString();
    }

    /**
     * Clicks every exact match in the topmost popup, then idles the looper once after all the
     * clicks.
     */
    static void tapPopup(Activity activity, String text) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ArrayList<View> found = new ArrayList<>();
        content.getChildAt(content.getChildCount() - 1).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.contentEquals(((TextView) view).getText())) view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
