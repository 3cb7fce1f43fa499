/*
 * Walks the settings list by item position: item 1 turns on Serbian author names, items 0 and 2
 * turn off auto sync and help, item 3 opens the font dialog and item 4 clears favourites. The
 * results are checked through sPref, through a quote list reopened with quotes(), through the
 * started activities and through database counts.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Settings: Serbian author names, auto sync and help switches, font size, clearing favourites. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void switchesFontSizeAndClearingFavourites() {
		IzrekecitatiActivity main = Host.startFresh();
		Host.drain();
		shadowOf(main).clickMenuItem(R.id.menuSettings);
		QuickPrefsActivity settings = Host.next(QuickPrefsActivity.class);
		// Item clicks go to this list by position, so changing the order of the preferences
		// changes which setting each click hits.
		ListView prefs = settings.getListView();

		// Serbian names: the quote list then sorts and shows ImeSrpski
		assertEquals("Albert Einstein", Host.text(Host.row(quotes(main), 0), R.id.citatautor));
		// The list is reopened through quotes() after the switch, and its first author then shows
		// in Serbian.
		shadowOf(prefs).performItemClick(1);
		assertTrue(IzrekecitatiActivity.sPref.getBoolean("autor_name", false));
		assertEquals("Albert Ajnštajn", Host.text(Host.row(quotes(main), 0), R.id.citatautor));
		shadowOf(prefs).performItemClick(0);
		shadowOf(prefs).performItemClick(2);
		// Defaults of true are passed, so reading false shows that the clicks wrote the value.
		assertFalse(IzrekecitatiActivity.sPref.getBoolean("auto_sync", true));
		assertFalse(IzrekecitatiActivity.sPref.getBoolean("pomoc", true));
		Host.open(main, R.id.tPretraga, Pretraga.class);
		// With help off, opening search starts no help activity.
		assertNull("help is off", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		shadowOf(prefs).performItemClick(3);
		Dialog font = ShadowDialog.getLatestDialog();
		SeekBar size = font.findViewById(R.id.seekBar1);
		assertEquals(20, size.getProgress());
		// The new size is saved to font as soon as the bar moves, before button1 closes the
		// dialog.
		size.setProgress(32);
		assertEquals(32, IzrekecitatiActivity.sPref.getInt("font", 0));
		font.findViewById(R.id.button1).performClick();
		assertFalse(font.isShowing());

		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// One quote and one story are marked so that the clear can be checked in both tables.
		db.updateTableField("Citati", "CitatiID", "36", "Omiljeni", 1);
		db.updateTableField("PoucnePrice", "CitatiID", "3", "Omiljeni", 1);
		shadowOf(prefs).performItemClick(4);
		// The negative button keeps favourites: exactly one quote with Omiljeni=1 is left, the one
		// marked above.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertEquals(1, Host.count("Citati", " WHERE Omiljeni=1"));
		shadowOf(prefs).performItemClick(4);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Da li ste sigurni da želite da obrišete sve omiljene sadržaje?",
				shadowOf(confirm).getMessage().toString());
		// Confirming clears Omiljeni in both Citati and PoucnePrice, so the summed count is 0.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(0, Host.count("Citati", " WHERE Omiljeni=1") + Host.count("PoucnePrice", " WHERE Omiljeni=1"));
	}

	/**
	 * Opens a new Citati screen on each call, so its rows reflect the settings in force at that
	 * moment.
	 */
	private static ListView quotes(IzrekecitatiActivity main) {
		Citati list = Host.open(main, R.id.imageCitati, Citati.class);
		Host.drain();
		return list.findViewById(R.id.listAutori);
	}
}
