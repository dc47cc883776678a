/*
 * Looks up resource ids by name and shows short toasts through one shared Toast.
 */
package com.zenvodor.mutisdk.library.share;

import android.content.Context;
import android.widget.Toast;

public class ResourceToast {
	private static Toast toast = null;
	public static int getResourceId(String name, String type, String packageName,Context context)
	{
		// getIdentifier returns 0 when no resource matches.
		return context.getResources().getIdentifier(name, type, packageName);
	}
	
	public static void showToast(Context context,String text)
	{
		// The first call's context stays in the cached toast, and later calls only change its
		// text.
		if(toast == null)
		{
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		toast.show();
	}
}
