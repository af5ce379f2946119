/*
 * Binds JSON rows of a money-detail list and picks each row's content by the type field. Rows with
 * type "0" show an incoming amount; all other rows show a withdrawal with its review status.
 */
package com.dralero.ejjjyh.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ejjjyh.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SymxAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder> {
    public SymxAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        TextView tv_name=helper.getView(R.id.tv_name);
        TextView tv_time=helper.getView(R.id.tv_time);
        TextView tv_msg=helper.getView(R.id.tv_msg);
        TextView tv_money=helper.getView(R.id.tv_money);

        try{
            // Income rows show nickname and name, a plus sign and the colorOrg colour. In both
            // branches addtime is shown as raw text, without formatting.
            if ("0".equals(item.getString("type"))){
                tv_name.setText(item.getString("nickname"));
                tv_time.setText(item.getString("addtime"));
                tv_msg.setText(item.getString("name"));
                tv_money.setText("+"+item.getString("price"));
                tv_money.setTextColor(mContext.getResources().getColor(R.color.colorOrg));
            }else{
                tv_name.setText(item.getString("name"));
                tv_time.setText(item.getString("addtime"));
                // falg "0" shows under review, "1" shows a successful withdrawal, and any other
                // value, "2" for example, shows rejected.
                tv_msg.setText(item.getString("falg").equals("0")?"审核中":(item.getString("falg").equals("1")?"提现成功":"提现驳回"));
                tv_money.setText("-"+item.getString("price"));
                tv_money.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }



        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
