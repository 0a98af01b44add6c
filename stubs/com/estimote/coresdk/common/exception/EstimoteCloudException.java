// Stand-in for the Estimote SDK's cloud error: the body of a failed request.
package com.estimote.coresdk.common.exception;

public class EstimoteCloudException extends Exception
{
	public final String body;

	public EstimoteCloudException(String body)
	{
		super(body);
		this.body = body;
	}
}
