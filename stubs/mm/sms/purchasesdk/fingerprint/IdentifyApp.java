// Stand-in for the MM billing SDK's app fingerprint (mm.sms.purchasesdk.fingerprint.IdentifyApp):
// builds the transaction id from the values it is given.
package mm.sms.purchasesdk.fingerprint;

public class IdentifyApp
{
	/**
	 * The fields joined in order, then a base-36 checksum over them and the app key, so the key
	 * itself does not appear in the id.
	 */
	public static String generateTransactionID(String prefix, String dest, String code, String no,
			String imei, String imsi, String appKey)
	{
		String id = prefix + dest + code + no + imei + imsi;
		return id + Integer.toString((id + appKey).hashCode() & 0x7fffffff, 36).toUpperCase();
	}
}
