package com.quaderia.sdk.internal.views.recommended_apps;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's recommended-apps pager: it shows nothing, and each of the two steps
 * that PagerRunnable makes only notes its name, so a run shows which step came first.
 */
public class RecommendedAppsViewPager {

	/** Names of the steps made so far, in order. */
	public final List<String> steps = new ArrayList<String>();

	static void access$1800(RecommendedAppsViewPager pager) {
		pager.steps.add("access$1800");
	}

	void Orchideous() {
		steps.add("Orchideous");
	}
}
