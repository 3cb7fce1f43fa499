/*
 * Checks key handling on the launcher screen and on two list screens, sending each key through
 * press and reading the screens they start from Host.nextIntent. Search opens Pretraga from every
 * screen. Back finishes a list screen at once, but the launcher needs two presses, with a toast
 * after the first.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Keys: back twice leaves the main screen, back closes the others, search opens the search. */
@RunWith(RobolectricTestRunner.class)
public class KeysTest {
	/**
	 * Only an ACTION_DOWN event is sent, with no matching up event, so these asserts hold only if
	 * the screens act on the key-down alone; Host.settle follows every press.
	 */
	static void press(Activity activity, int key) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		Host.settle();
	}

	@Test
	public void backAndSearchKeys() {
		IzrekecitatiActivity main = Host.startFresh();
		Citati list = Host.open(main, R.id.imageCitati, Citati.class);
		press(list, KeyEvent.KEYCODE_SEARCH);
		assertEquals(Pretraga.class.getName(), Host.nextIntent().getComponent().getClassName());
		// On a list screen a single back finishes it, with no prompt.
		press(list, KeyEvent.KEYCODE_BACK);
		assertTrue(list.isFinishing());
		press(Host.open(main, R.id.tAutori, Autori.class), KeyEvent.KEYCODE_SEARCH);
		assertEquals(Pretraga.class.getName(), Host.nextIntent().getComponent().getClassName());

		press(main, KeyEvent.KEYCODE_SEARCH);
		assertEquals(Pretraga.class.getName(), Host.nextIntent().getComponent().getClassName());
		// The first back on the launcher only shows the prompt toast and leaves it open; the
		// second press below finishes it.
		press(main, KeyEvent.KEYCODE_BACK);
		assertEquals("Dodirnite ponovo za izlaz", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		press(main, KeyEvent.KEYCODE_BACK);
		assertTrue(main.isFinishing());
	}
}
