/** Stand-in for XPopup (com.lxj.xpopup): the Builder that prepares custom and built-in popups. */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {
    private XPopup() {
    }

    /** Each as...() returns the popup ready for show(). */
    public static class Builder {
        private final Context context;
        private View atView;

        /** An Activity or a context wrapping one. */
        public Builder(Context context) {
            this.context = context;
        }

        /** The view that PartShadow and attach-list popups open against. */
        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setAtView(atView);
            return popup;
        }

        /**
         * Each as...() here returns the popup typed only as BasePopupView, where XPopup returns
         * the popup's own class.
         */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener listener) {
            return asCustom(new ConfirmPopupView(context, title, content, null, listener, null));
        }

        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence hint,
                                            OnInputConfirmListener listener) {
            return asCustom(new ConfirmPopupView(context, title, content, hint, null, listener));
        }

        public BasePopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader loader) {
            return asCustom(new ImageViewerPopupView(context, srcView, url, loader));
        }

        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return asCustom(new AttachListPopupView(context, data, iconIds, listener));
        }
    }
}
