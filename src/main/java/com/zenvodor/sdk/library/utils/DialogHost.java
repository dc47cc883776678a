/*
 * Builds and shows the update dialog from layouts and ids looked up by name at run time. On
 * confirmation it hands the download URL to the system DownloadManager. show keeps the URL in a
 * field that onConfirm later reads, so show must run first, and each call overwrites it.
 * showUpdateDialog only forwards to show.
 */
package com.zenvodor.sdk.library.utils;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 版本更新对话框：强制更新只有"更新"，非强制更新另有"取消"；确认后下载新版本
 */
public class DialogHost {

	private final Context context;
	/**
	 * Set by each show call and read by onConfirm; it is null until the first show.
	 */
	private String downUrl;

	public DialogHost(Context context) {
		this.context = context;
	}

	public void showUpdateDialog(int lastVer, int forcedUpdate, String downUrl,
			String verName) {
		show(lastVer, forcedUpdate, downUrl, verName);
	}

	public void show(int lastVer, int forcedUpdate, String downUrl,
			String verName) {
		LogUtil.log("DialogHost", "lastVer=" + lastVer + " forcedUpdate="
				+ forcedUpdate + " verName=" + verName);
		this.downUrl = downUrl;
		String packageName = context.getPackageName();
		Dialog dialog = new Dialog(context, AppUtil.getIdByName(
				"hand_WaitProgressDialog", "style", packageName, context));
		View inflate;
		// Only the value 1 picks the forced layout. 0, 2 or any other value gives the optional
		// dialog with its cancel button.
		if (forcedUpdate == 1) {
			inflate = LayoutInflater.from(context).inflate(
					AppUtil.getIdByName("hand_layout_update_force", "layout",
							packageName, context), null);
			inflate.findViewById(AppUtil.getIdByName("id_layout_update_force_true",
					"id", packageName, context)).setOnClickListener(
					new DismissAndCallbackClickListener(this, dialog));
			// The back key cannot dismiss the forced dialog.
			dialog.setCancelable(false);
		} else {
			inflate = LayoutInflater.from(context).inflate(
					AppUtil.getIdByName("hand_layout_update_noforce", "layout",
							packageName, context), null);
			inflate.findViewById(AppUtil.getIdByName("id_layout_update_noforce_true",
					"id", packageName, context)).setOnClickListener(
					new DismissAndCallbackClickListener(this, dialog));
			inflate.findViewById(AppUtil.getIdByName("id_layout_update_noforce_false",
					"id", packageName, context)).setOnClickListener(
					new DismissDialogClickListener(this, dialog));
		}
		// Touching outside closes neither form of the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(inflate);
		dialog.show();
	}

	/**
	 * 确认更新：交给系统下载新版本安装包，完成后在通知栏点击安装
	 */
	void onConfirm() {
		// Uses the URL from the most recent show call.
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(downUrl));
		request.setNotificationVisibility(
				DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadManager.enqueue(request);
	}
}
