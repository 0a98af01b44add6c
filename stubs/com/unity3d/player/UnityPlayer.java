// Stand-in for Unity, the host that loads the plugin: it prints each message sent to a game object.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static final List<String> sentMessages = new ArrayList<>();

	public static void UnitySendMessage(String gameObject, String methodName, String message)
	{
		String line = gameObject + "." + methodName + "(" + message + ")";
		System.out.println(line);
		sentMessages.add(line);
	}
}
