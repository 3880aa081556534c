package com.cytavia.elderia.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that asks for the next page (loadMoreItems) when the list is scrolled to its
 * last rows, unless a page is loading or the last page has been loaded.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

	private final LinearLayoutManager layoutManager;

	public PaginationScrollListener(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		int visibleItemCount = layoutManager.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

		if (!isLoading() && !isLastPage()) {
			if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
					&& firstVisibleItemPosition >= 0) {
				loadMoreItems();
			}
		}
	}

	protected abstract void loadMoreItems();

	public abstract int getTotalPageCount();

	public abstract boolean isLastPage();

	public abstract boolean isLoading();

}
