// Stand-in for the Estimote SDK's requirements check: asks the user to turn Bluetooth on.
package com.estimote.coresdk.common.requirements;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

public class SystemRequirementsChecker
{
	public static boolean checkWithDefaultDialogs(Activity activity)
	{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && adapter.isEnabled())
			return true;
		activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
		return false;
	}
}
