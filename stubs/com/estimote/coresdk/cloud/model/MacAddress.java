// Stand-in for the Estimote SDK's MAC address.
package com.estimote.coresdk.cloud.model;

public class MacAddress
{
	private final String mHex;

	/**
	 * @param hex  twelve hex digits
	 */
	public MacAddress(String hex)
	{
		mHex = hex.toUpperCase();
	}

	public String toStandardString()
	{
		return String.join(":", mHex.split("(?<=\\G..)"));
	}
}
