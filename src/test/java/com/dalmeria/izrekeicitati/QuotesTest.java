package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The all-quotes list and its hearts. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
	static boolean fav(String id) {
		return Host.count("Citati", " WHERE CitatiID=" + id + " AND Omiljeni=1") == 1;
	}

	/** Taps the heart of a row twice: the first makes the quote a favourite, the second undoes it. */
	static void heartTwice(ListView rows, int position, String id) {
		Host.tap(Host.row(rows, position), R.id.srce);
		assertTrue(fav(id));
		Host.tap(Host.row(rows, position), R.id.srce);
		assertFalse(fav(id));
	}

	@Test
	public void allQuotesInPagesWithCompactTextUnreadFilterAndHearts() {
		Citati list = Host.open(Host.startFresh(), R.id.imageCitati, Citati.class);
		ListView rows = list.findViewById(R.id.listAutori);
		int all = Host.count("Citati", "");
		assertEquals("Citati", Host.text(list, R.id.txtHeader));
		assertEquals("1 - 100", Host.text(list, R.id.citatPaginacija));
		assertEquals((all + 99) / 100, Citati.mPaginacijaBrojCitata.length);
		assertEquals(100, rows.getAdapter().getCount());
		assertEquals(View.GONE, list.findViewById(R.id.ilevo).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.idesno).getVisibility());

		int longOne = 0;
		while (Citati.mcCitat[longOne].length() <= 50) longOne++;
		assertEquals(Citati.mcCitat[longOne].substring(0, 50) + "...", Host.text(Host.row(rows, longOne), R.id.toptext));
		assertEquals(Citati.mcAutor[longOne], Host.text(Host.row(rows, longOne), R.id.citatautor));
		Host.click(list, R.id.citatCompact);
		assertEquals(Citati.mcCitat[longOne], Host.text(Host.row(rows, longOne), R.id.toptext));

		heartTwice(rows, 3, Citati.mcID[3]);

		Host.click(list, R.id.idesno);
		assertEquals("101 - 200", Host.text(list, R.id.citatPaginacija));
		assertEquals(View.VISIBLE, list.findViewById(R.id.ilevo).getVisibility());
		assertEquals(Citati.mAllCit[100], Host.text(Host.row(rows, 0), R.id.toptext));

		// a tap on a row opens it in the full view, which marks it read; the unread filter leaves it out
		String read = Citati.mcID[0];
		Host.tap(Host.row(rows, 0), R.id.srce);
		Host.tap(Host.row(rows, 0), R.id.VestLayout);
		CitatFull full = Host.next(CitatFull.class);
		assertEquals(Citati.mAllCit[100], Host.text(full, R.id.textCitat));
		Host.click(full, R.id.citatFavorite); // the heart tapped in the list is undone
		assertFalse(fav(read));
		Host.click(list, R.id.citatNeprocitani);
		assertEquals(all - 1, Citati.mAllID.length);
		assertFalse(java.util.Arrays.asList(Citati.mAllID).contains(read));

		// on a page that the unread quotes don't reach, the filter shows their last page
		Host.click(list, R.id.citatNeprocitani);
		Host.click(list, R.id.idesno);
		Host.click(list, R.id.idesno);
		assertEquals("301 - " + all, Host.text(list, R.id.citatPaginacija));
		Host.sql("UPDATE Citati SET Procitan=1 WHERE CitatiID IN (SELECT CitatiID FROM Citati LIMIT 200)");
		Host.click(list, R.id.citatNeprocitani);
		assertEquals(2, Citati.mPaginacijaBrojCitata.length);
		assertEquals(Citati.mPaginacijaBrojCitata[1], Host.text(list, R.id.citatPaginacija));
	}

	/** The hearts' array follows the unread filter and the page shown. */
	@Test
	public void heartsWriteTheRightFlagOnEveryPageAndFilter() {
		Citati list = Host.open(Host.startFresh(), R.id.imageCitati, Citati.class);
		ListView rows = list.findViewById(R.id.listAutori);
		Host.click(list, R.id.citatNeprocitani);
		heartTwice(rows, 0, Citati.mcID[0]);
		Host.click(list, R.id.citatNeprocitani);
		Host.click(list, R.id.idesno);
		heartTwice(rows, 0, Citati.mcID[0]);
		Host.tap(Host.row(rows, 1), R.id.srce);
		android.widget.ImageView heart = Host.row(rows, 1).findViewById(R.id.citatFavorite);
		assertEquals(R.drawable.heart, org.robolectric.Shadows.shadowOf(heart.getDrawable()).getCreatedFromResId());
	}
}
