// Stand-in for the Estimote SDK's cloud record of one beacon.
package com.estimote.coresdk.cloud.model;

import java.util.UUID;

public class BeaconInfo
{
	public UUID uuid;
	public int major;
	public int minor;
	public String name;
	public String color;
	public int batteryLifeExpectancyInDays;
	public MacAddress macAddress;
}
