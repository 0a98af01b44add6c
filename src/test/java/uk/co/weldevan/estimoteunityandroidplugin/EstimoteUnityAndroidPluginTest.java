package uk.co.weldevan.estimoteunityandroidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.estimote.coresdk.cloud.api.EstimoteCloud;
import com.estimote.coresdk.cloud.model.BeaconInfo;
import com.estimote.coresdk.cloud.model.MacAddress;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class EstimoteUnityAndroidPluginTest
{
	private static final String UUID_A = "b9407f30-f5f8-466e-aff9-25556b57fe6d";
	private static final UUID A = UUID.fromString(UUID_A);

	private final List<String> mSent = UnityPlayer.sentMessages;
	private Activity mActivity;
	private EstimoteUnityAndroidPlugin mPlugin;

	@Before
	public void setUp() throws Exception
	{
		// Each test starts as a freshly loaded plugin would.
		Field instance = EstimoteUnityAndroidPlugin.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		mSent.clear();
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = mActivity;
		mPlugin = EstimoteUnityAndroidPlugin.Instance();
	}

	private void init(String... uuids)
	{
		// Every expected message is prefixed with the game object name "Beacons" passed here.
		mPlugin.InitEstimote("Beacons", mActivity, uuids, 1000, 0, 5000, 10000);
	}

	@Test
	public void initEstimoteSkipsInvalidUuidsChecksBluetoothAndRunsOnce()
	{
		init(UUID_A, "not-a-uuid");
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(mActivity).getNextStartedActivity().getAction());
		// This second call is ignored: one init callback, and only UUID_A's region is ranged since
		// "not-a-uuid" is skipped.
		init("e2c56db5-dffb-48d2-b060-d0f5a71096e0");
		mPlugin.StartScanning();
		BeaconManager.scanCycle(Arrays.asList());
		assertEquals("[Beacons.InitEstimoteCompleteCallback(), Beacons.StartedScanningCallback(), "
				+ "Beacons.DidRangeBeaconsCallback([])]", mSent.toString());
	}

	@Test
	public void startScanningDoesNothingBeforeInit()
	{
		mPlugin.StartScanning();
		assertEquals(0, mSent.size());
		init(UUID_A);
		mPlugin.StartScanning();
		assertEquals("Beacons.StartedScanningCallback()", mSent.get(1));
	}

	@Test
	public void rangingSendsEachRegionItsBeaconsWithTheirRange()
	{
		init(UUID_A, "e2c56db5-dffb-48d2-b060-d0f5a71096e0");
		mPlugin.StartScanning();
		BeaconManager.scanCycle(Arrays.asList(new Beacon(A, 1, 2, -59, 0), new Beacon(A, 1, 3, -59, -50),
				new Beacon(A, 1, 4, -59, -59), new Beacon(A, 1, 5, -59, -79)));
		// One ranging message per region: index 2 holds UUID_A's four beacons, index 3 the second
		// UUID's none.
		assertEquals(4, mSent.size());
		String json = mSent.get(2);
		// RSSI equals measured power -59, so accuracy is 10^((-59 - -59)/20) = 1.0.
		assertTrue(json.contains("{\"UUID\":\"" + UUID_A + "\",\"Major\":1,\"Minor\":4,\"RSSI\":-59,\"Accuracy\":1.0,\"BeaconRange\":2}"));
		// unknown, immediate, near, far
		assertEquals("0123", json.replaceAll(".*?\"BeaconRange\":(\\d)[^\"]*", "$1"));
		assertEquals("Beacons.DidRangeBeaconsCallback([])", mSent.get(3));
	}

	@Test
	public void stopScanningEndsRangingReports()
	{
		init(UUID_A);
		mPlugin.StartScanning();
		mPlugin.StopScanning();
		BeaconManager.scanCycle(Arrays.asList(new Beacon(A, 1, 2, -59, -60)));
		// Init, started, stopped; the cycle after StopScanning adds nothing.
		assertEquals(3, mSent.size());
		assertEquals("Beacons.StoppedScanningCallback()", mSent.get(2));
	}

	@Test
	public void beaconCloudDetailsAreSentOnlyAfterInitEstimoteCloud()
	{
		BeaconInfo info = new BeaconInfo();
		info.uuid = A;
		info.major = 7;
		info.minor = 9;
		info.name = "Blueberry";
		info.color = "blueberry";
		info.batteryLifeExpectancyInDays = 900;
		info.macAddress = new MacAddress("a1b2c3d4e5f6");
		// Static cloud record, matched by UUID, major and minor.
		EstimoteCloud.getInstance().beacons.add(info);
		init(UUID_A);
		mPlugin.GetBeaconCloudDetails(UUID_A, 7, 9);
		// Only InitEstimoteCompleteCallback: no reply at all before the cloud is initialised.
		assertEquals(1, mSent.size());

		// Empty id and token mean no credentials, hence the 401; this call's own message at index
		// 1 is skipped by subList(2, 7).
		mPlugin.InitEstimoteCloud("", "");
		mPlugin.GetBeaconCloudDetails(UUID_A, 7, 9);
		mPlugin.InitEstimoteCloud("app-id", "app-token");
		// Upper-case UUID still matches; the reply echoes it as given and formats the MAC as colon
		// pairs.
		mPlugin.GetBeaconCloudDetails(UUID_A.toUpperCase(), 7, 9);
		mPlugin.GetBeaconCloudDetails(UUID_A, 7, 10);
		mPlugin.GetBeaconCloudDetails("not-a-uuid", 7, 9);
		assertEquals(Arrays.asList("Beacons.FetchBeaconDetailsFailureCallback(401 Unauthorized: no app id and token)",
				"Beacons.InitEstimoteCloudCompleteCallback()",
				"Beacons.FetchBeaconDetailsSuccessCallback({\"UUID\":\"" + UUID_A.toUpperCase() + "\",\"Major\":7,\"Minor\":9,"
						+ "\"BeaconName\":\"Blueberry\",\"BeaconColor\":\"blueberry\",\"BatteryLifeInDays\":900,"
						+ "\"MacAddress\":\"A1:B2:C3:D4:E5:F6\"})",
				"Beacons.FetchBeaconDetailsFailureCallback(404 Not Found: beacon " + UUID_A + ":7:10)",
				"Beacons.FetchBeaconDetailsFailureCallback(UUID passed in was invalid)"), mSent.subList(2, 7));
	}
}
