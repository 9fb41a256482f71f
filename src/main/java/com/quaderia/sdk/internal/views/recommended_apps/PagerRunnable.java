/*
 * Runnable that, when run, calls RecommendedAppsViewPager.access$1800 on the held pager, then the
 * pager's Orchideous method.
 */
package com.quaderia.sdk.internal.views.recommended_apps;

final class PagerRunnable
  implements Runnable
{
  final RecommendedAppsViewPager pager;
  
  PagerRunnable(RecommendedAppsViewPager pager)
  {
    this.pager = pager;
  }
  
  public final void run()
  {
    RecommendedAppsViewPager.access$1800(this.pager);
    this.pager.Orchideous();
  }
}
