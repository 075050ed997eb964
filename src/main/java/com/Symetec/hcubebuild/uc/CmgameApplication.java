/*
 * Registers the application with the payment SDK core when the process starts.
 */
package com.Symetec.hcubebuild.uc;

import android.app.Application;

import cn.uc.paysdk.SDKCore;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		SDKCore.registerEnvironment(this);
	}
}
