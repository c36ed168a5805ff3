/*
 * Robolectric tests that pin what the static methods of c must return, against values worked out
 * in the test: base-36 stamps, the leading parts of a transaction id, the values left after
 * unlock, and the folders and scale left in r for each mode and orientation. c's state is static
 * and shared by all the tests, so each test sets what it needs first. The id test also turns its
 * boolean back off.
 */
package mm.sms.purchasesdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;

import mm.sms.purchasesdk.e.r;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 33: the MM billing settings class c. */
@RunWith(RobolectricTestRunner.class)
public class CTest
{
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void timeStampIsBase36SecondsSince2010() throws Exception
	{
		assertEquals("0", c.a(0L));
		assertEquals("Z", c.a(35L));
		assertEquals("10", c.a(36L));
		// Worked: 36 × 36 + 10 × 36 = 1656 is expected as "1A0", that is 1 × 36² + 10 × 36 + 0,
		// with upper-case letters for digits above 9.
		assertEquals("1A0", c.a(36L * 36 + 10 * 36));
		// Seconds since the parsed start, in the default time zone; c.A() is read as base 36 and
		// c.H() as decimal, each allowed to differ by one second.
		long since = (System.currentTimeMillis()
				- new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2010-01-01 00:00:00").getTime()) / 1000;
		assertEquals(since, Long.parseLong(c.A(), 36), 1);
		assertEquals(since, Long.parseLong(c.H()), 1);
	}

	@Test
	public void transactionIdJoinsStampDestinationCodeNumberImeiAndImsi()
	{
		c.setContext(app);
		c.f("10658");
		c.b("123");
		c.e("0000000000");
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The IMEI is set and the IMSI is null; the expected id then has c.a(10086L) in the IMSI's
		// place.
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId(null);
		String id = c.w();
		assertEquals(c.A(), c.F());
		// Expected order: stamp, destination 10658 in base 36, a literal "0", code 123, IMEI, then
		// the IMSI part.
		assertTrue(id, id.startsWith(c.F() + c.a(10658L) + "0" + c.a(123L) + c.a(860000000000001L) + c.a(10086L)));
		// With TRUE the expected stamp is followed by c.a(99999999L) instead. It is set back to
		// FALSE because static state would carry into other tests.
		c.b(Boolean.TRUE);
		assertTrue(c.w().startsWith(c.F() + c.a(99999999L)));
		c.b(Boolean.FALSE);
	}

	@Test
	public void settingsLockAndUnlockResetsThem()
	{
		c.setContext(app);
		c.e(2);
		c.h("app");
		c.b("123");
		c.d(" ");
		assertNull(c.m());
		assertFalse(c.a(7));
		assertTrue(c.a(8));
		assertEquals(7, c.F);
		// One unlock is expected to set F to -1 and make c.a(9) false; a second unlock must clear
		// the context and the strings and give b() 1.
		c.unlock();
		assertEquals(-1, c.F);
		assertFalse(c.a(9));
		c.unlock();
		assertNull(c.getContext());
		assertEquals(1, c.b());
		assertEquals("", c.x());
		assertEquals("", c.q_3());
	}

	@Test
	public void resourceFolderFollowsTheModeAndOrientation()
	{
		c.setContext(app);
		String[] folders = new String[5];
		for (int mode = 0; mode < 5; mode++)
		{
			// Expected for modes 0 to 4: modes 1 and 2 pick folders 01 and 02, every other mode
			// picks 03, all vertical under Robolectric's default portrait qualifiers.
			c.d(mode);
			c.t_2();
			folders[mode] = r.t;
		}
		assertEquals("[mmiap/03/vertical/, mmiap/01/vertical/, mmiap/02/vertical/, mmiap/03/vertical/, mmiap/03/vertical/]",
				java.util.Arrays.toString(folders));
		assertEquals("vertical/", r.u);
		DisplayMetrics m = app.getResources().getDisplayMetrics();
		// The expected scale is the smallest of height/800, width/480 and density/1.5.
		assertEquals(Math.min(Math.min(m.heightPixels / 800f, m.widthPixels / 480f), m.density / 1.5f), r.b, 1e-6);
		// "+land" turns the configuration to landscape, after which the same mode must pick the
		// horizontal folders.
		RuntimeEnvironment.setQualifiers("+land");
		c.d(1);
		c.t_2();
		assertEquals("mmiap/01/horizontal/", r.t);
		assertEquals("horizontal/", r.u);
	}
}
