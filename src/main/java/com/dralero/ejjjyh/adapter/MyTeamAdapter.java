/*
 * Binds each team member's JSON to a row: the avatar loaded through Glide, the nickname, the
 * mobile number, and create_time formatted by DateUtils as year-month-day hours:minutes:seconds.
 */
package com.dralero.ejjjyh.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder>{
    public MyTeamAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        CircleImageView civ_head=helper.getView(R.id.civ_head);
        TextView tv_name=helper.getView(R.id.tv_name);
        TextView tv_phone=helper.getView(R.id.tv_phone);
        TextView tv_time=helper.getView(R.id.tv_time);
        // A missing or wrongly typed field stops binding at that point, so the later views keep
        // whatever the recycled row showed before.
        try{
            Glide.with(mContext).load(item.getString("avatar")).into(civ_head);
            tv_name.setText(item.getString("nickname"));
            tv_phone.setText(item.getString("mobile"));
            tv_time.setText(DateUtils.getDateToString(item.getLong("create_time"),"yyyy-MM-dd HH:mm:ss"));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
