/*
 * Runs one whole session through PlatformSdk in the order the game would call it. The session
 * covers start, a login answered through QuickSDK's login notifier, statistics and role reports,
 * two payments, a toast, a logout, a confirmed quit and the closing lifecycle calls. It asserts
 * nothing. Each step prints through the classes it reaches and through Android's log, so the
 * output shows the order of events as they happen.
 */
package com.jalbedex.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the game's part, as the game would, against PlatformSdk and the stand-ins.
 * Run with {@code mvn -q test -Dtest=GameHostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
	@Test
	public void run() {
		// Sends Android log messages to standard output, so the plug-in's log lines appear among
		// the printed ones in call order.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformSdk sdk = new PlatformSdk(activity);
		sdk._QdonStart();
		sdk._QdonResume();

		sdk._QdopenLogin();
		// the channel's user signs in
		QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("10086", "player", "tk-5f3a"));

		sdk._QdSendStatistic(1, "5000");
		sdk._QdSendStatistic(2, "3");
		sdk._QdSendStatistic(3, "Dragons");
		sdk._QdSendStatistic(11, "1765000000");
		sdk._QdsetUserInfo(1, 7, 42, "10086", "player", "S7", "Hero", 1, "create_role");
		sdk._QdsetUserInfo(1, 7, 42, "10086", "player", "S7", "Hero", 1, "enter_game");

		// Both orders are answered unpaid. Going by PlatformSdkTest, the second order, with amount
		// 300 and ext2 "5", picks the goods 月卡.
		sdk._QdopenPay(1, 60, 6, 1, 7, 42, "10086", "player", "S7", "元宝", 10f, "Hero", "order-1", "", "0", "");
		sdk._QdopenPay(2, 300, 30, 1, 7, 42, "10086", "player", "S7", "元宝", 10f, "Hero", "order-2", "", "5", "");

		sdk.showToast("Welcome, Hero");
		System.out.println("[example] toast shown: " + ShadowToast.getTextOfLatestToast());
		sdk._Qdlogout("10086");

		sdk._QddoSdkQuit(() -> {});
		// Confirms the game's own quit dialog. Idling the main looper runs what the click posted,
		// so the final print can show the activity finishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		sdk._QdonPause();
		sdk._QdonStop();
		sdk._QdonDestory();
		System.out.println("[example] activity finishing: " + activity.isFinishing());
	}
}
