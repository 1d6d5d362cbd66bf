/*
 * Score hooks with no effect: the leaderboard always reports unavailable, and the show methods
 * only call the empty submit methods.
 */
package com.veltatro.basketballmix.utils;

import com.veltatro.basketballmix.MixActivity;

public class ScoreUtility {

	public static void init(final MixActivity activity) {

	}

	public static void submitAchievements() {

	}

	public static void submitScore() {

	}

	public static boolean isLeaderboardAvailable() {
		return false;
	}

	public static void showLeaderboard() {
		submitScore();
		
	}

	public static void showAchievements() {
		submitAchievements();
		
	}

}
