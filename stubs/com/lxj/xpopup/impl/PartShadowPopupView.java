/** Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup.impl): a popup that opens just below (or above) its atView view and dims only that part. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context, Gravity.NO_GRAVITY);
    }
}
