// Stand-in for the game that loads this plug-in: the real game replaces it in its build.
package com.such_game.x3dgame.lib;

import java.util.ArrayList;
import java.util.List;

/** The game's script bridge. */
public class PlatformInterfaceManager {
	private static final PlatformInterfaceManager instance = new PlatformInterfaceManager();
	private final List<String> calls = new ArrayList<String>();

	public static PlatformInterfaceManager Instance() {
		return instance;
	}

	public void CallScriptFunc(int funcId, String param) {
		System.out.println("[game] CallScriptFunc " + funcId + " \"" + param + "\"");
		calls.add(funcId + ":" + param);
	}

	/** Each call as "funcId:param", in order. */
	public List<String> getCalls() {
		return calls;
	}
}
