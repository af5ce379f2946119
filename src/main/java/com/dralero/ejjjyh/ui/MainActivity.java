/*
 * Hosts the main screen: a pager with four fragments driven by a bottom navigation view, where
 * each item picks a page along with a status bar colour and style. On each onResume it asks the
 * server for a status that can remove the navigation_order item, and shows or hides a popup based
 * on the stored address flag. EventBus posts "exit_login" and "pageChange" also steer the screen,
 * so it registers in onCreate and unregisters in onDestroy. Leaving with back takes two presses
 * within three seconds.
 */
package com.dralero.ejjjyh.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.MainPageAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.ShdzPopupView;
import com.dralero.ejjjyh.fragment.HomeFragment;
import com.dralero.ejjjyh.fragment.MyFragment;
import com.dralero.ejjjyh.fragment.ThreeFragment;
import com.dralero.ejjjyh.fragment.TwoFragment;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.NoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.viewpager)
    NoScrollViewPager vpActivityMain;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The popup is created on the first resume that needs it and reused afterwards, so later
     * resumes show or dismiss the same instance.
     */
    public BasePopupView shdzPop;
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        statusBar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        statusBar.setVisibility(View.VISIBLE);
        initStatusBar(this, false);
        initView();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the toast and schedules a reset at 3 s. A second press at
        // 2 s reaches super.onBackPressed, while a press at 4 s finds the flag reset and shows the
        // toast again.
        if (!isExit) {
            isExit = true;
            showToast("再次点击退出应用");
            // A new Handler is made on each first press on the main thread, so its delayed reset
            // runs on that thread too.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    isExit = false;
                }
            };
            handler.sendEmptyMessageDelayed(0, 3000);
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        fragments.add(HomeFragment.newInstance());
        fragments.add(TwoFragment.newInstance());
        fragments.add(ThreeFragment.newInstance());
        fragments.add(MyFragment.newInstance());
        // With the limit equal to the page count (4), every fragment stays alive while the user
        // switches pages.
        vpActivityMain.setOffscreenPageLimit(fragments.size());
        vpActivityMain.setAdapter(new MainPageAdapter(getFragmentManager(), fragments));
        // The home and my items use colorAccent with the initStatusBar flag set to false, and the
        // two middle items use colorPrimaryDark with true. Passing false to setCurrentItem
        // switches pages without a scroll animation. Returning true marks the item as selected.
        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    statusBar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    statusBar.setVisibility(View.VISIBLE);
                    initStatusBar(this, false);
                    vpActivityMain.setCurrentItem(0, false);
                    break;
                case R.id.navigation_order:
                    statusBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    statusBar.setVisibility(View.VISIBLE);
                    initStatusBar(this, true);
                    vpActivityMain.setCurrentItem(1, false);
                    break;
                case R.id.navigation_three:
                    statusBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    statusBar.setVisibility(View.VISIBLE);
                    initStatusBar(this, true);
                    vpActivityMain.setCurrentItem(2, false);
                    break;
                case R.id.navigation_my:
                    statusBar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    statusBar.setVisibility(View.VISIBLE);
                    initStatusBar(this, false);
                    vpActivityMain.setCurrentItem(3, false);
                    break;
            }
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "exit_login")
    public void onExit(String str) {
        ShareUtils.setTOKEN("");
        startActivity(LoginActivity.class);
        finish();
    }

    @Subscriber(tag = "pageChange")
    public void onChange(int position) {
        statusBar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        statusBar.setVisibility(View.VISIBLE);
        initStatusBar(this, false);
        // Selecting the home item moves the pager to page 0, so it comes first.
        navigation.setSelectedItemId(R.id.navigation_home);
        // This runs after the home item has been selected, so the pager ends on position while the
        // home item stays highlighted. For example, position 3 shows the fourth page under the
        // home item.
        vpActivityMain.setCurrentItem(position, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is asynchronous, so the popup logic below runs before its answer arrives.
        getZtStatus();
        // A flag of "1" shows the popup, and "2" dismisses it only if it is showing. Any other
        // value, including null, leaves the popup as it is.
        if ("1".equals(ShareUtils.getIsAddress())) {
            if (shdzPop == null)
                shdzPop = new XPopup.Builder(this).asCustom(new ShdzPopupView(this));
            shdzPop.show();
        } else if ("2".equals(ShareUtils.getIsAddress())) {
            if (shdzPop != null && shdzPop.isShow())
                shdzPop.dismiss();
        }
    }

    private void getZtStatus() {
        OkHttpUtils.post().url(ApiManager.SHENHE_STATUS)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // status stays null if "data" is missing or fails to parse, and null never
                        // equals "1", so the menu is kept.
                        String status = null;
                        try {
                            status = jsonObject.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("1".equals(status)) {
                            // The check repeats on every resume, and nothing adds the item back,
                            // so once removed it stays gone while this activity lives.
                            navigation.getMenu().removeItem(R.id.navigation_order);
                        }
                    }
                });
    }
}
