/*
 * Checks that running a PagerRunnable on a RecommendedAppsViewPager records exactly two pager
 * steps, in this order.
 */
package com.quaderia.sdk.internal.views.recommended_apps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class PagerRunnableTest {

	@Test
	public void runMakesThePagersTwoStepsInOrder() {
		RecommendedAppsViewPager pager = new RecommendedAppsViewPager();
		new PagerRunnable(pager).run();
		assertEquals(Arrays.asList("access$1800", "Orchideous"), pager.steps);
	}
}
