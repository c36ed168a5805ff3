// Stand-in for the TalkingData game analytics SDK's player account (TDGAAccount): logs each call
// with the account it belongs to (Log tag "TalkingData").
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAAccount
{
	public enum AccountType
	{
		ANONYMOUS
	}

	private final String accountId;

	private TDGAAccount(String accountId)
	{
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId)
	{
		Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type)
	{
		Log.i(TalkingDataGA.TAG, "setAccountType " + accountId + " " + type);
	}

	public void setGameServer(String server)
	{
		Log.i(TalkingDataGA.TAG, "setGameServer " + accountId + " " + server);
	}
}
