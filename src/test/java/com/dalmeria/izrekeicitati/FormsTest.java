/*
 * Drives the forms that send text out: the suggestion form from the launcher's menu, the error
 * form from a quote's full view, and the send-a-quote form started straight from its own intent.
 * Each form is first tried offline, where send shows a dialog. online() then sets a connected
 * Wi-Fi network on the shadow ConnectivityManager. checks() fills the fields one at a time and
 * expects each missing field's toast in order, ending with the sending toast.
 */
package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The suggestion, correction and send-a-quote forms, their checks and sending. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {
	@Test
	public void suggestionFormFromTheMenuChecksItsFields() {
		IzrekecitatiActivity main = Host.start();
		Host.drain();
		shadowOf(main).clickMenuItem(R.id.menuSugestije);
		Sugestije form = Host.next(Sugestije.class);
		assertEquals("Sugestija", Host.text(form, R.id.headNaslov));
		// The form's first-time help is queued right after it, with screen number 2 in its
		// activity extra.
		assertEquals(2, Host.nextIntent().getIntExtra("activity", 0));
		Host.click(form, R.id.send);
		assertEquals("Ne postoji internet konekcija", Host.dialogMessage());
		online();
		checks(form, "Morate uneti ime/nadimak/mail duži od 3 karaktera",
				"Morate uneti mail na koji šaljete duži od 5 karaktera", "Molim Vas upišite Vašu sugestiju");
	}

	@Test
	public void correctionFormFromTheFullViewCarriesTheQuote() {
		IzrekecitatiActivity main = Host.startFresh();
		Host.drain();
		Citati list = Host.open(main, R.id.imageCitati, Citati.class);
		Host.drain();
		Host.tap(Host.row((ListView) list.findViewById(R.id.listAutori), 0), R.id.VestLayout);
		CitatFull full = Host.next(CitatFull.class);
		Host.drain();
		shadowOf(full).clickMenuItem(R.id.menuError);
		Sugestije form = Host.next(Sugestije.class);
		assertEquals("Greška u citatu", Host.text(form, R.id.headNaslov));
		// The error form holds in zaaktivnost the ID of the quote it was opened from, here the
		// first row's.
		assertEquals(Citati.mAllID[0], form.zaaktivnost);
		assertEquals(3, Host.nextIntent().getIntExtra("activity", 0));
		shadowOf(form).clickMenuItem(R.id.menuHelp); // the menu's help is the same error help
		assertEquals(3, Host.nextIntent().getIntExtra("activity", 0));
		online();
		// With the name still empty, the first check's toast shows.
		Host.click(form, R.id.send);
		assertEquals("Morate uneti ime/nadimak/mail duži od 3 karaktera", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendAQuoteStartedByIntentOffersTheAuthors() {
		Host.start();
		Host.drain();
		online();
		Context app = RuntimeEnvironment.getApplication();
		// Built straight from an intent, with no screen before it; Host.start has already set the
		// app up.
		PosaljiCitat form = Robolectric.buildActivity(PosaljiCitat.class, new Intent(app, PosaljiCitat.class))
				.setup().get();
		assertEquals(View.VISIBLE, form.findViewById(R.id.citatdeo).getVisibility());
		View list = form.findViewById(R.id.spinnerAutorLista);
		// A down and an up at the same point make a tap, which opens the authors picker as an
		// AlertDialog.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		AlertDialog authors = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(20, authors.getListView().getCount());
		assertEquals("Albert Einstein", authors.getListView().getItemAtPosition(0));
		// Picking item 1 puts that author's name into eautor.
		shadowOf(authors).clickOnItem(1);
		assertEquals(authors.getListView().getItemAtPosition(1), Host.text(form, R.id.eautor));
		checks(form, "Morate uneti ime/nadimak duže od 3 karaktera",
				"Morate uneti mail na koji šaljete duže od 5 karaktera", "Molimo Vas upišite citat za autora");
	}

	/** Clicks send before filling each of name, e-mail and message: each time the next check speaks. */
	static void checks(Activity form, String... toasts) {
		// Field i and its valid value go with toast i, so two or three toasts can be passed.
		int[] fields = {R.id.efrom, R.id.email, R.id.eporuka};
		String[] values = {"Ana", "ana@mail.example", "Poruka"};
		for (int i = 0; i < toasts.length; i++) {
			((EditText) form.findViewById(fields[i])).setText(i == 0 ? "An" : "");
			Host.click(form, R.id.send);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		}
		Host.click(form, R.id.send);
		// showedToast looks through all toasts shown, not only the latest one.
		assertTrue(ShadowToast.showedToast("Šaljem"));
	}

	static void online() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network, so that the forms get past their connection check.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}
}
