package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: the help popup for every screen number, stepped to its last step, back, and closed. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Test
	public void everyScreensHelpStepsToItsEndAndCloses() {
		IzrekecitatiActivity main = Host.start();
		Host.drain();
		shadowOf(main).clickMenuItem(R.id.menuHelp);
		Intent fromMenu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(1, fromMenu.getIntExtra("activity", 0));
		for (int screen = 1; screen <= 16; screen++) {
			Help help = Robolectric.buildActivity(Help.class, new Intent(fromMenu).putExtra("activity", screen))
					.setup().get();
			View next = help.findViewById(R.id.imageRight), back = help.findViewById(R.id.imageLeft);
			String first = Host.text(help, R.id.popHelpText1);
			assertFalse("screen " + screen, first.isEmpty());
			int steps = 0;
			while (next.getVisibility() == View.VISIBLE) {
				next.performClick();
				steps++;
				assertFalse("screen " + screen + " step " + steps, Host.text(help, R.id.popHelpText1).isEmpty());
			}
			assertEquals("screen " + screen, help.maxkoraka, help.korak);
			assertTrue("screen " + screen, steps >= 4);
			for (int i = 0; i < steps; i++) back.performClick();
			assertEquals(first, Host.text(help, R.id.popHelpText1));
			assertEquals(View.INVISIBLE, back.getVisibility());
			help.findViewById(R.id.popX).performClick();
			assertTrue(help.isFinishing());
		}
	}
}
