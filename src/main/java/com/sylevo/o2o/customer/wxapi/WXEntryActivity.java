/*
 * Receives WeChat OpenSDK callbacks: onCreate builds the SDK object, and it handles every
 * delivered intent, the first or a later one, calling back onReq or onResp. Login responses are
 * rebroadcast inside the app with their code and state. Any other response shows a toast, and on
 * success also sends a share broadcast. The activity finishes after every response.
 */
package com.sylevo.o2o.customer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylevo.common.wxapi.Constants;
import com.valrovo.corelib.util.LogUtils.Logger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent just handled.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		String result = ""; // 分享返回结果

		if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			Logger.log("WXEntry", "url = " + authResp.url);

			Intent intent = new Intent();
			intent.putExtra("code", authResp.code);
			intent.putExtra("state", authResp.state);
			intent.setAction("com.sylevo.o2o.customer.weixinauth.RECEIVER_ACTION");
			// Restricting the broadcast to this package means only receivers inside the app get
			// the auth code.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		} else {
			// 0, -2 and -4 are the SDK's success, user-cancel and denied codes; any other code
			// gets the generic text.
			switch (resp.errCode) {
			case 0:
				result = "分享成功";
				break;
			case -2:
				result = "分享取消";
				break;
			case -4:
				result = "分享被拒绝";
				break;
			default:
				result = "分享返回";
				break;
			}
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();

			if (resp.errCode == 0) {
				Intent i = new Intent();
				i.setAction("com.sylevo.caibo.weixinshare.RECEIVER_ACTION");
				i.putExtra("key_weixinshare", true);
				sendBroadcast(i);
			}
		}

		finish();
	}

}
