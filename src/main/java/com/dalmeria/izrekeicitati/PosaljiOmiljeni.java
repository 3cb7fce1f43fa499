/*
 * Sends the user's favorite quote and story lists to a remote service, together with an email
 * address, a message and a sender name. onCreate restores the saved sender and address, reads the
 * counts from the launching intent and the ID arrays from static fields of Omiljeni, and sets up
 * two check images whose flags bcit and bpri choose which lists go out. Pressing send runs
 * predposalji, which requires an active network and at least one chosen list. posalji then
 * validates the fields, joins the IDs and posts them from an AsyncTask that reports back through
 * the prosao field. A help screen opens on the first visit only.
 */
package com.dalmeria.izrekeicitati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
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

@SuppressLint("WorldReadableFiles")
public class PosaljiOmiljeni extends Activity {
	EditText email, eod, eporuka;
	ImageView send, chkc, chkp;
	String sod, smail;
	/**
	 * prosao carries the background result to onPostExecute; bcit and bpri start true and are
	 * cleared when a list is empty or unticked.
	 */
	private boolean prosao = false, bcit = true, bpri = true;
	private SharedPreferences sPref;
	private SharedPreferences.Editor editor;
	int brcitata, brprica;
	/**
	 * Taken from Omiljeni's static arrays when this screen is created, so they hold whatever that
	 * screen last loaded.
	 */
	String[] priceID, citatiID;
	/**
	 * Each starts with a space and gains one "ID," per entry, so its last character is a comma, or
	 * the lone space when nothing was added.
	 */
	String citati = " ", price = " ";
	LinearLayout laycitati, layprice;
	/**
	 * Kept in a field so the OK button's listener can reach the dialog it belongs to.
	 */
	AlertDialog ad;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.posaljiomiljeni);
		// Same preferences file as the quote screen but with different keys, so each screen
		// remembers its own sender and address.
		sPref = getSharedPreferences("izreke", MODE_PRIVATE);

		TextView headNaslov = (TextView) findViewById(R.id.headNaslov);
		headNaslov.setText("Pošalji omiljeni sadržaj");
		headNaslov.setTypeface(IzrekecitatiActivity.font);

		// The author section of the shared layout belongs to the quote screen and is hidden here.
		LinearLayout citatdeo = (LinearLayout) findViewById(R.id.citatdeo);
		citatdeo.setVisibility(LinearLayout.GONE);

		sod = sPref.getString("omiljeniod", "");
		smail = sPref.getString("omiljenimail", "");

		Intent inten = getIntent();

		// Each count falls back to 0 when its extra is missing, which unticks and hides that list
		// below.
		brcitata = inten.getIntExtra("citaticount", 0);
		brprica = inten.getIntExtra("pricecount", 0);
		priceID = Omiljeni.mID2;
		citatiID = Omiljeni.mcID;

		laycitati = (LinearLayout) findViewById(R.id.omlaycitat);
		layprice = (LinearLayout) findViewById(R.id.omlaypri);

		eod = (EditText) findViewById(R.id.efrom);
		eod.setText(sod);
		eod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Saves on any focus change once the trimmed text has at least 3 characters; any
				// exception during the save is swallowed.
				try {
					String temp = eod.getText().toString();
					if (temp.trim().length() >= 3) {
						editor = sPref.edit();
						editor.putString("omiljeniod", temp);
						editor.commit();
					}
				} catch (Exception e) {

				}
			}
		});

		email = (EditText) findViewById(R.id.email);
		email.setText(smail);
		email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					String temp = email.getText().toString();
					// The address is stored only once its trimmed length reaches 5 characters.
					if (temp.trim().length() >= 5) {
						editor = sPref.edit();
						editor.putString("omiljenimail", temp);
						editor.commit();
					}
				} catch (Exception e) {

				}
			}
		});

		eporuka = (EditText) findViewById(R.id.eporuka);

		chkc = (ImageView) findViewById(R.id.omchkcit);
		// An empty quote list starts unticked with its section hidden, so it is not sent.
		if (brcitata == 0) {
			chkc.setImageResource(R.drawable.check1);
			bcit = false;
			laycitati.setVisibility(LinearLayout.GONE);
		}
		// Each tap flips bcit and swaps the image: check2 for ticked, check1 for unticked.
		chkc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bcit) {
					chkc.setImageResource(R.drawable.check1);
					bcit = false;
				} else {
					chkc.setImageResource(R.drawable.check2);
					bcit = true;
				}
			}

		});

		chkp = (ImageView) findViewById(R.id.omchkprice);
		if (brprica == 0) {
			chkp.setImageResource(R.drawable.check1);
			bpri = false;
			layprice.setVisibility(LinearLayout.GONE);
		}
		chkp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bpri) {
					chkp.setImageResource(R.drawable.check1);
					bpri = false;
				} else {
					chkp.setImageResource(R.drawable.check2);
					bpri = true;
				}
			}

		});

		send = (ImageView) findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				predposalji();
			}
		});

		/** prikaz pomoci **/
		if (sPref.getBoolean("pomoc", true)) {
			showHelp();
		}

	}

	/**
	 * The network is checked first, then that at least one list is ticked; only then does posalji
	 * run its field checks.
	 */
	protected void predposalji() {
		if (isNetworkAvailable()) {
			if (bpri || bcit) {
				posalji();
			} else {
				ad = new AlertDialog.Builder(this)
						.setTitle("Obaveštenje")
						.setMessage(
								"Morate odabrati ili listu omiljenih citata i/ili listu omiljenih priča koju želite da pošaljete.")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										ad.hide();
									}
								}).show();
			}
		} else { 
			// --Internet konekcija nije dostupna
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setMessage("Ne postoji internet konekcija")
					.setCancelable(false)
					.setPositiveButton("Pokušaj ponovo",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Retry calls predposalji again, which re-checks the network
									// and may show this dialog again; setCancelable(false) means
									// the dialog is left only through its buttons.
									predposalji();
								}
							})
					.setNegativeButton("Odustani",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// dismiss the dialog
									dialog.cancel();
								}
							});
			alt_bld.show();

		}

	}

	/**
	 * Returns false when no network is active: getActiveNetworkInfo gives null, the isConnected
	 * call throws, and the catch leaves connected false.
	 */
	private boolean isNetworkAvailable() {
		boolean connected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) 
			getSystemService(Context.CONNECTIVITY_SERVICE);
			    NetworkInfo nInfo = cm.getActiveNetworkInfo();
			    connected = nInfo.isConnected();
			} catch (Exception e) {}

		return connected;
	}

	private void showHelp() {
		// The flag is set to false before Help starts, so this screen opens Help automatically
		// only once; the menu's help entry opens it on demand.
		if (sPref.getBoolean("pomocPosaljiOmiljni", true)) {
			editor = sPref.edit();
			editor.putBoolean("pomocPosaljiOmiljni", false);
			editor.commit();
			Intent intentH = new Intent(this, Help.class);
			intentH.putExtra("activity", 6);
			startActivity(intentH);
		}
	}

	protected void posalji() {
		String tempod = eod.getText().toString();
		final String tempmail = email.getText().toString();
		final String tempporuka = eporuka.getText().toString();
		// Reset on every send so earlier attempts do not pile up. Example: citatiID {"4", "9"}
		// with bcit true gives " 4,9,", which is posted as " 4,9"; with bcit false nothing is
		// added and " " is posted as an empty string.
		citati = " ";
		price = " ";
		try {
			// Putting bcit in the loop condition skips the whole list when it is unticked.
			for (int i = 0; bcit && i < citatiID.length; i++) {
				citati = citati + citatiID[i] + ",";
			}
		} catch (Exception e) {
			citati = "";
		}
		try {
			for (int i = 0; bpri && i < priceID.length; i++) {
				price = price + priceID[i] + ",";
			}
		} catch (Exception e) {
			price = "";
		}
		Log.d("citatTTTi", tempmail);
		Log.d("priceeeee", tempporuka);

		// Only the name (at least 3 trimmed characters) and the email (at least 5) are checked;
		// the message may be empty.
		if (tempod.trim().length() < 3) {

			Toast.makeText(getBaseContext(),
					"Morate uneti ime/nadimak/mail duže od 3 karaktera",
					Toast.LENGTH_LONG).show();

		} else if (tempmail.trim().length() < 5) {
			Toast.makeText(getBaseContext(),
					"Morate uneti mail na koji šaljete duže od 5 karaktera",
					Toast.LENGTH_LONG).show();
		} else {

			AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {
				@Override
				protected String doInBackground(String... params) {
					// Exceptions other than protocol and I/O errors reach the outer catch and
					// leave prosao as it was.
					try {

						HttpClient httpclient = new DefaultHttpClient();
						HttpPost httppost = new HttpPost(
								"http://quotes.example/gateway/favorites");

						try {
							List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

							nameValuePairs.add(new BasicNameValuePair(
									"android_id", IzrekecitatiActivity.androidID));
							nameValuePairs.add(new BasicNameValuePair("email",
									tempmail));
							nameValuePairs.add(new BasicNameValuePair(
									"message", tempporuka));
							// the lists end with a comma, which is cut off here
							nameValuePairs.add(new BasicNameValuePair("quotes",
									citati.substring(0, citati.length() - 1)));
							nameValuePairs.add(new BasicNameValuePair(
									"stories", price.substring(0,
											price.length() - 1)));
							nameValuePairs.add(new BasicNameValuePair("from",
									tempod));

							httppost.setEntity(new UrlEncodedFormEntity(
									nameValuePairs, "UTF-8"));

							HttpResponse response = httpclient
									.execute(httppost);
							String responseBody = EntityUtils.toString(response
									.getEntity());
							Log.d("responseBody", responseBody);
							// Any response whose body can be read counts as success, whatever its
							// status code.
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
					if (prosao) {
						Toast.makeText(getBaseContext(), "Lista poslata",
								Toast.LENGTH_SHORT).show();
						// On success the screen closes and the previous screen shows again; on
						// failure it stays open so the user can retry.
						finish();

					} else {
						Toast.makeText(getBaseContext(), "Došlo je do greške",
								Toast.LENGTH_SHORT).show();
					}
				}

			};
			xmlLoad.execute("");
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menuHome:
			showHome();
			break;
		case R.id.menuInfo:
			showInfo();
			break;
		case R.id.menuHelp:
			Intent intentH = new Intent(this, Help.class);
			intentH.putExtra("activity", 6);
			startActivity(intentH);
			break;
		case R.id.menuUpdate:
			showOmiljeni();
			break;
		case R.id.menuFilter:
			showPretraga();
			break;
		case R.id.menuSugestije:
			showSugestije();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void showHome() {
		Intent intent = new Intent(this, IzrekecitatiActivity.class);
		startActivity(intent);
	}

	private void showOmiljeni() {
		finish();
	}

	private void showSugestije() {
		Intent intent = new Intent(this, Sugestije.class);
		// The extra names this screen as the caller for Sugestije.
		intent.putExtra("activity", "PosaljiOmiljeni");
		startActivity(intent);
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

		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.izreke_menu, menu);
		// The second item of the inflated menu is hidden on this screen.
		menu.getItem(1).setVisible(false);
		return true;
	}

}
