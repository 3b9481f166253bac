/*
 * Drives PlatformSdk through the game's calls and plays the channel's side by invoking the
 * notifiers found on QuickSDK. It then checks what reached Sdk, User and Payment, the game's
 * PlatformHelper and script bridge, and the log under the tag qiwan_fsdzz. Each test builds its
 * own activity and PlatformSdk in setUp, and the notifiers exist only once a PlatformSdk has been
 * built. Helpers wrap the repeated steps: a full sign-in, a payment that returns the goods chosen,
 * the expected login values, and a dialog click that then drains the main looper.
 */
package com.jalbedex.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.such_game.x3dgame.lib.PlatformHelper;
import com.such_game.x3dgame.lib.PlatformInterfaceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {
	private Activity activity;
	private PlatformSdk sdk;
	// the stand-ins are singletons, so what they received is cleared before each test
	private final List<String> sdkCalls = Sdk.getInstance().getCalls();
	private final List<String> scripts = PlatformInterfaceManager.Instance().getCalls();

	@Before
	public void setUp() {
		sdkCalls.clear();
		scripts.clear();
		// The quit test turns the channel's own exit dialog on, so every test resets it and starts
		// with the game's dialog.
		QuickSDK.getInstance().setShowExitDialog(false);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = new PlatformSdk(activity);
	}

	/**
	 * Calling this notifier plays the channel's answer to the login screen.
	 */
	private static LoginNotifier channelLogin() {
		return QuickSDK.getInstance().getLoginNotifier();
	}

	/**
	 * User counts every opening of the login screen and the count is never reset between tests, so
	 * callers compare against a value they read earlier.
	 */
	private static int loginOpened() {
		return User.getInstance().getLoginOpened();
	}

	/**
	 * Keeps only the message text of entries under the plug-in's tag, oldest first, so checks can
	 * search or count them.
	 */
	private static List<String> log() {
		return ShadowLog.getLogsForTag("qiwan_fsdzz").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Builds the flat key/value list loginResult is expected to receive: access_token,
	 * product_code and uid, each followed by its value.
	 */
	private static String[] sent(String token, String uid) {
		return new String[] {"access_token", token, "product_code", "YOUR_PRODUCT_CODE", "uid", uid};
	}

	/**
	 * Opens the login screen first and then answers it, the same order a real sign-in takes.
	 */
	private void signIn(String uid, String token) {
		sdk._QdopenLogin();
		channelLogin().onSuccess(new UserInfo(uid, "name-" + uid, token));
	}

	/**
	 * Idling the main looper runs whatever the click posted before the caller asserts.
	 */
	private static void clickButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startSetsPortraitAndInitsTheSdkWithItsNotifiersInPlace() {
		// Landscape is set before a second construction, so the assertion below shows that the
		// constructor turns it off. Clearing after setUp's construction leaves only this
		// construction's calls.
		QuickSDK.getInstance().setIsLandScape(true);
		sdkCalls.clear();
		sdk = new PlatformSdk(activity);
		assertFalse(QuickSDK.getInstance().isLandScape());
		// Sdk does not record init, so onCreate alone stands for the lifecycle work done while
		// constructing.
		assertEquals(Collections.singletonList("onCreate"), sdkCalls);
		assertTrue(log().contains("初始化成功"));
	}

	@Test
	public void loginSendsTheChannelAccountToTheGameAndHidesTheTokenInTheLog() {
		int opened = loginOpened();
		sdk._QdopenLogin();
		// The count was read before opening, so plus one means exactly one screen was opened.
		assertEquals(opened + 1, loginOpened());
		channelLogin().onSuccess(new UserInfo("u-1", "alice", "secret-tk"));
		// A first sign-in hands the game state 2 together with the token and the uid.
		assertEquals(2, PlatformHelper.getLastState());
		assertArrayEquals(sent("secret-tk", "u-1"), PlatformHelper.getLastValues());
		// get() throws if no line starts this way, which fails the test. The line must show the
		// token masked as ***.
		String params = log().stream().filter(m -> m.startsWith("Login send params")).findFirst().get();
		assertTrue(params.contains("[access_token:***]"));
		assertFalse(params.contains("secret-tk"));
	}

	@Test
	public void onlyALogoutTheChannelStartsCallsTheScriptAndTheGameLogsOutOnceALogin() {
		signIn("u-1", "tk");
		// A logout started by the channel reaches the game's script as funcId 10000 with an empty
		// param.
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		assertEquals(Collections.singletonList("10000:"), scripts);
		scripts.clear();

		// A logout asked for by the game logs 注销成功 a second time, after the one from the channel's
		// logout, but calls no script.
		sdk._Qdlogout("u-1");
		assertEquals(2, Collections.frequency(log(), "注销成功"));
		assertTrue(scripts.isEmpty());
		// A second logout with no login in between logs nothing more.
		sdk._Qdlogout("u-1");
		assertEquals(2, Collections.frequency(log(), "注销成功"));
		// Opening the login screen, even with no answer, lets the next logout log again, bringing
		// the count to 3.
		sdk._QdopenLogin();
		sdk._Qdlogout("u-1");
		assertEquals(3, Collections.frequency(log(), "注销成功"));
	}

	@Test
	public void accountSwitchSendsTheNewAccountOnTheNextLoginWithoutTheLoginScreen() {
		signIn("u-1", "tk-1");
		// A switch of account also calls script 10000 at once.
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u-2", "bob", "tk-2"));
		assertEquals(Collections.singletonList("10000:"), scripts);

		int opened = loginOpened();
		// With a switched account waiting, opening login sends that account to the game without
		// opening the screen. The next open, with nothing waiting, opens the screen.
		sdk._QdopenLogin();
		assertEquals(opened, loginOpened());
		assertArrayEquals(sent("tk-2", "u-2"), PlatformHelper.getLastValues());
		sdk._QdopenLogin();
		assertEquals(opened + 1, loginOpened());
	}

	/**
	 * Pays with amount as the second argument and ext2 as the fifth string argument, then returns
	 * name/ID of the goods in the order Payment last received.
	 */
	private String goods(int amount, String ext2) {
		sdk._QdopenPay(1, amount, 6, 1, 7, 42, "u-1", "alice", "S7", "元宝", 10f, "Hero", "cp-9", "", ext2, "");
		OrderInfo order = Payment.getInstance().getLastOrder();
		return order.getGoodsName() + "/" + order.getGoodsID();
	}

	/**
	 * Puts the role fields in a fixed order so one list compares them all. roleCreateTime is
	 * checked separately.
	 */
	private static List<String> fields(GameRoleInfo role) {
		return Arrays.asList(role.getServerID(), role.getServerName(), role.getGameRoleName(), role.getGameRoleID(),
				role.getGameUserLevel(), role.getVipLevel(), role.getGameBalance(), role.getPartyName());
	}

	@Test
	public void payPicksTheGoodsAndSendsTheOrderWithTheStoredRole() {
		// Statistics of types 1, 2 and 3 are stored and later fill the role's balance, VIP level
		// and party name.
		sdk._QdSendStatistic(1, "500");
		sdk._QdSendStatistic(2, "4");
		sdk._QdSendStatistic(3, "Dragons");
		sdk._QdsetUserInfo(1, 7, 42, "u-1", "alice", "S7", "Hero", 9, "enter_game");

		// At amount 300, ext2 "5" gives 月卡/14 and ext2 "6" gives 永久卡/15. With ext2 "0", amount 61
		// gives 元宝/13 and amount 60 gives 元宝/1.
		assertEquals(Arrays.asList("月卡/14", "永久卡/15", "元宝/13", "元宝/1"),
				Arrays.asList(goods(300, "5"), goods(300, "6"), goods(61, "0"), goods(60, "0")));
		OrderInfo order = Payment.getInstance().getLastOrder();
		// The last call was goods(60, "0"). count takes the amount 60, amount takes the price 6,
		// and the extra argument cp-9 fills both the CP order ID and the extras.
		assertEquals(Arrays.asList(60, 6, "cp-9", "cp-9"),
				Arrays.asList(order.getCount(), order.getAmount(), order.getCpOrderID(), order.getExtrasParams()));
		// sid 7 and rid 42 arrive as strings. Level 9 comes from the role report, while 4, 500 and
		// Dragons come from the statistics above.
		assertEquals(Arrays.asList("7", "S7", "Hero", "42", "9", "4", "500", "Dragons"),
				fields(Payment.getInstance().getLastRole()));
		// Payment answers every order unpaid, so the failure is logged with the channel's message
		// "unpaid" appended.
		assertTrue(log().contains("支付失败unpaid"));
	}

	@Test
	public void roleReportsCarryTheStoredStatisticsAndOnlyCreateRoleIsNew() {
		signIn("u-1", "tk");
		sdk._QdSendStatistic(1, "100");
		sdk._QdSendStatistic(2, "2");
		sdk._QdSendStatistic(3, "Guild");
		sdk._QdSendStatistic(11, "1700000000");
		// A type with no stored meaning is only logged, as the tag, a minus sign with the type,
		// then the message.
		sdk._QdSendStatistic(5, "other");
		assertTrue(log().contains("qiwan_fsdzz -5 : other"));

		User user = User.getInstance();
		// create_role is the only report sent as new. Its fields trace to the statistics: balance
		// 100, VIP 2, party Guild, created 1700000000.
		sdk._QdsetUserInfo(1, 3, 42, "u-1", "alice", "S3", "Hero", 5, "create_role");
		assertTrue(user.getLastIsCreate());
		assertEquals(Arrays.asList("3", "S3", "Hero", "42", "5", "2", "100", "Guild"), fields(user.getLastRole()));
		assertEquals("1700000000", user.getLastRole().getRoleCreateTime());
		sdk._QdsetUserInfo(1, 3, 42, "u-1", "alice", "S3", "Hero", 5, "enter_game");
		assertFalse(user.getLastIsCreate());
		// role_upgrade passes the new level 6 on, but not as a new role.
		sdk._QdsetUserInfo(1, 3, 42, "u-1", "alice", "S3", "Hero", 6, "role_upgrade");
		assertEquals("6", user.getLastRole().getGameUserLevel());
		assertFalse(user.getLastIsCreate());
		// An unknown extraInfo is not passed on, so the last role still holds level 6.
		sdk._QdsetUserInfo(1, 3, 42, "u-1", "alice", "S3", "Hero", 7, "something_else");
		assertEquals("6", user.getLastRole().getGameUserLevel());

		// After roles have been reported, the switched account's login reaches the game with state
		// 1, not the 2 a first sign-in gives.
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u-2", "bob", "tk-2"));
		sdk._QdopenLogin();
		assertEquals(1, PlatformHelper.getLastState());
	}

	@Test
	public void quitAsksInTheGamesDialogUnlessTheChannelHasItsOwn() {
		assertTrue(sdk._QdisSdkQuit());
		// With the channel's dialog off, quitting shows the game's own AlertDialog, and nothing
		// finishes until it is confirmed.
		sdk._QddoSdkQuit(() -> {});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertFalse(activity.isFinishing());
		// Confirming logs 退出成功 and finishes the activity.
		clickButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(log().contains("退出成功"));
		assertTrue(activity.isFinishing());

		// With the channel's own dialog on, quitting completes with no new game dialog. The latest
		// dialog is still the first one, and 退出成功 is logged a second time.
		QuickSDK.getInstance().setShowExitDialog(true);
		sdk._QddoSdkQuit(() -> {});
		assertEquals(2, Collections.frequency(log(), "退出成功"));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void lifecycleReachesTheSdkInOrder() {
		// setUp's construction already put onCreate in the list, so it is cleared to compare only
		// these calls.
		sdkCalls.clear();
		sdk._QdonStart();
		sdk._QdonRestart();
		sdk._QdonPause();
		sdk._QdonResume();
		sdk._QdonStop();
		sdk._QdonDestory();
		sdk._QdonNewIntent(new Intent());
		sdk._QdonActivityResult(1, Activity.RESULT_OK, null);
		sdk._QdonConfigurationChanged(new Configuration());
		// _QdonConfigurationChanged has no entry because Sdk has no configuration method for it to
		// reach.
		assertEquals(Arrays.asList("onStart", "onRestart", "onPause", "onResume", "onStop", "onDestroy",
				"onNewIntent", "onActivityResult"), sdkCalls);
	}

	@Test
	public void showToastShowsTheText() {
		sdk.showToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancellingTheFirstLoginOffersToQuitAndAFailedLoginRetries() {
		sdk._QdopenLogin();
		// The count is read after the first open, so each later increase is a reopen.
		int opened = loginOpened();
		// Cancelling the first login offers a dialog instead of reopening the screen.
		channelLogin().onCancel();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// The negative button reopens the login screen and leaves the activity running.
		clickButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(opened + 1, loginOpened());
		assertFalse(activity.isFinishing());

		// A failed login reopens the screen by itself.
		channelLogin().onFailed("-1", "network");
		assertEquals(opened + 2, loginOpened());

		// After a successful login, a cancel shows no new dialog: the latest is still the one from
		// the first cancel.
		channelLogin().onSuccess(new UserInfo("u-1", "alice", "tk"));
		channelLogin().onCancel();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
