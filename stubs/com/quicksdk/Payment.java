// Stand-in for the channel SDK (com.quicksdk): the real SDK replaces it in the game's build.
// It answers every payment unpaid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();
	private OrderInfo lastOrder;
	private GameRoleInfo lastRole;

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		System.out.println("[Payment] pay " + order + " for " + role);
		lastOrder = order;
		lastRole = role;
		// Answers at once, inside pay, whereas the real SDK answers after its payment screen.
		QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "");
	}

	public OrderInfo getLastOrder() {
		return lastOrder;
	}

	public GameRoleInfo getLastRole() {
		return lastRole;
	}
}
