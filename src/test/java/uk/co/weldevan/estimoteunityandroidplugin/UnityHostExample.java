package uk.co.weldevan.estimoteunityandroidplugin;

import android.app.Activity;

import com.estimote.coresdk.cloud.api.EstimoteCloud;
import com.estimote.coresdk.cloud.model.BeaconInfo;
import com.estimote.coresdk.cloud.model.MacAddress;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.UUID;

// Plays Unity's part: calls the plugin as a game would. Each message prints.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void playUnity()
	{
		String mint = "B9407F30-F5F8-466E-AFF9-25556B57FE6D";
		UUID mintUUID = UUID.fromString(mint);

		BeaconInfo info = new BeaconInfo();
		info.uuid = mintUUID;
		info.major = 100;
		info.minor = 1;
		info.name = "Hen house";
		info.color = "mint";
		info.batteryLifeExpectancyInDays = 730;
		info.macAddress = new MacAddress("c4fe12ab34cd");
		EstimoteCloud.getInstance().beacons.add(info);

		// The activity is set before Instance(), in the same order setUp uses.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		EstimoteUnityAndroidPlugin plugin = EstimoteUnityAndroidPlugin.Instance();
		plugin.InitEstimote("BeaconManager", UnityPlayer.currentActivity, new String[] { mint }, 1000, 0, 5000, 10000);
		plugin.InitEstimoteCloud("chicken-chase", "a-token");
		plugin.StartScanning();
		// Both match the mint region; accuracies 10^((-59 - rssi)/20) come to about 0.63 for -55
		// and 3.5 for -70.
		BeaconManager.scanCycle(Arrays.asList(new Beacon(mintUUID, 100, 1, -59, -55), new Beacon(mintUUID, 100, 2, -59, -70)));
		plugin.GetBeaconCloudDetails(mint, 100, 1);
		plugin.StopScanning();
	}
}
