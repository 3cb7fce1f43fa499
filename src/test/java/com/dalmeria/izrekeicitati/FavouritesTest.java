/*
 * Covers favourites from none to three marked items: the empty screen and its toast, the quote and
 * story tabs with their counts, removing a quote with its heart, and the send form's checks.
 * Favourites are set straight in the Citati and PoucnePrice tables, and each opening of the tab
 * reads them again.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Favourites in two tabs with counts, removing one, and the send form's checks. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	@Test
	public void favouritesTabsRemovalAndSendForm() {
		IzrekecitatiActivity main = Host.start();
		Host.drain();
		Omiljeni none = Host.open(main, R.id.tOmiljeno, Omiljeni.class);
		Host.drain();
		assertEquals("Nemate omiljene citate", Host.text(none, R.id.textSlovo));
		Host.click(none, R.id.sendomiljeni);
		assertEquals("Nemate nijedu omiljenu pri\u010du ili citat", ShadowToast.getTextOfLatestToast());

		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Two quotes and one story are marked, so the tab counts read 2 and 1.
		db.updateTableField("Citati", "CitatiID", "36", "Omiljeni", 1);
		db.updateTableField("Citati", "CitatiID", "70", "Omiljeni", 1);
		db.updateTableField("PoucnePrice", "CitatiID", "3", "Omiljeni", 1);
		Omiljeni fav = Host.open(main, R.id.tOmiljeno, Omiljeni.class);
		ListView rows = fav.findViewById(R.id.listAutori);
		assertEquals("2", Host.text(fav, R.id.favnumcit));
		assertEquals("1", Host.text(fav, R.id.favnumpric));
		assertEquals(2, rows.getAdapter().getCount());
		// Kept from before the tap, so that the removed ID can still be looked up in the table
		// afterwards.
		String removed = Omiljeni.mcID[0];
		Host.tap(Host.row(rows, 0), R.id.srce);
		assertEquals("1", Host.text(fav, R.id.favnumcit));
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(0, Host.count("Citati", " WHERE Omiljeni=1 AND CitatiID=" + removed));
		// The favpri tab switches the same list to the stories, whose titles are in mTitle2.
		Host.click(fav, R.id.favpri);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Lav i miš", Omiljeni.mTitle2[0]);

		Host.click(fav, R.id.sendomiljeni);
		PosaljiOmiljeni send = Host.next(PosaljiOmiljeni.class);
		assertEquals(6, Host.nextIntent().getIntExtra("activity", 0)); // its first-time help
		assertEquals("Pošalji omiljeni sadržaj", Host.text(send, R.id.headNaslov));
		Host.click(send, R.id.send);
		assertEquals("Ne postoji internet konekcija", Host.dialogMessage());
		FormsTest.online();
		Host.click(send, R.id.omchkcit);
		Host.click(send, R.id.omchkprice);
		// With both list boxes cleared, send asks for one of the lists to be picked.
		Host.click(send, R.id.send);
		assertTrue(Host.dialogMessage().startsWith("Morate odabrati ili listu omiljenih citata"));
		// Quotes are picked again so that checks() reaches the name and e-mail checks. Only two
		// toasts are passed, so no message field is checked.
		Host.click(send, R.id.omchkcit);
		FormsTest.checks(send, "Morate uneti ime/nadimak/mail duže od 3 karaktera",
				"Morate uneti mail na koji šaljete duže od 5 karaktera");
	}
}
