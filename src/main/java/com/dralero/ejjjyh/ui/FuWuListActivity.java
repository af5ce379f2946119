/*
 * Shows a service list screen: a toolbar titled from the "title" intent extra, a search button
 * that opens SearchActivity, and a pager holding one FuWuFragment created with 1. EventBus posts
 * tagged "search_money" and "search_city" carry id arrays, which are passed on to the fragment on
 * the current page. The register call in onCreate is paired with the unregister in onDestroy so
 * that posts stop once the screen is gone.
 */
package com.dralero.ejjjyh.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.MainPageAdapter;
import com.dralero.ejjjyh.fragment.FuWuFragment;
import com.dralero.ejjjyh.view.NoScrollViewPager;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FuWuListActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivRight;
    @BindView(R.id.viewpager)
    NoScrollViewPager vpActivityMain;
    @BindView(R.id.segmentTabLayout)
    SegmentTabLayout segmentTabLayout;
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_wu_list);
        // Binding must follow setContentView, because the bound views only exist once the layout
        // has been inflated.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        String title = getIntent().getStringExtra("title");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so either one
        // falls back to the default title.
        if (TextUtils.isEmpty(title)) {
            initToolBar(this, "全部服务");
        } else {
            initToolBar(this, title);
        }
        initStatusBar(this, true);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.search_black);
        ivRight.setOnClickListener(view -> startActivity(SearchActivity.class));
        showBack(this);
        initView();
    }

    private void initView() {
        fragments.add(FuWuFragment.newInstance(1));
        // The limit equals the page count, which is 1 here, so every page stays alive and the
        // search handlers can always reach its fragment.
        vpActivityMain.setOffscreenPageLimit(fragments.size());
        vpActivityMain.setAdapter(new MainPageAdapter(getFragmentManager(), fragments));
        segmentTabLayout.setTabData(new String[]{"自营", "代理"});
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpActivityMain.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The tab bar is hidden, so the user cannot switch pages through it and the pager stays on
        // page 0.
        segmentTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The current item indexes straight into fragments, so with one page it is index 0. The cast
     * requires every page to be a FuWuFragment.
     */
    @Subscriber(tag = "search_money")
    public void onSearchMoney(String[] ids) {
        ((FuWuFragment) fragments.get(vpActivityMain.getCurrentItem())).searchMoney(ids);
    }

    @Subscriber(tag = "search_city")
    public void onSearchCity(String[] ids) {
        ((FuWuFragment) fragments.get(vpActivityMain.getCurrentItem())).searchCity(ids);
    }

    /**
     * Heights are 0 until the views have been laid out, so a call made from onCreate returns 0.
     */
    public int getTopLayoutHeight() {
        return statusBar.getHeight() + toolbar.getHeight();
    }
}
