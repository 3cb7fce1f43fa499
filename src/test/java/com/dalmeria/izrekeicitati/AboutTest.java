/*
 * Drives the info screens end to end: the launcher's menu opens Info, whose buttons fire a link
 * and a share, and Info's menu switch opens Info2, whose e-mail link, menu and switch are checked
 * before its result is handed back to Info. Each screen after the first is built from an intent
 * that the screen before it queued. Host.next, Host.drain and started() all take intents off the
 * same queue, oldest first, so the order of the calls matters.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** About, both pages, their links and share, and the switch between them. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	@Test
	public void bothPagesShowTheirLinksAndSwitch() {
		IzrekecitatiActivity main = Host.start();
		// Throws away whatever the launcher queued at start, so that the next intent taken is the
		// menu's.
		Host.drain();
		shadowOf(main).clickMenuItem(R.id.menuInfo);
		Info info = Host.next(Info.class);
		Host.drain(); // its first-time help
		assertTrue(Host.text(info, R.id.verzij).contains("verzija aplikacije3.0"));
		Host.click(info, R.id.about_fb);
		assertEquals("https://www.facebook.com/exampleapp", started().getDataString());
		Host.click(info, R.id.about_share);
		// The share button's intent wraps the actual send under EXTRA_INTENT, and that send's text
		// carries the app's package id.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.dalmeria.izrekeicitati"));

		// the menu's switch opens the second page, whose own switch and infoApp tab come back
		shadowOf(info).clickMenuItem(R.id.menuSwitch);
		Info2 info2 = Host.next(Info2.class);
		assertTrue(Host.text(info2, R.id.ve).contains("Examplesoft Team"));
		Host.click(info2, R.id.about_dalmeria_email);
		assertEquals("mailto:inbox@examplesoft.example", started().getDataString());
		Menu menu = new RoboMenu(info2);
		info2.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.menuSwitch).isVisible());
		// Info2's menu is the one its help describes, Sugestije in it and Pomoć not
		assertFalse(menu.findItem(R.id.menuHelp).isVisible());
		assertTrue(menu.findItem(R.id.menuSugestije).isVisible());
		shadowOf(info2).clickMenuItem(R.id.menuSugestije);
		assertEquals("InfoStrana2", started().getStringExtra("activity"));
		shadowOf(info2).clickMenuItem(R.id.menuSwitch);
		assertTrue(info2.isFinishing());
		// Switching back finishes Info2 with result code 1, and receiveResult then hands that
		// result to Info with request code 1 and no data, which Info records in vracenjednom.
		assertEquals(1, shadowOf(info2).getResultCode());
		shadowOf(info).receiveResult(new Intent(info, Info2.class), 1, null);
		assertTrue(info.vracenjednom);
		// After that return, the infoIntell tab must open Info2 again, and next() asserts that the
		// queued intent names it.
		Host.click(info, R.id.infoIntell);
		Host.next(Info2.class);
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
