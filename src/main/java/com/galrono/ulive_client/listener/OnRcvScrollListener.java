/*
 * Calls loadMore when a RecyclerView comes to rest with its final item on screen; subclasses
 * override loadMore with the actual fetch. onScrolled records the last visible position on each
 * scroll, using the layout manager kind detected on the first scroll. onScrollStateChanged checks
 * that position when the state turns idle. If no scroll has happened yet, lastVisibleItem stays 0.
 */
package com.galrono.ulive_client.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnLoadMoreListener {

    protected OnRcvScrollListener.LAYOUT_MANAGER_TYPE layoutManagerType;

    private int[] pagePositions;
    private int scrollState = 0;

    private int lastVisibleItem;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // The kind is detected once and cached. GridLayoutManager extends LinearLayoutManager, so
        // a grid matches the first test and is handled as LINEAR, which calls the same
        // findLastVisibleItemPosition.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                // Any other layout manager fails on its first scroll.
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Sized once to the span count and reused, since findLastVisibleItemPositions
                // fills one slot per span.
                if (pagePositions == null) {
                    pagePositions = new int[gridLayoutManager.getSpanCount()];
                }
                gridLayoutManager.findLastVisibleItemPositions(pagePositions);
                lastVisibleItem = findMaxPosition(pagePositions);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int cnt = layoutManager.getChildCount();
        int size = layoutManager.getItemCount();
        // Lists of 7 items or fewer never trigger loadMore. For example, with 10 items, an idle
        // state and lastVisibleItem 9 (that is, 10 - 1), loadMore runs; with lastVisibleItem 8 it
        // does not.
        if (cnt > 0 && size > 7) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= size - 1) {
                loadMore();
            }
        }
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
        }
    }


    /**
     * 取数组中值最大的一个item位置
     */
    private int findMaxPosition(int[] positions) {
        // Requires at least one element, which holds because a staggered grid has at least one
        // span.
        int max = positions[0];
        for (int value : positions) {
            max = max > value ? max : value;
        }
        return max;
    }

    /**
     * Empty by default, so the listener does nothing until a subclass overrides this method.
     */
    @Override
    public void loadMore() {

    }

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }
}
