/*
 * Fills each order row from one JSON order: the number, a state label mapped from the integer
 * "type", the formatted order time, the total and a nested goods list. The goods list is built by
 * inflating one small layout per "list" entry. It is cleared and rebuilt on every bind, so a fully
 * bound row holds exactly one goods view per array element.
 */
package com.dralero.ejjjyh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.utils.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order rows: order number, state (from "type", named as on the order detail screen), the goods
 * (one fragment_order_item_shopitem per "list" entry), the order time "addtime" and the total
 * "zprices".
 */
public class FragmentOrderItemAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public FragmentOrderItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        TextView tv_order_number = helper.getView(R.id.tv_order_number);
        TextView tv_order_status = helper.getView(R.id.tv_order_status);
        LinearLayout ll_shops = helper.getView(R.id.ll_shops);
        TextView tv_order_time = helper.getView(R.id.tv_order_time);
        TextView tv_order_total = helper.getView(R.id.tv_order_total);
        try {
            tv_order_number.setText("订单号：" + item.getString("number"));
            tv_order_status.setText(statusText(item.getInt("type")));
            // "addtime" is read as a long and formatted down to hours and minutes.
            tv_order_time.setText(DateUtils.getDateToString(item.getLong("addtime"), "yyyy-MM-dd HH:mm"));
            tv_order_total.setText("合计：¥" + item.getString("zprices"));
            // Rows are recycled, so the previous order's goods are removed first.
            ll_shops.removeAllViews();
            JSONArray list = item.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject goods = list.getJSONObject(i);
                View view = View.inflate(mContext, R.layout.fragment_order_item_shopitem, null);
                ImageView ivImg = view.findViewById(R.id.iv_img);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView tvPrice = view.findViewById(R.id.tv_price);
                TextView tvNumber = view.findViewById(R.id.tv_number);
                // The image comes from "goods_image" and the quantity from "onumber", shown after
                // "x ", so 2 reads "x 2".
                Glide.with(mContext).load(goods.getString("goods_image")).into(ivImg);
                tvTitle.setText(goods.getString("goods_name"));
                tvPrice.setText("¥" + goods.getString("price"));
                tvNumber.setText("x " + goods.getString("onumber"));
                ll_shops.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1 and 2 are not yet handled, 3 is assigned, 4 in progress, 5 awaits a review, 6 is done.
     */
    private static String statusText(int type) {
        // A type outside 1 to 6 returns an empty string, so the status view is blanked instead of
        // keeping a recycled row's label.
        switch (type) {
            case 1:
                return "预约排队中";
            case 2:
                return "待付保证金";
            case 3:
                return "处理中";
            case 4:
                return "进行中";
            case 5:
                return "待评价";
            case 6:
                return "已完成";
            default:
                return "";
        }
    }
}
