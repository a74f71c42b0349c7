/*
 * Maps a network response code and error message to a fixed user-facing error text, checking the
 * message prefix only when the code is -1.
 */
package com.welvivex.rxvolley;

public class VolleyErrorMsg {
	public static String getMessage(int networkResponseCode,String message){
		switch (networkResponseCode) {
		case -1:
			// A null message is tested first, so startsWith never runs on null.
			if (message==null||message.startsWith("java.net.ConnectException:")) {
				return "网络连接超时";
			}
			if (message.startsWith("java.lang.IllegalArgumentException:")) {
				return "请求参数错误";
			}else {
				return "服务器忙";
			}
		case 500:
		case 400:   
		case 404:  
		case 403:    
			return "服务器忙";
		case 502:
			return "网络不通，请确认您手机已联网";
		// Any unlisted code, such as 418, gets the generic text with that code appended.
		default:
			return "网络请求错误"+networkResponseCode;
		}
	}
}
