// Stand-in for the TalkingData game analytics SDK's mission tracking (TDGAMission): logs each
// mission event (Log tag "TalkingData").
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAMission
{
	public static void onBegin(String missionId)
	{
		Log.i(TalkingDataGA.TAG, "mission begin " + missionId);
	}

	public static void onCompleted(String missionId)
	{
		Log.i(TalkingDataGA.TAG, "mission completed " + missionId);
	}

	public static void onFailed(String missionId, String cause)
	{
		Log.i(TalkingDataGA.TAG, "mission failed " + missionId + " cause=" + cause);
	}
}
