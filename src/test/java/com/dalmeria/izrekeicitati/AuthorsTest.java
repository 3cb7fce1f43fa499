/*
 * Walks the authors list, one author's quotes and the bio popup, and checks each row against
 * counts read straight from the tables with Host.count. Autori puts a letter divider row before
 * each group of authors, so row 0 is a divider and row 1 is the first author. The second test
 * marks a quote as favourite from an author's list, then checks that the favourites and search
 * rows still show an author. Host.startFresh resets the lists' static state, so each test begins
 * as a new process would.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The authors list, an author's quotes and the bio popup. */
@RunWith(RobolectricTestRunner.class)
public class AuthorsTest {
	@Test
	public void authorsWithLettersAndCountsOpenTheirQuotesAndBio() {
		Autori autori = Host.open(Host.startFresh(), R.id.tAutori, Autori.class);
		ListView rows = autori.findViewById(R.id.listAutori);
		// One row per shown author (Prikaz=1) plus one per letter: for example 20 authors under 12
		// letters give 32 rows.
		assertEquals(Host.count("AutorInfo", " WHERE Prikaz=1") + Autori.mSlovo.length, rows.getAdapter().getCount());
		View letter = Host.row(rows, 0), first = Host.row(rows, 1);
		// Index 1 of Autori's static arrays lines up with adapter row 1, the first author after
		// the divider at 0.
		String name = Autori.mAutorIme[1], id = Autori.mAutorID[1];
		assertEquals(View.VISIBLE, letter.findViewById(R.id.ribonSlova).getVisibility());
		// The divider shows the first letter of the author's name below it.
		assertEquals(name.substring(0, 1), Host.text(letter, R.id.divide));
		assertEquals(View.GONE, first.findViewById(R.id.ribonSlova).getVisibility());
		assertEquals(name, Host.text(first, R.id.toptext));
		// The badge is the author's number of Citati rows, compared as text.
		assertEquals("" + Host.count("Citati", " WHERE AutorID=" + id), Host.text(first, R.id.autorCountCitata));
		assertNotNull(((ImageView) first.findViewById(R.id.autorIco)).getDrawable());

		Host.tap(first, R.id.autorIco);
		Alert bio = Host.next(Alert.class);
		assertEquals(View.VISIBLE, bio.findViewById(R.id.popAutor).getVisibility());
		// The bio text begins with the author's name and a newline, and the picture must have a
		// real width.
		assertTrue(Host.text(bio, R.id.popAutorinfo).startsWith(name + "\n"));
		assertTrue(((ImageView) bio.findViewById(R.id.popAutorimg)).getDrawable().getIntrinsicWidth() > 0);
		Host.click(bio, R.id.popAutorWiki);
		Intent wiki = Host.nextIntent();
		assertEquals(Intent.ACTION_VIEW, wiki.getAction());
		assertEquals(Autori.mAutorWiki[1], wiki.getDataString());

		Host.tap(first, R.id.AutorLayout);
		Citati quotes = Host.next(Citati.class);
		ListView list = quotes.findViewById(R.id.listAutori);
		assertEquals(1, list.getHeaderViewsCount());
		View header = list.getAdapter().getView(0, null, list);
		assertEquals(name, Host.text(header, R.id.toptext));
		// An author's Citati list has one header row for that author, so the adapter holds that
		// author's quotes plus one.
		assertEquals(Host.count("Citati", " WHERE AutorID=" + id), list.getAdapter().getCount() - 1);
		assertEquals(name, Citati.mcAutor[0]);
		Host.tap(header, R.id.autorIco);
		assertEquals(name, Host.next(Alert.class).getIntent().getStringExtra("autorName"));

		// left by the menu's Početna, the next author's list has its header too
		shadowOf(quotes).clickMenuItem(R.id.menuHome);
		// The launcher's intent is only taken off the queue, so the Autori screen built earlier
		// stays in use for the next tap.
		assertEquals(IzrekecitatiActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
		Host.tap(Host.row(rows, 2), R.id.AutorLayout);
		assertEquals(1, ((ListView) Host.next(Citati.class).findViewById(R.id.listAutori)).getHeaderViewsCount());

		// an author stored without a picture still opens, with the bio's text
		Host.sql("DELETE FROM Slika WHERE AutorID=" + id);
		// With the author's Slika rows deleted and the AutorInfo row kept, the bio and the quote
		// list must still open with the same text.
		Host.tap(Host.row(rows, 1), R.id.autorIco);
		assertTrue(Host.text(Host.next(Alert.class), R.id.popAutorinfo).startsWith(name + "\n"));
		Host.tap(Host.row(rows, 1), R.id.AutorLayout);
		ListView own = Host.next(Citati.class).findViewById(R.id.listAutori);
		assertEquals(1, own.getHeaderViewsCount());
		// Row 1 after the header is a quote, and the author's name in its full view opens Citati2,
		// which also has one header row.
		Host.tap(Host.row(own, 1), R.id.VestLayout);
		Host.click(Host.next(CitatFull.class), R.id.textAutor);
		assertEquals(1, ((ListView) Host.next(Citati2.class).findViewById(R.id.listAutori)).getHeaderViewsCount());
	}

	/** After an author's list, the favourites and search lists show each quote's author. */
	@Test
	public void favouritesAndSearchShowAuthorsAfterAnAuthorsList() {
		IzrekecitatiActivity main = Host.startFresh();
		Autori autori = Host.open(main, R.id.tAutori, Autori.class);
		Host.tap(Host.row((ListView) autori.findViewById(R.id.listAutori), 1), R.id.AutorLayout);
		Citati quotes = Host.next(Citati.class);
		String author = Citati.mcAutor[0];
		// Host.row skips the header, so this heart marks the author's first quote as favourite,
		// giving the favourites tab a row 0.
		Host.tap(Host.row((ListView) quotes.findViewById(R.id.listAutori), 0), R.id.srce);

		View row = Host.row((ListView) Host.open(main, R.id.tOmiljeno, Omiljeni.class).findViewById(R.id.listAutori), 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.citatautor).getVisibility());
		assertEquals(author, Host.text(row, R.id.citatautor));

		Pretraga search = Host.open(main, R.id.tPretraga, Pretraga.class);
		((android.widget.EditText) search.findViewById(R.id.editPretraga)).setText("a");
		Host.click(search, R.id.search);
		row = Host.row((ListView) search.findViewById(R.id.listAutori), 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.citatautor).getVisibility());
	}
}
