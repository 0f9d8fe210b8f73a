/*
 * Wraps an inner RecyclerView adapter so the combined list shows the header views first, then the
 * inner items, then the footer views. Each position falls into one of three ranges set by the
 * header count and the inner item count. Inner positions are shifted down by the header count
 * before they reach the inner adapter. A registered observer shifts the inner adapter's change
 * notices up by the same count. Header and footer cells get view types counting up from
 * Integer.MIN_VALUE in steps of two, and onCreateViewHolder turns such a type back into a list
 * index.
 */
package com.velvilin.jxbfield.utils.recyclerutil;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 给内部 Adapter 加上头部和底部视图：头部在最前，底部在最后，
 * 内部 Adapter 的数据变化按头部数量偏移后转发
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets MIN_VALUE + 2i and footer i gets MIN_VALUE + 1 + 2i, so the two kinds differ
     * by parity and never collide; inner view types must stay clear of this range.
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE + 1;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    /**
     * Ranges from the inner adapter use inner positions, so the header count is added before
     * forwarding; moves fall back to a full refresh.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // With 2 headers, an inner change at positions 0..2 is reported here as 2..4.
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Registered once here, so every notification from the inner adapter reaches this wrapper
        // from construction on.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        // Gives only the first header added, or null when there is none.
        return mHeaderViews.isEmpty() ? null : mHeaderViews.get(0);
    }

    public View getFooterView() {
        return mFooterViews.isEmpty() ? null : mFooterViews.get(0);
    }

    public void removeHeaderView(View view) {
        // List.remove(Object) drops the first occurrence of this view; a view that was never added
        // leaves the list unchanged but still causes a full refresh.
        mHeaderViews.remove(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        mFooterViews.remove(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        // Headers fill positions 0 to headerCount - 1.
        return getHeaderViewsCount() > 0 && position < getHeaderViewsCount();
    }

    public boolean isFooter(int position) {
        // With 2 headers, 5 inner items and 1 footer, getItemCount is 8 and only position 7 is a
        // footer.
        return getFooterViewsCount() > 0 && position >= getItemCount() - getFooterViewsCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + getFooterViewsCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        int headerCount = getHeaderViewsCount();
        if (position < headerCount) {
            // The third header (position 2) gets MIN_VALUE + 4.
            return TYPE_HEADER_VIEW + position * 2;
        } else if (position < headerCount + innerCount) {
            return mInnerAdapter.getItemViewType(position - headerCount);
        }
        // The footer index is the position minus headers and inner items; in the 2/5/1 example
        // position 7 gives index 0 and type MIN_VALUE + 1.
        return TYPE_FOOTER_VIEW + (position - headerCount - innerCount) * 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header type is below the last header type and an even offset from MIN_VALUE, and
        // offset / 2 is its list index; footer types have odd offsets here, so they fail this test
        // and reach the next check.
        if (viewType < TYPE_HEADER_VIEW + getHeaderViewsCount() * 2 && (viewType - TYPE_HEADER_VIEW) % 2 == 0) {
            return new ViewHolder(mHeaderViews.get((viewType - TYPE_HEADER_VIEW) / 2));
        } else if (viewType < TYPE_FOOTER_VIEW + getFooterViewsCount() * 2 && (viewType - TYPE_FOOTER_VIEW) % 2 == 0) {
            return new ViewHolder(mFooterViews.get((viewType - TYPE_FOOTER_VIEW) / 2));
        }
        // Any type not decoded as a header or footer is created by the inner adapter.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderViewsCount();
        // Only the inner range is bound, and with the header count taken off the position; header
        // and footer views are used as they are.
        if (position >= headerCount && position < headerCount + mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position - headerCount);
        } else {
            // 头部和底部占满整行（瀑布流布局）
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // This step only runs when the layout params are StaggeredGridLayoutManager's; under
            // other layout managers nothing is changed.
            if (params instanceof androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams) {
                ((androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    /**
     * Holder that wraps a header or footer view as it is.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
