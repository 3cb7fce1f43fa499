/*
 * Checks the app's first start under Robolectric by comparing three things: the copied database
 * file, the thought that DatabaseHelper.readMisaoDana gives for today against the main screen's
 * text, and the activity the start opens next.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** The first start copies the shipped database, shows today's thought and opens help once. */
	@Test
	public void firstStartShowsTodaysThought() {
		// The sandbox must start without a database, so the start below is the first one.
		assertFalse(RuntimeEnvironment.getApplication().getDatabasePath(DatabaseHelper.dbName).exists());
		IzrekecitatiActivity main = Host.start();
		SQLiteDatabase copied = SQLiteDatabase.openDatabase(IzrekecitatiActivity.dbPath + DatabaseHelper.dbName,
				null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(7, copied.getVersion());
		copied.close();

		// The thought of the day is the row whose number is the day of the year, on every day.
		DatabaseHelper db = new DatabaseHelper(main);
		Cursor cur = db.readMisaoDana();
		assertTrue(cur.getCount() >= 366);
		// DAY_OF_YEAR counts from 1 and cursor positions from 0. On 1 February, day 32, the
		// expected row sits at position 31, and day 366 of a leap year needs the 366 rows asserted
		// above.
		cur.moveToPosition(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1);
		assertEquals(cur.getString(0), ((TextView) main.findViewById(R.id.misaoDana)).getText().toString());
		// The screen wraps the author's name as "- name -".
		assertEquals("- " + cur.getString(1) + " -",
				((TextView) main.findViewById(R.id.misaodanaautor)).getText().toString());
		cur.close();
		db.close();

		Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Help.class.getName(), help.getComponent().getClassName());
		// The default 0 makes a missing "activity" extra fail this check.
		assertEquals(1, help.getIntExtra("activity", 0));
		// The second start shares the sandbox, so what marks help as shown carries over.
		Host.start();
		assertNull("help opens only once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
