/*
 * Opens the Help screen for each screen number from 1 to 16 and for an author's quotes. Each time
 * it steps forward until the next arrow hides, steps back to the start and closes. Help is built
 * straight from a copy of the intent that the launcher's menu queued, with only the activity extra
 * changed.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help popup for every screen number, stepped to its last step, back, and closed. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Test
	public void everyScreensHelpStepsToItsEndAndCloses() {
		IzrekecitatiActivity main = Host.start();
		Host.drain();
		shadowOf(main).clickMenuItem(R.id.menuHelp);
		Intent fromMenu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(1, fromMenu.getIntExtra("activity", 0));
		// Each screen number replaces the activity extra on a copy of the menu's intent.
		for (int screen = 1; screen <= 16; screen++)
			stepToTheEndAndBack(new Intent(fromMenu).putExtra("activity", screen), "screen " + screen);
	}

	/** The help for an author's quotes leaves out step 1, forward and back. */
	@Test
	public void authorQuotesHelpStepsBackToTheStart() {
		Autori autori = Host.open(Host.startFresh(), R.id.tAutori, Autori.class);
		Host.drain();
		Host.tap(Host.row((ListView) autori.findViewById(R.id.listAutori), 1), R.id.AutorLayout);
		Citati quotes = Host.next(Citati.class);
		Host.drain();
		shadowOf(quotes).clickMenuItem(R.id.menuHelp);
		Intent intent = Host.nextIntent();
		// The author's quotes screen asks for its help with extraacc set to 1.
		assertEquals(1, intent.getIntExtra("extraacc", 0));
		stepToTheEndAndBack(intent, "author's quotes");
	}

	private static void stepToTheEndAndBack(Intent intent, String name) {
		Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
		View next = help.findViewById(R.id.imageRight), back = help.findViewById(R.id.imageLeft);
		String first = Host.text(help, R.id.popHelpText1);
		assertFalse(name, first.isEmpty());
		int steps = 0;
		// Steps forward while the next arrow shows. At the end korak must equal maxkoraka, after
		// at least 4 steps, and every step must have text.
		while (next.getVisibility() == View.VISIBLE) {
			next.performClick();
			steps++;
			assertFalse(name + " step " + steps, Host.text(help, R.id.popHelpText1).isEmpty());
		}
		assertEquals(name, help.maxkoraka, help.korak);
		assertTrue(name, steps >= 4);
		// As many backs as forwards must bring back the first text, with the back arrow hidden
		// there.
		for (int i = 0; i < steps; i++) back.performClick();
		assertEquals(name, first, Host.text(help, R.id.popHelpText1));
		assertEquals(name, View.INVISIBLE, back.getVisibility());
		help.findViewById(R.id.popX).performClick();
		assertTrue(name, help.isFinishing());
	}
}
