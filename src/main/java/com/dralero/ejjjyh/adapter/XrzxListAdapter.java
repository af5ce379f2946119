/*
 * Binds each service row from a JSON object, showing its image, name and price, and keeps a shared
 * id-keyed selection map that the plus and minus listeners edit. Each edit redraws the whole list
 * and posts the map on the event bus under "flush_car". Adding also posts the tapped plus view
 * under "add_car". The plus button enforces a total limit set through setXrzxNum and allows one
 * selection per id.
 */
package com.dralero.ejjjyh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.entity.XrzxBean;
import com.dralero.ejjjyh.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class XrzxListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    /**
     * Selected items keyed by the row JSON's "id" string; setShopCar stores the caller's map
     * itself, so both sides see the same entries.
     */
    HashMap<String, XrzxBean> shopCar = new HashMap<>();
    /**
     * Upper bound on the summed counts; it stays 0 until setXrzxNum is called, so until then every
     * add is refused.
     */
    int xrzxNum;

    public XrzxListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setShopCar(HashMap<String, XrzxBean> shopCar) {
        this.shopCar = shopCar;
        notifyDataSetChanged();
    }

    public void setXrzxNum(int xrzxNum) {
        this.xrzxNum = xrzxNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        ImageView img = helper.getView(R.id.iv_image);
        TextView msg = helper.getView(R.id.tv_msg);
        TextView money = helper.getView(R.id.tv_money);
        LinearLayout num_isv = helper.getView(R.id.ll_num);
        ImageView jian = helper.getView(R.id.iv_jian);
        TextView num = helper.getView(R.id.tv_num);
        ImageView jia = helper.getView(R.id.iv_jia);
        try {
            Glide.with(mContext).load(item.getString("imageurl")).into(img);
            msg.setText(item.getString("goods_name"));
            money.setText("¥" + item.getString("goods_price"));
            String id = item.getString("id");
            // The quantity area shows only for an id whose stored count is above 0, and absent ids
            // and zero counts hide it. Setting both branches matters because recycled row views
            // keep their old visibility.
            if (shopCar.containsKey(id)) {
                int count = shopCar.get(id).getNum();
                if (count > 0) {
                    num_isv.setVisibility(View.VISIBLE);
                    num.setText(count+"");
                }else {
                    num_isv.setVisibility(View.GONE);
                }
            }else {
                num_isv.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listeners are attached outside the try, so they are still set when a field is
        // missing and binding stops early.
        jia.setOnClickListener(new JiaClickListener(item,jia));
        jian.setOnClickListener(new JianClickListener(item));
    }

    private class JiaClickListener implements View.OnClickListener{
        JSONObject item;
        ImageView addImg;
        public JiaClickListener(JSONObject item,ImageView addImg) {
            this.item = item;
            this.addImg = addImg;
        }

        @Override
        public void onClick(View view) {
            // The total is summed over all entries: with a limit of 3 and three entries of 1, the
            // sum is 3 >= 3, so the toast shows and nothing is added.
            int xrzx_num = 0;
            for (XrzxBean xrzxBean : shopCar.values()) {
                xrzx_num += xrzxBean.getNum();
            }
            if (xrzx_num >= xrzxNum) {
                ToastUtils.showToast("最多只能选择" + xrzxNum + "项服务", Toast.LENGTH_SHORT);
                return;
            }
            // If "id" is missing, id stays null, and HashMap stores and finds it under the null
            // key.
            String id = null;
            try {
                id = item.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (shopCar.containsKey(id)) {
                ToastUtils.showToast("每个项目最多只能选择一次", Toast.LENGTH_SHORT);
                return;
            }
            XrzxBean bean = new XrzxBean();
            bean.setItem(item.toString());
            bean.setNum(1);
            shopCar.put(id, bean);
            notifyDataSetChanged();
            EventBus.getDefault().post(shopCar, "flush_car");
            EventBus.getDefault().post(addImg, "add_car");
        }
    }

    private class JianClickListener implements View.OnClickListener{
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
            if (shopCar.containsKey(id)) {
                // Decrements the stored count and drops an entry that reaches 0, so a count of 1
                // removes the id and hides that row's quantity area.
                int num = shopCar.get(id).getNum();
                shopCar.get(id).setNum(num - 1);
                if (num - 1 == 0) {
                    shopCar.remove(id);
                }
            }else {
                XrzxBean bean = new XrzxBean();
                bean.setItem(item.toString());
                bean.setNum(0);
                shopCar.put(id,bean);
            }
            notifyDataSetChanged();
            EventBus.getDefault().post(shopCar, "flush_car");
        }
    }
}
