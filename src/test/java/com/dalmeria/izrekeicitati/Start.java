package com.dalmeria.izrekeicitati;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the host opens the launcher screen, lets it run, prints the thought of the
 * day that it shows and saves a picture of it. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		IzrekecitatiActivity main = Host.start();
		System.out.println("Misao dana: " + ((TextView) main.findViewById(R.id.misaoDana)).getText()
				+ " " + ((TextView) main.findViewById(R.id.misaodanaautor)).getText());
		System.out.println("Screen: " + Host.shot(main, "start").getAbsolutePath());
	}
}
