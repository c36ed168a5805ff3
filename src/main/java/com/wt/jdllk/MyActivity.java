/*
 * Starts the game. onCreate stores the activity and an exit handler in statics, sets up the
 * framework with "jdllk" and a 480 x 854 design size, and loads the player's data. It then creates
 * the UnitedPay instance, whose listener logs and shows pay results as toasts, and opens STLogo.
 */
package com.wt.jdllk;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.torvomex.pay.UnitedListener;
import com.torvomex.pay.UnitedPay;

import wt.framework.ExitHandler;
import wt.framework.FrameworkActivity;
import wt.framework.GameState;

/**
 * 启动Activity: 读档, 建立计费中心, 打开logo状态.
 */
public class MyActivity extends FrameworkActivity
{
	/**
	 * Set first in onCreate. The pay listener's Toast and other classes use it as the activity.
	 */
	public static MyActivity myActivity;
	public static ExitHandler exitHandler;
	/** 免费版标志: 始终为false, 购买检查一直有效 */
	public static final boolean isFree = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		myActivity = this;
		exitHandler = new ExitHandler();
		super.onCreate(savedInstanceState, this, "jdllk", 480, 854);
		GameData.load_PlayerData();
		// 第一次调用建立实例, 之后各状态用 getInstance(null, null, null) 取得它
		UnitedPay.getInstance(this, new UnitedListener()
		{
			public void init()
			{
				Log.i("UnitedPay", "计费初始化");
			}

			public void onPayResult(final int result, final String newAmount, int newLeft)
			{
				// A pay result may arrive off the UI thread, and a Toast must be shown on it.
				// Result 1 reads as success; any other value reads as failure.
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						Toast.makeText(myActivity, (result == 1 ? "支付成功" : "支付未成功")
								+ (newAmount == null ? "" : ":" + newAmount), Toast.LENGTH_SHORT).show();
					}
				});
			}

			public void sendControl(String control, int price, int amount)
			{
				Log.i("UnitedPay", control + " " + price + " " + amount);
			}
		}, null);
		setGameState(STLogo.class);
	}

	@Override
	protected void setGameState(Class className)
	{
		try
		{
			// newInstance needs a public no-argument constructor. Any failure is only printed, and
			// no new state is set.
			GameState.setState((GameState) className.newInstance(), true);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
