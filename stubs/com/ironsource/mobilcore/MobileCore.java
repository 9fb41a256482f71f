package com.ironsource.mobilcore;

/**
 * Stand-in for the ad SDK's MobileCore: only the sticker position that the app names.
 */
public class MobileCore {

	public enum EStickeezPosition {
		MIDDLE_RIGHT
	}
}
