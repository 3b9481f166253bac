// Stand-in for the channel SDK (com.quicksdk): the real SDK replaces it in the game's build.
package com.quicksdk.entity;

public class OrderInfo {
	private String cpOrderID, goodsName, goodsID, extrasParams;
	private int count, amount;

	public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
	public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
	public void setCount(int count) { this.count = count; }
	public void setAmount(int amount) { this.amount = amount; }

	public String getCpOrderID() { return cpOrderID; }
	public String getGoodsName() { return goodsName; }
	public String getGoodsID() { return goodsID; }
	public String getExtrasParams() { return extrasParams; }
	public int getCount() { return count; }
	public int getAmount() { return amount; }

	@Override
	public String toString() {
		return "order[cpOrderID=" + cpOrderID + " goods=" + goodsName + " id=" + goodsID + " count=" + count
				+ " amount=" + amount + " extras=" + extrasParams + "]";
	}
}
