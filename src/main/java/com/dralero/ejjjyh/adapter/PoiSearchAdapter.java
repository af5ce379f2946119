/*
 * Fills each search-result row with the Baidu location Poi's name and its address in two text
 * views, with no JSON parsing and so no error handling.
 */
package com.dralero.ejjjyh.adapter;

import com.baidu.location.Poi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ejjjyh.R;

public class PoiSearchAdapter extends BaseQuickAdapter<com.baidu.location.Poi,BaseViewHolder> {
    public PoiSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, com.baidu.location.Poi item) {
        helper.setText(R.id.address,item.getName());
        helper.setText(R.id.addressDesc,item.getAddr());
    }
}
