package com.dralero.ejjjyh.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.ui.AddAddressActivity;

/**
 * Centered prompt to add a service address, shown while none is saved. Its button opens
 * AddAddressActivity.
 */
public class ShdzPopupView extends CenterPopupView {

    public ShdzPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The address screen starts first, then the popup closes so it does not stay behind it.
        findViewById(R.id.tv_btn).setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), AddAddressActivity.class));
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_shdz;
    }
}
