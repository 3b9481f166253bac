// Stand-in for the channel SDK (com.quicksdk): the real SDK replaces it in the game's build.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Sdk {
	private static final Sdk instance = new Sdk();
	private final List<String> calls = new ArrayList<String>();

	public static Sdk getInstance() {
		return instance;
	}

	/** Names of the lifecycle calls received, in order. */
	public List<String> getCalls() {
		return calls;
	}

	public void init(Activity activity, String productCode, String productKey) {
		System.out.println("[Sdk] init " + productCode);
		// Reports success at once, inside init, without checking the product code or key; the real
		// SDK can report failure.
		QuickSDK.getInstance().getInitNotifier().onSuccess();
	}

	public void exit(Activity activity) {
		System.out.println("[Sdk] exit");
		QuickSDK.getInstance().getExitNotifier().onSuccess();
	}

	public void onCreate(Activity activity) { calls.add("onCreate"); }
	public void onStart(Activity activity) { calls.add("onStart"); }
	public void onRestart(Activity activity) { calls.add("onRestart"); }
	public void onPause(Activity activity) { calls.add("onPause"); }
	public void onResume(Activity activity) { calls.add("onResume"); }
	public void onStop(Activity activity) { calls.add("onStop"); }
	public void onDestroy(Activity activity) { calls.add("onDestroy"); }
	public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		System.out.println("[Sdk] onActivityResult " + requestCode + " " + resultCode);
		calls.add("onActivityResult");
	}
}
