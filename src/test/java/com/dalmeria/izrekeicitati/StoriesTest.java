/*
 * Walks the stories screen, opened from the main screen's story button, through its list, hearts,
 * full view and unread filter. After each tap it checks the PoucnePrice table through Host.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;

import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stories list and a story in the full view. */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
	@Test
	public void storiesWithDatesUnreadFilterHeartsAndFullView() {
		Price price = Host.open(Host.startFresh(), R.id.imagePrice, Price.class);
		ListView rows = price.findViewById(R.id.listAutori);
		// The empty where clause counts every story, so the list must show each one.
		int all = Host.count("PoucnePrice", "");
		assertEquals(all, rows.getAdapter().getCount());
		assertEquals(Price.mTitle2[0], Host.text(Host.row(rows, 0), R.id.toptext));
		// The date column reads like "14.02.2013.", with a trailing dot.
		assertTrue(Host.text(Host.row(rows, 0), R.id.citatautor).matches("\\d\\d\\.\\d\\d\\.\\d{4}\\."));

		// The query matches one row only while list row 2's story is a favourite.
		String id = Price.mID2[2], fav = " WHERE CitatiID=" + id + " AND Omiljeni=1";
		Host.tap(Host.row(rows, 2), R.id.srce);
		assertEquals(1, Host.count("PoucnePrice", fav));
		Host.tap(Host.row(rows, 2), R.id.srce);
		assertEquals(0, Host.count("PoucnePrice", fav));

		Host.tap(Host.row(rows, 2), R.id.srce); // the full view's heart follows the list's
		// Opening the story sets its Procitan flag, which is checked below.
		Host.tap(Host.row(rows, 2), R.id.VestLayout);
		CitatFull story = Host.next(CitatFull.class);
		assertEquals(Price.mTitle2[2], Host.text(story, R.id.textNaslov));
		assertEquals(Price.mText2[2], Host.text(story, R.id.textCitat));
		assertTrue(((ImageView) story.findViewById(R.id.pricaslika)).getDrawable().getIntrinsicWidth() > 0);
		assertEquals(1, Host.count("PoucnePrice", " WHERE CitatiID=" + id + " AND Procitan=1"));
		// The favourite set from the list at row 2 is cleared here, so both views write the same
		// row.
		Host.click(story, R.id.citatFavorite);
		assertEquals(0, Host.count("PoucnePrice", fav));

		// Exactly one story was read, so the unread filter drops one row.
		Host.click(price, R.id.citatNeprocitani);
		assertEquals(all - 1, rows.getAdapter().getCount());
	}
}
