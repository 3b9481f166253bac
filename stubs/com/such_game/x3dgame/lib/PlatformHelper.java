// Stand-in for the game that loads this plug-in: the real game replaces it in its build.
package com.such_game.x3dgame.lib;

import java.util.Arrays;

public class PlatformHelper {
	private static int lastState;
	private static String[] lastValues;

	/** The game's receiver of a login: the state and the flat key/value list. */
	public static void loginResult(int state, String a, String b, String c, String[] values) {
		System.out.println("[game] loginResult state=" + state + " " + Arrays.toString(values));
		lastState = state;
		lastValues = values;
	}

	public static int getLastState() {
		return lastState;
	}

	public static String[] getLastValues() {
		return lastValues;
	}
}
