package com.sylevo.common.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享: web pages and pictures to a chat (scene 0) or to Moments (scene 1).
 */
public class WeixinUtil {

	private static final int THUMB_SIZE = 120;

	private final IWXAPI api;

	public WeixinUtil(Context context, IWXAPI api) {
		this.api = api;
	}

	/** Whether WeChat is installed. */
	public static boolean checkExists(Context context) {
		return WXAPIFactory.createWXAPI(context, Constants.APP_ID).isWXAppInstalled();
	}

	/** Shares the page at url with its title, description and a thumbnail (none when null). */
	public void shareToTimeline(Bitmap thumb, String title, String url, String description, int scene) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = title;
		msg.description = description;
		if (thumb != null) {
			msg.thumbData = thumbBytes(thumb);
		}
		send("webpage", msg, scene);
	}

	/** Shares the page at url with the picture at imagePath as its thumbnail, to a chat. */
	public void shareWeb(String imagePath, String title, String description, String url) {
		shareToTimeline(imagePath == null ? null : BitmapFactory.decodeFile(imagePath), title, url, description,
				SendMessageToWX.Req.WXSceneSession);
	}

	/** Shares the picture at imagePath to Moments. */
	public void shareToTimeline(String imagePath) {
		shareImage(imagePath, SendMessageToWX.Req.WXSceneTimeline);
	}

	/** Shares the picture at imagePath to a chat. */
	public void shareToSession(String imagePath) {
		shareImage(imagePath, SendMessageToWX.Req.WXSceneSession);
	}

	public void share(String imagePath) {
		shareToSession(imagePath);
	}

	private void shareImage(String imagePath, int scene) {
		WXImageObject image = new WXImageObject();
		image.setImagePath(imagePath);
		WXMediaMessage msg = new WXMediaMessage(image);
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap != null) {
			msg.thumbData = thumbBytes(bitmap);
		}
		send("img", msg, scene);
	}

	private void send(String type, WXMediaMessage msg, int scene) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}

	private static byte[] thumbBytes(Bitmap bitmap) {
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}
}
