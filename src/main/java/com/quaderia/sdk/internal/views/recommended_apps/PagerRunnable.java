package com.quaderia.sdk.internal.views.recommended_apps;

/**
 * Each run performs the pager's two steps, always in this order.
 */
final class PagerRunnable
  implements Runnable
{
  final RecommendedAppsViewPager pager;
  
  PagerRunnable(RecommendedAppsViewPager paramRecommendedAppsViewPager)
  {
    this.pager = paramRecommendedAppsViewPager;
  }
  
  public final void run()
  {
    RecommendedAppsViewPager.access$1800(this.pager);
    this.pager.Orchideous();
  }
}
