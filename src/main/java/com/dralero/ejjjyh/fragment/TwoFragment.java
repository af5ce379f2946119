/*
 * Builds the orders screen: one OrderItemFragment page per title in TITLES, paged through
 * MainPageAdapter with the child fragment manager. A CommonTabLayout row above the pager drives
 * it. Selecting a tab sets the pager's current item, so the tab index, page position and
 * ORDER_LIST type stay the same number.
 */
package com.dralero.ejjjyh.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.MainPageAdapter;
import com.dralero.ejjjyh.entity.TabEntity;
import com.dralero.ejjjyh.view.NoScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Orders tab: a tab row over one OrderItemFragment page per order state.
 */
public class TwoFragment extends BaseFragment {
    /**
     * Tab titles by ORDER_LIST type: 0 is every order, any other value the order state that
     * OrderDetailActivity shows (1 预约排队中, 2 待付保证金, 3 处理中, 4 进行中/待付余款, 5 待评价, 6 已完成).
     */
    private static final String[] TITLES = {"全部", "排队中", "待付款", "处理中", "进行中", "待评价", "已完成"};
    View mRootView;
    Unbinder unbinder;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Holds the pages in tab order, filled once in initView.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    public static TwoFragment newInstance() {
        return new TwoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_two, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initToolBar and initView use views bound in onCreateView, so they run here, after it.
        initToolBar(mRootView, "订单");
        initView();
    }

    private void initView() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // The page position is the ORDER_LIST type.
        for (int i = 0; i < TITLES.length; i++) {
            fragments.add(OrderItemFragment.newInstance(i));
            mTabEntities.add(new TabEntity(TITLES[i]));
        }
        // The limit equals the page count, so once created every page stays attached and none is
        // detached on tab switches.
        viewpager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager nests the pages inside this fragment. MainPageAdapter tags
        // each page by the pager id and its position.
        viewpager.setAdapter(new MainPageAdapter(getChildFragmentManager(), fragments));
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page with no scroll animation.
                viewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
