/*
 * Connects the game's platform layer to the QuickSDK channel SDK. The constructor initializes the
 * SDK and registers its notifiers; the game's _Qd* calls then drive login, logout, payment, role
 * reporting and quit, and SDK callbacks send results back through PlatformHelper.loginResult or a
 * script call. Calls share mLoginState, the mBundle of login parameters, and the flags isSwitch,
 * isOpenLogin and isOutlogin, which decide whether a login or logout is reported or replayed. Role
 * statistics from _QdSendStatistic are stored and copied into later role reports and payment
 * orders. Most SDK calls are posted to the activity's UI thread.
 */
package com.jalbedex.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.such_game.x3dgame.lib.IQdSDKAbstract;
import com.such_game.x3dgame.lib.PlatformHelper;
import com.such_game.x3dgame.lib.PlatformInterfaceManager;

import java.util.ArrayList;
import java.util.Collections;

public class PlatformSdk extends IQdSDKAbstract {

	// game info
	String productCode = "";
	String productKey = "";

	// extra info
	private int mLoginState = 0;
	private int mPrice; // 单位为分
	/**
	 * Created on the first login in LoginLogic and rewritten on each login or account switch with
	 * access_token, product_code and uid.
	 */
	private Bundle mBundle;
	private Activity mContext;

	boolean isLandscape = false; // 横竖屏
	private String RoleLevel = ""; // 角色等级

	private boolean isDebug = true; // debug开关
	/**
	 * Set by a successful account switch so the next _QdopenLogin replays the stored bundle
	 * instead of opening the SDK login; while set, _Qdlogout does nothing.
	 */
	private boolean isSwitch = false;
	/**
	 * Set by _QdopenLogin and cleared on account switch; the exit dialog's cancel button reopens
	 * login only when it is set.
	 */
	private boolean isOpenLogin = false;
	/**
	 * True while a logout started by the game is in progress, so the logout callback does not call
	 * the script again; _QdopenLogin resets it.
	 */
	private boolean isOutlogin = false;

	// 用户信息
	private String create_time = ""; // 创角时间
	private String vip_level = ""; // vip等级
	private String gold = ""; // 游戏币数量
	private String party_name = ""; // 公会
	private String user_id = ""; // 渠道用户id

	/**
	 * mContext must be assigned before _Qdinit, because init and the notifiers use the field
	 * rather than the parameter.
	 */
	public PlatformSdk(Activity context) {
		this.mContext = context;
		_Qdinit(context);
	}

	/**
	 * Registers every SDK callback through one chained builder call; _Qdinit runs it before
	 * Sdk.init, so the callbacks are in place when init reports back.
	 */
	private void initQkNotifiers() {
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				LogUtils("初始化成功");
			}

			@Override
			public void onFailed(String code, String msg) {
				LogUtils("初始化失败");
			}
		}).setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A null user is ignored, so the login state and the bundle keep their previous
				// values.
				if (userInfo != null) {
					LogUtils("登陆成功" + "\n\r" + "UserID:" + "  " + userInfo.getUID() + "\n\r" + "UserName:" + "  " + userInfo.getUserName());

					mLoginState = 2;
					user_id = userInfo.getUID();
					LoginLogic(userInfo);
				}
			}

			@Override
			public void onCancel() {
				LogUtils("登录取消");
				// The exit dialog is offered only when no login has succeeded yet; a cancel after
				// a login only logs.
				if (mLoginState == 0) {
					showExitDialog();
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				// A failed login is retried at once through _QdopenLogin, which also sets
				// isOpenLogin.
				_QdopenLogin();
				LogUtils("登录失败" + ": " + msg);
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				LogUtils("注销成功");
				// Only a logout started on the SDK side notifies the script; _Qdlogout sets
				// isOutlogin first, so a game-initiated logout skips this call.
				if (!isOutlogin) {
					PlatformInterfaceManager.Instance().CallScriptFunc(10000, "");
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				LogUtils("注销失败");
			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userinfo) {
				if (userinfo != null) {
					LogUtils("切换账号成功");
					isSwitch = true;
					isOpenLogin = false;
					// The bundle is refilled but not sent here; the script callback leads to
					// _QdopenLogin, which sends it because isSwitch is set.
					mBundle.clear();
					mBundle.putString("access_token", userinfo.getToken());
					mBundle.putString("product_code", productCode);
					mBundle.putString("uid", userinfo.getUID());
					PlatformInterfaceManager.Instance().CallScriptFunc(10000, "");
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				LogUtils("切换账号失败");
			}

			@Override
			public void onCancel() {
				LogUtils("切换账号取消");
			}
		}).setPayNotifier(new PayNotifier() {

					@Override
					public void onSuccess(String orderID, String cpOrderID, String extrasParams) {
						LogUtils("支付成功");
					}

					@Override
					public void onCancel(String cpOrderID) {
						LogUtils("支付取消");
					}

					@Override
					public void onFailed(String cpOrderID, String message, String trace) {
						LogUtils("支付失败" + message);
					}
				}).setExitNotifier(new ExitNotifier() {
					@Override
					public void onSuccess() {
						LogUtils("退出成功");
						// Both exit paths end here, because the custom dialog's confirm button
						// also goes through Sdk.exit.
						mContext.finish();
					}

					@Override
					public void onFailed(String error, String failMsg) {
						LogUtils("退出失败");
					}
				});
	}

	@Override
	public void _Qdinit(Activity context) {
		try {
			productCode = "YOUR_PRODUCT_CODE";
			productKey  = "YOUR_PRODUCT_KEY";
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The orientation flag is applied before Sdk.init, so it holds the field's initial value
		// (false).
		QuickSDK.getInstance().setIsLandScape(isLandscape);

		initQkNotifiers();
		Sdk.getInstance().init(mContext, productCode, productKey);
		Sdk.getInstance().onCreate(mContext);
	}

	@Override
	public void _Qdexit() {
	}
	@Override
		public boolean _QdisSdkQuit() {
	
		return true;
	}
	
	@Override
		public void _QddoSdkQuit(final Runnable run) {
		super._QddoSdkQuit(run);
		LogUtils("_QddoSdkQuit()");
		showExitDialog();
	
	}
	private void showExitDialog() {
		mContext.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				// If the SDK shows its own exit dialog, Sdk.exit is called directly; otherwise a
				// local confirm dialog is built.
				if (QuickSDK.getInstance().isShowExitDialog()) {
					Sdk.getInstance().exit(mContext);
					LogUtils("使用渠道退出");
				} else {
					new AlertDialog.Builder(mContext).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Sdk.getInstance().exit(mContext);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Cancelling exit reopens the SDK login only when no login has
									// succeeded and the game has already asked for login.
									if (mLoginState == 0 && isOpenLogin) {
										User.getInstance().login(mContext);
									}
								}
							}).show();
					
					LogUtils("使用本身的退出");
				}
			}
		});
	}


	@Override
	public void _QdonStart() {
		// Each lifecycle hook calls super first and then forwards the same event to the SDK with
		// the held activity.
		super._QdonStart();
		Sdk.getInstance().onStart(this.mContext);
	}
	@Override
	public void _QdonRestart() {
		super._QdonRestart();
		Sdk.getInstance().onRestart(this.mContext);
	}
	@Override
	public void _QdonPause() {
		Log.d("dq_zcq","_QdonPause");
		super._QdonPause();
		Sdk.getInstance().onPause(this.mContext);
	}
	@Override
	public void _QdonResume() {
		super._QdonResume();
		Sdk.getInstance().onResume(this.mContext);
	}
	@Override
	public void _QdonStop() {
		super._QdonStop();
		Sdk.getInstance().onStop(this.mContext);
	}
	@Override
	public void _QdonDestory() {
		super._QdonDestory();
		Sdk.getInstance().onDestroy(this.mContext);
	}
	@Override
	public void _QdonNewIntent(Intent intent) {
		super._QdonNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}
	@Override
	public void _QdonActivityResult(int requestCode, int resultCode, Intent data) {
		super._QdonActivityResult(requestCode,resultCode,data);
		Sdk.getInstance().onActivityResult(this.mContext, requestCode, resultCode, data);
	}
	@Override
	public void _QdonConfigurationChanged(Configuration newConfig) {
		super._QdonConfigurationChanged(newConfig);
	}

	@Override
	public void _QdopenLogin() {
		isOpenLogin = true;
		// After an account switch, the game's login request replays the bundle filled by the
		// switch callback, with mLoginState unchanged. Otherwise it opens the SDK login UI.
		if(isSwitch)
		{
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_QdSdkLoginSuccCallback();
					isSwitch = false;
					isOutlogin = false;
				}
			});		
		}
		else
		{
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					User.getInstance().login(mContext);
					isOutlogin = false;
				}
			});
		}
	}

	@Override
	public void _Qdlogin(String username, String password, String stringParam, Object objParam) {
		LogUtils("_Qdlogin()");
	}
	/**
	 * These queries return fixed values and ignore their arguments.
	 */
	@Override
	public int _QdgetLoginState(String username) {
		return 0;
	}

	@Override
	public String _QdgetError(String username) {
		return null;
	}

	@Override
	public String _QdgetChannelId() {
		return "";
	}

	@Override
	public String _QdgetPlatformAppId() {
		return "";
	}

	/**
	 * Clears the bundle before filling it, so keys from an earlier login do not survive into the
	 * new result.
	 */
	private void LoginLogic(UserInfo userInfo) {

		if (mBundle == null) {
			mBundle = new Bundle();
		}
		mBundle.clear();
		mBundle.putString("access_token", userInfo.getToken());
		mBundle.putString("product_code", productCode);
		mBundle.putString("uid", userInfo.getUID());
		_QdSdkLoginSuccCallback();
	}

	private void _QdSdkLoginSuccCallback() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> keys = new ArrayList<String>();
				ArrayList<String> keyValues = new ArrayList<String>();

				// The keys are sorted so the flattened array always has the same order:
				// access_token, product_code, uid, giving six entries as key, value, key, value,
				// key, value.
				for (String str : mBundle.keySet()) {
					keys.add(str);
				}

				Collections.sort(keys);
				StringBuilder sb = new StringBuilder();
				sb.append("Login send params:\n");
				for (int i = 0; i < keys.size(); i++) {
					String key = keys.get(i);
					String value = mBundle.getString(key);
					keyValues.add(key);
					keyValues.add(value);
					// tokens are not written to the log
					String shown = key.contains("token") ? "***" : value;
					sb.append(String.format("[%s:%s]\n", key, shown));
				}
				LogUtils(sb.toString());
				String[] values = keyValues.toArray(new String[keyValues.size()]);
				// The empty strings fill loginResult's other parameters; the login data travels
				// only in the values array.
				PlatformHelper.loginResult(mLoginState, "", "", "", values);
			}
		});
	}
	@Override
	public void _Qdlogout(String username) {
		LogUtils("_Qdlogout()");
		// Ignored during an account switch or while a logout is already pending; the flag is set
		// on the UI thread just before the SDK logout.
		if(!isSwitch && !isOutlogin)
		{
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isOutlogin = true;
					User.getInstance().logout(mContext);
				}
			});
		}	
	}
	@Override
	public void _QdopenUserPanel() {

	}
	@Override
	public void _QdopenPay(int chargeId, int amount, int price, int pid, int sid,
			int rid, String platformUserId, String platformUserName, String serverName, String moneyName, float exchange,
			String roleName, String extra, String ext1, String ext2, String ext3) {
		LogUtils("qiwan_fsdzz -- do pay");
		String product_name;
		String product_id;
		// ext2 "5" and "6" select the two card goods (ids 14 and 15). Any other value is treated
		// as ingots, and the goods id comes from the amount, e.g. amount 680 gives "3"; an amount
		// not listed gives "13".
		if (ext2.equals("5")){
			product_name = "月卡";
			product_id = "14";
		}
		else if (ext2.equals("6")){
			product_name = "永久卡";
			product_id = "15";
		} else {
			product_name = "元宝";
			switch (amount){
				case 60:
					product_id = "1";
					break;
				case 300:
					product_id = "2";
					break;
				case 680:
					product_id = "3";
					break;
				case 980:
					product_id = "4";
					break;
				case 1280:
					product_id = "5";
					break;
				case 1980:
					product_id = "6";
					break;
				case 3280:
					product_id = "7";
					break;
				case 6480:
					product_id = "8";
					break;
				case 10000:
					product_id = "9";
					break;
				case 20000:
					product_id = "10";
					break;
				case 50000:
					product_id = "11";
					break;
				case 100000:
					product_id = "12";
					break;
				default:
					product_id = "13";
			}
		}

		// Role level comes from the last _QdsetUserInfo call, and VIP level, balance and guild
		// from _QdSendStatistic, so those calls must come first for the order to carry current
		// values.
		final GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(""+sid);
		gameRoleInfo.setServerName(serverName);
		gameRoleInfo.setGameRoleName(roleName);
		gameRoleInfo.setGameRoleID(""+rid);
		gameRoleInfo.setGameUserLevel(RoleLevel);
		gameRoleInfo.setVipLevel(vip_level);
		gameRoleInfo.setGameBalance(gold);
		gameRoleInfo.setPartyName(party_name);
		final OrderInfo orderInfo = new OrderInfo();
		// The game's extra string is used as both the CP order id and the extras passed back in
		// the pay callback.
		orderInfo.setCpOrderID(extra);
		orderInfo.setGoodsName(product_name);
		orderInfo.setCount(amount);
		orderInfo.setAmount(price);
		orderInfo.setGoodsID(product_id);
		orderInfo.setExtrasParams(extra);
			
		mPrice = price * 100;
			
		mContext.runOnUiThread(new Runnable() {
		@Override
		public void run() {
			Payment.getInstance().pay(mContext, orderInfo, gameRoleInfo);
		}
	});
	}
	@Override
	public void _QdSendStatistic(int type, String msg) {
		LogUtils("qiwan_fsdzz -" + type + " : " + msg);
		
		// Only types 1, 2, 3 and 11 are stored; any other type is just logged.
		switch (type) {
			case 1:
				gold = msg;
				break;
			case 2:
				vip_level = msg;
				break;
			case 3:
				party_name = msg;
				break;
			case 11:
				create_time = msg;
				break;
		}
	}
	@Override
	public void _QdshowDialog(String pTitle, String pMessage) {

	}
	@Override
	public void _QdplayAnimation() {

	}
	@Override
	public void _QdsetUserInfo(int pid, int sid, int rid, String platformUserId,
			String platformUserName, final String serverName, final String roleName, int roleLevel, final String extraInfo) {

		// Reporting role info moves the login state to 1 and records the level for later payments.
		mLoginState = 1;
		RoleLevel = "" + roleLevel;
		final GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(""+sid);
		gameRoleInfo.setRoleCreateTime(create_time);
		gameRoleInfo.setServerName(serverName);
		gameRoleInfo.setGameRoleName(roleName);
		gameRoleInfo.setGameRoleID(""+rid);
		gameRoleInfo.setGameUserLevel(""+roleLevel);
		gameRoleInfo.setVipLevel(vip_level);
		gameRoleInfo.setGameBalance(gold);
		gameRoleInfo.setPartyName(party_name);
		
		mContext.runOnUiThread(new Runnable() {
		@Override
		public void run() {
			// Only "create_role" passes true to setGameRoleInfo; "enter_game" and "role_upgrade"
			// pass false, and any other value reports nothing.
			if (extraInfo.equals("enter_game")){
			LogUtils("qiwan_fsdzz - enter game");
				User.getInstance().setGameRoleInfo(mContext, gameRoleInfo, false);
			}else if (extraInfo.equals("role_upgrade")){
				LogUtils("qiwan_fsdzz - role upgrade");
				User.getInstance().setGameRoleInfo(mContext, gameRoleInfo, false);
			}else if (extraInfo.equals("create_role")){
				LogUtils("qiwan_fsdzz - create role");
				User.getInstance().setGameRoleInfo(mContext, gameRoleInfo, true);
			}
		}
	});
	}
	
	public void showToast(final String str) {
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void LogUtils(String msg) {
		// Messages go to logcat only while isDebug is true, and it starts as true.
		if (isDebug) {
			Log.d("qiwan_fsdzz", msg);
		}
	}


}
