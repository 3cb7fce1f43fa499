/*
 * Checks the categories list against the Kategorije and KategorijeCitata tables, then checks that
 * a category's Citati list holds exactly that category's quotes.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The categories list and a category's quotes. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
	@Test
	public void categoriesWithCountsOpenTheirQuotes() {
		Kategorije kategorije = Host.open(Host.startFresh(), R.id.tKategorije, Kategorije.class);
		ListView rows = kategorije.findViewById(R.id.listAutori);
		assertEquals(Host.count("Kategorije", " WHERE Prikaz=1"), rows.getAdapter().getCount());
		View row = Host.row(rows, 1);
		String id = kategorije.mKategorijaID2[1];
		// The quotes linked to this category through KategorijeCitata.
		String in = " WHERE CitatiID IN (SELECT CitatiID FROM KategorijeCitata WHERE KategorijaID=" + id + ")";
		assertEquals(kategorije.mKategorijaNaziv2[1], Host.text(row, R.id.toptext));
		assertEquals("" + Host.count("KategorijeCitata", " WHERE KategorijaID=" + id), Host.text(row, R.id.autorCountCitata));

		Host.tap(row, R.id.AutorLayout);
		Citati quotes = Host.next(Citati.class);
		ListView list = quotes.findViewById(R.id.listAutori);
		// A category's list has no author header, unlike an author's list, and its rows show each
		// quote's author.
		assertEquals(0, list.getHeaderViewsCount());
		assertEquals(Host.count("Citati", in), list.getAdapter().getCount());
		// The first row's quote ID must fall within the category's subquery.
		assertEquals(1, Host.count("Citati", in + " AND CitatiID=" + Citati.mcID[0]));
		assertEquals(View.VISIBLE, Host.row(list, 0).findViewById(R.id.citatautor).getVisibility());
	}
}
