// Stand-in for the United Pay billing SDK's direct-pay dispatcher (PayDispatcher, used by
// UnitedPay.pay(code)): answers every pay message unpaid, on the main looper.
package com.torvomex.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class PayDispatcher extends Handler
{
	/** 未支付: the only result this stand-in gives. */
	public static final int RESULT_UNPAID = 0;

	/** The direct-pay flow's side of UnitedPay's callback. */
	public interface PayCallback
	{
		void sendMessage(int what);

		void onOver(int result);

		void onOver(int result, String newAmount, int newLeft);

		void onAskForKey();
	}

	private final PayCallback callback;

	public PayDispatcher(PayCallback callback)
	{
		super(Looper.getMainLooper());
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Log.i("UnitedPay", "pay code " + msg.arg1 + ": unpaid");
		callback.onOver(RESULT_UNPAID);
	}
}
