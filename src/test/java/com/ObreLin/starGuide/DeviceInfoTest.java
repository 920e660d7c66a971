/*
 * Checks that the device-info screen copies Robolectric's Build values into its text views and
 * names each Android release from the version string. Each case sets ShadowBuild before launching,
 * so the new screen sees the values.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ObreLin.starGuide.All_Activity.DeviceInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void showsTheBuildValues() {
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("Rocket 5");
        ShadowBuild.setBoard("rb1");
        ShadowBuild.setBrand("AcmeBrand");
        ShadowBuild.setDevice("rocket");
        ShadowBuild.setProduct("rocket_eu");
        DeviceInfoActivity info = Device.launch(DeviceInfoActivity.class, null);

        // The name joins the manufacturer with its first letter raised ("acme" → "Acme") and the
        // model; the other views show their fields as set.
        assertEquals(List.of("Acme Rocket 5", "rb1", "AcmeBrand", "rocket", "Rocket 5", "rocket_eu"),
                texts(info.nameText, info.boardText, info.brandText, info.deviceText, info.modelText, info.productText));
    }

    @Test
    public void namesEachReleaseByItsVersion() {
        // Covers each named release plus versions below and above them, which read "Unsupported".
        // Only major.minor is kept, e.g. "5.1.1" → "v5.1" and "10" → "v10.0".
        String[][] cases = {{"4.0.4", "Unsupported v4.0"}, {"4.3", "Jelly Bean v4.3"}, {"4.4.2", "Kit Kat v4.4"},
                {"5.1.1", "Lollipop v5.1"}, {"6.0", "Marshmallow v6.0"}, {"7.1.1", "Nougat v7.1"},
                {"8.1.0", "Oreo v8.1"}, {"10", "Unsupported v10.0"}};
        for (String[] c : cases) {
            ShadowBuild.setVersionRelease(c[0]);
            DeviceInfoActivity info = Device.launch(DeviceInfoActivity.class, null);
            // Only the release string changes, so the API level is the same for every case.
            assertEquals(c[1] + ", API Level: 35", info.versionText.getText().toString());
        }
    }

    /**
     * Texts come out in argument order, so the expected list pairs with the views one to one.
     */
    private static List<String> texts(TextView... views) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }
}
