/*
 * Binds wallet-record JSON rows to three text views: value as the title, addtime passed as a long
 * to DateUtils with a full date-time pattern, and price as given.
 */
package com.dralero.ejjjyh.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QianBaoItemAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder>{
    public QianBaoItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        TextView tv_title=helper.getView(R.id.tv_title);
        TextView tv_time=helper.getView(R.id.tv_time);
        TextView tv_money=helper.getView(R.id.tv_money);
        // price is shown as the raw string, with no currency symbol or plus or minus prefix added.
        try{
            tv_title.setText(item.getString("value"));
            tv_time.setText(DateUtils.getDateToString(item.getLong("addtime"),"yyyy-MM-dd HH:mm:ss"));
            tv_money.setText(item.getString("price"));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
