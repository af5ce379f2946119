/** Replacement for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): a linked picker of up to three levels, shown as three lists instead of wheels. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Options picker drawn over the whole activity window: a title bar with cancel and submit, and one
 * list per level. Tapping an item chooses it and resets the levels below it to their first item;
 * submit reports the chosen indexes and closes, cancel or a tap outside only closes. Item text is
 * getPickerViewText() for IPickerViewData items, else toString().
 */
public class OptionsPickerView<T> {

    private static final int VISIBLE_ROWS = 5;

    private final PickerOptions options;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final ListView[] levels = new ListView[3];
    private final int[] chosen = new int[3];
    private final int rowHeight;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private OnDismissListener onDismissListener;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(options.outSideColor);
        rootView.setOnClickListener(v -> dismiss());

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        // Taps on the picker itself must not reach the outside layer.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = button(options.textContentCancel, options.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(0xFF000000);
        TextView submit = button(options.textContentConfirm, options.textColorConfirm);
        submit.setOnClickListener(v -> {
            if (options.optionsSelectListener != null) {
                options.optionsSelectListener.onOptionsSelect(chosen[0], chosen[1], chosen[2], v);
            }
            dismiss();
        });
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        contentContainer.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                context.getResources().getDisplayMetrics());
        rowHeight = Math.round(textPx * Math.max(options.lineSpacingMultiplier, 1.2f));
        LinearLayout lists = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            ListView list = new ListView(context);
            list.setDivider(new ColorDrawable(options.dividerColor));
            list.setDividerHeight(1);
            list.setVerticalScrollBarEnabled(false);
            list.setAdapter(new LevelAdapter(level));
            list.setOnItemClickListener((parent, view, position, id) -> choose(level, position));
            levels[i] = list;
            lists.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        contentContainer.addView(lists, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * VISIBLE_ROWS));
    }

    /**
     * Sets the items: options2Items.get(i) belongs to item i of the first level, and
     * options3Items.get(i).get(j) to item j of that. A null level is hidden.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        levels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        levels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        chosen[0] = options.option1;
        chosen[1] = options.option2;
        chosen[2] = options.option3;
        for (int level = 0; level < 3; level++) {
            if (chosen[level] < 0 || chosen[level] >= items(level).size()) {
                chosen[level] = 0;
            }
            ((BaseAdapter) levels[level].getAdapter()).notifyDataSetChanged();
            // Puts the chosen item in the middle row.
            levels[level].setSelection(Math.max(0, chosen[level] - VISIBLE_ROWS / 2));
        }
    }

    /**
     * The panel holding the title bar and the lists; callers may give it other FrameLayout
     * layout params (by default it sits at the bottom of the window).
     */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public OptionsPickerView<T> setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        show(true);
    }

    /**
     * Adds the picker to the activity's decor view, above the content frame and any popup in it.
     * There is no animation, so withAnim changes nothing.
     */
    public void show(boolean withAnim) {
        if (isShowing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity(options.context).getWindow().getDecorView();
        decor.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Removes the picker and tells the dismiss listener; does nothing if it is not showing.
     */
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    private void choose(int level, int position) {
        chosen[level] = position;
        for (int i = level + 1; i < 3; i++) {
            chosen[i] = 0;
            levels[i].setSelection(0);
        }
        for (ListView list : levels) {
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Items of a level under the current choice of the levels above it; empty if there are none.
     */
    private List<?> items(int level) {
        List<?> items = null;
        if (level == 0) {
            items = options1Items;
        } else if (level == 1 && options2Items != null && chosen[0] < options2Items.size()) {
            items = options2Items.get(chosen[0]);
        } else if (level == 2 && options3Items != null && chosen[0] < options3Items.size()) {
            List<List<T>> byCity = options3Items.get(chosen[0]);
            items = byCity != null && chosen[1] < byCity.size() ? byCity.get(chosen[1]) : null;
        }
        return items == null ? Collections.emptyList() : items;
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(options.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeSubmitCancel);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    private int dp(int value) {
        return Math.round(value * options.context.getResources().getDisplayMetrics().density);
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("OptionsPickerView needs an Activity context");
        }
        return (Activity) context;
    }

    /**
     * Rows of one level; the chosen row is drawn in the centre colour.
     */
    private class LevelAdapter extends BaseAdapter {
        private final int level;

        LevelAdapter(int level) {
            this.level = level;
        }

        @Override
        public int getCount() {
            return items(level).size();
        }

        @Override
        public Object getItem(int position) {
            return items(level).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            if (convertView == null) {
                row.setGravity(Gravity.CENTER);
                row.setSingleLine();
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            Object item = getItem(position);
            row.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item));
            row.setTextColor(position == chosen[level] ? options.textColorCenter : options.textColorOut);
            return row;
        }
    }
}
