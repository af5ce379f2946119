package com.dralero.ejjjyh.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ejjjyh.R;

import org.json.JSONObject;

/**
 * One-line notice rows of the home ticker. Each row is exactly 40dp tall, the step the ticker
 * scrolls by.
 */
public class HomeNoticeAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public HomeNoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.optString("title"));
    }
}
