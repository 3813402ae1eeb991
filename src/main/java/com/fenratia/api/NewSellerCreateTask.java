/*
 * Creates a seller account with a newSellerCreate request carrying the key, phone, username, name,
 * state and city ids, location, contact details, URL and a hashed password. The constructor only
 * stores these values, and run builds the parameter map with the stored token and waits on
 * HttpRequestTask for the ApiResponse. The outcome goes to the ResultCallback under the given tag,
 * with null as the success result.
 */
package com.fenratia.api;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;
import com.fenratia.state.AppUtils;

final class NewSellerCreateTask implements Runnable {
	
	final android.content.Context 		context;
	final java.lang.String 				key;
	final java.lang.String 				phone;
	final java.lang.String 				username;
	final java.lang.String 				name;
	final java.lang.String 				stateId;
	final java.lang.String 				cityId;
	final java.lang.String 				location;
	final java.lang.String 				contactPhone;
	final java.lang.String 				contactMessaging;
	final java.lang.String 				url;
	/**
	 * Kept as given here; run sends only the twice-applied AppUtils.md5 value of it under the
	 * password key.
	 */
	final java.lang.String 				password;
	final java.lang.String 				tag;
	final ResultCallback 				callback;
	
	/**
	 * 태스크를 실행하기 위해 필요한 정보들
	 * 
	 * @param context android.content.Context
	 * @param key String
	 * @param phone String
	 * @param username String
	 * @param name String
	 * @param stateId String
	 * @param cityId String
	 * @param location String
	 * @param contactPhone String
	 * @param contactMessaging String
	 * @param url String
	 * @param password String
	 * @param tag String
	 * @param callback ResultCallback
	 */
	NewSellerCreateTask(
			final android.content.Context context,
			final java.lang.String key,
			final java.lang.String phone,
			final java.lang.String username,
			final java.lang.String name,
			final java.lang.String stateId,
			final java.lang.String cityId,
			final java.lang.String location,
			final java.lang.String contactPhone,
			final java.lang.String contactMessaging,
			final java.lang.String url,
			final java.lang.String password,
			final java.lang.String tag,
			final ResultCallback callback ) {
		
		// Context 설정
		this.context = context;
		
		// 키
		this.key = key;
		
		// 전화번호
		this.phone = phone;
		
		// 사용자 아이디
		this.username = username;
		
		// 이름
		this.name = name;
		
		// 주 번호
		this.stateId = stateId;
		
		// 도시 번호
		this.cityId = cityId;
		
		// 특정 위치
		this.location = location;
		
		// 연락처
		this.contactPhone = contactPhone;
		
		// 연락 채널
		this.contactMessaging = contactMessaging;
		
		// URL
		this.url = url;
		
		// 암호
		this.password = password;
		
		// 앱 요청 코드
		this.tag = tag;
		
		// ResultCallback 설정
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// Preferences Manager
		final android.content.SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
		
		// 파라미터
		final java.util.HashMap<java.lang.String, java.lang.String> params = new java.util.HashMap<java.lang.String, java.lang.String>();
		
		// 필수 데이터를 파라미터에 설정
		params.put("r", "newSellerCreate");
		// The token comes from the package-named preferences; if none is stored, an empty string
		// is sent.
		params.put("token", preferences.getString("token", ""));
		// Every profile field is put as given; a null argument becomes a null map value, since
		// HashMap allows nulls.
		params.put("key", key);
		params.put("phone", phone);
		params.put("username", username);
		params.put("name", name);
		params.put("stateId", stateId);
		params.put("cityId", cityId);
		params.put("location", location);
		params.put("contactPhone", contactPhone);
		params.put("contactMessaging", contactMessaging);
		params.put("url", url);
		
		// 인증용 해시 생성
		final String pw = AppUtils.md5(AppUtils.md5(password));		
		// The hashed value is put under password last, after all the plain fields.
		params.put("password", pw);
		
		// 실행
		final HttpRequestTask task = new HttpRequestTask(context, tag, params, callback, true);
		final ApiResponse response;
		
		try {
			// Any exception during the wait becomes onFailure with a default ApiError, code 0.
			response = task.execute().get();
		} catch (Exception e) {
			try { callback.onFailure(tag, new ApiError()); }
			catch(Exception ignore) { e.printStackTrace(); }
			return;
		}
			
		// 처리
		if(null != response) try {
			// Code 0 counts as success with no result; any other code passes the server code and
			// message, and a null response falls to the else branch with code -111.
			if (0 == response.code) {
				callback.onSuccess(tag, null);
			} else {
				callback.onFailure(tag, new ApiError(response.code, response.message));
			}
		} catch (Exception e) {
			// An exception thrown from the callback is printed only, so no failure callback
			// follows a failed onSuccess.
			e.printStackTrace();
			return;
		}
		else
			try { callback.onFailure(tag, new ApiError(-111, null)); }
			catch(Exception e) { e.printStackTrace(); return;}
	}
}
