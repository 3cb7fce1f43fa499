package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 12, sync with the content server (stubs/server, data stubs/server/content.xml). */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** An installed version below the data's minimum (20) gets the update dialog, and no sync. */
	@Test
	public void oldVersionGetsTheUpdateDialog() {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 19;
		Host.startOnline();
		assertEquals("Nije moguće ovežiti trenutni sadržaj. \n\nMolimo da updateujete aplikaciju preko Android Marketa",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
