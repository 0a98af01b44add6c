// Stand-in for Estimote Cloud, a server that can't be had here: whoever plays the cloud fills
// beacons with the account's records, and each request is answered at once from them.
package com.estimote.coresdk.cloud.api;

import com.estimote.coresdk.cloud.model.BeaconInfo;
import com.estimote.coresdk.common.config.EstimoteSDK;
import com.estimote.coresdk.common.exception.EstimoteCloudException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EstimoteCloud
{
	private static final EstimoteCloud sInstance = new EstimoteCloud();

	public final List<BeaconInfo> beacons = new ArrayList<>();

	public static EstimoteCloud getInstance()
	{
		return sInstance;
	}

	public void fetchBeaconDetails(UUID uuid, int major, int minor, CloudCallback<BeaconInfo> callback)
	{
		if (!EstimoteSDK.hasCredentials())
		{
			callback.failure(new EstimoteCloudException("401 Unauthorized: no app id and token"));
			return;
		}
		for (BeaconInfo beacon : beacons)
		{
			if (beacon.uuid.equals(uuid) && beacon.major == major && beacon.minor == minor)
			{
				callback.success(beacon);
				return;
			}
		}
		callback.failure(new EstimoteCloudException("404 Not Found: beacon " + uuid + ":" + major + ":" + minor));
	}
}
