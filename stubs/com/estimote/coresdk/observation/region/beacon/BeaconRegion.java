// Stand-in for the Estimote SDK's beacon region: which beacons a ranging request covers.
package com.estimote.coresdk.observation.region.beacon;

import com.estimote.coresdk.recognition.packets.Beacon;

import java.util.UUID;

public class BeaconRegion
{
	private final UUID mProximityUUID;
	private final Integer mMajor;
	private final Integer mMinor;

	public BeaconRegion(String identifier, UUID proximityUUID, Integer major, Integer minor)
	{
		mProximityUUID = proximityUUID;
		mMajor = major;
		mMinor = minor;
	}

	/**
	 * A null major or minor matches any value.
	 */
	public boolean matches(Beacon beacon)
	{
		return mProximityUUID.equals(beacon.getProximityUUID())
				&& (mMajor == null || mMajor == beacon.getMajor())
				&& (mMinor == null || mMinor == beacon.getMinor());
	}
}
