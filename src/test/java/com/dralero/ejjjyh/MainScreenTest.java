/*
 * Checks the main screen: its four pages and tabs, the review flag that hides the order tab, page
 * switching by event, double back to leave, the address prompt for new users and logout when the
 * account is gone. startLoggedIn opens the app with a stored token and no guide, and the other
 * tests sign in through AppTest helpers. reviewFlag changes shared state, so every test that sets
 * it restores the old value in a finally block.
 */
package com.dralero.ejjjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;

import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.fragment.HomeFragment;
import com.dralero.ejjjyh.fragment.MyFragment;
import com.dralero.ejjjyh.fragment.OrderItemFragment;
import com.dralero.ejjjyh.fragment.ThreeFragment;
import com.dralero.ejjjyh.fragment.TwoFragment;
import com.dralero.ejjjyh.ui.AddAddressActivity;
import com.dralero.ejjjyh.ui.LoginActivity;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;


/** The main screen. */
public class MainScreenTest extends AppTest {
    /**
     * Bottom menu ids in the order of the pager's pages, indexes 0 to 3.
     */
    private static final int[] TABS = {R.id.navigation_home, R.id.navigation_order, R.id.navigation_three, R.id.navigation_my};

    /**
     * IsFirst "1" skips the guide and the stored token makes startApp land on MainActivity without
     * a login call.
     */
    private static MainActivity startLoggedIn() {
        ShareUtils.setIsFirst("1");
        ShareUtils.setTOKEN("10001");
        return (MainActivity) startApp();
    }

    @Test // Home, orders (with its seven state pages), discover and my build, and the tabs switch them
    public void mainBuildsFourPagesAndTabsSwitchThem() {
        MainActivity main = loginDemo();
        List<Fragment> pages = main.getFragmentManager().getFragments();
        for (Class<?> kind : new Class<?>[]{HomeFragment.class, TwoFragment.class, ThreeFragment.class, MyFragment.class}) {
            // Exactly one fragment of each kind has built its view.
            assertEquals(kind.getSimpleName(), 1, pages.stream().filter(p -> kind.isInstance(p) && p.getView() != null).count());
        }
        TwoFragment orders = (TwoFragment) pages.stream().filter(p -> p instanceof TwoFragment).findFirst().get();
        List<Fragment> states = orders.getChildFragmentManager().getFragments();
        // The orders page holds seven OrderItemFragments with views: all orders plus one page per
        // state.
        assertEquals(7, states.stream().filter(p -> p instanceof OrderItemFragment && p.getView() != null).count());
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Clicks from the last tab down, so every click moves the pager away from its current
        // page, including the final return to 0.
        for (int i = TABS.length - 1; i >= 0; i--) {
            click(main, TABS[i]);
            assertEquals(i, pager.getCurrentItem());
        }
        assertEquals(4, ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().size());
        // The demo account has an address, so no address prompt is created.
        assertNull(main.shdzPop);
    }

    @Test // Review flag "1" removes the order tab
    public void reviewFlagOneRemovesOrderTab() throws Exception {
        // reviewFlag returns the previous value, which the finally block puts back for the later
        // tests.
        String old = reviewFlag("1");
        try {
            BottomNavigationView nav = startLoggedIn().findViewById(R.id.navigation);
            // The flag is read after start, so the test waits for the menu to shrink to three
            // items.
            waitFor(() -> nav.getMenu().size() == 3);
            assertNull(nav.getMenu().findItem(R.id.navigation_order));
        } finally {
            reviewFlag(old);
        }
    }

    @Test // A "pageChange" event shows the page it names
    public void pageChangeEventShowsThatPage() {
        MainActivity main = startLoggedIn();
        EventBus.getDefault().post(3, "pageChange");
        // Idling the main looper delivers the posted event before the pager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test // The first back only warns, a second one within 3 s leaves; after 3 s the warning must be repeated
    public void backTwiceLeaves() {
        MainActivity main = startLoggedIn();
        main.onBackPressed();
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Once 3 s have passed the first warning has expired, so the next back only warns again
        // and a third one leaves.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test // A new user without an address gets the address prompt after login; its button opens the address form
    public void newUserWithoutAddressGetsAddressPrompt() {
        MainActivity main = login(newUser());
        // Login stores IsAddress "1" for a user without an address and shows the shdzPop prompt.
        assertEquals("1", ShareUtils.getIsAddress());
        assertTrue(main.shdzPop.isShow());
        main.shdzPop.findViewById(R.id.tv_btn).performClick();
        assertEquals(AddAddressActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.shdzPop.isShow());
    }

    @Test // A call answered with code 10 (account deleted meanwhile) clears the token and opens login
    public void deletedAccountIsLoggedOutOnCode10() {
        login(newUser());
        // Deletes the account on the server while its token stays stored in the app.
        post(ApiManager.YHZX, "uid", ShareUtils.getTOKEN());
        Activity main = startApp();
        assertTrue(main instanceof MainActivity);
        // A call made by the restarted main screen is answered with code 10, which clears the
        // token and opens the login screen while the main screen finishes.
        waitFor(() -> ShareUtils.getTOKEN().isEmpty());
        assertTrue(next(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
    }
}
