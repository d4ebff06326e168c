/*
 * Passed as the serializable FRAGMENT extra, and switched on to pick the page.
 */
package com.beltedex.deerwinter;

/**
 * The settings pages that SettingsFragmentActivity can show.
 */
enum FragmentType {
	BACKGROUNDS, EFFECTS, ANIMATIONS, COMMON
}
