/** Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base): a one-layout RecyclerView adapter with item clicks, paging and a fade-in. */
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Binds a list of T to rows inflated from one layout; subclasses fill a row in {@link #convert}.
 * Holders are plain {@link BaseViewHolder}s, so K is BaseViewHolder.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** Fade-in animation for {@link #openLoadAnimation(int)}. */
    public static final int ALPHAIN = 0x00000001;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data = new ArrayList<>();

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreView;
    private boolean loading;
    private boolean loadEnded;

    private boolean animate;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Shows a new list (null shows none) and makes paging ready again. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        loading = false;
        loadEnded = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(data.size() - newData.size(), newData.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /** The listener is asked for the next page whenever the last row is shown. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreView = recyclerView;
    }

    /** The requested page has arrived; the end of the list may ask for the next one. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** The requested page failed; showing the end of the list again asks for it again. */
    public void loadMoreFail() {
        loading = false;
    }

    /** There are no more pages until the next {@link #setNewData}. */
    public void loadMoreEnd() {
        loading = false;
        loadEnded = true;
    }

    /** Rows fade in when they first appear; every animation type fades in here. */
    public void openLoadAnimation(int animationType) {
        animate = true;
    }

    /** Whether only rows never shown before fade in (the default) or every row that appears. */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Set before convert, so a listener that convert puts on the row itself wins.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getLayoutPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) itemClickListener.onItemClick(this, v, pos);
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getLayoutPosition();
                return itemLongClickListener != null && pos != RecyclerView.NO_POSITION
                        && itemLongClickListener.onItemLongClick(this, v, pos);
            });
        }
        convert(holder, data.get(position));
        if (position == data.size() - 1 && loadMoreListener != null && !loading && !loadEnded) {
            loading = true;
            // Posted: the listener may change the data, which is not allowed while the list lays out.
            Runnable request = () -> loadMoreListener.onLoadMoreRequested();
            if (loadMoreView != null) loadMoreView.post(request);
            else holder.itemView.post(request);
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (animate && (!firstOnly || position > lastAnimatedPosition)) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
