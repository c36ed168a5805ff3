// Stand-in for the United Pay billing SDK's game-side listener (UnitedListener): what the game
// implements to hear billing results and control messages.
package com.torvomex.pay;

public interface UnitedListener
{
	/** Called once UnitedPay has built its handlers and key checker. */
	void init();

	/** result is PayDispatcher.RESULT_UNPAID (0) when nothing was paid. */
	void onPayResult(int result, String newAmount, int newLeft);

	void sendControl(String control, int price, int amount);
}
