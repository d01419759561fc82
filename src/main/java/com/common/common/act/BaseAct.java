/*
 * Base activity that keeps the font scale at 1 for its resources and forwards pause and resume to
 * BaseActivityHelper and UserAppHelper. It saves app info on stop and restores it when the
 * activity is recreated with a saved state. onCreate runs initControls, which calls the
 * setContentView hook before it builds the helper, and the first onResume calls onStartRun once.
 */
package com.common.common.act;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;

import top.niunaijun.pushnews.Newsoogm;

public class BaseAct extends AppCompatActivity {
	/**
	 * Created in initBaseActivityHelper, so it stays null until initControls has run from
	 * onCreate.
	 */
	protected BaseActivityHelper baseHelper = null;

	protected boolean bStarted = false;

	public BaseAct() {
	}

	public void finishAct() {
		finish();
	}

	public Activity getAct() {
		return this;
	}

	public BaseActivityHelper getBaseHelper() {
		return baseHelper;
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		// Example: a system font scale of 1.3 is set back to 1. The resources are rebuilt from a
		// context with that configuration, and scaledDensity is made equal to density, so sp sizes
		// render like dp.
		if(configuration.fontScale != 1)//非默认值
		{
			configuration.fontScale = 1;
			resources = createConfigurationContext(configuration).getResources();
			displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
		}
		return resources;
	}

	public void initBaseActivityHelper() {
		baseHelper = new BaseActivityHelper();
		baseHelper.init(this);
	}

	protected void initControls() {
		setContentView();
		initBaseActivityHelper();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Newsoogm.supoortsystem(this);
		// App info is restored before super.onCreate and initControls run.
		if (savedInstanceState != null) {
			UserAppHelper.getInstance().restoreAppInfo();
		}
		super.onCreate(savedInstanceState);
		initControls();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaseActivityHelper.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		UserAppHelper.getInstance().restoreAppInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserAppHelper.getInstance().onResume(this);
		BaseActivityHelper.onResume(this);

		// onStartRun sets bStarted, so an override that does not call super runs again on every
		// resume.
		if (!bStarted) {
			onStartRun();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 在首次 onResume 时调用
	 */
	public void onStartRun() {
		bStarted = true;
	}

	@Override
	protected void onStop() {
		UserAppHelper.getInstance().saveAppInfo();
		super.onStop();
	}

	protected void setContentView() {
	}
}
