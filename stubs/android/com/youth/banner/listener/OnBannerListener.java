package com.youth.banner.listener;

/**
 * Stands in for Banner 1.x OnBannerListener: a tap on the image at position (0-based).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
