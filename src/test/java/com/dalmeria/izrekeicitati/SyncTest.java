package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sync with the content server (stubs/server, its data stubs/server/content.xml): the
 * counts dialog, the rows that the sync writes, the last-sync date and the usage report.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	private static final String REPORT = "api.appserver.example/gateway/report";
	private static final String COUNTS = "Poslednja sinhronizacija izvršena: 11.07.2012\nBroj novih citata: 3\n"
			+ "Broj izmena: 2\nBroj novih autora: 1\nBroj novih priča: 1\n\nDa li želite da uradite sinhronizaciju?";
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void newsButtonSyncsAndOpensTheNewsScreen() throws Exception {
		Host.start(); // first run offline, then a favourite before the day's first sync
		Host.sql("UPDATE Citati SET Omiljeni=1 WHERE CitatiID=36");
		Host.sql("UPDATE Kategorije SET Prikaz=0, Omiljeni=1 WHERE KategorijaID=8"); // hidden, a favourite
		FormsTest.online();
		IzrekecitatiActivity main = Host.startOnline();
		answer(DialogInterface.BUTTON_NEGATIVE); // not now, at start
		Host.drain(); // the notifications and the help that the start opened
		int reports = ContentServer.received(REPORT).size();
		Host.click(main, R.id.tNoviteti); // nothing new in the database: it syncs
		assertEquals(COUNTS, Host.dialogMessage());
		assertEquals(reports + 1, ContentServer.received(REPORT).size());
		assertEquals(" 36", ContentServer.received(REPORT).get(reports).get("q_favorites")); // each sync afresh
		answer(DialogInterface.BUTTON_POSITIVE);
		Noviteti news = Host.next(Noviteti.class);

		assertEquals("Ljude ne uznemiruju stvari, nego njihova mišljenja o stvarima.|2|1000",
				one("SELECT Citat||'|'||Prikaz||'|'||AutorID FROM Citati WHERE CitatiID=1000"));
		assertEquals("3", one("SELECT count(*) FROM Citati WHERE Prikaz=2"));
		assertEquals("Bolje je trpeti nepravdu nego činiti nepravdu.", one("SELECT Citat FROM Citati WHERE CitatiID=5"));
		assertNull(one("SELECT Citat FROM Citati WHERE CitatiID=7"));
		assertEquals("Epictetus|Epiktet|2", one("SELECT Ime||'|'||ImeSrpski||'|'||BrojCitata FROM AutorInfo WHERE AutorID=1000"));
		assertEquals("16", one("SELECT BrojCitata FROM AutorInfo WHERE AutorID=1"));
		assertEquals("89504E47", one("SELECT hex(substr(Blob,1,4)) FROM Slika WHERE AutorID=1000")); // a PNG
		assertEquals("Sloboda", one("SELECT Kategorija FROM Kategorije WHERE KategorijaID=1000"));
		assertEquals("1000", one("SELECT KategorijaID FROM KategorijeCitata WHERE CitatiID=1001"));
		assertEquals("3,1000", one("SELECT group_concat(KategorijaID) FROM KategorijeCitata WHERE CitatiID=1000"));
		assertEquals("0|1", one("SELECT Prikaz||'|'||Omiljeni FROM Kategorije WHERE KategorijaID=8")); // changed, kept
		assertEquals("Dva vuka|2013-02-14|2", one("SELECT Title||'|'||Datum||'|'||Prikaz FROM PoucnePrice WHERE CitatiID=1000"));
		assertEquals("89504E47", one("SELECT hex(substr(Blob,1,4)) FROM PriceSlika WHERE CitatiID=1000"));

		System.setProperty("contentserver.down", "true"); // a count that fails says so
		try {
			Host.click(news, R.id.sinhronizacija);
		} finally {
			System.clearProperty("contentserver.down");
		}
		assertEquals("Došlo je do greške, pokušajte ponovo", ShadowToast.getTextOfLatestToast());
		Host.click(news, R.id.sinhronizacija); // the news screen's sync: the next count is zero
		assertEquals("Poslednja sinhronizacija izvršena: 14.02.2013\n\n"
				+ "Vaša aplikacija sadrži sve novitete. Hvala što koristite našu aplikaciju.", Host.dialogMessage());
	}

	@Test
	public void syncsOnceADayAtStart() throws Exception {
		Host.startOnline();
		assertEquals(COUNTS, Host.dialogMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("20130214081500", app.getSharedPreferences("izreke", 0).getString("kreiran", ""));
		assertEquals("Epiktet", one("SELECT ImeSrpski FROM AutorInfo WHERE AutorID=1000"));
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
			assertNotEquals(Noviteti.class.getName(), next.getComponent().getClassName());

		AlertDialog counts = ShadowAlertDialog.getLatestAlertDialog();
		int reports = ContentServer.received(REPORT).size();
		Host.launch(); // again the same day: no second sync
		assertSame(counts, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(reports, ContentServer.received(REPORT).size());
	}

	/** A sync whose stories feed fails keeps the last date, so the next sync asks for the same rows. */
	@Test
	public void aFailedSyncKeepsTheLastDate() {
		Host.startOnline();
		assertEquals(COUNTS, Host.dialogMessage());
		System.setProperty("contentserver.down", "/feeds/");
		try {
			answer(DialogInterface.BUTTON_POSITIVE);
		} finally {
			System.clearProperty("contentserver.down");
		}
		assertEquals("none", app.getSharedPreferences("izreke", 0).getString("kreiran", "none"));
	}

	/** An installed version below the data's minimum (20) gets the update dialog, and no sync. */
	@Test
	public void oldVersionGetsTheUpdateDialog() {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 19;
		Host.startOnline();
		assertEquals("Nije moguće ovežiti trenutni sadržaj. \n\nMolimo da updateujete aplikaciju preko Android Marketa",
				Host.dialogMessage());
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Host.settle();
	}

	/** The first column of the first row that sql gives in the app's database, or null. */
	private static String one(String sql) {
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(IzrekecitatiActivity.dbPath + DatabaseHelper.dbName,
				null, SQLiteDatabase.OPEN_READONLY); Cursor row = db.rawQuery(sql, null)) {
			return row.moveToFirst() ? row.getString(0) : null;
		}
	}
}
