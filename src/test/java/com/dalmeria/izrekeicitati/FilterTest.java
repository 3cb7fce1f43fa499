package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;

import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The filter's categories (with "Nesvrstani") and authors, all on and off; the lists follow it. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
	static final String IN_A_CATEGORY = " WHERE CitatiID IN (SELECT CitatiID FROM KategorijeCitata";

	@Test
	public void hidingCategoriesAndAuthorsNarrowsTheQuoteLists() {
		IzrekecitatiActivity main = Host.startFresh();
		Host.drain();
		Kategorije categories = Host.open(main, R.id.tKategorije, Kategorije.class);
		Host.drain();
		Filter filter = Host.open(categories, R.id.filter, Filter.class);
		Host.drain();
		ListView rows = filter.findViewById(R.id.listAutori);
		assertEquals(9, rows.getAdapter().getCount());
		assertEquals("Nesvrstani", Host.text(Host.row(rows, 0), R.id.toptext));
		assertEquals("28", Host.text(Host.row(rows, 0), R.id.autorCountCitata));
		assertEquals("Isključi sve", Host.text(filter, R.id.textAll));

		// "Nesvrstani" off and one category off: the list holds the quotes of the other categories
		Host.tap(Host.row(rows, 0), R.id.check);
		assertEquals("Uključi sve", Host.text(filter, R.id.textAll));
		Host.tap(Host.row(rows, 1), R.id.check);
		assertEquals("0", Filter.mKHelpPrikaz[1]);
		assertEquals(Host.count("Citati", IN_A_CATEGORY + " WHERE KategorijaID<>1)"), quotes(main));
		assertEquals(7, ((ListView) Host.open(main, R.id.tKategorije, Kategorije.class)
				.findViewById(R.id.listAutori)).getAdapter().getCount());

		// "Nesvrstani" on again: the quotes in no category come back, those only in the hidden one stay out
		Host.tap(Host.row(rows, 0), R.id.check);
		assertEquals(Host.count("Citati", IN_A_CATEGORY + " WHERE KategorijaID<>1) OR CitatiID NOT IN "
				+ "(SELECT CitatiID FROM KategorijeCitata)"), quotes(main));

		// all on, all off (no quote is left), all on
		Host.click(filter, R.id.linAll);
		assertEquals("Isključi sve", Host.text(filter, R.id.textAll));
		assertEquals(Host.count("Citati", ""), quotes(main));
		Host.click(filter, R.id.linAll);
		assertEquals("Uključi sve", Host.text(filter, R.id.textAll));
		assertEquals(8, Host.count("Kategorije", " WHERE Prikaz=0"));
		assertEquals(0, quotes(main));
		Host.click(filter, R.id.linAll);

		// authors: one off, then all off and on again
		Host.click(filter, R.id.favcit);
		assertEquals("A", Host.text(Host.row(rows, 0), R.id.divide));
		assertEquals("Albert Einstein", Host.text(Host.row(rows, 1), R.id.toptext));
		Host.tap(Host.row(rows, 1), R.id.check);
		assertEquals("Uključi sve", Host.text(filter, R.id.textAll));
		assertEquals(Host.count("Citati", " WHERE AutorID<>17"), quotes(main));
		Host.click(filter, R.id.linAll);
		assertEquals(0, Host.count("AutorInfo", " WHERE Prikaz=0"));
		Host.click(filter, R.id.linAll);
		assertEquals(20, Host.count("AutorInfo", " WHERE Prikaz=0"));
		assertEquals(0, quotes(main));
	}

	@Test
	public void serbianNamesOrderAndLetterTheFilterAuthors() {
		IzrekecitatiActivity main = Host.startFresh();
		Host.drain();
		IzrekecitatiActivity.sPref.edit().putBoolean("autor_name", true).commit();
		Filter filter = Host.open(Host.open(main, R.id.tKategorije, Kategorije.class), R.id.filter, Filter.class);
		Host.drain();
		Host.click(filter, R.id.favcit);
		ListView rows = filter.findViewById(R.id.listAutori);
		assertEquals("K", Host.text(Host.row(rows, 10), R.id.divide));
		assertEquals("Konfučije", Host.text(Host.row(rows, 11), R.id.toptext));
		Host.tap(Host.row(rows, 31), R.id.check); // Volter off: the checks keep the same rows
		assertEquals("Volter", Host.text(Host.row(rows, 31), R.id.toptext));
		assertEquals("0", Filter.mAHelpPrikaz[31]);
		assertEquals(" WHERE Prikaz=0", 1, Host.count("AutorInfo", " WHERE Prikaz=0 AND AutorID=10"));
	}

	/** Back from the filter, the authors list follows it, each author once. */
	@Test
	public void theAuthorsListFollowsTheFilterOnReturn() {
		IzrekecitatiActivity main = Host.startFresh();
		Host.drain();
		Host.click(main, R.id.tAutori);
		ActivityController<Autori> authors = Robolectric.buildActivity(Autori.class, Host.nextIntent()).setup();
		Host.settle();
		Host.drain();
		Filter filter = Host.open(authors.get(), R.id.filter, Filter.class);
		authors.pause().stop();
		Host.tap(Host.row((ListView) filter.findViewById(R.id.listAutori), 1), R.id.check);
		filter.finish();
		authors.restart().resume();
		Host.settle();
		ListView rows = authors.get().findViewById(R.id.listAutori);
		assertFalse(Arrays.asList(Autori.mAutorIme).contains("Albert Einstein"));
		assertEquals(Host.count("AutorInfo", " WHERE Prikaz=1") + Autori.mSlovo.length, rows.getAdapter().getCount());
	}

	/** Opens all quotes from the launcher screen and counts them. */
	private static int quotes(IzrekecitatiActivity main) {
		Host.open(main, R.id.imageCitati, Citati.class);
		Host.drain();
		return Citati.mPaginacijaBrojCitata.length == 0 ? 0 : Citati.mAllID.length; // none: no page
	}
}
