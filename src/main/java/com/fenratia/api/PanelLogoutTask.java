/*
 * Sends a logout request with the stored token and reports the result to a ResultCallback under
 * the given tag. run reads the token from the SharedPreferences file named after the package and
 * waits for HttpRequestTask. It then calls onSuccess for code 0, and onFailure otherwise.
 */
package com.fenratia.api;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

final class PanelLogoutTask implements Runnable {
	
	final android.content.Context 		context;
	final java.lang.String 				tag;
	final ResultCallback 				callback;
	
	/**
	 * 태스크를 실행하기 위해 필요한 정보들
	 * 
	 * @param context android.content.Context
	 * @param tag String
	 * @param callback ResultCallback
	 */
	PanelLogoutTask(
			final android.content.Context context,
			final java.lang.String tag,
			final ResultCallback callback ) {
		
		// ResultCallback 설정
		this.callback = callback;
		
		// Context 설정
		this.context = context;
		
		// 앱 요청 코드
		this.tag = tag;
	}
	
	@Override
	public void run() {
		// Preferences Manager
		final android.content.SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
		
		// 파라미터
		final java.util.HashMap<java.lang.String, java.lang.String> params = new java.util.HashMap<java.lang.String, java.lang.String>();
		
		// 필수 데이터를 파라미터에 설정
		params.put("r", "logout");
		// A missing token is sent as an empty string rather than left out.
		params.put("token", preferences.getString("token", ""));
		
		// 실행
		final HttpRequestTask task = new HttpRequestTask(context, tag, params, callback, true);
		final ApiResponse response;
		
		try {
			// Any exception while waiting becomes a default ApiError, and run returns before the
			// response is read.
			response = task.execute().get();
		} catch (Exception e) {
			try { callback.onFailure(tag, new ApiError()); }
			catch(Exception ignore) { e.printStackTrace(); }
			return;
		}
			
		// 처리
		try { if(null != response && 0 == response.code) {
			// The result is handed on as-is, without JSON parsing; a null response reaches
			// onFailure with code -101.
			callback.onSuccess(tag, response.result);
		} else
			callback.onFailure(tag, null != response ? new ApiError(response.code, response.message) : new ApiError(-101, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
