package com.sylevo.caibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.api.ApiClient;
import com.pridavio.expert.recommend.app.util.ApiCallback;

import java.util.Map;

/**
 * Has no screen of its own. Sends the expert application that ApplyForSpecialist prepared and
 * hands the server's answer back: the "paramter" extra is the call's JSON {serviceName,
 * methodName, parameters}, "url" the uploaded head picture, which goes into the parameters. The
 * result carries resultCode and resultDesc.
 */
public class ExpertApplyTransActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JsonObject call = new Gson().fromJson(getIntent().getStringExtra("paramter"), JsonObject.class);
		Map<String, Object> params = new Gson().fromJson(call.get("parameters"), Map.class);
		params.put("url", getIntent().getStringExtra("url"));
		ApiClient.getInstance(this).postRequest(call.get("serviceName").getAsString() + "," + call.get("methodName").getAsString(),
				params, new ApiCallback<JsonObject>() {
					@Override
					public void onSuccess(JsonObject result) {
						finishWith(result.get("resultCode").getAsString(), result.get("resultDesc").getAsString());
					}

					@Override
					public void onFailed() {
						finishWith("", getString(R.string.str_toast_not_internet));
					}
				});
	}

	private void finishWith(String resultCode, String resultDesc) {
		setResult(RESULT_OK, new Intent().putExtra("resultCode", resultCode).putExtra("resultDesc", resultDesc));
		finish();
	}
}
