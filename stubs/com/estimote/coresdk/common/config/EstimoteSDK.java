// Stand-in for the Estimote SDK's configuration: keeps the app's credentials for the cloud.
package com.estimote.coresdk.common.config;

import android.content.Context;

public class EstimoteSDK
{
	private static String sAppId;
	private static String sAppToken;

	public static void initialize(Context context, String appId, String appToken)
	{
		sAppId = appId;
		sAppToken = appToken;
	}

	public static boolean hasCredentials()
	{
		return sAppId != null && !sAppId.isEmpty() && sAppToken != null && !sAppToken.isEmpty();
	}
}
