// Stand-in for the Estimote SDK's cloud request callback.
package com.estimote.coresdk.cloud.api;

import com.estimote.coresdk.common.exception.EstimoteCloudException;

public interface CloudCallback<T>
{
	void success(T result);

	void failure(EstimoteCloudException e);
}
