/*
 * Callback interface with one no-argument method, retryPageLoad, for implementers to handle.
 */
package com.util;

public interface PaginationAdapterCallback {
    void retryPageLoad();
}
