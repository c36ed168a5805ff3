// Stand-in for the United Pay billing SDK's key (闪付) check (KeyChecker): always refuses, so no
// purchase goes through it.
package com.torvomex.pay;

import android.app.Activity;
import android.util.Log;

public final class KeyChecker
{
	public KeyChecker(Activity activity, KeyListener keyListener)
	{
	}

	/** Always false: this stand-in grants no key. */
	public boolean checkKey()
	{
		Log.i("UnitedPay", "checkKey: refused");
		return false;
	}
}
