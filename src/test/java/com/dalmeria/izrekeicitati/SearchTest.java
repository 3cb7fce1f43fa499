package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search with č ć š ž đ folded, its two tabs with counts, the empty-term prompt. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Test
	public void searchFoldsLettersCountsBothTabsAndOpensAResult() {
		IzrekecitatiActivity main = Host.start();
		Host.drain();
		Pretraga search = Host.open(main, R.id.tPretraga, Pretraga.class);
		assertEquals(5, Host.nextIntent().getIntExtra("activity", 0)); // its first-time help
		ListView rows = search.findViewById(R.id.listAutori);
		EditText term = search.findViewById(R.id.editPretraga);

		term.setText("čuva"); // the stories tab before any search lists its own results
		Host.click(search, R.id.favpri);
		assertTrue(rows.getAdapter() instanceof PriceAdapter);

		term.setText("  ");
		Host.click(search, R.id.search);
		assertEquals("Upišite pojam pretrage", Host.dialogMessage());

		// capitals and č fold: three quotes and one story hold "čuva"
		term.setText("ČUVA");
		Host.click(search, R.id.search);
		assertEquals("3", Host.text(search, R.id.favnumcit));
		assertEquals("1", Host.text(search, R.id.favnumpric));
		assertEquals(3, rows.getAdapter().getCount());
		for (String quote : Pretraga.mcCitat) assertTrue(quote, quote.contains("čuva"));
		Host.click(search, R.id.favpri);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Dečak koji je vikao „Vuk!“", Pretraga.mTitle2[0]);
		Host.click(search, R.id.favcit);
		assertEquals(3, rows.getAdapter().getCount());

		// plain letters find the marked ones: noc finds noću
		term.setText("noc");
		Host.click(search, R.id.search);
		assertEquals("1", Host.text(search, R.id.favnumcit));
		assertTrue(Pretraga.mcCitat[0].contains("noću"));
		Host.tap(Host.row(rows, 0), R.id.VestLayout);
		CitatFull full = Host.next(CitatFull.class);
		assertEquals(Pretraga.mcCitat[0], Host.text(full, R.id.textCitat));

		term.setText("xyzq");
		Host.click(search, R.id.search);
		assertEquals("0", Host.text(search, R.id.favnumcit));
		assertEquals(View.VISIBLE, search.findViewById(R.id.textSlovo).getVisibility());
		assertTrue(Host.text(search, R.id.textSlovo).startsWith("Citat sa ovim parametrom nije"));
	}
}
