package com.scwang.smartrefresh.layout.api;

/**
 * Stands in for SmartRefreshLayout 1.x RefreshLayout: the refresh layout as its listeners see it
 * (the app calls nothing on it; it calls SmartRefreshLayout itself).
 */
public interface RefreshLayout {
}
