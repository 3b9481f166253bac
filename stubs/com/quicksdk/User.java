// Stand-in for the channel SDK (com.quicksdk): the real SDK replaces it in the game's build.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

public class User {
	private static final User instance = new User();
	private int loginOpened;
	private GameRoleInfo lastRole;
	private boolean lastIsCreate;

	public static User getInstance() {
		return instance;
	}

	/**
	 * Stands for the channel's login screen: it only counts that it was opened. The user's answer
	 * comes through QuickSDK's LoginNotifier, given by whoever plays that user.
	 */
	public void login(Activity activity) {
		loginOpened++;
		System.out.println("[User] login screen opened");
	}

	public void logout(Activity activity) {
		System.out.println("[User] logout");
		// Fires the logout notifier at once, inside logout, whereas the real SDK answers after the
		// channel signs out.
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
		System.out.println("[User] setGameRoleInfo " + role + " isCreate=" + isCreate);
		lastRole = role;
		lastIsCreate = isCreate;
	}

	public int getLoginOpened() {
		return loginOpened;
	}

	public GameRoleInfo getLastRole() {
		return lastRole;
	}

	public boolean getLastIsCreate() {
		return lastIsCreate;
	}
}
