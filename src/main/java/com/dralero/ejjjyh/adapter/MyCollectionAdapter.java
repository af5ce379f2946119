/*
 * Shows saved goods as rows with an image, name, price and member price, and manages a
 * multi-select used while editing the collection. The selection is a list of gid strings in
 * checkIds, kept apart from the row data. Each change redraws all rows and posts a boolean under
 * the check_qx tag: true when the selection count equals the row count, false otherwise. setShow
 * toggles whether the checkboxes are visible, and callers read the selection through getCheckIds
 * or isContains.
 */
package com.dralero.ejjjyh.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ejjjyh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class MyCollectionAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder>{
    public MyCollectionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        ImageView iv_image=helper.getView(R.id.iv_image);
        TextView tv_msg=helper.getView(R.id.tv_msg);
        TextView tv_money=helper.getView(R.id.tv_money);
        TextView tv_vip=helper.getView(R.id.tv_vip);
        CheckBox cb_check=helper.getView(R.id.cb_check);
        LinearLayout ll_vip=helper.getView(R.id.ll_vip);
        // Hiding the checkboxes keeps their checkIds entries, so leaving edit mode does not clear
        // the selection.
        if (isShow){
            cb_check.setVisibility(View.VISIBLE);
        }else {
            cb_check.setVisibility(View.GONE);
        }

        try{
            // A click listener is used rather than a checked-change listener, so this setChecked
            // during binding never adds or removes a gid. Only a user tap does, and the tap reads
            // the box's state after it has toggled.
            cb_check.setChecked(checkIds.contains(item.getString("gid")));
            cb_check.setOnClickListener(v->{
                try {
                    if (cb_check.isChecked()){
                        addCheck(item.getString("gid"));
                    }else {
                        delCheck(item.getString("gid"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
            Glide.with(mContext).load(item.getString("imageurl")).into(iv_image);
            tv_msg.setText(item.getString("goods_name"));
            tv_money.setText("¥"+item.getString("goods_price"));
            tv_vip.setText("¥"+item.getString("goods_prices"));

            // The member-price row is hidden only when vips is exactly "0".
            if ("0".equals(item.getString("vips"))){
                ll_vip.setVisibility(View.GONE);
            }else {
                ll_vip.setVisibility(View.VISIBLE);
            }
            if (item.getString("goods_area")==null||"null".equals(item.getString("goods_area"))){
                tv_msg.setText(item.getString("goods_name"));
            }else {
                tv_msg.setText(item.getString("goods_name"));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 收藏编辑状态
     */
    boolean isShow=false;
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    /**
     * 保存选取的item的数据
     */
    ArrayList<String> checkIds=new ArrayList<>();
    /**
     * Duplicate gids are ignored without a redraw. Example: with 3 rows and 2 gids held, adding
     * the third makes 3 equal 3, so true is posted. The match is by count only; the gids are not
     * checked against the current rows.
     */
    public void addCheck(String gid){
        if (!checkIds.contains(gid)){
            checkIds.add(gid);
            if (checkIds.size()==getData().size()){
                EventBus.getDefault().post(true,"check_qx");
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Posts false whenever the count differs from the row count, which is the usual case after a
     * real removal. Removing a gid that is not held still posts and redraws.
     */
    public void delCheck(String gid){
        checkIds.remove(gid);
        if (checkIds.size()!=getData().size()){
            EventBus.getDefault().post(false,"check_qx");
        }
        notifyDataSetChanged();


    }

    /**
     * After clearing, the count is 0, so false is posted and the rows are redrawn only when the
     * list has at least one row.
     */
    public void clearCheck(){
        checkIds.clear();
        if (checkIds.size()!=getData().size()){
            EventBus.getDefault().post(false,"check_qx");
            notifyDataSetChanged();
        }

    }

    /**
     * Adds each row's gid that is not already held. If a row's gid cannot be read, it is skipped;
     * the counts then differ, so neither the true event nor the redraw happens.
     */
    public void addCheckAll(){
        List<JSONObject>  data=getData();
        for (int i = 0; i <data.size() ; i++) {
            try {
                if (!checkIds.contains(data.get(i).getString("gid"))){
                    checkIds.add(data.get(i).getString("gid"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (checkIds.size()==getData().size()){
            EventBus.getDefault().post(true,"check_qx");
            notifyDataSetChanged();
        }

    }

    public boolean isContains(String gid){
        return checkIds.contains(gid);
    }

    /**
     * Returns the adapter's own list, so any change the caller makes alters the selection
     * directly, without an event or a redraw.
     */
    public ArrayList<String> getCheckIds() {
        return checkIds;
    }
}
