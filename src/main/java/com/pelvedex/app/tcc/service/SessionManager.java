package com.pelvedex.app.tcc.service;

import android.content.Context;
import android.util.Log;

import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.service.errors.ErrorManager;

public final class SessionManager {

	private SessionManager() {

	}

	/**
	 * Points ConfigModel at the base URL of the setting tcc.api.url (default PRE) with dev and test
	 * mode off. The ErrorManager's map is
	 * filled before it is stored, so readers never see it unpopulated.
	 */
	public static void initializeApplication(final Context context) {
			ConfigModel.getInstance().setInterfaceUrl(System.getProperty("tcc.api.url", ServiceConstants.PRE));
		Log.i("URL: ", ConfigModel.getInstance().getInterfaceUrl());
		ConfigModel.getInstance().setDevMode(false);
		ConfigModel.getInstance().setTestMode(false);
		final ErrorManager errorManager = new ErrorManager(context);
		errorManager.populateMap();
		ConfigModel.getInstance().setErrorManager(errorManager);
	}

}
