/*
 * Drives the thought-of-the-day Alert popup through its heart, share and author buttons, and
 * checks the author's quote lists it leads to across pages. It also checks the add-ons popup
 * opened from the ribbon and the options menu. sharedText reads the chooser that each share step
 * starts. The author-list test first gives the author of the day 150 quotes with SQL, so the list
 * has a second page.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The thought-of-the-day popup and the add-ons popup. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
	/**
	 * Expects the next started intent to be a chooser that wraps a send intent with the app name
	 * as subject, and returns that intent's text so callers can check that it ends with the quote.
	 */
	static String sharedText() {
		Intent chooser = Host.nextIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Izreke i citati", send.getStringExtra(Intent.EXTRA_SUBJECT));
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void thoughtOfTheDayShowsFavouritesSharesAndOpensTheAuthorsQuotes() {
		IzrekecitatiActivity main = Host.startFresh();
		// The quote, its id and the author text are read before the popup opens, and later steps
		// compare against them.
		String misao = Host.text(main, R.id.misaoDana), id = IzrekecitatiActivity.misaoCitatID;
		Alert popup = Host.open(main, R.id.misaoLayout, Alert.class);
		assertEquals("Misao dana", Host.text(popup, R.id.popTitle));
		assertEquals(misao + "\n" + Host.text(main, R.id.misaodanaautor), Host.text(popup, R.id.popMisaoText));
		// The heart toggles: the first tap sets Omiljeni=1 for the quote, the second clears it.
		Host.click(popup, R.id.iCitatFav);
		assertEquals(1, Host.count("Citati", " WHERE CitatiID=" + id + " AND Omiljeni=1"));
		Host.click(popup, R.id.iCitatFav);
		assertEquals(0, Host.count("Citati", " WHERE CitatiID=" + id + " AND Omiljeni=1"));
		Host.click(popup, R.id.iCitatShare);
		// Picks the third entry of the share dialog, the one whose chooser sharedText then reads.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertTrue(sharedText().endsWith(misao));

		// A long press on the thought on the launcher leads to the same dialog and the same shared
		// text as the popup's share button.
		main.findViewById(R.id.misaoLayout).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertTrue(sharedText().endsWith(misao));

		Host.click(popup, R.id.iCitatiAutora);
		Citati quotes = Host.next(Citati.class);
		ListView rows = quotes.findViewById(R.id.listAutori);
		// Opening the author's quotes finishes the popup.
		assertTrue(popup.isFinishing());
		// The list has one header row on top of the quotes, so an author with 12 quotes gives an
		// adapter count of 13.
		assertEquals(Host.count("Citati", " WHERE AutorID=" + IzrekecitatiActivity.misaoAutorId), rows.getAdapter().getCount() - 1);
		// Position 0 is that header, and its toptext is part of the author line on the launcher.
		assertTrue(Host.text(main, R.id.misaodanaautor).contains(Host.text(rows.getAdapter().getView(0, null, rows), R.id.toptext)));
	}

	/**
	 * An author's list, opened from the popup and from the full view, refreshes
	 * its hearts for its own author and page (the author of the day gets 150 quotes, as a sync may bring).
	 */
	@Test
	public void heartsOfAnAuthorsListsOnEveryPage() {
		IzrekecitatiActivity main = Host.startFresh();
		// Quotes with ids 1 to 150 now belong to the author of the day, more than one page holds.
		Host.sql("UPDATE Citati SET AutorID=" + IzrekecitatiActivity.misaoAutorId + " WHERE CitatiID<=150");
		Citati quotes = Host.open(Host.open(main, R.id.misaoLayout, Alert.class), R.id.iCitatiAutora, Citati.class);
		ListView rows = quotes.findViewById(R.id.listAutori);
		// mcID is read afresh for each call, so after paging mcID[0] names the first quote of the
		// page shown.
		QuotesTest.heartTwice(rows, 0, Citati.mcID[0]);
		Host.click(quotes, R.id.idesno);
		// Paging keeps exactly one header row, so row 0 still maps to mcID[0].
		assertEquals(1, rows.getHeaderViewsCount()); // one header on every page
		QuotesTest.heartTwice(rows, 0, Citati.mcID[0]);
		// The author text in the full view opens Citati2, which is then checked the same way on
		// both of its pages.
		Host.click(FullViewTest.openRow(quotes, 0), R.id.textAutor);
		Citati2 author = Host.next(Citati2.class);
		rows = author.findViewById(R.id.listAutori);
		QuotesTest.heartTwice(rows, 0, Citati2.mcID[0]);
		Host.click(author, R.id.idesno);
		assertEquals(1, rows.getHeaderViewsCount());
		QuotesTest.heartTwice(rows, 0, Citati2.mcID[0]);
	}

	@Test
	public void addOnsFromTheRibbonAndTheMenu() {
		IzrekecitatiActivity main = Host.startFresh();
		Alert addOns = Host.open(main, R.id.homeIntelex, Alert.class);
		// After the popup opens, the ribbon shows the gray drawable.
		assertEquals(R.drawable.ribbon_gray, shadowOf(((android.widget.ImageView) main.findViewById(R.id.homeIntelex)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, addOns.findViewById(R.id.popX).getVisibility());
		LinearLayout list = addOns.findViewById(R.id.popConteiner);
		// The store link is the second-to-last child of the popup container.
		TextView store = (TextView) list.getChildAt(list.getChildCount() - 2);
		assertEquals("Preuzmi neki od dodataka za aplikaciju", store.getText().toString());
		store.performClick();
		assertEquals("market://search?q=pub:Dalmeria", Host.nextIntent().getDataString());
		Host.click(addOns, R.id.popOK);
		assertTrue(addOns.isFinishing());

		// A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill, so item visibility
		// can be checked without showing a menu.
		android.view.Menu menu = new android.widget.PopupMenu(main, list).getMenu();
		main.onCreateOptionsMenu(menu);
		// the main menu is the one its help describes, the add-ons left to the ribbon
		assertFalse(menu.findItem(R.id.menuPlugins).isVisible());
		assertTrue(menu.findItem(R.id.menuFilter).isVisible());
		// The filter item opens Filter.
		shadowOf(main).clickMenuItem(R.id.menuFilter);
		Host.next(Filter.class);
	}
}
