// Stand-in for the Estimote SDK's beacon packet: one sighting of a beacon; measured power is the RSSI at 1 m.
package com.estimote.coresdk.recognition.packets;

import java.util.UUID;

public class Beacon
{
	private final UUID mProximityUUID;
	private final int mMajor;
	private final int mMinor;
	private final int mMeasuredPower;
	private final int mRssi;

	public Beacon(UUID proximityUUID, int major, int minor, int measuredPower, int rssi)
	{
		mProximityUUID = proximityUUID;
		mMajor = major;
		mMinor = minor;
		mMeasuredPower = measuredPower;
		mRssi = rssi;
	}

	public UUID getProximityUUID()
	{
		return mProximityUUID;
	}

	public int getMajor()
	{
		return mMajor;
	}

	public int getMinor()
	{
		return mMinor;
	}

	public int getMeasuredPower()
	{
		return mMeasuredPower;
	}

	public int getRssi()
	{
		return mRssi;
	}
}
