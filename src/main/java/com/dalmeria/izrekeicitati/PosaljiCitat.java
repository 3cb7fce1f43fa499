/*
 * Lets the user submit a quote for an author to a remote service. onCreate restores the sender
 * name and email saved in the "izreke" preferences, hides the favorites sections of the shared
 * layout and wires up the controls. Touching the author spinner loads authors from the local
 * database into a pick dialog, and the choice fills the author field. posalji validates the fields
 * and posts them as a UTF-8 form from an AsyncTask. Its background step records success in the
 * prosao field for onPostExecute to read, and on success the screen closes.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PosaljiCitat extends Activity {
	EditText eporuka, email, eod, eautor;
	ImageView send, chkc, chkp;
	String sod, smail, autor;
	DatabaseHelper db;
	Spinner spinner;
	ArrayList<String> arjAutori;
	ArrayList<String> arjAutoriID;
	/**
	 * Parallel arrays filled by readFromDB: index i holds the ID and the name from the same
	 * database row, so the dialog position picked in prikaziAutore indexes both.
	 */
	String[] mAutorID;
	String[] mAutorIme;
	/**
	 * Index of the author last picked in the dialog; it is only meaningful after readFromDB has
	 * filled the arrays.
	 */
	int odabran;
	/**
	 * Written by the background send and read by onPostExecute. It is true only if the request ran
	 * and the response body was read without a protocol or I/O exception.
	 */
	private boolean prosao = false;
	private SharedPreferences sPref;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.posaljiomiljeni);

		// Same preferences file and keys that the focus listeners below write, so the last sender
		// name and address reappear on the next visit.
		sPref = getSharedPreferences("izreke", MODE_PRIVATE);
		sod = sPref.getString("saljeime", "");
		smail = sPref.getString("saljemail", "");

		// The layout is shared with the favorites screen; its favorites list sections do not apply
		// here and are hidden.
		LinearLayout laycitati = (LinearLayout) findViewById(R.id.omlaycitat);
		laycitati.setVisibility(LinearLayout.GONE);
		LinearLayout layprice = (LinearLayout) findViewById(R.id.omlaypri);
		layprice.setVisibility(LinearLayout.GONE);
		TextView tsalje = (TextView) findViewById(R.id.tsalje);
		tsalje.setText("Vi ste");
		tsalje.setTypeface(IzrekecitatiActivity.font);
		TextView tnamail = (TextView) findViewById(R.id.tnamail);
		tnamail.setText("Vaša email adresa");
		tnamail.setTypeface(IzrekecitatiActivity.font);
		TextView sugestijeobavest = (TextView) findViewById(R.id.sugestijeobavest);
		sugestijeobavest
				.setText("Aplikacija 'Izreke i citati' prikazuje citate samo za autore za koje imamo preko 10 citata."
						+ "\nIzaberite iz liste autora čiji citat želite da nam pošaljete."
						+ "\nUkoliko autor nije na listi upišite njegovo ime i prezime, pa kada skupimo 10 citata tog autora mi ćemo ga prikazati u aplikaciji,"
						+ "\nHvala.");
		sugestijeobavest.setTypeface(IzrekecitatiActivity.font);
		TextView tporuka = (TextView) findViewById(R.id.tporuka);
		tporuka.setText("Citat");
		tporuka.setTypeface(IzrekecitatiActivity.font);
		db = new DatabaseHelper(this);
		eod = (EditText) findViewById(R.id.efrom);
		eod.setText(sod);
		eod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String temp = eod.getText().toString();
				// Runs on any focus change, gained or lost; only a name of at least 3 characters
				// after trimming is saved, so "Al" is not stored but "Ana" is.
				if (temp.trim().length() >= 3) {
					editor = sPref.edit();
					editor.putString("saljeime", temp);
					editor.commit();
				}
			}
		});

		email = (EditText) findViewById(R.id.email);
		email.setText(smail);
		email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String temp = email.getText().toString();
				// The address is saved only once its trimmed length reaches 5 characters.
				if (temp.trim().length() >= 5) {
					editor = sPref.edit();
					editor.putString("saljemail", temp);
					editor.commit();
				}
			}
		});

		eporuka = (EditText) findViewById(R.id.eporuka);
		eautor = (EditText) findViewById(R.id.eautor);
		spinner = (Spinner) findViewById(R.id.spinnerAutorLista);

		spinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so the spinner's own dropdown never opens;
				// instead the finger-up event reloads the author list and shows it as a dialog.
				if (event.getAction() == MotionEvent.ACTION_UP) readFromDB();
				return true;
			}
		});

		send = (ImageView) findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				posalji();
			}
		});

	}

	protected void posalji() {
		final String tempod = eod.getText().toString();
		final String tempmail = email.getText().toString();
		final String tempporuka = eporuka.getText().toString();
		// The quote's author, chosen from the list or typed in, is posted as the "info" field.
		autor = eautor.getText().toString();

		// Checks run in order and only the first failure is reported: trimmed name at least 3
		// characters, trimmed email at least 5, trimmed quote at least 2. The author field is not
		// checked and may be empty.
		if (tempod.trim().length() < 3) {

			Toast.makeText(getBaseContext(),
					"Morate uneti ime/nadimak duže od 3 karaktera",
					Toast.LENGTH_LONG).show();

		} else if (tempmail.trim().length() < 5) {
			Toast.makeText(getBaseContext(),
					"Morate uneti mail na koji šaljete duže od 5 karaktera",
					Toast.LENGTH_LONG).show();
		} else if (tempporuka.trim().length() < 2) {
			Toast.makeText(getBaseContext(),
					"Molimo Vas upišite citat za autora", Toast.LENGTH_LONG)
					.show();
		} else {

			Toast.makeText(getBaseContext(), "Šaljem", Toast.LENGTH_SHORT)
					.show();
			// The post runs in the background; its outcome is shown on the screen's thread.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://quotes.example/gateway/suggestion");

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("android_id",
						IzrekecitatiActivity.androidID));
				nameValuePairs.add(new BasicNameValuePair("info", autor));
				nameValuePairs.add(new BasicNameValuePair("name", tempod));

				nameValuePairs.add(new BasicNameValuePair("email", tempmail));
				nameValuePairs.add(new BasicNameValuePair("message",
						tempporuka));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));

				// Any HTTP response, whatever its status code, counts as success once its body is
				// read; only protocol or I/O exceptions mark failure.
				HttpResponse response = httpclient.execute(httppost);
				String responseBody = EntityUtils.toString(response.getEntity());
				Log.d("responseBody", responseBody);
				prosao = true;
			} catch (ClientProtocolException e) {
				prosao = false;
			} catch (IOException e) {
				prosao = false;

			}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
			if (prosao) {
				Toast.makeText(getBaseContext(), "Citat je poslat",
						Toast.LENGTH_SHORT).show();
				// The screen closes only on success, so after an error the typed text stays in
				// place for another try.
				finish();
			} else
				Toast.makeText(getBaseContext(), "Došlo je do greške, pokušajte ponovo", Toast.LENGTH_SHORT).show();
				}
			}.execute();

		}

	}

	/**
	 * Rebuilt on every touch, so authors added to the table later appear without reopening the
	 * screen. Column 0 is taken as the ID and column 1 as the name.
	 */
	protected void readFromDB() {
		arjAutori = new ArrayList<String>();
		arjAutoriID = new ArrayList<String>();
		Cursor cur = db.queryTable("AutorInfo", "Ime");

		// On an empty result the cursor is already after the last row, the loop is skipped and the
		// dialog lists no authors.
		cur.moveToFirst();

		while (!cur.isAfterLast()) {
			arjAutoriID.add(cur.getString(0));

			arjAutori.add(cur.getString(1));

			cur.moveToNext();
		}
		cur.close();
		mAutorID = new String[arjAutoriID.size()];
		mAutorIme = new String[arjAutoriID.size()];
		arjAutori.toArray(mAutorIme);
		arjAutoriID.toArray(mAutorID);

		prikaziAutore();
	}

	private void prikaziAutore() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Izaberite autora");

		builder.setItems(mAutorIme, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				odabran = item;
				dodajAutoraCitata();

			}

		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	protected void dodajAutoraCitata() {
		// Only the name goes into the author field and is later posted; the ID is just logged.
		Log.d("mAutorIDmAutorID", mAutorID[odabran] + mAutorIme[odabran]);
		eautor.setText(mAutorIme[odabran]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			Intent intent = new Intent(this, Pretraga.class);
			startActivity(intent);

			break;
		default:
			return false;
		}
		return true;
	}
}
