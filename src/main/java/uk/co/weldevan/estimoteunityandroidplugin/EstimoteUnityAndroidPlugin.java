package uk.co.weldevan.estimoteunityandroidplugin;

import android.content.Context;
import android.util.Log;

import com.estimote.coresdk.cloud.api.CloudCallback;
import com.estimote.coresdk.cloud.api.EstimoteCloud;
import com.estimote.coresdk.cloud.model.BeaconInfo;
import com.estimote.coresdk.common.config.EstimoteSDK;
import com.estimote.coresdk.common.exception.EstimoteCloudException;
import com.estimote.coresdk.common.requirements.SystemRequirementsChecker;
import com.estimote.coresdk.observation.region.RegionUtils;
import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.estimote.coresdk.service.BeaconManager;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EstimoteUnityAndroidPlugin
{
	private static EstimoteUnityAndroidPlugin sInstance;

	private static String TAG = EstimoteUnityAndroidPlugin.class.getSimpleName();

	private BeaconManager mBeaconManager;
	private ArrayList<BeaconRegion> mBeaconRegions;
	private Context mContext;
	private String mUnityGameObjectName;
	private boolean mHasInitializedCoreSDK = false;
	private boolean mHasInitializedCloudSDK = false;

	/**
	 * One shared instance, created on the first call and reused after that.
	 */
	public static EstimoteUnityAndroidPlugin Instance()
	{
		if (sInstance == null)
		{
			sInstance = new EstimoteUnityAndroidPlugin();
		}
		return sInstance;
	}

	public void InitEstimote(String unityGameObjectName, Context context, String[] beaconUUIDs, long foregroundScanPeriodMillis, long foregroundWaitTimeMillis, long backgroundScanPeriodMillis, long backgroundWaitTimeMillis)
	{
		// Setup runs only once. Later calls change nothing, not even the object name or context,
		// and send no second completion callback.
		if (!mHasInitializedCoreSDK)
		{
			mUnityGameObjectName = unityGameObjectName;
			mContext = context;

			// Initialize the BeaconManager from the CoreSDK
			mBeaconManager = new BeaconManager(mContext);
			mBeaconRegions = new ArrayList<>();

			Log.d(TAG, "Beacon Regions Count: " + beaconUUIDs.length);

			// Append each beacon to the list of beacon regions mBeaconRegions
			for (String beaconUUID : beaconUUIDs)
			{
				// An invalid UUID is logged and skipped, so the region list may hold fewer entries
				// than were passed in, or none.
				UUID regionUUID = null;
				// Validate that the beacon UUID is valid
				try
				{
					regionUUID = UUID.fromString(beaconUUID);
				} catch (IllegalArgumentException e)
				{
					Log.e(TAG, "Beacon UUID provided is not valid (" + beaconUUID + ")");
				}
				// If we had a valid UUID then add it to the list of regions
				if (regionUUID != null)
				{
					Log.d(TAG, "Adding Beacon Region: " + beaconUUID);
					// Every region gets the same identifier. Major and minor are null, so the
					// region is defined by the UUID alone.
					mBeaconRegions.add(new BeaconRegion("all-beacons", UUID.fromString(beaconUUID), null, null));
				}
			}

			// Set the Foreground & Background scan periods
			mBeaconManager.setForegroundScanPeriod(foregroundScanPeriodMillis, foregroundWaitTimeMillis);
			mBeaconManager.setBackgroundScanPeriod(backgroundScanPeriodMillis, backgroundWaitTimeMillis);

			// Unity gets one JSON array per ranging result for each region. When no beacons are
			// found it gets "[]".
			mBeaconManager.setRangingListener(new BeaconManager.BeaconRangingListener()
			{
				@Override
				public void onBeaconsDiscovered(BeaconRegion beaconRegion, List<Beacon> beacons)
				{
					// Create an array of beacon details from the passed in beacons
					// [{"UUID", "Major", "Minor", "RSSI", "Accuracy", "BeaconRange"}, ...]
					JsonArray beaconsArray = new JsonArray();
					for (Beacon beacon : beacons)
					{
						JsonObject beaconJson = new JsonObject();
						beaconJson.addProperty("UUID", beacon.getProximityUUID().toString());
						beaconJson.addProperty("Major", beacon.getMajor());
						beaconJson.addProperty("Minor", beacon.getMinor());
						beaconJson.addProperty("RSSI", beacon.getRssi());
						// For example, an accuracy of 0.3 gives BeaconRange 1, 2.0 gives 2, and
						// 4.0 gives 3.
						double accuracy = RegionUtils.computeAccuracy(beacon);
						beaconJson.addProperty("Accuracy", accuracy);
						beaconJson.addProperty("BeaconRange", ComputeBeaconRange(accuracy));
						beaconsArray.add(beaconJson);
					}
					// Convert the json array of json objects into a string
					String json = beaconsArray.toString();

					// Send this message over to Unity
					UnityPlayer.UnitySendMessage(mUnityGameObjectName, "DidRangeBeaconsCallback", json);
				}
			});

			// This uses the current Unity activity rather than the stored context.
			SystemRequirementsChecker.checkWithDefaultDialogs(UnityPlayer.currentActivity);

			// The flag is set before Unity is notified, so its callback can call StartScanning
			// straight away.
			mHasInitializedCoreSDK = true;

			// Notify Unity that we've finished initializing the Estimote SDK
			UnityPlayer.UnitySendMessage(mUnityGameObjectName, "InitEstimoteCompleteCallback", "");
		}
	}

	/**
	 * mContext is set only by InitEstimote, so that must run first.
	 */
	public void InitEstimoteCloud(String appId, String appToken)
	{
		// Initialize the EstimoteSDK (CloudSDK) with our AppID and AppToken
		EstimoteSDK.initialize(mContext, appId, appToken);

		// GetBeaconCloudDetails refuses to run until this flag is set.
		mHasInitializedCloudSDK = true;

		// Notify Unity that we've finished initializing the Estimote Cloud SDK
		UnityPlayer.UnitySendMessage(mUnityGameObjectName, "InitEstimoteCloudCompleteCallback", "");
	}

	/**
	 * Before core setup this does nothing, and Unity gets no callback.
	 */
	public void StartScanning()
	{
		if (mHasInitializedCoreSDK)
		{
			mBeaconManager.connect(new BeaconManager.ServiceReadyCallback()
			{
				@Override
				public void onServiceReady()
				{
					for (BeaconRegion beaconRegion : mBeaconRegions)
					{
						mBeaconManager.startRanging(beaconRegion);
					}
					// This is sent only after ranging has been requested for every region.
					UnityPlayer.UnitySendMessage(mUnityGameObjectName, "StartedScanningCallback", "");
				}
			});
		}
	}

	public void StopScanning()
	{
		for (BeaconRegion beaconRegion : mBeaconRegions)
		{
			mBeaconManager.stopRanging(beaconRegion);
		}
		UnityPlayer.UnitySendMessage(mUnityGameObjectName, "StoppedScanningCallback", "");
	}

	/**
	 * Before cloud setup this only logs, and Unity gets no callback. A malformed UUID gets a
	 * failure callback instead of a cloud request.
	 */
	public void GetBeaconCloudDetails(final String beaconUUID, final int beaconMajor, final int beaconMinor)
	{
		if (!mHasInitializedCloudSDK)
		{
			Log.d(TAG, "Cannot fetch beacon details without initializing the Cloud SDK first");
		} else
		{
			UUID regionUUID = null;
			// Validate that the beacon UUID is valid
			try
			{
				regionUUID = UUID.fromString(beaconUUID);
			} catch (IllegalArgumentException e)
			{
				Log.e(TAG, "Beacon UUID provided is not valid (" + beaconUUID + ")");
			}
			// Report a failure to Unity if we had an invalid UUID
			if (regionUUID == null)
			{
				UnityPlayer.UnitySendMessage(mUnityGameObjectName, "FetchBeaconDetailsFailureCallback", "UUID passed in was invalid");
			} else
			{
				EstimoteCloud.getInstance().fetchBeaconDetails(regionUUID, beaconMajor, beaconMinor, new CloudCallback<BeaconInfo>()
				{
					@Override
					public void success(BeaconInfo beaconInfo)
					{
						// Beacon Details successfully loaded! Prepare this to be sent back to Unity
						JsonObject beaconJson = new JsonObject();
						// The caller's UUID string is echoed back exactly as it was given.
						beaconJson.addProperty("UUID", beaconUUID);
						beaconJson.addProperty("Major", beaconMajor);
						beaconJson.addProperty("Minor", beaconMinor);
						beaconJson.addProperty("BeaconName", beaconInfo.name);
						beaconJson.addProperty("BeaconColor", beaconInfo.color.toString());
						beaconJson.addProperty("BatteryLifeInDays", beaconInfo.batteryLifeExpectancyInDays);
						beaconJson.addProperty("MacAddress", beaconInfo.macAddress.toStandardString());
						String beaconInfoString = beaconJson.toString();
						// Send this message over to Unity
						UnityPlayer.UnitySendMessage(mUnityGameObjectName, "FetchBeaconDetailsSuccessCallback", beaconInfoString);
					}

					@Override
					public void failure(EstimoteCloudException e)
					{
						// The exception body is passed on as the failure message.
						UnityPlayer.UnitySendMessage(mUnityGameObjectName, "FetchBeaconDetailsFailureCallback", e.body);
					}
				});
			}
		}
	}

	/**
	 * Converts the accuracy value to a range
	 *
	 * @param accuracy
	 * @return  The range of the beacon
	 * 			0 = unknown
	 * 			1 = immediate
	 * 			2 = near
	 * 			3 = far
	 */
	private int ComputeBeaconRange(double accuracy)
	{
		// Negative means unknown. The boundaries are 0.5, which counts as near, and 4.0, which
		// counts as far.
		if (accuracy < 0.0)
			return 0;
		else if (accuracy < 0.5)
			return 1;
		else if (accuracy < 4.0)
			return 2;
		else
			return 3;
	}
}
