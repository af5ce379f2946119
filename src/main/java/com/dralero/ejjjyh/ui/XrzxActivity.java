/*
 * Shows a paged list of new-user-exclusive items from the server, keeps a cart map received
 * through EventBus, and hands that cart to the booking screen. initData posts the current page
 * number. Its callback either replaces the adapter's data on page 1 or appends it on later pages,
 * and onLoadMoreRequested moves pageIndex forward before each later request. The "flush_car" and
 * "flush_adapter" events replace currShopCar, which the cart icon and the booking button both
 * read. An "add_car" event flies a small dot from the tapped image to the cart icon and then
 * pulses the icon. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.dralero.ejjjyh.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.XrzxListAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.ShopCarPopupView;
import com.dralero.ejjjyh.entity.XrzxBean;
import com.dralero.ejjjyh.utils.DimenUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class XrzxActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    XrzxListAdapter adapter;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_yuyue)
    TextView tvYuyue;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * totalPage starts at 1, so a load-more request that arrives before the first response sees 1
     * < 1 as false and ends loading instead of fetching page 2.
     */
    private int totalPage = 1;
    private int pageIndex = 1;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Null until the first "flush_car" or "flush_adapter" event arrives; both click handlers treat
     * null the same as an empty map.
     */
    HashMap<String, XrzxBean> currShopCar;
    /**
     * Built on the first cart click and reused after that, so later clicks only swap in the
     * current cart.
     */
    ShopCarPopupView shopCarPopupView;
    /**
     * Taken from the "number" field of each list response and passed to both the adapter and the
     * popup.
     */
    int xrzxNum;
    String xrprcie;//新人专享的价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xrzx);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(this, true);
        initToolBar(this, "新人专享");
        showBack(this);
        // initView must run before initData, because the request callback writes into the adapter
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XrzxListAdapter(R.layout.activity_xrzx_item);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // Binds the adapter's scroll-to-end trigger to onLoadMoreRequested in this class.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        ivCar.setOnClickListener(view -> {
            if (currShopCar == null || currShopCar.size() == 0) {
                showToast("购物车为空");
                return;
            }
            // The popup receives xrzxNum only when it is created; reuse refreshes just the cart,
            // so the number captured on the first click stays.
            if (shopCarPopupView == null){
                shopCarPopupView = (ShopCarPopupView)new XPopup.Builder(this).atView(ivCar).asCustom(new ShopCarPopupView(this).setCurrShopCar(currShopCar).setXrzxNum(xrzxNum));
            }else {
                shopCarPopupView.setCurrShopCar(currShopCar).refulshUi();
            }
            shopCarPopupView.show();
        });
        tvYuyue.setOnClickListener(view -> {
            if (currShopCar == null || currShopCar.size() == 0) {
                showToast("请选择服务项目");
                return;
            }
            Bundle bundle = new Bundle();
            // The cart map goes across as a Serializable under "data"; xrprcie is still null here
            // if no list response has arrived yet.
            bundle.putSerializable("data", currShopCar);
            bundle.putString("goods_price",xrprcie);
            startActivity(YuYueXrzxActivity.class, bundle);
        });
    }

    private void initData() {
        // The loading view is shown for every page, including load-more pages, and each callback
        // hides it.
        multipleStatusView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + pageIndex);
        OkHttpUtils
                .post()
                .url(ApiManager.XRZX_LIST)
                .params(map)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        // On a failed first page only the toast appears, and pageIndex stays at 1.
                        multipleStatusView.hideLoading();
                        showToast(msg);
                        // A failed later page is asked for again.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        multipleStatusView.hideLoading();
                        try {
                            // A missing key throws JSONException, which is caught below, so the
                            // remaining fields and the list update are skipped for that response.
                            xrprcie = obj.getString("xrprcie");
                            xrzxNum = obj.getInt("number");
                            totalPage = obj.getJSONObject("data").getInt("last_page");
                            JSONArray jsonArray = obj.getJSONObject("data").getJSONArray("data");
                            List<JSONObject> data = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                data.add(jsonArray.getJSONObject(i));
                            }
                            // Page 1 replaces the whole list; any later page is appended, and the
                            // adapter's load-more footer is released.
                            if (pageIndex == 1) {
                                adapter.setNewData(data);
                            } else {
                                adapter.addData(data);
                                adapter.loadMoreComplete();
                            }
                            adapter.setXrzxNum(xrzxNum);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // pageIndex moves on before the request returns; a failed request moves it back.
        if (pageIndex < totalPage) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "flush_car")
    public void onFlushCar(HashMap<String, XrzxBean> xrzxBean) {
        currShopCar = xrzxBean;
        int num = 0;
        for (XrzxBean b : xrzxBean.values()) {
            num += b.getNum();
        }
        tvNum.setText(num + "");
        tvCarNum.setText("已选择" + num + "款项目");
    }

    @Subscriber(tag = "flush_adapter")
    public void onFlushAdapter(HashMap<String, XrzxBean> xrzxBean) {
        // Only the list's cart state is updated here; the counters are left to "flush_car".
        currShopCar = xrzxBean;
        adapter.setShopCar(xrzxBean);
    }

    @Subscriber(tag = "add_car")
    public void onAddCar(ImageView view) {
        createAnim(view);
    }

    private void createAnim(final ImageView view) {
        // Both points are window coordinates, and the container's own window y is subtracted so
        // the dot is placed inside multipleStatusView; x gets no such offset.
        final int[] start_location = new int[2];
        view.getLocationInWindow(start_location);
        final int[] end_location = new int[2];
        ivCar.getLocationInWindow(end_location);

        int[] loction = new int[2];
        multipleStatusView.getLocationInWindow(loction);

        //把图片显示出来
        final ImageView dot = new ImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DimenUtils.dp2px(this, 15), DimenUtils.dp2px(this, 15));
        dot.setLayoutParams(layoutParams);
        dot.setImageResource(R.drawable.circle_orange);
        dot.setX(start_location[0]);
        dot.setY(start_location[1] - loction[1]);
        multipleStatusView.addView(dot);
        //移动到终点的x坐标
        ValueAnimator xAnimator = ValueAnimator.ofInt(((int) dot.getX()), end_location[0]);
        xAnimator.addUpdateListener(
                animation -> dot.setTranslationX((Integer) animation.getAnimatedValue()));
        xAnimator.setInterpolator(new LinearInterpolator());

        //移动到终点的y坐标
        ValueAnimator yAnimator = ValueAnimator.ofInt(((int) dot.getY()), end_location[1] - loction[1]);
        yAnimator.addUpdateListener(
                animation -> dot.setTranslationY((Integer) animation.getAnimatedValue()));

        // Accelerating y against linear x bends the path into a falling curve toward the cart.
        yAnimator.setInterpolator(new AccelerateInterpolator());

        // 透明度动画，结束时移除图片
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(dot, "Alpha", 1f, 0.8f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                multipleStatusView.removeView(dot);
            }
        });
        // All three run together with the default duration, and the cart pulse starts only after
        // the whole set ends; the listener is added after start, before the set can finish on the
        // UI thread.
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(xAnimator, yAnimator, objectAnimator);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cartAnim();
            }
        });
    }

    /**
     * 购物车动画
     */
    private void cartAnim() {
        // The icon is scaled from 1.2x to 0.8x about its centre over 100 ms and snaps back
        // afterwards, since fill-after is not set.
        ScaleAnimation anim = new ScaleAnimation(1.2f, 0.8f,
                1.2f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(100);
        ivCar.startAnimation(anim);
    }
}
