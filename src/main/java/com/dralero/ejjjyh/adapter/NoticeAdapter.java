/*
 * Binds notice JSON rows to a row with an unread marker, the title, the formatted create_time and
 * the content rendered from HTML markup.
 */
package com.dralero.ejjjyh.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder>{
    public NoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        LinearLayout ll_baseview=helper.getView(R.id.ll_baseview);
        ImageView iv_unread=helper.getView(R.id.iv_unread);
        TextView tv_title=helper.getView(R.id.tv_title);
        TextView tv_msg=helper.getView(R.id.tv_msg);
        TextView tv_time=helper.getView(R.id.tv_time);

        try{
            // onlion equal to 0 shows the unread marker and any other number hides it. The
            // explicit GONE is needed because a recycled row may still show the marker.
            if (item.getInt("onlion")==0)
            {
                iv_unread.setVisibility(View.VISIBLE);
            }else{
                iv_unread.setVisibility(View.GONE);
            }
            tv_title.setText(item.getString("title"));
            tv_time.setText(DateUtils.getDateToString(item.getLong("create_time"),"yyyy-MM-dd HH:mm:ss"));
            // Html.fromHtml turns tags in content into styled text, so the markup shows as
            // formatting, not as literal tags.
            tv_msg.setText(Html.fromHtml(item.getString("content")));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
