/*
 * Verifies a code sent to a phone number with a newSellerCheck request and returns the key string
 * the server hands back. run waits on HttpRequestTask for the ApiResponse, reads result as a JSON
 * array, and calls onSuccess with the key of its first element. Server errors, parse errors and a
 * null response go to onFailure under the same tag.
 */
package com.fenratia.api;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

final class NewSellerCheckTask implements Runnable {
	
	final android.content.Context 		context;
	final java.lang.String 				code;
	final java.lang.String 				phone;
	final java.lang.String 				tag;
	final ResultCallback 				callback;
	
	/**
	 * 태스크를 실행하기 위해 필요한 정보들
	 * 
	 * @param context android.content.Context
	 * @param code String
	 * @param phone String
	 * @param tag String
	 * @param callback ResultCallback
	 */
	NewSellerCheckTask(
			final android.content.Context context,
			final java.lang.String code,
			final java.lang.String phone,
			final java.lang.String tag,
			final ResultCallback callback ) {
		
		// ResultCallback 설정
		this.callback = callback;
		
		// Context 설정
		this.context = context;
		
		// 인증번호
		this.code = code;
		
		// 전화번호
		this.phone = phone;
		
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
		params.put("r", "newSellerCheck");
		// The stored token goes along with code and phone; when no token is saved, the empty
		// string is sent.
		params.put("token", preferences.getString("token", ""));
		params.put("code", code);
		params.put("phone", phone);
		
		// 실행
		final HttpRequestTask task = new HttpRequestTask(context, tag, params, callback, true);
		final ApiResponse response;
		
		try {
			// If waiting for the response throws, onFailure receives a default ApiError with code
			// 0.
			response = task.execute().get();
		} catch (Exception e) {
			try { callback.onFailure(tag, new ApiError()); }
			catch(Exception ignore) { e.printStackTrace(); }
			return;
		}
			
		// 처리
		if(null != response) try {
			// Only code 0 leads to parsing; other codes go straight to onFailure with the server
			// code and message.
			if (0 == response.code) {
				// 결과값을 JSONArray로 파싱
				final org.json.JSONArray result = new org.json.JSONArray(response.result);
				
				// Only the first element is used; an empty array or a missing key raises
				// JSONException, for example a result of [] ends in code -111.
				final org.json.JSONObject object = result.getJSONObject(0);
				
				// JSONObject에서 필요한 정보를 추출
				String key = object.getString("key");
				callback.onSuccess(tag, key);
			} else {
				callback.onFailure(tag, new ApiError(response.code, response.message));
			}
		} catch (org.json.JSONException e) {
			// A JSON parse failure is reported as code -111, the same code used when the response
			// is null.
			try { callback.onFailure(tag, new ApiError(-111, null)); }
			catch(Exception ignore) { e.printStackTrace(); }
		} catch (Exception e) {
			// Anything else thrown in the block, such as an exception from the callback, is
			// printed and not reported.
			e.printStackTrace();
			return;
		}
		else
			try { callback.onFailure(tag, new ApiError(-111, null)); }
			catch(Exception e) { e.printStackTrace(); return;}
	}
}
