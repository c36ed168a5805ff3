// Stand-in for the United Pay billing SDK's operator-channel handler (ProviderHandler): the
// channel is always there, and every order sent through it is answered unpaid, on the main looper.
package com.torvomex.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ProviderHandler extends Handler
{
	/** The operator channel's side of UnitedPay's callback. */
	public interface ProviderCallback
	{
		void onInit();

		void onBuy();

		void onMakeCall();

		void onOver(String result);
	}

	private final ProviderCallback callback;

	public ProviderHandler(Activity activity, ProviderCallback callback)
	{
		super(Looper.getMainLooper());
		this.callback = callback;
	}

	public boolean isReady()
	{
		return true;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Log.i("UnitedPay", "order " + msg.obj + " x" + msg.arg1 + " (type " + msg.what + "): unpaid");
		callback.onOver(String.valueOf(PayDispatcher.RESULT_UNPAID));
	}
}
