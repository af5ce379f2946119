/*
 * Robolectric tests of where the splash screen leads. On a first run it goes to the guide, whose
 * start button opens login, and later starts skip the guide. With the first-run flag set and a
 * token stored, it goes straight to MainActivity.
 */
package com.dralero.ejjjyh;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dralero.ejjjyh.ui.GuideActivity;
import com.dralero.ejjjyh.ui.LoginActivity;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.utils.ShareUtils;

import org.junit.Test;

/** The start. Also the README's launch: prints the screen that the splash reaches. */
public class AppStartTest extends AppTest {
    @Test
    public void splashGoesToGuideOnFirstRunThenLogin() {
        // The printed line names the screen the splash reached.
        Activity reached = startApp();
        System.out.println("SplashActivity reached " + reached.getClass().getSimpleName());
        assertTrue(reached instanceof GuideActivity);
        click(reached, R.id.tv_start);
        assertTrue(next(reached) instanceof LoginActivity);
        // Starting again lands on login, so passing the guide is remembered across starts.
        assertTrue(startApp() instanceof LoginActivity);
    }

    @Test
    public void splashGoesToMainWithToken() {
        // Marks the app as already run and stores a token, which sends the splash past login.
        ShareUtils.setIsFirst("1");
        ShareUtils.setTOKEN("10001");
        assertTrue(startApp() instanceof MainActivity);
    }
}
