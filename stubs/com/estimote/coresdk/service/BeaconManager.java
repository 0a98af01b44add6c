// Stand-in for the Estimote SDK's Bluetooth scanning service. No radio is here: scanCycle plays one
// scan cycle with the beacons in range.
package com.estimote.coresdk.service;

import android.content.Context;

import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;

import java.util.ArrayList;
import java.util.List;

public class BeaconManager
{
	public interface BeaconRangingListener
	{
		void onBeaconsDiscovered(BeaconRegion beaconRegion, List<Beacon> beacons);
	}

	public interface ServiceReadyCallback
	{
		void onServiceReady();
	}

	private static BeaconManager sConnected;

	private final List<BeaconRegion> mRangedRegions = new ArrayList<>();
	private BeaconRangingListener mRangingListener;

	public BeaconManager(Context context)
	{
	}

	// Nothing to time without a radio.
	public void setForegroundScanPeriod(long scanPeriodMillis, long waitTimeMillis)
	{
	}

	public void setBackgroundScanPeriod(long scanPeriodMillis, long waitTimeMillis)
	{
	}

	public void setRangingListener(BeaconRangingListener listener)
	{
		mRangingListener = listener;
	}

	public void connect(ServiceReadyCallback callback)
	{
		sConnected = this;
		callback.onServiceReady();
	}

	public void startRanging(BeaconRegion region)
	{
		mRangedRegions.add(region);
	}

	public void stopRanging(BeaconRegion region)
	{
		mRangedRegions.remove(region);
	}

	/**
	 * Reports to the manager that connected last, once for each region it ranges, the beacons in
	 * range that the region matches.
	 */
	public static void scanCycle(List<Beacon> beaconsInRange)
	{
		if (sConnected == null)
			return;
		for (BeaconRegion region : sConnected.mRangedRegions)
		{
			List<Beacon> matched = new ArrayList<>();
			for (Beacon beacon : beaconsInRange)
			{
				if (region.matches(beacon))
					matched.add(beacon);
			}
			sConnected.mRangingListener.onBeaconsDiscovered(region, matched);
		}
	}
}
