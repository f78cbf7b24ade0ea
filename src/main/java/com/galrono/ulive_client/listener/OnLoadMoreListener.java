/*
 * A single callback used to fetch the next page; OnRcvScrollListener implements it.
 */
package com.galrono.ulive_client.listener;

public interface OnLoadMoreListener {
    public abstract void loadMore();
}
