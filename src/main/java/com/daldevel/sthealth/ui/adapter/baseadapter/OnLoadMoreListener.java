/*
 * BaseAdapter always passes false when the list reaches its loading footer.
 */
package com.daldevel.sthealth.ui.adapter.baseadapter;

/**
 * 加载更多，列表滑到底部时调用
 */
public interface OnLoadMoreListener {
    void onLoadMore(boolean isReload);
}
