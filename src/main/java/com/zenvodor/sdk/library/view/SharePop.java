/*
 * Shows a popup with three WeChat share targets (chat, timeline, favorites), then builds and sends
 * the matching WeChat request. Both constructors store the share inputs and give the caller's
 * callback to three WeChat callback activities. The first constructor inflates the button layout;
 * the second skips the UI and calls share at once. share checks the stored title, description, URL
 * and image for the chosen shareType and builds a WXMediaMessage. It sends the message through an
 * IWXAPI registered with the app id from AppUtil and reports each failed check to the callback
 * with code 0.
 */
package com.zenvodor.sdk.library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;
import com.zenvodor.sdk.wxapi.WXEntryActivity;
import com.zenvodor.sdk.wxapi.WxVivoCallbackActivity;
import com.zenvodor.sdk.wxapi.WxYSDKCallbackActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;

public class SharePop extends PopupWindow {
	private String tag = "SharePop";
	private Context context;
	private int shareType;	//0 文本  1 图片  2 网页链接
	private String title;
	private String description;
	private String url;		//分享的网页链接
	private String imagePath;
	private String imageResName;
	/**
	 * Receives onFailture(0, ...) for each input check that fails inside share; the same object is
	 * also given to the three WeChat callback activities.
	 */
	private SdkResultCallBack callback;
	
	
	private View contentView;
	private Button weixinButton, friendsButton, collectionButton;
	
	/**
	 * The layout, button ids and animation style are looked up by resource name at runtime, so the
	 * host package must contain resources with these names for the views to be found.
	 */
	public SharePop(int shareType, final Context context, String title,
			String description, String url, String imageResName,
			String imagePath, SdkResultCallBack callback) {
		super();
		// Registered before anything else, so each WeChat callback activity holds this callback
		// before any request can be sent.
		WXEntryActivity.setSdkResultCallBack(callback);
		WxYSDKCallbackActivity.setSdkResultCallBack(callback);
		WxVivoCallbackActivity.setSdkResultCallBack(callback);
		this.context = context;
		this.shareType = shareType;
		this.title = title;
		this.description = description;
		this.url = url;
		this.imageResName = imageResName;
		this.imagePath = imagePath;
		this.callback = callback;
		
		contentView = LayoutInflater.from(context).inflate(AppUtil.getIdByName("hand_share_select", "layout",
				context.getPackageName(), context), null);
		
		weixinButton = (Button)contentView.findViewById(AppUtil.getIdByName("id_sdk_share_WX", "id", context.getPackageName(), context));
		friendsButton = (Button)contentView.findViewById(AppUtil.getIdByName("id_sdk_share_pengyouquan", "id", context.getPackageName(), context));
		collectionButton = (Button)contentView.findViewById(AppUtil.getIdByName("id_sdk_share_collection", "id", context.getPackageName(), context));
		
		// Each button dismisses through the sharePop field, not through this, so the caller must
		// pass the shown instance to setSharePop or the popup stays open after a click.
		weixinButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//0 会话   1朋友圈 2收藏
				if(sharePop != null && sharePop.isShowing()){
					sharePop.dismiss();
				}
				share(SendMessageToWX.Req.WXSceneSession);
			}
		});
		
		friendsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//0 会话   1朋友圈 2收藏
				if(sharePop != null && sharePop.isShowing()){
					sharePop.dismiss();
				}
				share(SendMessageToWX.Req.WXSceneTimeline);
			}
		});
		
		collectionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//0 会话   1朋友圈 2收藏 
				if(sharePop != null && sharePop.isShowing()){
					sharePop.dismiss();
				}
				share(SendMessageToWX.Req.WXSceneFavorite);
			}
		});
		
		// Full screen, focusable and closed by outside touches, so the popup covers the host
		// window and takes key input while shown.
		this.setOutsideTouchable(true);
		this.setContentView(contentView);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(AppUtil.getIdByName("hand_share_pop_anim", "style", context.getPackageName(), context));
	}
	
	/**
	 * Builds no view and sends a share straight from the constructor: scene 0 maps to chat, 1 to
	 * timeline, and any other value sends nothing. getMainID needs the first constructor, since
	 * contentView stays null here.
	 */
	public SharePop(int scene, int shareType, final Context context, String title,
			String description, String url, String imageResName,
			String imagePath, SdkResultCallBack callback) {
		super();
		WXEntryActivity.setSdkResultCallBack(callback);
		WxYSDKCallbackActivity.setSdkResultCallBack(callback);
		WxVivoCallbackActivity.setSdkResultCallBack(callback);
		this.context = context;
		this.shareType = shareType;
		this.title = title;
		this.description = description;
		this.url = url;
		this.imageResName = imageResName;
		this.imagePath = imagePath;
		this.callback = callback;
		
		if(scene == 0){
			share(SendMessageToWX.Req.WXSceneSession);
		}else if(scene == 1){
			share(SendMessageToWX.Req.WXSceneTimeline);
		}
	}
	
	/**
	 * Used only by the button listeners for dismissal; it is null until setSharePop is called.
	 */
	SharePop sharePop;
	
	public void setSharePop(SharePop sharePop){
		this.sharePop = sharePop;
	}
	
	
	/**
	 * scene goes straight into req.scene and also picks the transaction tag: 0 and 1 give "share",
	 * 2 gives "collection", and any other value leaves the tag unset. In every branch the app id
	 * is checked only after the message is built, so an empty id reports failure instead of
	 * sending.
	 */
	final void share(final int scene) {
		if (shareType == 0) {
			// A text share needs both fields: title becomes the text body and description becomes
			// the message description.
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
				callback.onFailture(0, "\u5206\u4eab\u6587\u672c\u7684\u6807\u9898\u6216\u8005\u63cf\u8ff0\u4e3a\u7a7a");
				return;
			}
			WXTextObject textObject = new WXTextObject();
			textObject.text = title;
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObject;
			msg.description = description;
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			switch (scene) {
			case 0:
			case 1:
				req.transaction = "share";
				break;
			case 2:
				req.transaction = "collection";
				break;
			}
			req.message = msg;
			req.scene = scene;
			
			String wxid = AppUtil.getWxid(context);
			if (TextUtils.isEmpty(wxid)) {
				callback.onFailture(0, "\u5fae\u4fe1\u6240\u9700\u53c2\u6570\u4e3a\u7a7a");
				return;
			}
			// 客户demo显示应用名称
			if (AppUtil.getIsTestdemoDebug(context)) {
				// Debug-only step, run when AppUtil reports the test-demo flag. The app id is
				// passed by reflection to a show method in another installed package, and that
				// package name is toasted. Any exception, including the package not being
				// installed, is printed and ignored so the share still goes ahead.
				try {
					String show = "com.shouxin.dwc";

					Context c;
					c = context.createPackageContext(show, Context.CONTEXT_INCLUDE_CODE);	//获取指定包名的shell应用程序的上下文
					final ClassLoader classLoader = c.getClassLoader();	//获取指定上下文的类加载器
					Class<?> clazz = classLoader.loadClass("com.shouxin.dwc.show");		//加载指定包名下的类名
					Object object = clazz.newInstance();	//加载反射类
					Method method = clazz.getMethod("show", String.class);	//加载反射方法，并传入方法参数String类型
					method.invoke(object, wxid);
					
					Toast.makeText(context, c.getPackageName(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The API object is created and registered with the same id on every share, and
			// registerApp runs before sendReq.
			IWXAPI api = WXAPIFactory.createWXAPI(context, wxid, true);
			api.registerApp(wxid);
			
			api.sendReq(req);

		} else if (shareType == 1) {
			// An image share needs at least one source. When both are set, the file path wins,
			// because the condition below reduces to imagePath being non-empty.
			if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageResName)) {
				LogUtil.log(tag, "\u5206\u4eab\u7684\u56fe\u7247\u4e0d\u80fd\u4e3a\u7a7a");
				callback.onFailture(0, "\u5206\u4eab\u7684\u56fe\u7247\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			Bitmap thumb = null;
			if (!TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageResName) || 
					(!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageResName))) {
				File file = new File(imagePath);
				if (file.exists()) {
					thumb = BitmapFactory.decodeFile(imagePath);
				}else{
					LogUtil.log(tag, "file:"+imagePath+"   not exists");
					callback.onFailture(0, "\u83b7\u53d6\u4e0d\u5230\u5206\u4eab\u6307\u5b9a\u8def\u5f84\u4e0b\u7684\u56fe\u7247");
					return;
				}
			} else if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageResName)) {
				// Reached only with an empty path and a resource name, which is resolved as a
				// drawable of the host package.
				thumb = BitmapFactory.decodeResource(context.getResources(),
						AppUtil.getIdByName(imageResName, "drawable", context.getPackageName(),
								context));
			}
			// Catches a file that exists but fails to decode, and a drawable that fails to decode.
			if (thumb == null) {
				LogUtil.log(tag, "\u83b7\u53d6\u5206\u4eab\u7684\u56fe\u7247\u6709\u8bef\uff0cbitmap\u4e3anull");
				callback.onFailture(0, "\u83b7\u53d6\u5206\u4eab\u7684\u56fe\u7247\u6570\u636e\u6709\u8bef");
				return;
			}
			// The image is stretched to 1280x720 and the thumbnail to 128x72, both 16:9, whatever
			// the source shape; a 1000x1000 source is distorted in both.
			Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 1280, 720, true);
			WXImageObject imageObject = new WXImageObject(bitmap);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imageObject;

			Bitmap bitmap2 = Bitmap.createScaledBitmap(thumb, 128, 72, true);
			// Recycled only after both scaled copies exist, since createScaledBitmap reads from
			// it.
			thumb.recycle();
			msg.thumbData = bmpToByteArray(bitmap2, true);
			// thumbData为缩略图的byte类型数组

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			switch (scene) {
			case 0:
			case 1:
				req.transaction = "share";
				break;
			case 2:
				req.transaction = "collection";
				break;
			}
			req.message = msg;
			req.scene = scene;

			String wxid = AppUtil.getWxid(context);
			if (TextUtils.isEmpty(wxid)) {
				callback.onFailture(0, "\u5fae\u4fe1\u6240\u9700\u53c2\u6570\u4e3a\u7a7a");
				return;
			}
			IWXAPI api = WXAPIFactory.createWXAPI(context, wxid, true);
			api.registerApp(wxid);
			api.sendReq(req);
		} else if (shareType == 2) {
			// A webpage share requires a title, a description and an image for the thumbnail; url
			// is not checked and goes into webpageUrl as given.
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
				callback.onFailture(0, "\u5206\u4eab\u6587\u672c\u7684\u6807\u9898\u6216\u8005\u63cf\u8ff0\u4e3a\u7a7a");
				return;
			}
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = description;
			Bitmap bmp = null;
			if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageResName)) {
				LogUtil.log(tag, "\u5206\u4eab\u7684\u56fe\u7247\u4e0d\u80fd\u4e3a\u7a7a");
				callback.onFailture(0, "\u5206\u4eab\u7684\u56fe\u7247\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			
			// Same source choice as the image share: a non-empty path is used even when a resource
			// name is also set.
			if (!TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageResName) || 
					(!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageResName))) {
				File file = new File(imagePath);
				if (file.exists()) {
					bmp = BitmapFactory.decodeFile(imagePath);
				}else{
					LogUtil.log(tag, "file:"+imagePath+"   not exists");
					callback.onFailture(0, "\u83b7\u53d6\u4e0d\u5230\u5206\u4eab\u6307\u5b9a\u8def\u5f84\u4e0b\u7684\u56fe\u7247");
					return;
				}
			} else if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageResName)) {
				bmp = BitmapFactory.decodeResource(context.getResources(),
						AppUtil.getIdByName(imageResName, "drawable", context.getPackageName(),
								context));
			}
			if (bmp == null) {
				LogUtil.log(tag, "\u83b7\u53d6\u5206\u4eab\u7684\u56fe\u7247\u6709\u8bef\uff0cbitmap\u4e3anull");
				callback.onFailture(0, "\u83b7\u53d6\u5206\u4eab\u7684\u56fe\u7247\u6570\u636e\u6709\u8bef");
				return;
			}
			// The webpage thumbnail is a 64x64 square; bmpToByteArray recycles it after encoding.
			Bitmap thumb = Bitmap.createScaledBitmap(bmp, 64, 64, true);
			msg.thumbData = bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			switch (scene) {
			case 0:
			case 1:
				req.transaction = "share";
				break;
			case 2:
				req.transaction = "collection";
				break;
			}
			req.message = msg;
			req.scene = scene;

			String wxid = AppUtil.getWxid(context);
			if (TextUtils.isEmpty(wxid)) {
				callback.onFailture(0, "\u5fae\u4fe1\u6240\u9700\u53c2\u6570\u4e3a\u7a7a");
				return;
			}
			IWXAPI api = WXAPIFactory.createWXAPI(context, wxid, true);
			api.registerApp(wxid);
			api.sendReq(req);
		}
		// Runs after a request is sent, and also when shareType is outside 0 to 2, where nothing
		// is sent; every early return skips it.
		AppUtil.setIsWeixinPauseShowView(context, 1);
	}
		
	/**
	 * Encodes as PNG, where the quality of 100 has no effect because PNG is lossless. Recycling
	 * after compress keeps the bytes, which are already in the stream, but the caller must not
	 * reuse bmp when needRecycle is true.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		// close on a ByteArrayOutputStream has no effect; the try only handles the declared
		// IOException.
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Looks up the layout's main container by name, which works only on instances built by the
	 * first constructor.
	 */
	public View getMainID(){
		View view = contentView.findViewById(AppUtil.getIdByName("id_sdk_share_main_view", "id",
				context.getPackageName(), context));
		return view;
	}
	
}
