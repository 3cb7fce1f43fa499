package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** New quotes and stories in two tabs, "mark all as seen", and the sync button offline. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	@Test
	public void newContentInTabsThenAllMarkedSeen() {
		IzrekecitatiActivity main = Host.start();
		Host.drain();
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.updateTableField("Citati", "CitatiID", "5", "Prikaz", 2);
		db.updateTableField("Citati", "CitatiID", "6", "Prikaz", 2);
		db.updateTableField("PoucnePrice", "CitatiID", "2", "Prikaz", 2);

		Noviteti news = Host.open(main, R.id.tNoviteti, Noviteti.class);
		assertEquals(8, Host.nextIntent().getIntExtra("activity", 0)); // its first-time help
		ListView rows = news.findViewById(R.id.listAutori);
		assertEquals("2", Host.text(news, R.id.favnumcit));
		assertEquals("1", Host.text(news, R.id.favnumpric));
		assertEquals(2, rows.getAdapter().getCount());
		// after a random pick the full view's heart marks the quote shown
		Host.tap(Host.row(rows, 0), R.id.VestLayout);
		CitatFull full = Host.next(CitatFull.class);
		do Host.click(full, R.id.citatRandom); while (Host.text(full, R.id.textCitat).equals(Noviteti.mcCitat[0]));
		Host.click(full, R.id.citatFavorite);
		assertEquals(1, Host.count("Citati", " WHERE CitatiID=" + Noviteti.mcID[1] + " AND Omiljeni=1"));
		Host.click(news, R.id.favpri);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Kornjača i zec", Noviteti.mTitle2[0]);
		Host.click(news, R.id.sinhronizacija);
		assertEquals("Ne postoji internet konekcija", Host.dialogMessage());

		Host.click(news, R.id.iNewToOld);
		assertTrue(news.isFinishing());
		assertEquals(0, Host.count("Citati", " WHERE Prikaz=2") + Host.count("PoucnePrice", " WHERE Prikaz=2"));

		// with only a new story the news screen opens on the stories tab
		db.updateTableField("PoucnePrice", "CitatiID", "4", "Prikaz", 2);
		news = Host.open(main, R.id.tNoviteti, Noviteti.class);
		rows = news.findViewById(R.id.listAutori);
		assertEquals("0", Host.text(news, R.id.favnumcit));
		assertTrue(rows.getAdapter() instanceof PriceAdapter);
		assertEquals(1, rows.getAdapter().getCount());
	}
}
