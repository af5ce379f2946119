/*
 * Binds review JSON rows: the reviewer's avatar and nickname, a formatted time, a five-star
 * rating, the review text, and one inflated row per reviewed good. Each good row loads its image
 * with Glide and opens a full-screen viewer when the image is tapped. Tapping the rest of the row
 * opens the order detail screen, keyed by the review's did. The good rows are rebuilt from scratch
 * on every bind.
 */
package com.dralero.ejjjyh.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.ui.OrderDetailActivity;
import com.dralero.ejjjyh.utils.DateUtils;
import com.dralero.ejjjyh.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PjAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder>{
    public PjAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        LinearLayout ll_baseview=helper.getView(R.id.ll_baseview);
        CircleImageView civ_head=helper.getView(R.id.civ_head);
        TextView tv_name=helper.getView(R.id.tv_name);
        TextView tv_time=helper.getView(R.id.tv_time);
        ImageView iv_star1=helper.getView(R.id.iv_star1);
        ImageView iv_star2=helper.getView(R.id.iv_star2);
        ImageView iv_star3=helper.getView(R.id.iv_star3);
        ImageView iv_star4=helper.getView(R.id.iv_star4);
        ImageView iv_star5=helper.getView(R.id.iv_star5);
        TextView tv_content=helper.getView(R.id.tv_content);

        // The stars are held in display order so the loop below can fill them by index.
        ArrayList<ImageView> stars = new ArrayList<>();
        stars.add(iv_star1);
        stars.add(iv_star2);
        stars.add(iv_star3);
        stars.add(iv_star4);
        stars.add(iv_star5);

        try{
            Glide.with(mContext).load(item.getString("avatar")).into(civ_head);
            tv_name.setText(item.getString("nickname"));
            tv_time.setText(DateUtils.getDateToString(item.getLong("create_time"),"yyyy-MM-dd HH:mm:ss"));

            // xx is the number of filled stars. With xx = 3, stars 0 to 2 get the selected image
            // and stars 3 to 4 the unselected one; a value above 5 fills all five, and 0 or less
            // fills none.
            int xx = item.getInt("xx");
            for (int i = 0; i < stars.size(); i++) {
                if (i<xx){
                    stars.get(i).setImageResource(R.mipmap.star_select);
                }else{
                    stars.get(i).setImageResource(R.mipmap.star_unselect);
                }
            }

            tv_content.setText(item.getString("pj"));



            JSONArray jsonArray = item.getJSONArray("goods");
            // A recycled holder still holds the good rows of the review it showed before, so they
            // are cleared before the new ones are added.
            ll_baseview.removeAllViews();
            for (int i = 0; i <jsonArray.length() ; i++) {
                View shopView=View.inflate(mContext,R.layout.activity_pj_item_shop,null);
                ImageView iv_image=shopView.findViewById(R.id.iv_image);
                // A per-iteration copy lets the lambda capture the index, since the loop variable
                // itself is not effectively final.
                int index = i ;
                // The image has its own click listener, so a tap on it shows the viewer and does
                // not also open the order.
                iv_image.setOnClickListener(v -> {
                    try {
                            new XPopup.Builder(mContext)
                                    .asImageViewer(iv_image, jsonArray.getJSONObject(index).getString("goods_image"), new ImageLoader())  //no placehoder
                                    .show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                });
                Glide.with(mContext).load(jsonArray.getJSONObject(i).getString("goods_image")).into(iv_image);
                TextView tv_info=shopView.findViewById(R.id.tv_info);
                tv_info.setText(jsonArray.getJSONObject(i).getString("goods_name"));

                // Every good row opens the same order, taken from the review's did rather than
                // from the good itself.
                shopView.setOnClickListener(v->{
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    try {
                        intent.putExtra("id",item.getString("did"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mContext.startActivity(intent);
                });
                ll_baseview.addView(shopView);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
