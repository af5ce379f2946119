/*
 * Shows a wallet screen: three QianBaoItemFragment pages, each built with a different wallet
 * endpoint, sit in a view pager driven by a three-tab bar, while a separate request fills the
 * balance text. The tab index is passed straight to the pager, so the order of fragments and tab
 * labels must match. The balance is reloaded on every onResume, and a tap on tv_cz opens
 * YeczActivity.
 */
package com.dralero.ejjjyh.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.MainPageAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.entity.TabEntity;
import com.dralero.ejjjyh.fragment.QianBaoItemFragment;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.dralero.ejjjyh.view.NoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QianBaoActivity extends BaseActivity {

    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Holds the pager pages in tab order: index 0 uses WALLET_ALL, 1 uses WALLET_IN, 2 uses
     * WALLET_OUT.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_bao);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "我的钱包");
        showBack(this);
        initView();
    }

    private void initView() {
        fragments.add(QianBaoItemFragment.newInstance(ApiManager.WALLET_ALL));
        fragments.add(QianBaoItemFragment.newInstance(ApiManager.WALLET_IN));
        fragments.add(QianBaoItemFragment.newInstance(ApiManager.WALLET_OUT));
        // A limit equal to the page count keeps all three fragments attached, so switching tabs
        // does not rebuild them.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(new MainPageAdapter(getFragmentManager(), fragments));
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Label order must match the fragments added above, because the tab position becomes the
        // pager index unchanged.
        mTabEntities.add(new TabEntity("全部"));
        mTabEntities.add(new TabEntity("收入"));
        mTabEntities.add(new TabEntity("支出"));
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches the page without a scroll animation.
                viewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @OnClick(R.id.tv_cz)
    public void onClick(View view) {
        startActivity(YeczActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches the balance whenever the screen comes
        // back to the front, for example after YeczActivity closes.
        initData();
    }

    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        // The token is sent as id to the same WALLET_ALL URL that the first pager fragment is
        // built with.
        map.put("id", ShareUtils.getTOKEN());
        OkHttpUtils
                .post()
                .url(ApiManager.WALLET_ALL)
                .params(map)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            // Shows the "balance" value as returned; if the key is missing, the
                            // JSONException is only printed and the old text stays.
                            tvMoney.setText(jsonObject.getString("balance"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
