// Stand-in for the MM billing SDK's screen resource settings (mm.sms.purchasesdk.e.r): the UI
// scale b and the asset folders t and u that f.c.t_2() picks for the screen.
package mm.sms.purchasesdk.e;

import mm.sms.purchasesdk.f.d;

public class r
{
	/** 界面缩放 */
	public static float b = 1.0F;
	/** Asset folder, e.g. "mmiap/01/horizontal/". */
	public static String t = "";
	/** Orientation folder, e.g. "horizontal/". */
	public static String u = "";

	/** Clears the scale and folders before they are picked again. */
	public static void r()
	{
		b = 1.0F;
		t = "";
		u = "";
	}

	/** Records the chosen folders. */
	public static void a(String folder, String orientation)
	{
		t = folder;
		u = orientation;
		d.c("MMBillingSDk", "folders " + t + " " + u);
	}
}
