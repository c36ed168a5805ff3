// Stand-in for the MM billing SDK's log helper (mm.sms.purchasesdk.f.d): writes through
// android.util.Log.
package mm.sms.purchasesdk.f;

import android.util.Log;

public class d
{
	public static void c(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	public static void d(String tag, String msg)
	{
		Log.i(tag, msg);
	}

	/** level is a Log priority; lower values (such as 0) log at DEBUG. */
	public static void a(int level, String tag, String msg)
	{
		Log.println(level < Log.VERBOSE ? Log.DEBUG : level, tag, msg);
	}
}
