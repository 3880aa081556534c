package com.cytavia.horizontalListWidget;

/**
 * Told when a wheel starts moving and when it has stopped on an item.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(AbstractWheel wheel);

	void onScrollingFinished(AbstractWheel wheel);

}
