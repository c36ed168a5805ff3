/*
 * Routes the game's payment requests to one of two handlers and passes their callbacks back to the
 * game's UnitedListener. Quick-pay codes go to PayDispatcher; carrier billing goes to
 * ProviderHandler, and it is sent only when the channel is ready and the key check passes. Each
 * carrier pay call stores its order, amount and message type, so that onBuy can resend the same
 * request through sendPayMessage. The callback methods share these fields with the pay methods:
 * onMakeCall hands price and amount to the listener and then clears them. One instance is created
 * lazily and reused.
 */
package com.torvomex.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.telephony.TelephonyManager;

/**
 * 联接互通的指挥中心
 */
public final class UnitedPay {
	
    private int messageType; //需要发送消息的类型
	int price;
	private int amount;
	private String orderId;
	private Activity activity;
	
	/**闪付监听器*/
	KeyChecker keyChecker;
	/**计费监听器*/
	UnitedListener unitedListener;
	
	public static final int PROVIDER_UNKNOWN = 0,
					        PROVIDER_CMCC = 1,
					        PROVIDER_CTCC = 2,
							PROVIDER_CUCC = 3;
	/** 调度用Handler */
	private PayDispatcher payHandler;;
	/** 运营商调度用Handler */
	private ProviderHandler channelHandler;

	/**
	 * 获取获取实例, 传入运营商监听器和闪付监听器.
	 * 实际上是UnitedPay(Activity activity, UnitedListener listener, KeyListener keyListener)的一个封装
	 */
	private static UnitedPay instance = null;
	/**
	 * Not synchronized, and the instance is built only on the first call, so the activity and
	 * listeners from that call are kept and the arguments of any later call are ignored.
	 */
	public static UnitedPay getInstance(Activity activity, UnitedListener listener, KeyListener keyListner) {
		if (instance == null)
			instance = new UnitedPay(activity, listener,keyListner);
		return instance;
	}
	/**
	 * 获取当前手机运营商
	 * 没有SIM卡或SIM卡未就绪时返回PROVIDER_UNKNOWN
	 * */
	public static int getProviderCode(Activity activity){
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The IMSI alone decides the result; a null IMSI means the SIM could not be read.
		String imsi= telephonyManager.getSubscriberId();
		String imei= telephonyManager.getSimSerialNumber();
		if(imsi == null){
			return PROVIDER_UNKNOWN;
		}
		// The first five digits are the mobile country and network code, so an IMSI such as
		// "46002..." maps to CMCC.
		if(imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")){
			//中国移动卡
			return PROVIDER_CMCC;
		}
		
		// Any non-null IMSI that matches none of the prefixes above, including a foreign one,
		// falls through and is reported as CUCC.
		if(imsi.startsWith("46003")){
			//中国电信卡
			return PROVIDER_CTCC;
		}
		//中国联通卡
		return PROVIDER_CUCC;
	}
	/**
	 * 获取运营商.
	 * 实际上是 getProviderCode(Activity activity)的一个封装
	 */
	public final int getProviderCode(){
		return getProviderCode(activity);
	}
	/**
	 * 创建指挥中心, 同时创建运营商调度Handler和闪付Dispatcher.
	 */
	private UnitedPay(Activity activity, UnitedListener listener, KeyListener keyListener) {
		super();
		this.activity = activity;
		unitedListener = listener;
		// Each handler gets its own UnitedCallback, but both are inner instances, so they read and
		// write the same fields of this object.
		payHandler = new PayDispatcher(new UnitedCallback());
		channelHandler = new ProviderHandler(activity,new UnitedCallback());
		keyChecker = new KeyChecker(activity,keyListener);
		// Runs last, after both handlers and the key checker exist, so listener code started by
		// init can already call pay.
		listener.init();
	}
	/**
	 * 计费用
	 * 用上次保存的订单、数量和消息类型,重新发送支付消息
	 */
	final void sendPayMessage(){
    	// Rebuilds the request from the stored fields. If no carrier pay has run yet, this sends a
    	// null order, amount 0 and what 0.
    	Message message = new Message();
    	message.obj = orderId;
    	message.arg1 = amount;
    	message.what = messageType;
		channelHandler.sendMessage(message);
	}

	/**
	 * 执行闪付.
	 */
	public final void pay(int code) {
    	// Only arg1 carries the code; what stays 0.
    	Message message = new Message();
    	message.arg1 = code;
		payHandler.sendMessage(message);
	}
	
	/**
	 * 执行运营商支付 联机.
	 */
	public final void pay(String orderId,int amount) {
	    // The && short-circuits, so checkKey runs only when the channel is ready. If either check
	    // fails, the request is dropped without any callback.
	    if(channelHandler.isReady() && keyChecker.checkKey()){
	    	// Kept so onBuy resends this order, not one left from an earlier pay.
	    	this.orderId = orderId;
	    	this.amount = amount;
			// The what code tells the channel which flow to use: 2 here for online, 1 in the local
			// variant below.
			messageType = 2;
	    	Message message = new Message();
	    	message.obj = orderId;
	    	message.arg1 = amount;
	    	message.what = messageType;
			channelHandler.sendMessage(message);
	    }
	}
	
	/**
	 * 执行运营商支付 本地.
	 * 用本地支付，获取支付状态
	 */
	public final void pay(String orderId,int price,int amount) {
	    if(channelHandler.isReady() && keyChecker.checkKey()){
	    	this.orderId = orderId;
	    	// Only this local variant stores price, which onMakeCall later passes to the listener.
	    	this.price = price;
	    	this.amount = amount;
	    	
			messageType = 1;
	    	Message message = new Message();
	    	message.obj = orderId;
	    	message.arg1 = amount;
	    	message.what = messageType;
			channelHandler.sendMessage(message);
	    }
	}
	
	/**
	 * One class serves both callback interfaces, so each handler can reach the listener, the key
	 * checker and the channel handler through it.
	 */
	private class UnitedCallback implements PayDispatcher.PayCallback, ProviderHandler.ProviderCallback {

		@Override
		public void sendMessage(int what) {
			Message message = new Message();
			message.what = what;
			if (channelHandler != null)
				channelHandler.sendMessage(message);
				
        }
        
        @Override
        public void onOver(int result) {
            // The result-only overload reports a null amount and 0 left.
            unitedListener.onPayResult(result, null, 0);
        }

        @Override
        public void onOver(int result, String newAmount, int newLeft) {
            unitedListener.onPayResult(result, newAmount, newLeft);
        }

        @Override
        public void onAskForKey() {
            keyChecker.checkKey();
        }

        @Override
        public void onBuy() {
			sendPayMessage();    	
        }

		@Override
		public void onInit() {
			if (keyChecker != null)
				keyChecker.checkKey();
			// Starts a local carrier pay with an empty order id, price 300 and amount 5. That call
			// still has to pass isReady and checkKey, so checkKey can run twice here.
			pay("",300,5);
		}

		@Override
		public void onMakeCall() {
            String control = "t300";  
			// Hands over the stored price and amount, then resets them, so a second onMakeCall
			// without a new local pay sends 0 and 0.
			unitedListener.sendControl(control, price, amount);
			orderId = null;
			price = 0;
			amount = 0;
		}

		@Override
		public void onOver(String result) {
            // A string result is always reported with code 0 and 0 left.
            unitedListener.onPayResult(0, result, 0);
		}

    }
}
