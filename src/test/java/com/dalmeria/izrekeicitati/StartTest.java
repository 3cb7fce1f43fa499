package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpens() {
		IzrekecitatiActivity main = Host.start();
		assertNotNull(main.findViewById(R.id.imageCitati));
		System.out.println("misao: " + ((TextView) main.findViewById(R.id.misaoDana)).getText());
	}
}
