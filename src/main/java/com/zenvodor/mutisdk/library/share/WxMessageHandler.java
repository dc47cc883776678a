/*
 * Builds and sends a WeChat share request on this handler's looper, taking its inputs from static
 * fields of WxShareHelper. Share type 0 wraps webpageUrl, the title and the description in a web
 * page message, and any other type wraps shareBitmap as an image. In both cases a 150x150
 * thumbnail is made from the bitmap, which is then recycled, and shareScene chooses the target.
 */
package com.zenvodor.mutisdk.library.share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class WxMessageHandler extends Handler {
	WxMessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages whose arg1 is not 0 are ignored.
		if (msg.arg1 == 0) {
			if (WxShareHelper.shareType == 0) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = WxShareHelper.webpageUrl;
				WxShareHelper.mediaMessage = new WXMediaMessage(webpage);
				WxShareHelper.mediaMessage.title = WxShareHelper.shareTitle; // 标题
				WxShareHelper.mediaMessage.description = WxShareHelper.shareDescription; // 描述

				WxShareHelper.shareRequest.transaction = WxShareHelper.buildTransaction("webpage");
			} else {
				// 初始化一个WXImageObject对象
				WXImageObject imageObj = new WXImageObject(WxShareHelper.shareBitmap);
				// 用WXImageObject对象初始化一个WXMediaMessage对象
				WxShareHelper.mediaMessage = new WXMediaMessage();
				WxShareHelper.mediaMessage.mediaObject = imageObj;
				WxShareHelper.shareRequest.transaction = WxShareHelper.buildTransaction("img");
			}

			// The thumbnail must be scaled before the next line recycles the source bitmap,
			// because a recycled bitmap can no longer be drawn from.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(WxShareHelper.shareBitmap, 150, 150,
					true);
			WxShareHelper.shareBitmap.recycle();
			WxShareHelper.mediaMessage.thumbData = WxShareHelper.bitmapToByteArray(thumbBmp, true); // 设置缩略图
			System.out.println("handler...");
			boolean isShowByClick = WxShareHelper.isShowByClick(WxShareHelper.showSource);
			// The progress dialog is closed only when the share was started by a click and the
			// dialog is still showing.
			if(isShowByClick&&WxShareHelper.progressDialog!=null && WxShareHelper.progressDialog.isShowing()){
				WxShareHelper.progressDialog.dismiss();
			}

			WxShareHelper.shareRequest.message = WxShareHelper.mediaMessage;
			// A shareScene of 1 selects the timeline, and any other value, such as the 0 that the
			// chat listener passes, sends to a chat session.
			WxShareHelper.shareRequest.scene = WxShareHelper.shareScene == 1 ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			// The message and scene have to be set on the request before it is sent.
			WxShareHelper.wxApi.sendReq(WxShareHelper.shareRequest);

		}
	}
}
