/*
 * A RecyclerView adapter that lays out header views first, then data rows, then at most one
 * footer. Every place that reads data subtracts the header count from the position. The footer
 * exists only when load-more is on and the data is not empty. A scroll listener added on attach
 * requests the next page when the last position becomes visible. That request is guarded by
 * mLoading and by the footer currently showing the loading view, and adding data, replacing data
 * or swapping the footer clears the guard. Subclasses supply the row layout and bind each row in
 * convert.
 */
package com.daldevel.sthealth.ui.adapter.baseadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：头部、条目点击、加载更多底部（加载中/已到底）。
 * 打开加载更多且有数据时，列表末尾多一个底部条目；setLoadingView后滑到底部会调用一次onLoadMore(false)，
 * 直到下一次addData/setNewData/setLoadingView/setLoadEndView。
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Each header gets its own view type, TYPE_HEADER plus its index, so onCreateViewHolder can
     * find the header view from the type alone.
     */
    private static final int TYPE_HEADER = 2;

    protected Context mContext;
    private List<T> mDatas;
    private final boolean mOpenLoadMore;
    private final List<View> mHeaderViews = new ArrayList<>();
    /**
     * A single FrameLayout serves as the footer. Changing its child switches between the loading
     * and end views without notifying the adapter.
     */
    private final FrameLayout mFooterLayout;
    private View mLoadingView;
    /**
     * True from a load-more request until the next data change or footer swap, so repeated scroll
     * callbacks at the bottom send only one request.
     */
    private boolean mLoading;
    private OnItemClickListeners<T> mItemClickListener;
    private OnLoadMoreListener mLoadMoreListener;
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == getItemCount() - 1) {
                loadMore();
            }
        }
    };

    public BaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        // A non-null list is kept itself, not copied, so later changes through setNewData and
        // addData also change the caller's list.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mOpenLoadMore = isOpenLoadMore;
        mFooterLayout = new FrameLayout(context);
        mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract void convert(ViewHolder holder, T data);

    protected abstract int getItemLayoutId();

    @Override
    public int getItemCount() {
        // Example: 2 headers, 3 items and load-more on give 6 positions: 0 and 1 are headers, 2 to
        // 4 are items, and 5 is the footer.
        return mHeaderViews.size() + mDatas.size() + getFooterCount();
    }

    private int getFooterCount() {
        return mOpenLoadMore && !mDatas.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position;
        }
        // In that example, position 3 gives 3-2=1, which is less than 3, so TYPE_ITEM; position 5
        // gives 3, which is not less than 3, so TYPE_FOOTER.
        return position - mHeaderViews.size() < mDatas.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is checked first because TYPE_FOOTER (1) is below TYPE_HEADER; any other type
        // of 2 or more is a header.
        if (viewType == TYPE_FOOTER) {
            return new ViewHolder(mFooterLayout);
        }
        if (viewType >= TYPE_HEADER) {
            View header = mHeaderViews.get(viewType - TYPE_HEADER);
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(header);
        }
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at click time. NO_POSITION (-1), or a row that is
                // not data, fails the range check and is ignored.
                int position = holder.getAdapterPosition() - mHeaderViews.size();
                if (mItemClickListener != null && position >= 0 && position < mDatas.size()) {
                    mItemClickListener.onItemClick(holder, mDatas.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Headers and the footer have nothing to bind; their views are shown as given.
        if (holder.getItemViewType() == TYPE_ITEM) {
            convert(holder, mDatas.get(position - mHeaderViews.size()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mScrollListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * 滑到底部：底部正显示加载中且没有正在加载时，请求下一页
     */
    private void loadMore() {
        // Skipped when there is no footer, no listener, or a request already pending. Also skipped
        // when the footer shows something other than the loading view, such as the end view.
        if (getFooterCount() == 0 || mLoadMoreListener == null || mLoading
                || mLoadingView == null || mFooterLayout.getChildAt(0) != mLoadingView) {
            return;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(false);
    }

    private void showFooter(View view) {
        mFooterLayout.removeAllViews();
        mFooterLayout.addView(view);
        mLoading = false;
    }

    /**
     * 底部显示加载中，滑到底部时加载下一页
     */
    public void setLoadingView(int layoutId) {
        mLoadingView = LayoutInflater.from(mContext).inflate(layoutId, mFooterLayout, false);
        showFooter(mLoadingView);
    }

    /**
     * 底部显示已加载全部，不再加载更多
     */
    public void setLoadEndView(int layoutId) {
        showFooter(LayoutInflater.from(mContext).inflate(layoutId, mFooterLayout, false));
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据（复制到适配器自己的列表）
     */
    public void setNewData(List<T> datas) {
        // Passing in the adapter's own list skips the clear, which would otherwise empty the list
        // before addAll.
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        mLoading = false;
        notifyDataSetChanged();
    }

    /**
     * 追加一页数据
     */
    public void addData(List<T> datas) {
        // The insert position is taken before adding. With 1 header, 10 items and 5 new ones, the
        // new rows fill positions 11 to 15 and the footer moves to 16.
        int start = mHeaderViews.size() + mDatas.size();
        boolean wasEmpty = mDatas.isEmpty();
        mDatas.addAll(datas);
        mLoading = false;
        // Going from empty to non-empty also adds the footer, so the whole list is refreshed
        // instead of a range insert.
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, datas.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListeners<T> listener) {
        mItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }
}
