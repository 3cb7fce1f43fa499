/*
 * Starts the app online against the content server and checks the Alert popup built from the
 * server's notifications. The test reads the popup's text children in order, waits for the picture
 * that comes last, and taps a title to follow its link. It then checks that the notifSync stamp is
 * saved and that a second launch opens no popup.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notifications that the content server (stubs/server) has, in the popup at start. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	/**
	 * Its shadow gives both the queue of started activities and the izreke preferences.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startShowsTheNewNotificationsOnce() {
		Host.startOnline();
		Alert popup = Host.next(Alert.class);
		// A default of -1 tells an absent extra apart from the 0 the popup is expected to carry.
		assertEquals(0, popup.getIntent().getIntExtra("extraID", -1));
		ViewGroup list = popup.findViewById(R.id.popConteiner);
		List<String> texts = new ArrayList<>();
		// Only TextView children are collected, so the picture is skipped; the titles and bodies
		// come out alternating.
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i) instanceof TextView)
				texts.add(((TextView) list.getChildAt(i)).getText().toString());
		assertEquals(List.of("Srećni praznici", "Hvala što čitate mudre misli sa nama. Srećni praznici!",
				"Novi autor: Epiktet", "Stigli su citati grčkog filozofa Epikteta i nova priča. Osvežite sadržaj dugmetom Noviteti."),
				texts);
		// The picture is the last child of the container.
		ImageView picture = (ImageView) list.getChildAt(list.getChildCount() - 1);
		// Waits until a drawable is set before its bitmap is read.
		Host.waitFor(() -> picture.getDrawable() != null);
		assertEquals(150, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth()); // its "150x" address

		// With five children (title, body, title, body, picture), count - 3 is index 2, the second
		// title.
		list.getChildAt(list.getChildCount() - 3).performClick(); // the second title opens its link
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals("http://www.website.example/autori/1000", link.getDataString());

		// The stamp is kept in the izreke preferences and, per the next step, decides whether a
		// later start shows any notification.
		assertEquals("20130215120000", app.getSharedPreferences("izreke", 0).getString("notifSync", ""));
		Host.launch(); // nothing newer at the next start: no popup
		// Drains every queued started activity, so an Alert anywhere in the queue fails the test.
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
			assertNotEquals(Alert.class.getName(), next.getComponent().getClassName());
	}
}
