/*
 * A centered agreement popup with a link, a checkbox and two buttons. The tv_czxy link opens
 * YHXYActivity without closing the popup. tv_jj posts an empty string under the "exit" tag on the
 * default EventBus and leaves the popup open, so what happens next is up to the subscriber. tv_ty
 * closes the popup and stores "0" through ShareUtils.setTYXY, but only when cb_czxy is ticked.
 */
package com.dralero.ejjjyh.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.ui.YHXYActivity;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.utils.ToastUtils;

import org.simple.eventbus.EventBus;

public class YhxyPopupView extends CenterPopupView {
    public YhxyPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_czxy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), YHXYActivity.class));
            }
        });
        CheckBox cb_xy=findViewById(R.id.cb_czxy);
        TextView tv_jj=findViewById(R.id.tv_jj);
        TextView tv_ty=findViewById(R.id.tv_ty);
        tv_jj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("","exit");
            }
        });
        tv_ty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unticked, the popup stays open, shows a toast and stores nothing.
                if (!cb_xy.isChecked()){
                    ToastUtils.showToast("请勾选用户协议与隐私政策",Toast.LENGTH_SHORT);
                }else{
                    dismiss();
                    ShareUtils.setTYXY("0");
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_yhxy;
    }
}
