/*
 * Reports screen-on, screen-off and unlock events to one ScreenStateListener. begin stores the
 * listener, registers the inner receiver on the given context for those three broadcasts, and then
 * reports the current screen state through PowerManager, so the listener gets one call at once.
 * unregisterListener removes the receiver from the same context.
 */
package com.eltevik.spring.utils.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.eltevik.spring.application.SpringApplication;

/**
 * @descript 手机屏幕监听事件
 */
public class ScreenListener {

	private Context context;
	private ScreenBroadcastReceiver mScreenReceiver;
	private ScreenStateListener mScreenStateListener;

	
	public ScreenListener(Context context){
		mScreenReceiver = new ScreenBroadcastReceiver();
		this.context = context;
	}
	
	public void begin(ScreenStateListener listener){
		mScreenStateListener = listener;
		registerListener();
		// Runs after registration, so the listener learns the present state without waiting for
		// the next broadcast.
		getScreenState();
	}
	
	/**
	 * 获取屏幕的状态
	 */
	private void getScreenState() {
		// Uses the application context, not the context passed to the constructor.
		PowerManager manager = (PowerManager) SpringApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
		if (manager.isScreenOn()) {
			if (mScreenStateListener != null) {
				mScreenStateListener.onScreenOn();
			}
		} else {
			if (mScreenStateListener != null) {
				mScreenStateListener.onScreenOff();
			}
		}
	}
	
	/**
	 * 停止屏幕监听
	 */
	public void unregisterListener() {
		try {
			// Unregistering a receiver that was never registered throws, and the catch silently
			// ignores that.
			context.unregisterReceiver(mScreenReceiver);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 启动屏幕监听
	 */
	private void registerListener() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(mScreenReceiver, filter);
	}
	
	/**
	 * 屏幕状态的接收者
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {

		private String action = null;
		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();

			if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
				// No null check is done here; begin sets the listener before it registers the
				// receiver, so the listener is set whenever a broadcast arrives.
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
				mScreenStateListener.onUserPresent();
			}

		}

	}
	
	/**
	 * 当屏幕状态发生变化的时候，接口回调方法会被调用
	 */
	public interface ScreenStateListener {

		public void onScreenOn();//开屏

		public void onScreenOff();//锁屏

		public void onUserPresent();// 解锁
		
	}
}
