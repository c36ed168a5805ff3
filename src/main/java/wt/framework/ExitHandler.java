/*
 * Shows an exit-confirmation dialog for any message it handles, and confirming calls
 * GameState.wt_exit, which finishes the activity. The alertDialog field acts as a guard so
 * repeated messages open only one dialog. The dismiss listener clears the field so a later message
 * can open a new one.
 */
package wt.framework;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.wt.jdllk.MyActivity;

public final class ExitHandler extends Handler
{
	private AlertDialog alertDialog;
	private DebugOnDismissListener debugOnDismissListener=new DebugOnDismissListener();
	@Override
	public void handleMessage(Message msg)
	{
		if(alertDialog==null)
		{
			alertDialog=new AlertDialog.Builder(MyActivity.myActivity)
			.setMessage("确定退出游戏吗？")
			.setPositiveButton("确定",new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					GameState.wt_exit();
				}
			})
			.setNegativeButton("取消",null)
			.show();
			alertDialog.setOnDismissListener(debugOnDismissListener);
		}
	}
	private final class DebugOnDismissListener implements
			DialogInterface.OnDismissListener
	{
		public void onDismiss(DialogInterface dialog)
		{
			alertDialog=null;
		}
	}
}
