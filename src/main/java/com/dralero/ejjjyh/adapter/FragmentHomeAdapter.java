/*
 * Renders one JSON goods object per list row. Glide loads the picture from "imageurl", the name
 * and price come from string fields, and the member-price block is shown or hidden from the "vips"
 * flag.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods rows of the home list and the service list (fragment_home_item_new / fragment_home_item,
 * same ids): picture, name, price and, when "vips" is not "0", the member price.
 */
public class FragmentHomeAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public FragmentHomeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // Every view is looked up on each bind, so any layout given to the constructor must
        // contain all five ids.
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_msg = helper.getView(R.id.tv_msg);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_vip = helper.getView(R.id.tv_vip);
        LinearLayout ll_vip = helper.getView(R.id.ll_vip);
        try {
            Glide.with(mContext).load(item.getString("imageurl")).into(iv_image);
            tv_msg.setText(item.getString("goods_name"));
            tv_money.setText("¥" + item.getString("goods_price"));
            // The flag is compared as a string: "0" hides the block, and any other value shows it
            // with "goods_prices". Both branches set visibility, because a recycled row keeps its
            // last state.
            if ("0".equals(item.getString("vips"))) {
                ll_vip.setVisibility(View.GONE);
            } else {
                ll_vip.setVisibility(View.VISIBLE);
                tv_vip.setText("¥" + item.getString("goods_prices"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
