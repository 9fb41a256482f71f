package com.utility;

import com.solnomex.insta.vintage.effects.PhotoContainer;

import java.util.List;

/**
 * Renumbers containers after one is removed, so each touchId is again its place in the list.
 */
public class SortID {

	public static void sortTouchID(List<PhotoContainer> containers) {
		for (int i = 0; i < containers.size(); i++) {
			containers.get(i).touchId = i;
		}
	}
}
