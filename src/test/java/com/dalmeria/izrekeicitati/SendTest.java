/*
 * Checks that the favourites, suggestion and quote forms reach the content server. Each test
 * starts online(), which dismisses the sync dialog shown at start. send then fills in name, e-mail
 * and a message, taps send, and looks up in ContentServer.received for that address the submission
 * that carries this message. The failure test sets the contentserver.down property only around its
 * sends, so that both forms stay open and keep their text.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import contentserver.ContentServer;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The forms reach the content server (stubs/server), which keeps them. */
@RunWith(RobolectricTestRunner.class)
public class SendTest {
	/**
	 * Marks the thought of the day and story 4 as favourites, then unticks stories on the form.
	 */
	@Test
	public void favouritesAreSent() throws IOException {
		IzrekecitatiActivity main = online();
		Alert thought = Host.open(main, R.id.misaoLayout, Alert.class);
		Host.click(thought, R.id.iCitatFav);
		Host.sql("UPDATE PoucnePrice SET Omiljeni=1 WHERE CitatiID=4");
		Omiljeni favourites = Host.open(main, R.id.tOmiljeno, Omiljeni.class);
		Host.drain(); // its help
		PosaljiOmiljeni form = Host.open(favourites, R.id.sendomiljeni, PosaljiOmiljeni.class);
		Host.click(form, R.id.omchkprice); // the stories unticked are sent empty
		Map<String, String> sent = send(form, "quotes.example/gateway/favorites");
		// Only the thought's id is expected in quotes, trimmed before the compare; stories goes
		// empty because the box was unticked.
		assertEquals(IzrekecitatiActivity.misaoCitatID, sent.get("quotes").trim());
		assertEquals("", sent.get("stories"));
		assertEquals("Ana", sent.get("from"));
	}

	@Test
	public void suggestionIsSent() throws IOException {
		IzrekecitatiActivity main = online();
		// The suggestion form is reached from the launcher menu and sends info "Main".
		shadowOf(main).clickMenuItem(R.id.menuSugestije);
		Map<String, String> sent = send(Host.next(Sugestije.class), "suggestions.example/gateway/suggestion");
		assertEquals("Main", sent.get("info"));
		assertEquals("Ana", sent.get("name"));
	}

	@Test
	public void quoteIsSent() throws IOException {
		online();
		// The quote form is built directly from an explicit intent, not opened from another
		// screen.
		PosaljiCitat form = Robolectric.buildActivity(PosaljiCitat.class,
				new Intent(RuntimeEnvironment.getApplication(), PosaljiCitat.class)).setup().get();
		View authors = form.findViewById(R.id.spinnerAutorLista);
		// A down event at (5,5) and an up event 10 ms later make a tap on the author spinner,
		// which opens a dialog; its first item is then picked and sent as info.
		authors.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		authors.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Map<String, String> sent = send(form, "quotes.example/gateway/suggestion");
		assertEquals("Ana", sent.get("name"));
		assertEquals("Albert Einstein", sent.get("info"));
	}

	/** With the server out of reach, each form stays open and filled, and says so. */
	@Test
	public void aFailedSendLeavesTheFormFilled() {
		IzrekecitatiActivity main = online();
		shadowOf(main).clickMenuItem(R.id.menuSugestije);
		Sugestije suggestion = Host.next(Sugestije.class);
		Host.sql("UPDATE Citati SET Omiljeni=1 WHERE CitatiID=36");
		Host.drain();
		Omiljeni favourites = Host.open(main, R.id.tOmiljeno, Omiljeni.class);
		Host.drain();
		PosaljiOmiljeni list = Host.open(favourites, R.id.sendomiljeni, PosaljiOmiljeni.class);
		// Both forms are opened before the property is set, and the finally block clears it even
		// if an assertion fails, so later tests reach the server again.
		System.setProperty("contentserver.down", "true");
		try {
			failed(suggestion, "Sugestija nije poslata");
			failed(list, "Došlo je do greške");
		} finally {
			System.clearProperty("contentserver.down");
		}
	}

	/**
	 * After a failed send the form must not finish, must show the given toast and must keep its
	 * message in eporuka.
	 */
	private static void failed(Activity form, String toast) {
		fill(form, "Poruka");
		Host.click(form, R.id.send);
		assertFalse(form.isFinishing());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals("Poruka", Host.text(form, R.id.eporuka));
	}

	/** The launcher screen online, its sync at start put off. */
	private static IzrekecitatiActivity online() {
		IzrekecitatiActivity main = Host.startOnline();
		// Taps the negative button of the dialog shown at start, which puts off the sync, before
		// any form is used.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle();
		Host.drain();
		return main;
	}

	/** Fills in name, e-mail and message, sends, and gives the form that the server received. */
	private static Map<String, String> send(Activity form, String address) throws IOException {
		// The message holds the Serbian letters and the address, so it differs between forms, and
		// the equals match below also shows the letters arrived unchanged.
		String message = "Čuvajte ćirilicu, đače: š ž (" + address + ")";
		fill(form, message);
		Host.click(form, R.id.send);
		assertTrue(form.isFinishing());
		// Every submission kept at the address is scanned and matched by message, so ones from
		// other sends are skipped; if none matches, an AssertionError is thrown.
		for (Map<String, String> sent : ContentServer.received(address))
			if (message.equals(sent.get("message"))) {
				assertEquals("ana@mail.example", sent.get("email"));
				return sent;
			}
		throw new AssertionError("not received at " + address);
	}

	/**
	 * Name and e-mail are the same for every form, and send checks the e-mail against them.
	 */
	private static void fill(Activity form, String message) {
		((EditText) form.findViewById(R.id.efrom)).setText("Ana");
		((EditText) form.findViewById(R.id.email)).setText("ana@mail.example");
		((EditText) form.findViewById(R.id.eporuka)).setText(message);
	}
}
