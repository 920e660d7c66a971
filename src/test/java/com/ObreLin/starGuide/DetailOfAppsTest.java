/*
 * Robolectric tests of DetailOfAppsActivity as opened from the user-installed list. They cover the
 * shown fields, the store-version check and update button, the permission dialog or toast,
 * launching the app and uninstalling it. start installs four apps with different version strings,
 * runs a StoreServer that answers with the given versions, and opens UserInstalledAppsActivity
 * after the welcome flow; stop shuts the store down after each test. ShakeWatch records the
 * largest horizontal offset each detail screen's update button reaches while drawn, which tells a
 * shaking button from a still one. open waits for latestVersionTask to finish, so every assertion
 * sees the store's answer.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;
import com.ObreLin.starGuide.All_Activity.UserInstalledAppsActivity;
import com.ObreLin.starGuide.All_Activity.Welcome_Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.ViewDataDialog;
import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class DetailOfAppsTest {
    private StoreServer store;
    private UserInstalledAppsActivity list;
    /**
     * The largest absolute translationX seen for each detail activity; 0 means its update button
     * never moved.
     */
    private final Map<Activity, Float> shaken = new HashMap<>();

    @Test
    public void showsTheAppAndOffersTheNewerStoreVersion() throws Exception {
        start(Map.of("com.example.alpha", "2.0"));
        DetailOfAppsActivity detail = open("Alpha");

        assertEquals(List.of("Alpha", "com.example.alpha", "1.0", "2.9 KB", "14/11/2023"), List.of(
                text(detail, R.id.text_dtdl_app_name), text(detail, R.id.text_dtdl_app_pkg), text(detail, R.id.text_dtdl_app_current_ver),
                text(detail, R.id.text_dtdl_app_size), text(detail, R.id.text_dtdl_install_date)));
        // errorView shows the store's version text. 2.0 is newer than the installed 1.0, so update
        // is enabled and the button moves.
        assertEquals("2.0", detail.errorView.getText().toString());
        assertTrue(detail.updateButton.isEnabled());
        assertTrue(shaken.get(detail) > 0);

        detail.updateButton.performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.alpha", page.getDataString());
        detail.backButton.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void updateStaysDisabledForTheSameOrAnUnknownStoreVersion() throws Exception {
        // Beta is installed as 1.0a and the store answers 1.0A, so a difference in case alone is
        // not a newer version. Gamma's store version equals its installed one, and Delta has no
        // store entry, so it shows Not Available.
        start(Map.of("com.example.beta", "1.0A", "com.example.gamma", "1.0"));
        DetailOfAppsActivity otherCase = open("Beta");
        DetailOfAppsActivity same = open("Gamma");
        DetailOfAppsActivity unknown = open("Delta");

        assertEquals("1.0A", otherCase.errorView.getText().toString());
        assertEquals("1.0", same.errorView.getText().toString());
        assertEquals("Not Available", unknown.errorView.getText().toString());
        for (DetailOfAppsActivity detail : List.of(otherCase, same, unknown)) {
            assertFalse(detail.updateButton.isEnabled());
            // None of the three animates, so the largest offset stays 0.
            assertEquals(0f, shaken.get(detail), 0f);
        }
    }

    @Test
    public void permissionsShowInADialogOrAsNone() throws Exception {
        start(Map.of());
        open("Alpha").permissionButton.performClick();
        ViewDataDialog dialog = (ViewDataDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog lists each permission as one row, in the order the app requests them.
        assertEquals(List.of("android.permission.CAMERA", "android.permission.INTERNET"), Device.texts(dialog.recyclerView));

        open("Gamma").permissionButton.performClick();
        // Gamma requests no permissions, so a toast shows instead of the dialog.
        assertEquals("This app asks for no permissions.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensTheAppAndAnUninstallRemovesItsEntry() throws Exception {
        start(Map.of());
        DetailOfAppsActivity detail = open("Alpha");

        detail.openButton.performClick();
        // Open starts the activity com.example.alpha.Main.
        assertEquals("com.example.alpha.Main", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.uninstallButton.performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:com.example.alpha", uninstall.intent.getDataString());
        // The uninstall is started for a result with request code 102.
        assertEquals(102, uninstall.requestCode);
        int count = Welcome_Activity.apps.size();
        // RESULT_OK for that request removes the app from Welcome_Activity.apps and finishes the
        // screen.
        shadowOf(detail).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertEquals(count - 1, Welcome_Activity.apps.size());
        assertTrue(Welcome_Activity.apps.stream().noneMatch(app -> app.packageName.equals("com.example.alpha")));
        assertTrue(detail.isFinishing());
    }

    @After
    public void stop() {
        Device.stopStore(store);
    }

    private void start(Map<String, String> versions) throws Exception {
        // The store is started before the list opens, since the detail screens ask it for the
        // latest version.
        store = Device.startStore(versions);
        Device.install("com.example.alpha", "Alpha", "1.0", false, "android.permission.CAMERA", "android.permission.INTERNET");
        Device.install("com.example.beta", "Beta", "1.0a", false);
        Device.install("com.example.gamma", "Gamma", "1.0", false);
        Device.install("com.example.delta", "Delta", "1.0", false);
        list = Device.openAfterWelcome(UserInstalledAppsActivity.class);
        // Registered after the list has opened, so only activities created later, the detail
        // screens, are watched.
        Device.app().registerActivityLifecycleCallbacks(new ShakeWatch());
    }

    /** Records how far each new detail screen's update button moves while it is drawn. */
    private class ShakeWatch implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPostCreated(Activity detail, Bundle state) {
            View button = detail.findViewById(R.id.button_dtdl_new_ver);
            shaken.put(detail, 0f);
            button.getViewTreeObserver().addOnPreDrawListener(() -> {
                // Each frame keeps the largest absolute offset seen so far; merging with Math::max
                // never lowers it.
                shaken.merge(detail, Math.abs(button.getTranslationX()), Math::max);
                // Returning true lets the frame draw.
                return true;
            });
        }

        /**
         * The other callbacks are required by the interface and do nothing.
         */
        public void onActivityCreated(Activity a, Bundle b) {}
        public void onActivityStarted(Activity a) {}
        public void onActivityResumed(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }

    /** Taps the app's row in the user list and opens the detail it asks for, once the store answered. */
    private DetailOfAppsActivity open(String name) throws Exception {
        ViewGroup rows = (ViewGroup) list.appsList.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Every row whose first text equals name is clicked.
            if (Device.texts(row).get(0).equals(name)) {
                row.performClick();
            }
        }
        // Takes the activity that the list started and casts it to the detail screen.
        DetailOfAppsActivity detail = (DetailOfAppsActivity) Device.follow(list);
        // Waits for the store lookup, so errorView and updateButton are in their final state.
        Device.waitFor(() -> detail.latestVersionTask.getStatus() == AsyncTask.Status.FINISHED);
        return detail;
    }

    private static String text(Activity activity, int id) {
        // The first text under the view with the given id.
        return Device.texts(activity.findViewById(id)).get(0);
    }
}
