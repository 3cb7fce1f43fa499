/*
 * Collects a name, an e-mail address and a message and posts them as a URL-encoded form, either as
 * a general suggestion or as an error report about one quote, depending on the "activity" extra.
 * The saved name and e-mail prefill the fields, and edits are written back to SharedPreferences on
 * focus change. A send tap runs predposalji, which checks connectivity and then calls posalji.
 * posalji validates the fields and starts an AsyncTask. The task's background step records the
 * outcome in prosao, and its UI-thread step reads that flag to report the result.
 */
package com.dalmeria.izrekeicitati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Sugestije extends Activity {

	/**
	 * Set in doInBackground and read in onPostExecute to choose between the success toast with
	 * finish() and the failure toast; it stays false if the request throws before a response body
	 * is read.
	 */
	private boolean prosao = false;
	EditText eod, eporuka, email;
	ImageView send, chkc, chkp;
	LinearLayout laycitati, layprice;
	int brcitata, brprica;

	private SharedPreferences sPref;
	private SharedPreferences.Editor editor;
	/**
	 * zaaktivnost starts as the "activity" extra; in error-report mode onCreate replaces it with
	 * the "citatID" extra, and it is posted as the "info" field.
	 */
	String sod, smail, zaaktivnost;
	AlertDialog ad;

	/**
	 * Back finishes the activity and the search key opens Pretraga; other keys return false
	 * without calling the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			Intent intent = new Intent(this, Pretraga.class);
			startActivity(intent);
			break;
		default:
			result = false;
			break;
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posaljiomiljeni);

		sPref = getSharedPreferences("izreke", MODE_PRIVATE);

		TextView tporuka = (TextView) findViewById(R.id.tporuka);
		tporuka.setText("Pošaljite nam Vašu sugestiju:");
		tporuka.setTypeface(IzrekecitatiActivity.font);

		TextView sugestijeobavest = (TextView) findViewById(R.id.sugestijeobavest);
		sugestijeobavest.setTypeface(IzrekecitatiActivity.font);

		// Both default to an empty string when nothing has been saved yet, leaving the fields
		// blank.
		sod = sPref.getString("saljeime", "");
		smail = sPref.getString("saljemail", "");
		LinearLayout citatdeo = (LinearLayout) findViewById(R.id.citatdeo);
		citatdeo.setVisibility(View.GONE);
		Intent inten = getIntent();

		// Both counts fall back to 0 when the caller did not put the extra.
		brcitata = inten.getIntExtra("citaticount", 0);
		brprica = inten.getIntExtra("pricecount", 0);

		TextView tsalje = (TextView) findViewById(R.id.tsalje);
		tsalje.setText("Vi ste");
		tsalje.setTypeface(IzrekecitatiActivity.font);

		TextView tnamail = (TextView) findViewById(R.id.tnamail);
		tnamail.setText("Vaša e-mail adresa");
		tnamail.setTypeface(IzrekecitatiActivity.font);

		TextView headNaslov = (TextView) findViewById(R.id.headNaslov);
		headNaslov.setTypeface(IzrekecitatiActivity.font);

		// The caller must supply this extra, because the comparison below dereferences it.
		zaaktivnost = inten.getStringExtra("activity");

		// Any value other than "citatfull", compared case-insensitively, selects suggestion mode
		// and help page 1; "citatfull" selects error-report mode and help page 2.
		if (!zaaktivnost.equalsIgnoreCase("citatfull")) {
			headNaslov.setText("Sugestija");
			sugestijeobavest
					.setText("Imate predlog autora ili citata koji bi trebao da nađe svoje mesto u ovoj kolekciji? \nImate komentar na funkcionalnost ili izgled aplikacije? \nMolimo Vas pošaljite nam svaku Vašu sugestiju. Hvala.");
			// The help check runs only while the global "pomoc" preference is true, which is also
			// its default; showHelp then applies its own one-time flag.
			if (sPref.getBoolean("pomoc", true))
				showHelp(1);
		} else {
			// In error-report mode the quote's ID, not the mode string, is what the server
			// receives as "info".
			zaaktivnost = inten.getStringExtra("citatID");
			Log.d("DASH citatID 2", zaaktivnost);
			headNaslov.setText("Greška u citatu");
			sugestijeobavest
					.setText("Primetili ste grešku u citatu koji ste upravo čitali? \nMolimo Vas pošaljite nam Vaš predlog za ispravku, time ćete nam pomoći da Vam pripremimo tačniji sadržaj sa sledećim updateom aplikacije. Hvala.");

			if (sPref.getBoolean("pomoc", true))
				showHelp(2);
		}

		// These sections of the shared layout are not used on this screen, so they are hidden.
		laycitati = (LinearLayout) findViewById(R.id.omlaycitat);
		laycitati.setVisibility(View.GONE);

		layprice = (LinearLayout) findViewById(R.id.omlaypri);
		layprice.setVisibility(View.GONE);

		eod = (EditText) findViewById(R.id.efrom);
		eod.setText(sod);
		// The listener fires on both gaining and losing focus and saves only when the trimmed text
		// has at least 3 characters, the same minimum posalji enforces; shorter text leaves the
		// previously saved name untouched.
		eod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					String temp = eod.getText().toString();
					if (temp.trim().length() >= 3) {
						editor = sPref.edit();
						editor.putString("saljeime", temp);
						editor.commit();
					}
				} catch (Exception e) {

				}
			}
		});

		email = (EditText) findViewById(R.id.email);
		email.setText(smail);
		// Same pattern as the name field, with a minimum of 5 trimmed characters.
		email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					String temp = email.getText().toString();
					if (temp.trim().length() >= 5) {
						editor = sPref.edit();
						editor.putString("saljemail", temp);
						editor.commit();
					}
				} catch (Exception e) {

				}
			}
		});

		eporuka = (EditText) findViewById(R.id.eporuka);
		send = (ImageView) findViewById(R.id.send);

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				predposalji();
			}
		});

	}

	/**
	 * Without a network it shows a dialog that cannot be dismissed by back; "retry" calls this
	 * method again, which may show the dialog again, while the negative button only closes it.
	 */
	protected void predposalji() {
		if (isNetworkAvailable()) {
			posalji();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Ne postoji internet konekcija")
					.setCancelable(false)
					.setPositiveButton("Pokušaj ponovo",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									predposalji();
								}
							})
					.setNegativeButton("Odustani",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			builder.show();
		}
	}

	/**
	 * getActiveNetworkInfo returns null when there is no active network; the resulting exception
	 * is caught, so the method returns false in that case.
	 */
	private boolean isNetworkAvailable() {
		boolean connected = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = activeNetworkInfo.isConnected();
		} catch (Exception e) {

		}
		return connected;
	}

	/**
	 * Mode 1 uses the pomocSugestije flag and opens Help with extra 2; any other mode uses
	 * pomocGreska and extra 3. The flag is cleared before Help starts, so each page opens
	 * automatically once, and later visits find the flag false.
	 */
	private void showHelp(int aktivnost) {
		if (aktivnost == 1) {
			if (sPref.getBoolean("pomocSugestije", true)) {
				editor = sPref.edit();
				editor.putBoolean("pomocSugestije", false);
				editor.commit();
				Intent intentH = new Intent(this, Help.class);
				intentH.putExtra("activity", 2);
				startActivity(intentH);
			}
		} else {
			if (sPref.getBoolean("pomocGreska", true)) {
				editor = sPref.edit();
				editor.putBoolean("pomocGreska", false);
				editor.commit();
				Intent intentH = new Intent(this, Help.class);
				intentH.putExtra("activity", 3);
				startActivity(intentH);
			}
		}
	}

	protected void posalji() {
		// The texts are copied into finals so the background task works on a snapshot rather than
		// touching the views off the UI thread.
		final String tempod = eod.getText().toString();
		final String tempmail = email.getText().toString();
		final String tempporuka = eporuka.getText().toString();

		// The checks run in order (name at least 3 trimmed characters, e-mail at least 5, message
		// at least 2), and only the first failure is reported. For example, the name "Al" trims to
		// length 2 and stops here, and nothing is sent.
		if (tempod.trim().length() < 3) {
			Toast.makeText(getBaseContext(),
					"Morate uneti ime/nadimak/mail duži od 3 karaktera",
					Toast.LENGTH_LONG).show();

		} else if (tempmail.trim().length() < 5) {
			Toast.makeText(getBaseContext(),
					"Morate uneti mail na koji šaljete duži od 5 karaktera",
					Toast.LENGTH_LONG).show();

		} else if (tempporuka.trim().length() < 2) {
			Toast.makeText(getBaseContext(), "Molim Vas upišite Vašu sugestiju",
					Toast.LENGTH_LONG).show();

		} else {
			// The returned string is always empty; the outcome reaches onPostExecute only through
			// prosao.
			AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {
				@Override
				protected String doInBackground(String... params) {
					// The outer catch swallows any other exception and leaves prosao unchanged.
					try {
						HttpClient httpclient = new DefaultHttpClient();

						HttpPost httppost = new HttpPost("http://suggestions.example/gateway/suggestion");

						try {
							List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
							// Five fields are posted (android_id, info, name, email, message),
							// with the form body encoded as UTF-8.
							nameValuePairs
									.add(new BasicNameValuePair("android_id",
											Settings.System.getString(
													getContentResolver(),
													"android_id")));
							nameValuePairs.add(new BasicNameValuePair("info",
									zaaktivnost));
							nameValuePairs.add(new BasicNameValuePair("name",
									tempod));
							nameValuePairs.add(new BasicNameValuePair("email",
									tempmail));
							nameValuePairs.add(new BasicNameValuePair(
									"message", tempporuka));
							httppost.setEntity(new UrlEncodedFormEntity(
									nameValuePairs, "UTF-8"));

							// Any response whose body can be read counts as success, whatever its
							// HTTP status; only protocol or I/O exceptions set failure.
							HttpResponse response = httpclient
									.execute(httppost);
							String responseBody = EntityUtils
									.toString(response.getEntity());
							Log.d("responseBody", responseBody);
							prosao = true;

						} catch (ClientProtocolException e) {
							prosao = false;
						} catch (IOException e) {
							prosao = false;
						}
					} catch (Exception e) {

					}
					return "";
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

					Toast.makeText(getBaseContext(), "Šaljem",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// On failure the activity stays open with the fields filled, so the user can
					// tap send again.
					if (prosao) {
						Toast.makeText(getBaseContext(), "Sugestija poslata",
								Toast.LENGTH_SHORT).show();

						finish();
					} else {
						Toast.makeText(getBaseContext(), "Sugestija nije poslata",
								Toast.LENGTH_SHORT).show();
					}

				}
			};

			xmlLoad.execute("");
		}

	}

	/**
	 * The help item picks page 2 or 3 with the same extra test as onCreate; menuUpdate opens
	 * Omiljeni, and menuSugestije only clears the form.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menuHome:
			showHome();
			break;
		case R.id.menuHelp:
			Intent intentH = new Intent(this, Help.class);
			if (!getIntent().getStringExtra("activity").equalsIgnoreCase("citatfull")) {
				intentH.putExtra("activity", 2);
			} else {
				intentH.putExtra("activity", 3);
			}
			startActivity(intentH);
			break;
		case R.id.menuSugestije:
			showSugestije();
			break;
		case R.id.menuFilter:
			showPretraga();
			break;
		case R.id.menuUpdate:
			showOmiljeni();
			break;
		case R.id.menuInfo:
			showInfo();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	private void showHome() {
		Intent intent = new Intent(this, IzrekecitatiActivity.class);
		startActivity(intent);
	}

	private void showOmiljeni() {
		Intent intent = new Intent(this, Omiljeni.class);
		startActivity(intent);
	}

	/**
	 * The focus listeners skip empty text, so the saved name and e-mail are kept and refill the
	 * fields the next time this screen is created.
	 */
	private void showSugestije() {
		eporuka.setText("");
		eod.setText("");
		email.setText("");
	}

	private void showInfo() {
		Intent intent = new Intent(this, Info.class);
		startActivity(intent);
	}

	private void showPretraga() {
		Intent intent = new Intent(this, Pretraga.class);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.sugestije_menu, menu);
		return true;
	}

}
