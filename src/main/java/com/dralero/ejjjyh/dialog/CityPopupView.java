/*
 * Shows a three-level province, city and district picker inside a shadowed popup, with the
 * picker's content placed below a top margin. Callers pass in the three nested option lists and
 * the margin through the chained setters, then show the popup. onCreate builds the picker from
 * those values. When the user confirms, the selected names are posted on the event bus with tag
 * "search_city", and closing the picker also closes this popup.
 */
package com.dralero.ejjjyh.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.entity.JsonBean;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CityPopupView extends PartShadowPopupView {
    /**
     * 省列表
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * 市列表
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * 区县列表
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    int marginTop;
    /**
     * Built on the first showPickerView call and reused after that, so later changes to the lists
     * or the margin do not reach it.
     */
    OptionsPickerView pvOptions;
    /**
     * These hold the last confirmed province, city and district names. Each falls back to an empty
     * string when its level has no data.
     */
    String prov,city,qu;

    public CityPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        showPickerView();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_city;
    }

    /**
     * The index of each province entry lines up with the first index of the city and district
     * lists. Its display name comes from getPickerViewText.
     */
    public CityPopupView setOptions1Items(List<JsonBean> options1Items) {
        this.options1Items = options1Items;
        return this;
    }

    public CityPopupView setOptions2Items(ArrayList<ArrayList<String>> options2Items) {
        this.options2Items = options2Items;
        return this;
    }

    public CityPopupView setOptions3Items(ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        this.options3Items = options3Items;
        return this;
    }

    public CityPopupView setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    private void showPickerView() {

        if(pvOptions==null) {
            //条件选择器初始化
            pvOptions = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置

                prov = options1Items.size() > 0
                        ? options1Items.get(options1).getPickerViewText()
                        : "";

                // A city is read only when the chosen province has at least one city. For example,
                // a province with an empty city list yields city "" while prov still holds its
                // name.
                city = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2)
                        : "";

                // Both outer levels are checked first, so a city with no districts yields ""
                // instead of indexing an empty list.
                qu = options3Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0
                        ? options3Items.get(options1).get(options2).get(options3)
                        : "";


                // Subscribers to "search_city" receive {prov, city, qu} in that order.
                EventBus.getDefault().post(new String[]{prov,city,qu},"search_city");

            })
                    .setTitleText("")
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.colorAccent))
                    .setSubmitText("完成")
                    .setCancelText(" ")
                    .setSubCalSize(16)
                    .setContentTextSize(15)
                    .setLineSpacingMultiplier(3f)
                    .setDividerColor(getResources().getColor(R.color.colorTrans))
                    .setTextColorCenter(getResources().getColor(R.color.color28))
                    .setTextColorOut(getResources().getColor(R.color.color98))
                    .setOutSideColor(Color.TRANSPARENT)
                    .setSelectOptions(15, 0, 0)
                    .setCyclic(true, true, true)
                    .build();

            // The nested lists are expected to align index by index with options1Items.
            pvOptions.setPicker(options1Items,options2Items,options3Items);
            pvOptions.setOnDismissListener(o -> dismiss());

            FrameLayout.LayoutParams layoutParams;
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP);
            layoutParams.topMargin = marginTop;
            // These params replace the container's own, so the picker spans the full width, wraps
            // its height and sits at the top, pushed down by marginTop pixels.
            pvOptions.getDialogContainerLayout().setLayoutParams(layoutParams);

        }
        pvOptions.show(false);
    }

}
