/*
 * Holds a billing session's settings, Android context and device data in static fields, with
 * setter/getter pairs filling values that later calls read. w() builds a transaction ID from the
 * current time, the destination number, stored codes, IMEI, IMSI and the stored key, turning each
 * number into base 36 before passing it to IdentifyApp. a(int) and unlock() guard one client at a
 * time; unlock() also runs s_2(), which clears the context and resets session fields. t_2(), s(),
 * t() and z() dereference mContext, so setContext must come first and must be repeated after an
 * unlock.
 */
package mm.sms.purchasesdk.f;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mm.sms.purchasesdk.e.r;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;

public class c {
	private static Context mContext;
	private static boolean e = false;
	public static int F = -1;
	public static Boolean h = Boolean.valueOf(false);
	private static Boolean i = Boolean.valueOf(true);

	private static String B = "";

	private static String C = "";

	private static int G = 1;
	private static String D = "";
	private static String E = "1.2.3";
	private static Boolean j = Boolean.valueOf(false);
	private static String F_2 = "15985";
	private static int H = 30;
	private static int L_2 = -1;
	private static Boolean k = Boolean.valueOf(false);

	private static String G_2 = null;
	private static String H_2 = "";
	private static String I = "";
	private static int n = 0;
	private static int I_2 = 3;
	private static String J_2 = "";
	private static boolean f = false;

	private static String K_2 = "0000000000";
	private static boolean g = true;
	private static String L = "";
	private static String M = "";
	private static String N = "";
	private static String O = "";
	public static boolean h_2 = false;
	public static int J;
	public static int K;
	public static float c;
	private static Boolean l = Boolean.valueOf(false);

	public static String P = Build.VERSION.SDK;

	public static String Q = Build.MODEL;

	// Encodes the value in base 36 (digits 0-9, then A-Z).
	public static String a(long t10) {
		d.c("MMBillingSDk", "t10=  " + t10);
		String result = "";
		String tt = "" + t10;

		d.c("MMBillingSDk", "tt=  " + tt);

		long div = t10 / 36L;
		// Takes the lowest base-36 digit first and appends higher digits after it, building the
		// string backwards. Example: 100 gives 100 % 36 = 28, which is 'S', then 2, so "S2"
		// reverses to "2S" (2·36 + 28 = 100). Zero gives "0".
		result = result + b(t10 % 36L);

		while (div > 0L) {
			long t = div;
			div = div / 36L;
			result = result + b(t % 36L);
		}

		StringBuffer restring = new StringBuffer(result);
		// reverse() changes restring in place, so the restring.toString() returned below is
		// already in the right order.
		String tempresult = restring.reverse().toString();

		d.c("MMBillingSDk", "result=  " + result);
		d.c("MMBillingSDk", "reresult=  " + restring);
		d.c("MMBillingSDk", "result.length()=  " + result.length());

		return restring.toString();
	}

	public static String b(long n) {
		// Values 0–9 become their digit; 10–35 map onto 'A'–'Z' by adding 65 - 10 to the value, so
		// 10 → 'A' and 35 → 'Z'.
		return n < 10L ? "" + n : String.valueOf((char)(n + 65L - 10L));
	}

	public static String A() {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date11 = new Date();

		try {
			// If parsing fails, date11 keeps the current time and the elapsed count below is close
			// to zero.
			date11 = sdf.parse("2010-01-01 0:0:0");
		}
		catch (ParseException e) {
			e.printStackTrace();
		}

		Date date22 = new Date();

		// Whole seconds between the fixed reference time and now, which a(long) then encodes in
		// base 36.
		Long diff = Long.valueOf((date22.getTime() - date11.getTime()) / 1000L);

		return a(diff);
	}

	// Returns true when the lock is already held, false when it was acquired now.
	public static synchronized boolean a(int clientId) {
		d.c("MMBillingSDk", " lock =  " + clientId);
		d.c("MMBillingSDk", " mLocked =  " + e);
		// The class-level lock and the stored clientId F stay set until unlock(); a second caller
		// gets true and must not continue.
		if (e) {
			d.c("MMBillingSDk", " lock true");
			return true;
		}

		e = true;
		F = clientId;
		d.c("MMBillingSDk", " lock false");
		return false;
	}

	public static synchronized void unlock() {
		e = false;
		F = -1;

		// s_2() clears mContext as well, so a later session has to call setContext again before
		// any method that reads it.
		s_2();
	}

	public static String v()
	{
		if (h_2) {
			d.d("MMBillingSDk", " getDestAddress ");
			return "1252013612878427";
		}
		return "0000";
	}

	public static String u() {
		// When the skip flag k is true, this writes the fixed number into N, replacing any
		// destination set through f(String).
		if (c().booleanValue()) {
			N = "99999999";
		}

		return N;
	}

	public static String c(String in) {
		// Removes ASCII letters and the listed ASCII and full-width punctuation, leaving digits
		// for Long.valueOf in w(); for example "ab123" becomes "123". Characters outside the set,
		// such as '-', are kept.
		return in.replaceAll("[a-zA-Z`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]", "");
	}

	public static String w()
	{
		String destNumber = u();
		// The base-36 time stamp is stored as the prefix first, so F() passes this call's value to
		// generateTransactionID.
		i(A());
		// Each numeric part must strip down to a non-empty digit string that fits a long, or
		// Long.valueOf throws NumberFormatException; s() and t() substitute "10086" for a missing
		// IMSI or IMEI.
		String transactionId = IdentifyApp.generateTransactionID(
				F(), 
				a(Long.valueOf(c(destNumber))), 
				a(Long.valueOf(c(r()))), 
				a(Long.valueOf(c(q_3()))), 
				a(Long.valueOf(c(t()))), 
				a(Long.valueOf(c(s()))), p_2());

		return transactionId;
	}

	public static DisplayMetrics a() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getContext().getResources().getDisplayMetrics();
		return dm;
	}

	public static String B() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getContext().getPackageManager().getPackageInfo(
					getContext().getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}

	public static String getPackageName() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getContext().getPackageManager().getPackageInfo(
					getContext().getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.packageName;
	}

	public static String C() {
		return "SMS";
	}

	public static void e(int mode)
	{
		G = mode;
	}

	public static int b() {
		return G;
	}

	public static String b(String no) {
		J_2 = no;
		return no;
	}

	public static String q_3() {
		return J_2;
	}

	public static void h(String id) {
		D = id;
	}

	public static void b(Boolean skip) {
		k = skip;
	}

	public static void b(String id, String key)
	{
		B = id;
		C = key;
	}

	public static Boolean c() {
		return k;
	}

	public static void setContext(Context newContext) {
		mContext = newContext;
	}

	public static Context getContext() {
		return mContext;
	}

	public static String x() {
		return D;
	}

	public static String D() {
		return "";
	}

	public static String E() {
		return E;
	}

	public static void i(String prefix) {
		H_2 = prefix;
	}

	public static String F() {
		return H_2;
	}

	public static void j(String ext) {
		I = ext;
	}

	public static String G() {
		return I;
	}

	public static void g(int mode) {
		n = mode;
	}

	public static int q() {
		return n;
	}

	public static int n() {
		return I_2;
	}

	public static void d(String id) {
		// Blank or whitespace-only IDs are stored as null; any other ID is kept untrimmed.
		if (id.trim().length() == 0) {
			G_2 = null;
		}
		else
			G_2 = id;
	}

	public static void b(boolean autoSend)
	{
		g = autoSend;
	}

	public static boolean c_4()
	{
		return g;
	}

	public static String m() {
		return G_2;
	}

	public static void c(Boolean enabled)
	{
		j = enabled;
	}

	public static Boolean d()
	{
		return j;
	}

	public static void d(Boolean enabled)
	{
		i = enabled;
	}

	public static Boolean e()
	{
		return i;
	}

	public static int o()
	{
		return H;
	}

	public static void d(int type)
	{
		I_2 = type;
	}

	public static String y()
	{
		return F_2;
	}

	public static String o_3()
	{
		return B;
	}

	public static String p_2()
	{
		return C;
	}

	public static void e(String code)
	{
		K_2 = code;
	}

	public static String r()
	{
		return K_2;
	}

	public static String H()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date1 = new Date();
		try
		{
			date1 = sdf.parse("2010-01-01 0:0:0");
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		Date date2 = new Date();
		// Same elapsed seconds as A(), returned in decimal rather than base 36.
		Long diff = Long.valueOf((date2.getTime() - date1.getTime()) / 1000L);

		return Long.toString(diff.longValue());
	}

	public static void f(int type)
	{
		L_2 = type;
	}
	public static int p() {
		return L_2;
	}

	public static void f(String destNumber) {
		N = destNumber;
	}

	public static void g(String data) {
		O = data;
	}

	public static String n_3()
	{
		String ss =  "尊敬的用户，欢迎使用中国移动手机话费支付，您的支付请求将通过短信加密方式发送给中国移动支付系统。支付成功后，您可登陆mm.10086.cn或拨打10086查询购买记录。 ";
		return ss;
	}

	public static void s_2()
	{
		mContext = null;
		D = "";
		G = 1;
		J_2 = "";
		// The reset value of j is true, while its first static value was false.
		j = Boolean.valueOf(true);
		l = false;
		reset();
	}

	private static void reset() {
		r.b = 1.0F;
	}

	public static void t_2()
	{
		reset();
		r.r();
		int para = n();
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)mContext.getSystemService("window");

		wm.getDefaultDisplay().getMetrics(metrics);
		Configuration cfg = mContext.getResources().getConfiguration();

		K = metrics.heightPixels;
		J = metrics.widthPixels;

		float scale = 1.0F;

		// Starts from density divided by 1.5; at the end r.b becomes the smaller of this and the
		// screen-fit scale.
		r.b = (metrics.density / 1.5F);

		// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; the scale fits an 800×480 layout
		// to the screen. Example: landscape 1920×1080 gives min(1080/480, 1920/800) = min(2.25,
		// 2.4) = 2.25, and with density 3.0 the final r.b is min(2.25, 2.0) = 2.0.
		if (cfg.orientation == 2)
		{
			scale = Math.min(K / 480.0F, J / 800.0F);

			// The resource folder comes from I_2 (default 3, changed by d(int)); 1 and 2 choose
			// their own folders, and any other value uses "mmiap/03/".
			if (para == 1) {
				r.t = "mmiap/01/";
			}
			else if (para == 2) {
				r.t = "mmiap/02/";
			}
			else if (para == 3) {
				r.t = "mmiap/03/";
			}
			else
				r.t = "mmiap/03/";

			r.u += "horizontal/";
			r.t += "horizontal/";
		}
		else
		{
			scale = Math.min(K / 800.0F, J / 480.0F);

			if (para == 1) {
				r.t = "mmiap/01/";
			}
			else if (para == 2) {
				r.t = "mmiap/02/";
			}
			else if (para == 3) {
				r.t = "mmiap/03/";
			}
			else {
				r.t = "mmiap/03/";
			}
			r.u += "vertical/";
			r.t += "vertical/";
		}

		// Runs only after both r.t and r.u have their orientation suffix appended.
		r.a(r.t, r.u);
		r.b = Math.min(scale, r.b);
	}

	public static String s()
	{
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService("phone");

		L = tm.getSubscriberId();

		// A null or empty subscriber ID is replaced with "10086", so the value returned to w() is
		// never empty.
		if (L == null) {
			L = "";
		}
		if (L.equals("")) {
			L = "10086";
		}
		d.a(0, "MMBillingSDk", "Imsi-->" + L);

		return L;
	}

	public static String t()
	{
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService("phone");

		M = tm.getDeviceId();
		d.a(0, "MMBillingSDk", "mImei-->" + M);

		// Same substitution as for the IMSI: a null or empty device ID becomes "10086".
		if (M == null) {
			M = "";
		}
		if (M.equals("")) {
			M = "10086";
		}
		return M;
	}

	public static String z()
	{
		PackageManager pm = mContext.getPackageManager();
		String privateDir = null;
		try {
			ApplicationInfo info = pm.getApplicationInfo(mContext.getPackageName(), 0);

			privateDir = info.dataDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String sdkFileDirPath = privateDir + "/Files";

		File dirFile = new File(sdkFileDirPath);

		// Creates the Files directory under the app's data directory if it is missing, then
		// returns the path of mobile.so inside it.
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		String sdkFilePath = sdkFileDirPath + "/" + "mobile.so";

		return sdkFilePath;
	}
}
