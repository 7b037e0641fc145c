/*
 * A Volley POST request that sends form parameters and delivers the response body as a string to a
 * ResultListener. The parameters travel in the body through getParams. The constructor also builds
 * a query-style URL string that is used only for logging and for onStart. Caching is off, the
 * timeout is 15 seconds and no retries are made.
 */
package com.pridavio.expert.recommend.app.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valrovo.corelib.util.LogUtils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ApiRequest extends Request {


	/**
	 * Combines Volley's error listener and string listener, and adds a start hook that receives
	 * the logged URL.
	 */
	public interface ResultListener extends Response.ErrorListener, Response.Listener<String> {
		void onStart(String url);
	}

	private HashMap<String, String> params;

	private String url;

	private ResultListener listener;

	/**
	 * super receives the listener as its error listener and the plain url as the real target;
	 * this.url is only the logged form. The retry policy is 15000 ms, 0 retries and a backoff
	 * multiplier of 1.0.
	 */
	public ApiRequest(String url, HashMap<String, String> params, ResultListener listener) {
		super(Method.POST, url, listener);
		this.url = buildUrl(url, params, true, Method.POST);
		this.listener = listener;
		this.params = params;
		setTag("");
		setShouldCache(false);
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
	}

	/**
	 * Calls onStart, then onResponse, then drops the listener, so a response is delivered only
	 * once.
	 */
	protected void notifyResult(String response) {
		listener.onStart(url);
		listener.onResponse(response);
		listener = null;
	}

	@Override
	protected void deliverResponse(Object response) {
		notifyResult((String) response);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("clientType","fengkuangTY");	//请求的时候需要添加。
		return headers;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	/**
	 * Decodes the body as UTF-8 whatever the Content-Type says, falling back to the platform
	 * default charset.
	 */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed = "";
		try {
			parsed = new String(response.data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}catch(Exception e){
			e.printStackTrace();
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Example: base "S" with params {a=1, b=2} gives "S?a=1&b=2" (HashMap order). With an empty
	 * map, the deleted last character is the '?', leaving just "S". Values are not URL-encoded.
	 * Logging happens only when isPost is true, and method picks the label.
	 */
	public static String buildUrl(String baseUrl, HashMap<String, String> params, boolean isPost, int method) {

		if (params == null) {
			params = new HashMap<String, String>();
		}
		StringBuilder sb = new StringBuilder();

		sb.append(baseUrl);
		sb.append("?");
		Set<Entry<String, String>> entries = params.entrySet();
		for (Entry<String, String> entry : entries) {
			sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
		}
		sb.deleteCharAt(sb.length() - 1);

		String url = sb.toString();

		if (isPost) {
			if (method == Method.GET) {
				logRequest("Get", url, params);
			} else {
				logRequest("Post", url, params);
			}
		}

		return url;
	}

	private static void logRequest(String method, String url, HashMap<String, String> params) {
		Logger.log(true,"******** V1OTORequest ******** - method:" + method + " - url:" + url + " - params:" + params.toString());
	}
}
