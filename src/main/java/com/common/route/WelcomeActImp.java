/*
 * Routes splash-screen and welcome-screen commands to the fragment AgentActController currently
 * holds, cast to WelcomeAct. Each method logs its own name and re-reads that fragment on every
 * call. When the fragment is null the method does nothing, so calls made before the welcome screen
 * exists are dropped rather than queued. Calls for the splash callback, show time and timers go to
 * the screen's helper, while init results go to WelcomeAct directly.
 */
package com.common.route;

import com.common.common.act.WelcomeAct;
import com.common.common.act.v2.AgentActController;
import com.common.common.utils.Logger;

public class WelcomeActImp extends WelcomeActRoute {

	private static final String TAG = "WelcomeActImp";

	/**
	 * Created on the first getInstance call; nothing in this class clears it afterwards.
	 */
	private static WelcomeActImp mWelcomeActImp;
	
	public static WelcomeActImp getInstance() {
		if (mWelcomeActImp == null)
			mWelcomeActImp = new WelcomeActImp();
		return mWelcomeActImp;
	}

	@Override
	public void setSplashCallback(final WelcomeActCompleteInterface welcomeActCompleteInterface) {
		Logger.LogD(TAG, "setSplashTask");
		// A null fragment passes the cast and is caught by the check below. A non-null fragment of
		// another type throws ClassCastException here.
		WelcomeAct wa = (WelcomeAct) AgentActController.getInstance().getFragment();
		if (wa != null) {
			wa.getWelcomeActHelper().setCompleteCallback(welcomeActCompleteInterface);
		}
	}

	@Override
	public void startSplashTask() {
		Logger.LogD(TAG, "startSplashTask");
		WelcomeAct wa = (WelcomeAct) AgentActController.getInstance().getFragment();
		if (wa != null) {
			wa.getWelcomeActHelper().startSplashTask();
		}
	}

	@Override
	public void notifySplashTaskFail() {
		Logger.LogD(TAG, "notifySplashTaskFail");
		WelcomeAct wa = (WelcomeAct) AgentActController.getInstance().getFragment();
		if (wa != null) {
			wa.setBIsInitReady(WelcomeAct.WELCOME_ACT_INIT_FAIL_STATE);
		}
	}

	@Override
	public void notifySplashTaskSuccess() {
		Logger.LogD(TAG, "notifySplashTaskSuccess");
		WelcomeAct wa = (WelcomeAct) AgentActController.getInstance().getFragment();
		if (wa != null) {
			wa.setBIsInitReady(WelcomeAct.WELCOME_ACT_INIT_READY_STATE);
		}
	}

	@Override
	public void notifySplashClick() {
		Logger.LogD(TAG, "notifySplashClick");
		WelcomeAct wa = (WelcomeAct) AgentActController.getInstance().getFragment();
	}

	@Override
	public void setSplashShowTime(long showMills) {
		Logger.LogD(TAG, "setSplashShowTime");
		WelcomeAct wa = (WelcomeAct) AgentActController.getInstance().getFragment();
		if (wa != null) {
			wa.getWelcomeActHelper().setShowTime(showMills);
		}
	}

	@Override
	public void startWelcomeActTimer() {
		Logger.LogD(TAG, "startWelcomeActTimer");
		WelcomeAct wa = (WelcomeAct) AgentActController.getInstance().getFragment();
		if (wa != null) {
			wa.getWelcomeActHelper().startTimer();
		}
	}

	@Override
	public void stopWelcomeActTimer() {
		Logger.LogD(TAG, "stopWelcomeActTimer");
		WelcomeAct wa = (WelcomeAct) AgentActController.getInstance().getFragment();
		if (wa != null) {
			wa.getWelcomeActHelper().stopTimer();
		}
	}

	@Override
	public void welcomeInitFail() {
		Logger.LogD(TAG, "welcomeInitFail");
		WelcomeAct wa = (WelcomeAct) AgentActController.getInstance().getFragment();
		if (wa != null) {
			wa.initFail();
		}
	}

	@Override
	public void welcomeInitSuccess() {
		Logger.LogD(TAG, "welcomeInitSuccess");
		WelcomeAct wa = (WelcomeAct) AgentActController.getInstance().getFragment();
		if (wa != null) {
			wa.initSuccess();
		}
	}

}
