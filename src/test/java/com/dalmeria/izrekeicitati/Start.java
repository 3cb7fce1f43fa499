package com.dalmeria.izrekeicitati;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start (README): the host starts the content server (stubs/server), opens the launcher screen
 * online, lets it run, prints the thought of the day that it shows and the dialog that the daily
 * sync opens, and saves a picture of it. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		IzrekecitatiActivity main = Host.startOnline();
		System.out.println("Misao dana: " + ((TextView) main.findViewById(R.id.misaoDana)).getText()
				+ " " + ((TextView) main.findViewById(R.id.misaodanaautor)).getText());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null)
			System.out.println("Dialog: " + shadowOf(dialog).getMessage());
		System.out.println("Screen: " + Host.shot(main, "start").getAbsolutePath());
	}
}
