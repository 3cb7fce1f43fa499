/*
 * Runs a quote's full view through its controls. The arrows and flings step through Citati's
 * static arrays; the heart, font dialog, share list and error menu act on the quote shown; and the
 * author's name opens Citati2 with that author's quotes. The second test moves Citati on before
 * opening Citati2 and checks that Citati2 binds its rows with its own state. Both tests start
 * fresh, since Citati and Citati2 keep static state from one screen to the next.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The full view of a quote and Citati2, the author's quotes opened from it. */
@RunWith(RobolectricTestRunner.class)
public class FullViewTest {
	/**
	 * Taps the row at position (after any headers) through its VestLayout and builds the CitatFull
	 * that it starts.
	 */
	static CitatFull openRow(Citati list, int position) {
		Host.tap(Host.row((ListView) list.findViewById(R.id.listAutori), position), R.id.VestLayout);
		return Host.next(CitatFull.class);
	}

	/**
	 * An up event at the given x and height 100, to pass to the gesture listener's callbacks.
	 */
	static MotionEvent at(float x) {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 100, 0);
	}

	@Test
	public void fullViewStepsPicksFavouritesSizesSharesAndOpensTheAuthor() {
		Citati list = Host.open(Host.startFresh(), R.id.imageCitati, Citati.class);
		CitatFull full = openRow(list, 1);
		String id = Citati.mAllID[1];
		assertEquals(Citati.mAllCit[1], Host.text(full, R.id.textCitat));
		assertEquals("- " + Citati.mAllAut[1] + " -", Host.text(full, R.id.textAutor));
		// Opening a quote marks it as read in its table row.
		assertEquals(1, Host.count("Citati", " WHERE CitatiID=" + id + " AND Procitan=1"));
		Host.click(full, R.id.imageRight);
		assertEquals(Citati.mAllCit[2], Host.text(full, R.id.textCitat));
		Host.click(full, R.id.imageLeft);
		assertEquals(Citati.mAllCit[1], Host.text(full, R.id.textCitat));
		// A fling from x 300 to 50 with negative x speed moves forward, as the right arrow does;
		// the fling that follows goes back the other way.
		full.myGestureListener.onFling(at(300), at(50), -1000, 0);
		assertEquals(Citati.mAllCit[2], Host.text(full, R.id.textCitat));
		full.myGestureListener.onFling(at(50), at(300), 1000, 0);
		assertEquals(Citati.mAllCit[1], Host.text(full, R.id.textCitat));

		Host.click(full, R.id.citatFavorite);
		assertEquals(1, Host.count("Citati", " WHERE CitatiID=" + id + " AND Omiljeni=1"));

		shadowOf(full).clickMenuItem(R.id.menuFont);
		Dialog font = ShadowDialog.getLatestDialog();
		((SeekBar) font.findViewById(R.id.seekBar1)).setProgress(30);
		font.findViewById(R.id.button1).performClick();
		// Progress 30 on the seek bar, confirmed with the dialog's button, sets the quote's text
		// size to 30, within 0.5.
		assertEquals(30f, ((TextView) full.findViewById(R.id.textCitat)).getTextSize(), 0.5f);

		Host.click(full, R.id.ishare);
		// Share option 2 starts a chooser, and the send wrapped in it ends with the quote and has
		// the app's name as its subject.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent chooser = Host.nextIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Citati.mAllCit[1]));
		assertEquals("Izreke i citati", send.getStringExtra(Intent.EXTRA_SUBJECT));

		shadowOf(full).clickMenuItem(R.id.menuError);
		Intent error = Host.nextIntent();
		assertEquals(Sugestije.class.getName(), error.getComponent().getClassName());
		// The error menu passes the shown quote's ID under citatID.
		assertEquals(id, error.getStringExtra("citatID"));

		Host.click(full, R.id.iAutor);
		Alert bio = Host.next(Alert.class);
		assertTrue(Host.text(bio, R.id.popAutorinfo).startsWith(Citati.mAllAut[1] + "\n"));

		Host.click(full, R.id.textAutor);
		Citati2 author = Host.next(Citati2.class);
		ListView rows = author.findViewById(R.id.listAutori);
		assertEquals(Citati.mAllAut[1], Host.text(rows.getAdapter().getView(0, null, rows), R.id.toptext));
		// Citati2's header row names the author, and its adapter holds that author's quotes plus
		// the header.
		assertEquals(Host.count("Citati", " WHERE AutorID=" + Citati.mAllAutID[1]), rows.getAdapter().getCount() - 1);
		shadowOf(author).clickMenuItem(R.id.menuHome); // the next author's list has its header too
		// Only taken off the queue, so the full view stays the screen in use.
		Host.nextIntent();
		Host.click(full, R.id.textAutor);
		assertEquals(1, ((ListView) Host.next(Citati2.class).findViewById(R.id.listAutori)).getHeaderViewsCount());

		Host.click(full, R.id.citatRandom);
		// Random and double tap must each show a quote from the current list.
		assertTrue(Arrays.asList(Citati.mAllCit).contains(Host.text(full, R.id.textCitat)));
		full.myGestureListener.onDoubleTapEvent(at(100));
		assertTrue(Arrays.asList(Citati.mAllCit).contains(Host.text(full, R.id.textCitat)));
	}

	/** Citati2's rows are bound and opened with its own page, position and compact state. */
	@Test
	public void authorsQuotesOpenedFromTheFullViewKeepTheirOwnState() {
		Citati list = Host.open(Host.startFresh(), R.id.imageCitati, Citati.class);
		// Citati is clicked on before the author's list opens, so Citati2 must not take over
		// Citati's state.
		Host.click(list, R.id.idesno);
		Host.click(openRow(list, 0), R.id.textAutor);
		Citati2 author = Host.next(Citati2.class);
		ListView rows = author.findViewById(R.id.listAutori);
		int longOne = 0;
		while (Citati2.mcCitat[longOne].length() <= 50) longOne++;
		// Rows in the author's own list hide the author field.
		assertEquals(View.INVISIBLE, Host.row(rows, 0).findViewById(R.id.citatautor).getVisibility());
		Host.click(author, R.id.citatCompact);
		// After citatCompact is clicked, the long quote's row shows its whole text.
		assertEquals(Citati2.mcCitat[longOne], Host.text(Host.row(rows, longOne), R.id.toptext));
		Host.tap(Host.row(rows, 1), R.id.VestLayout);
		assertEquals(Citati2.mcCitat[1], Host.text(Host.next(CitatFull.class), R.id.textCitat));
	}
}
