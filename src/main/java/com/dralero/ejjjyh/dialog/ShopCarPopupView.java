/*
 * Shadowed popup that lists the services in a selection map and lets the user add, remove or clear
 * them. The map is keyed by each item's JSON "id" and comes from the caller. Adding and removing
 * edit that map in place, while clearing swaps in a new empty map. After each change the map is
 * posted with tags "flush_adapter" and "flush_car" so other views can redraw. The list itself is
 * redrawn whenever an item is added or removed.
 */
package com.dralero.ejjjyh.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.entity.XrzxBean;
import com.dralero.ejjjyh.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ShopCarPopupView extends PartShadowPopupView {

    /**
     * This must be set before any plus or minus button is pressed, because those listeners read it
     * directly. The list shows no rows when it is null or empty.
     */
    HashMap<String, XrzxBean> shopCar;
    /**
     * Upper bound on the sum of all entries' num values, checked before each add.
     */
    int xrzxNum;

    public ShopCarPopupView(@NonNull Context context) {
        super(context);
    }

    public HashMap<String, XrzxBean> getCurrShopCar() {
        return shopCar;
    }

    public ShopCarPopupView setCurrShopCar(HashMap<String, XrzxBean> currShopCar) {
        shopCar = currShopCar;
        return this;
    }

    public ShopCarPopupView setXrzxNum(int xrzxNum) {
        this.xrzxNum = xrzxNum;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Clearing asks for confirmation first. Only on confirm is the new empty map posted and
        // the popup closed.
        findViewById(R.id.tv_qk).setOnClickListener(view -> new XPopup.Builder(getContext()).asConfirm("温馨提醒", "确定要清空所选服务吗？", () -> {
            shopCar = null;
            shopCar = new HashMap<>();
            EventBus.getDefault().post(shopCar, "flush_adapter");
            EventBus.getDefault().post(shopCar, "flush_car");
            dismiss();
        }).show());

        refulshUi();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Rebuilds every row on each call, removing the old views first so rows never pile up. Row
     * order follows the map's iteration order.
     */
    public void refulshUi() {
        LinearLayout llShops = findViewById(R.id.ll_shops);
        llShops.removeAllViews();
        if (shopCar == null || shopCar.size() == 0) {

        } else {
            for (XrzxBean bean : shopCar.values()) {
                View itemView = View.inflate(getContext(), R.layout.dialog_shop_car_item, null);
                TextView tvMsg = itemView.findViewById(R.id.tv_msg);
                TextView tvNum = itemView.findViewById(R.id.tv_num);
                ImageView ivJian = itemView.findViewById(R.id.iv_jian);
                ImageView ivJia = itemView.findViewById(R.id.iv_jia);

                // Each row parses the item's JSON. A row whose JSON is malformed or lacks
                // "goods_name" is logged and left out of the list.
                try {
                    ivJian.setOnClickListener(new JianClickListener(new JSONObject(bean.getItem())));
                    ivJia.setOnClickListener(new JiaClickListener(new JSONObject(bean.getItem()), ivJia));

                    tvMsg.setText(new JSONObject(bean.getItem()).getString("goods_name"));
                    tvNum.setText("" + bean.getNum());

                    llShops.addView(itemView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_shop_car;
    }

    private class JianClickListener implements View.OnClickListener {

        JSONObject item;

        public JianClickListener(JSONObject item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {

            String id = null;
            try {
                id = item.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Decrements the count and drops the entry when it reaches zero. For example, num 1
            // becomes 0 and the id disappears from the map.
            if (shopCar.containsKey(id)) {
                int num = shopCar.get(id).getNum();
                shopCar.get(id).setNum(num - 1);
                if (num - 1 == 0) {
                    shopCar.remove(id);
                }
            } else {
                XrzxBean bean = new XrzxBean();
                bean.setItem(item.toString());
                bean.setNum(0);
                shopCar.put(id, bean);
            }
            refulshUi();
            EventBus.getDefault().post(shopCar, "flush_adapter");
            //刷新购物车
            EventBus.getDefault().post(shopCar, "flush_car");
        }
    }

    private class JiaClickListener implements View.OnClickListener {

        JSONObject item;
        ImageView addImg;

        public JiaClickListener(JSONObject item, ImageView addImg) {
            this.item = item;
            this.addImg = addImg;
        }

        @Override
        public void onClick(View view) {
            // The total is summed first. For example, with xrzxNum 3 and three entries of num 1,
            // the count is 3 and the add is refused with a toast.
            int count = 0;
            for (XrzxBean bean : shopCar.values()) {
                count += bean.getNum();
            }

            if (count >= xrzxNum) {
                ToastUtils.showToast("最多只能选择" + xrzxNum + "项服务", Toast.LENGTH_SHORT);
                return;
            }


            String id = null;
            try {
                id = item.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An id that is already present is refused, so every entry added here has num 1.
            if (shopCar.containsKey(id)) {
                ToastUtils.showToast("每个项目最多只能选择一次", Toast.LENGTH_SHORT);
                return;
            } else {
                XrzxBean bean = new XrzxBean();
                bean.setItem(item.toString());
                bean.setNum(1);
                shopCar.put(id, bean);
            }
            refulshUi();
            EventBus.getDefault().post(shopCar, "flush_adapter");
            //刷新购物车
            EventBus.getDefault().post(shopCar, "flush_car");


        }
    }
}
