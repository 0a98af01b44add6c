// Stand-in for the Estimote SDK's region helpers: distance from signal strength.
package com.estimote.coresdk.observation.region;

import com.estimote.coresdk.recognition.packets.Beacon;

public class RegionUtils
{
	/**
	 * Log-distance path-loss model with exponent 2.
	 *
	 * @return  distance in metres, or -1 (unknown) when there is no RSSI reading
	 */
	public static double computeAccuracy(Beacon beacon)
	{
		if (beacon.getRssi() == 0)
			return -1.0;
		return Math.pow(10.0, (beacon.getMeasuredPower() - beacon.getRssi()) / 20.0);
	}
}
