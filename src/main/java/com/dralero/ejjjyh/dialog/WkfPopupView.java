/*
 * A centered popup whose tv_btn runs the listener given to setClickListener. The listener is
 * attached in onCreate, so it must be set before the popup is shown.
 */
package com.dralero.ejjjyh.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.dralero.ejjjyh.R;

public class WkfPopupView extends CenterPopupView {
    private View.OnClickListener onClickListener;

    public WkfPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns this, so the call can be chained inside XPopup.Builder.asCustom, as FuWuFragment
     * does.
     */
    public WkfPopupView setClickListener(View.OnClickListener onClickListener){
        this.onClickListener=onClickListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_btn).setOnClickListener(onClickListener);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_wkf;
    }
}
