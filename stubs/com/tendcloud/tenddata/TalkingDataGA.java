// Stand-in for the TalkingData game analytics SDK (TalkingDataGA): logs each call with its values
// (Log tag "TalkingData") instead of reporting it.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public final class TalkingDataGA
{
	static final String TAG = "TalkingData";

	public static void init(Context context, String appId, String channelId)
	{
		Log.i(TAG, "init appId=" + appId + " channel=" + channelId);
	}

	public static void onPause(Activity activity)
	{
		Log.i(TAG, "onPause " + activity);
	}

	public static void onResume(Activity activity)
	{
		Log.i(TAG, "onResume " + activity);
	}

	/** The device's ANDROID_ID, or the package name when the device has none. */
	public static String getDeviceId(Context context)
	{
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null)
			id = context.getPackageName();
		Log.i(TAG, "getDeviceId " + id);
		return id;
	}

	public static void onEvent(String eventId, Map<String, Object> values)
	{
		Log.i(TAG, "onEvent " + eventId + " " + values);
	}
}
