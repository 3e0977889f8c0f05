package com.pelvedex.app.tcc;

import android.support.v4.app.Fragment;

import com.pelvedex.app.tcc.model.response.BaseResponse;

/**
 * Base Fragment to be extended by tcc Fragments
 * 
 * 
 */
public abstract class BaseFragment extends Fragment implements
		ExceptionResponseInterface {

	/**
	 * Subclasses receive web service results and errors through these two methods.
	 */
	abstract public void setResponse(BaseResponse response);

	abstract public void setException(Exception e);

}
