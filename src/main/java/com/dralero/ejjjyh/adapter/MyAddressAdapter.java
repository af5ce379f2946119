/*
 * Binds saved-address JSON rows into a list where each row can be made the default, edited or
 * deleted. When the adapter is built with select equal to 1, each row can also be picked for use.
 * Picking stores the row's layout position in selectPosition, posts the row's JSON under the
 * address_select tag and redraws, so only that row shows the tick. Setting a default and deleting
 * each POST the row id plus the stored token, then post under the address_list tag instead of
 * changing the adapter's data themselves. Deletion runs only after the user confirms a dialog.
 */
package com.dralero.ejjjyh.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.ui.EditAddressActivity;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class MyAddressAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    /**
     * Mode flag from the constructor; only the value 1 turns on the pick-for-use button and the
     * tick.
     */
    int select;
    /**
     * Layout position of the row last picked; -1 before any pick, so no row shows the tick at
     * first. It is a position, not an id, so after the list changes it refers to whatever row now
     * sits in that slot.
     */
    int selectPosition = -1;

    public MyAddressAdapter(int layoutResId, int select) {
        super(layoutResId);
        this.select = select;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvAddress = helper.getView(R.id.tv_address);
        RadioButton rbMoRen = helper.getView(R.id.rb_moren);
        TextView tvBj = helper.getView(R.id.tv_bj);
        TextView tvDel = helper.getView(R.id.tv_del);
        TextView iv_shiyong = helper.getView(R.id.iv_shiyong);
        ImageView iv_dui = helper.getView(R.id.iv_dui);
        if (select == 1) {
            if (selectPosition == helper.getLayoutPosition()) {
                iv_shiyong.setVisibility(View.INVISIBLE);
                iv_dui.setVisibility(View.VISIBLE);
            } else {
                iv_dui.setVisibility(View.INVISIBLE);
                iv_shiyong.setVisibility(View.VISIBLE);
            }
            // Set only in pick mode. It reads the holder's position at click time rather than at
            // bind time, and the full refresh is what removes the tick from the previously picked
            // row.
            iv_shiyong.setOnClickListener(v -> {
                selectPosition = helper.getLayoutPosition();
                EventBus.getDefault().post(item.toString(), "address_select");
                notifyDataSetChanged();
            });
        }

        // A recycled view still carries the previous item's listener; detach it before setChecked
        rbMoRen.setOnCheckedChangeListener(null);
        try {
            // Name and phono share one line, separated by seven spaces.
            tvTitle.setText(item.getString("name") + "       " + item.getString("phono"));
            // The parts are joined with no separator. org.json returns the text "null" for a JSON
            // null, so a null house is dropped rather than printed, while the other four parts are
            // shown as they come.
            tvAddress.setText(item.getString("prov") + item.getString("city") + item.getString("qu") + item.getString("map_address") + (item.getString("house").equals("null") ? "" :
                    item.getString("house")));
            // onlion equal to 1 marks the default address; any other value shows the
            // set-as-default label unchecked.
            if (item.getInt("onlion") == 1) {
                rbMoRen.setChecked(true);
                rbMoRen.setText("默认地址");
            } else {
                rbMoRen.setChecked(false);
                rbMoRen.setText("设为默认");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Attached only after the checked state above is set, so binding a row never sends a
        // request by itself.
        rbMoRen.setOnCheckedChangeListener(new onMoRenChangeListener(item));
        tvBj.setOnClickListener(new onBjClickListener(item));
        tvDel.setOnClickListener(new onDelClickListener(item));
    }


    /**
     * 设为默认
     */
    private class onMoRenChangeListener implements CompoundButton.OnCheckedChangeListener {
        private JSONObject item;

        public onMoRenChangeListener(JSONObject item) {
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a change to checked sends the request; unchecking is ignored. The other rows'
            // checked state changes only when they are rebound with new data.
            if (isChecked) {
                try {
                    httpChange(item.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts id and uid (filled from ShareUtils.getTOKEN()) to the default-address endpoint. On
     * failure it shows the message as a toast; on success it posts an empty string under
     * address_list and shows nothing.
     */
    private void httpChange(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("uid", ShareUtils.getTOKEN());
        OkHttpUtils.post().url(ApiManager.ADDRESS_DEFAULT).params(map).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                ToastUtils.showToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(JSONObject object) {
                EventBus.getDefault().post("", "address_list");
            }
        });
    }

    /**
     * 编辑
     */
    private class onBjClickListener implements View.OnClickListener {
        private JSONObject item;

        public onBjClickListener(JSONObject item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Passes the whole row as a JSON string in the item extra, so the edit screen receives
            // every field, not just the id.
            mContext.startActivity(new Intent(mContext, EditAddressActivity.class).putExtra("item", item.toString()));
        }
    }

    /**
     * 删除
     */
    private class onDelClickListener implements View.OnClickListener {
        private JSONObject item;

        public onDelClickListener(JSONObject item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // The request is sent only from the confirm callback; dismissing the dialog does
            // nothing.
            new XPopup.Builder(mContext)
                    .asConfirm("温馨提醒", "确定要删除服务地址吗？", () -> {
                                try {
                                    httpDel(item.getString("id"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                    )
                    .show();
        }
    }

    /**
     * Takes the same parameters as httpChange but posts to the delete endpoint. On success it
     * shows a toast and posts under address_list, leaving this adapter's own data as it is until
     * it is replaced.
     */
    private void httpDel(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("uid", ShareUtils.getTOKEN());
        OkHttpUtils.post().url(ApiManager.ADDRESS_DEL).params(map).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                ToastUtils.showToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(JSONObject object) {
                ToastUtils.showToast("删除成功", Toast.LENGTH_SHORT);
                EventBus.getDefault().post("", "address_list");
            }
        });
    }

}
