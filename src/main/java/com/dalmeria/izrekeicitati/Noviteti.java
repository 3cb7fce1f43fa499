/*
 * Shows two tabs of content that the database marks as new, quotations and stories, and runs an
 * online sync for them. Each tab reader pulls database rows into parallel string arrays and hands
 * them to a list adapter. A sync starts in presynch once a network check passes. synch gathers the
 * ids of local favourites, likes and dislikes, and its completion starts readCount and
 * posaljiIzvestaj. posaljiIzvestaj posts those ids, while readCount fetches update counts from two
 * feeds. If the user accepts, readAllToDB writes the downloaded rows into the database, stores the
 * server's cached time under "kreiran" and reloads the lists. The background steps hand results to
 * the UI steps through instance fields, not return values.
 */
package com.dalmeria.izrekeicitati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The quotation arrays and the story arrays are each index-aligned: position i in every array of a
 * set describes the same database row.
 */
public class Noviteti extends Activity {
	/**
	 * Created in onCreate before the first read; every list read and every sync write goes through
	 * this helper.
	 */
	DatabaseHelper db;

	RelativeLayout favpri;
	RelativeLayout favcit;
	ImageLoader imageLoader;
	// Citati
	ArrayList<String> arjID, arjCitat, arjFav, arjProcitan, arjOcena,
			arjAutor, arjAutorID;
	/**
	 * Filled by readFromDBNoviCitati, one entry per cursor row, and passed to CitatiAdapter; they
	 * are static, so the latest read overwrites them for every instance.
	 */
	static String[] mcID, mcCitat, mcFav, mcProcitan, mcOcena, mcAutor, mcAutorID;
	static String[] mHelpFav, mHelpPrikaz;

	/**
	 * mKHelpFav receives a second copy of the quotation favourite flags during each read.
	 */
	static String[] mKHelpFav, mKHelpPrikaz;

	// Price
	ArrayList<String> arjID2, arjTitle2, arjOcena2, arjFavorite2,
			arjProcitan2, arjText2, arjDatum2, arjLink2;
	/**
	 * Filled by readFromDBNovePrice; mHelpFav2 gets a second copy of the favourite flags, and
	 * mLink2 is filled but not passed to the adapter.
	 */
	static String[] mID2, mTitle2, mOcena2, mFavorite2, mHelpFav2, mText2,
			mProcitan2, mDatum2, mLink2;

	protected static int citatOdabranPos, odabranposition;
	public static int citatiodabranaocena = 1;
	protected static String citatOdabrancitatID, citatOdabrancitatText,
			citatOdabranfav, citatOdabranprocitan, citatOdabranautor,
			citatOdabranautorid;

	CitatiAdapter adapter;
	PriceAdapter priceadapter;

	static ArrayList<String> arjCitatID;
	private ListView lista;
	private SharedPreferences sPref;
	private SharedPreferences.Editor editor;
	protected static int skracenView = 0;

	TextView textslovo, favnumcit;

	/**
	 * kojiIntent holds the "odabir" extra, and a value of 1 makes the screen open on the stories
	 * tab after the initial reads.
	 */
	int kojiIntent, kojiprocitan = 2;

	// Price
	TextView favnumpri;

	/**
	 * The search key opens Pretraga and the back key finishes the activity; both report the key as
	 * consumed, while any other key returns false without reaching the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			Intent generalInt = new Intent(this, Pretraga.class);
			startActivity(generalInt);
			handled = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			break;
		}
		return handled;
	}

	/**
	 * While true, readFromDBNovePrice only updates the story count badge and leaves the list
	 * alone; that method sets it to false at its end, so every later call swaps the list to
	 * stories.
	 */
	boolean zacount = true;
	/**
	 * Shared by synch and readCount, each of which replaces it with a new dialog in its
	 * onPreExecute and cancels it in onPostExecute.
	 */
	private ProgressDialog progressDialogSync;
	boolean prosao = false;

	@SuppressLint("WorldReadableFiles")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listacitatanew);

		// This preference file holds the help flags and "kreiran", the date that every sync URL is
		// built from.
		sPref = getSharedPreferences("izreke", MODE_PRIVATE);

		textslovo = (TextView) findViewById(R.id.textSlovo);
		textslovo.setTypeface(IzrekecitatiActivity.font);

		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setTypeface(IzrekecitatiActivity.font);

		TextView favcitati = (TextView) findViewById(R.id.favcitati);
		favcitati.setTypeface(IzrekecitatiActivity.font);

		TextView favprice = (TextView) findViewById(R.id.favprice);
		favprice.setTypeface(IzrekecitatiActivity.font);

		kojiIntent = getIntent().getIntExtra("odabir", 0);

		favnumcit = (TextView) findViewById(R.id.favnumcit);
		favnumcit.setTypeface(IzrekecitatiActivity.font);

		favnumpri = (TextView) findViewById(R.id.favnumpric);
		favnumpri.setTypeface(IzrekecitatiActivity.font);

		// ------Favnum--------
		favcit = (RelativeLayout) findViewById(R.id.favcit);
		// Setting zacount here keeps later story reads showing their list; the quotation reader
		// itself always shows the list.
		favcit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zacount = false;
				readFromDBNoviCitati();
				favcit.setBackgroundResource(R.drawable.tab_left_active);
				favpri.setBackgroundResource(R.drawable.tab_rigth_nonactive);
			}
		});

		favpri = (RelativeLayout) findViewById(R.id.favpri);
		// zacount must be false before the read, or readFromDBNovePrice would update only the
		// badge and the quotations would stay on screen.
		favpri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				zacount = false;
				readFromDBNovePrice();
				favpri.setBackgroundResource(R.drawable.tab_rigth_active);
				favcit.setBackgroundResource(R.drawable.tab_left_nonactive);

			}
		});
		lista = (ListView) findViewById(R.id.listAutori);

		db = new DatabaseHelper(this);

		// The order matters: quotations are read first and fill the list, the story read still has
		// zacount true and fills only its badge, and a second story read for kojiIntent 1 shows
		// the stories list. Any exception is only logged, so the screen can stay partly filled.
		try {
			Log.d("BAAAAZA", "DA");
			readFromDBNoviCitati();
			readFromDBNovePrice();
			if (kojiIntent == 1) {
				zacount = false;
				readFromDBNovePrice();
				favpri.setBackgroundResource(R.drawable.tab_rigth_active);
				favcit.setBackgroundResource(R.drawable.tab_left_nonactive);
			}

		} catch (Exception e) {
			Log.d("BAAAAZA", "NE");
		}

		// Passes "Prikaz" with "2" as the row selector and a value of 1 to both tables, so that
		// the rows no longer match the new lists, and then closes the screen.
		ImageView iNewToOld = (ImageView) findViewById(R.id.iNewToOld);
		iNewToOld.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				ContentValues args = new ContentValues();
				args.put("Prikaz", 1);

				db.updateTableRow("Citati", "Prikaz", "2", args);

				ContentValues args1 = new ContentValues();
				args1.put("Prikaz", 1);

				db.updateTableRow("PoucnePrice", "Prikaz", "2", args1);

				finish();
			}
		});

		ImageView sinhro = (ImageView) findViewById(R.id.sinhronizacija);
		sinhro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				presynch();
			}
		});

		// The global "pomoc" preference gates help; showHelp also checks a flag just for this
		// screen.
		if (sPref.getBoolean("pomoc", true)) {

			showHelp();
		} // Kraj helpa

	}

	/**
	 * The flag is cleared with a synchronous commit before Help starts, so this screen opens help
	 * on its own only once while the flag stays false.
	 */
	private void showHelp() {
		if (sPref.getBoolean("pomocNoviteti", true)) {

			editor = sPref.edit();
			editor.putBoolean("pomocNoviteti", false);
			editor.commit();

			Intent intentH = new Intent(Noviteti.this, Help.class);
			intentH.putExtra("activity", 8);
			startActivity(intentH);
		}
	}

	/**
	 * getActiveNetworkInfo returns null when there is no active network; the resulting
	 * NullPointerException is caught, so that case and any other failure report false.
	 */
	private boolean isNetworkAvailable() {
		boolean connected = false;
		try {
		ConnectivityManager connectivityManager = 
		(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		connected = activeNetwork.isConnected();
		}catch (Exception e) {
		}
		return connected;
		}

	/**
	 * The retry button calls this method again, so the dialog returns until a connection exists or
	 * the user cancels.
	 */
	private void presynch() {
		if (isNetworkAvailable()) {
			synch();
		} else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Ne postoji internet konekcija")
					.setCancelable(false)
					.setPositiveButton("Pokušaj ponovo",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									presynch();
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
	 * Each list starts as a single space and grows as "id," per row, then the last character is
	 * cut. For example, ids 5 and 9 give " 5,9". With no rows the single space itself is cut.
	 */
	String q_favorites = " ", q_likes = " ", q_dislikes = " ",
			s_favorites = " ", s_likes = " ", s_dislikes = " ";

	/**
	 * The background step only reads the database. All network work happens in the tasks started
	 * from onPostExecute.
	 */
	private void synch() {
		Log.d("PPPPPPPP", "PRAVI");
		AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {

				Cursor curQF;

				// start each sync from fresh lists
				q_favorites = " ";
				q_likes = " ";
				q_dislikes = " ";
				s_favorites = " ";
				s_likes = " ";
				s_dislikes = " ";

				// Column 0 of each row from queryTableZaSync is taken as the id. An exception
				// skips the remaining lists, which keep the single space set above, and the
				// failure is ignored.
				try {
					curQF = db.queryTableZaSync("Citati",
							"Omiljeni=1");
					for (curQF.moveToFirst(); !curQF.isAfterLast(); curQF
							.moveToNext()) {
						q_favorites = q_favorites + curQF.getString(0) + ",";
					}
					// Drops the trailing comma, or the lone space when the cursor was empty.
					q_favorites = q_favorites.substring(0,
							q_favorites.length() - 1);
					curQF.close();

					Cursor curQL = db.queryTableZaSync("Citati",
							"Ocena=1");
					for (curQL.moveToFirst(); !curQL.isAfterLast(); curQL
							.moveToNext()) {
						q_likes = q_likes + curQL.getString(0) + ",";
					}
					q_likes = q_likes.substring(0, q_likes.length() - 1);
					curQL.close();

					Cursor curQD = db.queryTableZaSync("Citati",
							"Ocena=0");
					for (curQD.moveToFirst(); !curQD.isAfterLast(); curQD
							.moveToNext()) {
						q_dislikes = q_dislikes + curQD.getString(0) + ",";
					}
					q_dislikes = q_dislikes
							.substring(0, q_dislikes.length() - 1);
					curQD.close();

					Cursor curSF = db.queryTableZaSync("PoucnePrice",
							"Omiljeni=1");
					for (curSF.moveToFirst(); !curSF.isAfterLast(); curSF
							.moveToNext()) {
						s_favorites = s_favorites + curSF.getString(0) + ",";
					}
					s_favorites = s_favorites.substring(0,
							s_favorites.length() - 1);
					curSF.close();

					Cursor curSL = db.queryTableZaSync("PoucnePrice",
							"Ocena=1");
					for (curSL.moveToFirst(); !curSL.isAfterLast(); curSL
							.moveToNext()) {
						s_likes = s_likes + curSL.getString(0) + ",";
					}
					s_likes = s_likes.substring(0, s_likes.length() - 1);
					curSL.close();

					Cursor curSD = db.queryTableZaSync("PoucnePrice",
							"Ocena=0");
					for (curSD.moveToFirst(); !curSD.isAfterLast(); curSD
							.moveToNext()) {
						s_dislikes = s_dislikes + curSD.getString(0) + ",";
					}
					s_dislikes = s_dislikes
							.substring(0, s_dislikes.length() - 1);
					curSD.close();
				} catch (Exception e) {
				}

				prosao = true;
				return "";
			}

			// Runs on the UI thread before doInBackground, so the dialog is visible for the whole
			// database scan.
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialogSync = new ProgressDialog(Noviteti.this);
				progressDialogSync.setMessage("Proveravam dostupnost servera");
				progressDialogSync.setIndeterminate(true);
				progressDialogSync.show();
				progressDialogSync.setCancelable(true);
			}

			// Both follow-up tasks start after the id lists are complete, so posaljiIzvestaj sends
			// the final values. readCount drives the visible flow, while the report runs silently.
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					progressDialogSync.cancel();
				} catch (Exception e) {
				}

				Log.d("OOOOOOOOOOOO", q_favorites + "|" + q_likes + "|"
						+ q_dislikes + "|" + s_favorites + "|" + s_likes + "|"
						+ s_dislikes);

				readCount();
				posaljiIzvestaj();
			}
		};

		xmlLoad.execute("");

	}

	/**
	 * Posts android_id and the six id lists as a URL-encoded form. The response body is only
	 * logged, and protocol or I/O failures are dropped without any message to the user.
	 */
	private void posaljiIzvestaj() {
		Log.d("PPPPPPPP", "PRAVI");
		AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				Log.d("OOOOOOOOOOOO", q_favorites + "|" + q_likes + "|"
						+ q_dislikes + "|" + s_favorites + "|" + s_likes + "|"
						+ s_dislikes);
				String responseBody;
				// A new client is built for each report and is not closed here.
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://api.sayings.example/gateway/report");
				try {
					// Add your data
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("android_id",
							IzrekecitatiActivity.androidID));
					nameValuePairs.add(new BasicNameValuePair("q_favorites",
							q_favorites));
					nameValuePairs
							.add(new BasicNameValuePair("q_likes", q_likes));
					nameValuePairs.add(new BasicNameValuePair("q_dislikes",
							q_dislikes));
					nameValuePairs.add(new BasicNameValuePair("s_favorites",
							s_favorites));
					nameValuePairs
							.add(new BasicNameValuePair("s_likes", s_likes));
					nameValuePairs.add(new BasicNameValuePair("s_dislikes",
							s_dislikes));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

					// Execute HTTP Post Request
					HttpResponse response = httpclient.execute(httppost);
					responseBody = EntityUtils.toString(response.getEntity());
					Log.d("responseBody", responseBody);

				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				}
				return "";
			}

			protected void onPreExecute() {
				super.onPreExecute();

			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Log.d("OOOOOOOOOOOO", q_favorites + "|" + q_likes + "|"
						+ q_dislikes + "|" + s_favorites + "|" + s_likes + "|"
						+ s_dislikes);

			}
		};

		xmlLoad.execute("");

	}

	/**
	 * Counts are kept as the strings read from XML and parsed in pozoviUpdateDialog; countauthors
	 * is read but never shown.
	 */
	String countauthors = "0", countauthorsnew = "0", countprice = "0",
			countquotnew = "0", countquotmodif = "0";
	/**
	 * A value of 401 from the server's meta element means this package version can no longer fetch
	 * content.
	 */
	Integer ierror = 0;

	/**
	 * Asks the quotation server and then the story feed for counts of changes since "kreiran", and
	 * then shows either the outdated-version dialog, an error toast or the update dialog.
	 */
	private void readCount() {

		AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				// -1 marks a check that failed; each check starts afresh.
				ierror = 0;
				try {
					// The date falls back to IzrekecitatiActivity.datumSyncBaze until a first
					// successful sync stores "kreiran". The package version is appended so that
					// the server can reject outdated builds.
					String adresa1 = "http://api.sayings.example/count/"
							+ sPref.getString("kreiran",
									IzrekecitatiActivity.datumSyncBaze)
							+ "/version:"
							+ Integer.toString(IzrekecitatiActivity.paketVerzija);
					Log.d("ADRESAAAAA1111111111", adresa1);
					String xmlString = XMLfunctions.getXML(adresa1);
					Document xmlDoc = XMLfunctions.XMLfromString(xmlString);

					Element eMeta = (Element) xmlDoc.getElementsByTagName(
							"meta").item(0);
					// An empty error value leaves ierror at 0. A non-numeric value throws, and the
					// catch below turns that into -1.
					String serror = XMLfunctions.getValue(eMeta, "error");
					if (serror.length() > 0)
						ierror = Integer.parseInt(serror);

					// On 401 all counts are zeroed and the story feed is not contacted.
					if (ierror == 401) {
						countauthors = "0";
						countprice = "0";
						countquotmodif = "0";
						countquotnew = "0";
						countauthorsnew = "0";
					} else {

						// Reads the children of the first count element. A missing element or
						// value throws, which sets ierror to -1.
						Element eCount = (Element) xmlDoc
								.getElementsByTagName("count").item(0);
						countauthors = XMLfunctions.getValue(eCount,
								"authors");
						countauthorsnew = XMLfunctions.getValue(eCount,
								"newAuthors");
						countquotnew = XMLfunctions.getValue(eCount,
								"newQuotations");
						countquotmodif = XMLfunctions.getValue(eCount,
								"changes");

						// The story feed gets the same date and version, and count=1 asks it for a
						// count instead of the posts.
						String adresa = "http://www.stories-feed.example/feeds/stories.php?update="
								+ sPref.getString("kreiran",
										IzrekecitatiActivity.datumSyncBaze)
								+ "&count=1&version="
								+ Integer
										.toString(IzrekecitatiActivity.paketVerzija);
						String xmlString1 = XMLfunctions.getXML(adresa);
						Document xmlDoc1 = XMLfunctions
								.XMLfromString(xmlString1);
						Element eArtikl = (Element) xmlDoc1
								.getElementsByTagName("count").item(0);
						countprice = XMLfunctions.getValue(eArtikl, "posts");
						Log.d("ADRESAAAAA", adresa);
					}

				} catch (Exception e) {
					ierror = -1;
				}
				return "";
			}

			protected void onPreExecute() {
				super.onPreExecute();
				progressDialogSync = new ProgressDialog(Noviteti.this);
				progressDialogSync.setMessage("Proveravam broj noviteta");
				progressDialogSync.setIndeterminate(true);
				progressDialogSync.show();
				progressDialogSync.setCancelable(true);

			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					progressDialogSync.cancel();
				} catch (Exception e) {
				}

				// 401 offers the Play Store page, -1 shows a short error toast, and any other
				// value goes on to the update dialog.
				if (ierror == 401) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Noviteti.this);
					alertDialogBuilder.setTitle("Broj noviteta");

					alertDialogBuilder
							.setMessage(
									"Nije moguće ovežiti trenutni sadržaj. \n\nMolimo da updateujete aplikaciju preko Android Marketa")
							.setCancelable(false)
							.setNegativeButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									})
							.setPositiveButton("Google Play",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											String url = "https://play.google.com/store/apps/details?id=com.dalmeria.izrekeicitati";
											Intent i = new Intent(
													Intent.ACTION_VIEW);
											i.setData(Uri.parse(url));
											startActivity(i);
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} else if (ierror == -1) {
					Toast.makeText(getBaseContext(), "Došlo je do greške, pokušajte ponovo", Toast.LENGTH_SHORT).show();
				} else {
					// Guarded because pozoviUpdateDialog parses the count strings and cuts the
					// date; any exception there means no dialog appears.
					try {
						pozoviUpdateDialog();
					} catch (Exception e) {
					}
				}

			}
		};

		xmlLoad.execute("");

	}

	/**
	 * "kreiran" must have at least eight characters. Characters 0 to 3 become the year, 4 and 5
	 * the month, and 6 and 7 the day, shown as day.month.year.
	 */
	protected void pozoviUpdateDialog() {

		String kreiran = sPref.getString("kreiran",
				IzrekecitatiActivity.datumSyncBaze);
		String godina = kreiran.substring(0, 4);
		String mesec = kreiran.substring(4, 6);
		String dan = kreiran.substring(6, 8);

		String datum = dan + "." + mesec + "." + godina;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Broj noviteta");
		// The sync offer appears only if at least one of the four shown counts is positive. For
		// example, countquotnew "3" with the others "0" gives the Da/Ne dialog. A non-numeric
		// count throws out to readCount's catch.
		if (Integer.parseInt(countquotnew) <= 0
				&& Integer.parseInt(countquotmodif) <= 0
				&& Integer.parseInt(countauthorsnew) <= 0
				&& Integer.parseInt(countprice) <= 0) {

			alertDialogBuilder
					.setMessage(
							"Poslednja sinhronizacija izvršena: "
									+ datum
									+ "\n\nVaša aplikacija sadrži sve novitete. Hvala što koristite našu aplikaciju.")
					.setCancelable(false)
					.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

		} else {
			alertDialogBuilder
					.setMessage(
							"Poslednja sinhronizacija izvršena: "
									+ datum
									+ "\nBroj novih citata: "
									+ countquotnew
									+ "\nBroj izmenjena: "
									+ countquotmodif
									+ "\nBroj novih autora: "
									+ countauthorsnew
									+ "\nBroj novih priča: "
									+ countprice
									+ "\n\nDa li želite da uradite sinhronizaciju?")
					.setCancelable(false)
					.setPositiveButton("Da",
							new DialogInterface.OnClickListener() {
								// Marks the stories tab as active before the download. The refresh
								// in readAllToDB then ends with the stories list showing, because
								// zacount is already false.
								public void onClick(DialogInterface dialog,
										int id) {

									favpri.setBackgroundResource(R.drawable.tab_rigth_active);
									favcit.setBackgroundResource(R.drawable.tab_left_nonactive);
									readAllToDB();
								}
							})
					.setNegativeButton("Ne",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

		}

		AlertDialog alertDialog = alertDialogBuilder.create();
		// Showing can fail if the activity is no longer in a state that can host a window; that
		// case is ignored.
		try {
			alertDialog.show();
		} catch (Exception e) {
		}

	}

	/**
	 * Downloads changed quotations, authors and categories, then new stories, and writes them
	 * through the helper. The cached time from the meta element becomes the next "kreiran" only if
	 * nothing threw.
	 */
	private void readAllToDB() {
		AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {

			private ProgressDialog progressDialogUpdate;

			@Override
			protected String doInBackground(String... params) {
				try {
					// Uses the same date and version as the count request, so the downloaded rows
					// should match the counts the user just saw.
					String xmlString = XMLfunctions.getXML("http://api.sayings.example/update/"
							+ sPref.getString("kreiran",
									IzrekecitatiActivity.datumSyncBaze)
							+ "/version:"
							+ Integer.toString(IzrekecitatiActivity.paketVerzija));
					Document xmlDoc = XMLfunctions.XMLfromString(xmlString);

					// #################CITAT##################
					NodeList nodeListQuote = xmlDoc
							.getElementsByTagName("quotation");

					// Each quotation supplies its id, author id, text, special flag and type, all
					// parsed as integers except the text. A non-numeric value aborts the rest of
					// the sync through the catch below.
					for (int i = 0; i < nodeListQuote.getLength(); i++) {

						Element eQuotation = (Element) nodeListQuote.item(i);
						cID = XMLfunctions.getValue(eQuotation, "id");
						cAutorID = XMLfunctions.getValue(eQuotation, "author");
						cCitat = XMLfunctions
								.getValue(eQuotation, "citation");

						cSpecal = XMLfunctions
								.getValue(eQuotation, "special");

						String type = XMLfunctions.getValue(eQuotation, "type");

						NodeList nl = eQuotation
								.getElementsByTagName("category");

						for (int j = 0; j < nl.getLength(); j++) {

							Element eQuCategory = (Element) nl.item(j);
							// Only category elements whose fourth ancestor is named "modified" (in
							// any letter case) are linked to this quotation. Values of length zero
							// are skipped, not parsed.
							if (eQuCategory.getParentNode().getParentNode()
									.getParentNode().getParentNode().getNodeName()
									.equalsIgnoreCase("modified")) {

								String cat = eQuCategory.getTextContent();
								if (cat.length() >= 1) {
									Log.d("KatCIT",
											Integer.toString(nl.getLength())
													+ "@" + cID + "|" + cat);
									db.AddKatCitat(Integer.parseInt(cID),
											Integer.parseInt(cat));
								}
							}
						}
						// An empty special value would fail Integer.parseInt, so it defaults to
						// "0".
						if (cSpecal.length() < 1)
							cSpecal = "0";

						Log.d("CITCIT",
								Integer.toString(nodeListQuote.getLength()) + "@"
										+ cID + "|" + cAutorID + "|" + cCitat
										+ "|" + cSpecal + "|");

						db.AddCitat(Integer.parseInt(cID), cCitat,
								Integer.parseInt(cSpecal),
								Integer.parseInt(cAutorID), "",
								Integer.parseInt(type));

					}
					// ##################AUTORI#######################################
					NodeList nodeListAuthor = xmlDoc
							.getElementsByTagName("author");

					// getElementsByTagName matches every author element in the document. The
					// grandparent check keeps only those whose grandparent is named "modified".
					for (int i = 0; i < nodeListAuthor.getLength(); i++) {

						Element eAutor = (Element) nodeListAuthor.item(i);

						if (eAutor.getParentNode().getParentNode()
								.getNodeName().equalsIgnoreCase("modified")) {

							String id = XMLfunctions.getValue(eAutor, "id");
							String name = XMLfunctions.getValue(eAutor, "name");
							String url = XMLfunctions.getValue(eAutor, "url");
							String name_serbian = XMLfunctions.getValue(eAutor,
									"name_serbian");
							String lifespan = XMLfunctions.getValue(eAutor,
									"lifespan");
							String quote_count = XMLfunctions.getValue(eAutor,
									"quote_count");
							String is_active = XMLfunctions.getValue(eAutor,
									"is_active");
							String biography = XMLfunctions.getValue(eAutor,
									"biography");
							String photo = XMLfunctions.getValue(eAutor,
									"photo");
							String type = XMLfunctions.getValue(eAutor, "type");

							Log.d("AddAutori",
									Integer.toString(nodeListAuthor.getLength())
											+ "@");

							db.AddAutori(Integer.parseInt(id), name,
									Integer.parseInt(quote_count), biography,
									photo, Integer.parseInt(is_active), "",
									name_serbian, lifespan,
									Integer.parseInt(type), url);
						}
					}
					// ////////////////////////kategorije//////////////////////
					NodeList nodeListKategorije = xmlDoc
							.getElementsByTagName("category");

					// Same grandparent filter as for authors. quote_count is passed on as a
					// string, while id and type are parsed.
					for (int i = 0; i < nodeListKategorije.getLength(); i++) {

						Element eKat = (Element) nodeListKategorije.item(i);
						
						
						if (eKat.getParentNode().getParentNode().getNodeName()
								.equalsIgnoreCase("modified")) {
							
							String id = XMLfunctions.getValue(eKat, "id");
							String name = XMLfunctions.getValue(eKat, "name");
							String quote_count = XMLfunctions.getValue(eKat,
									"quote_count");
							String type = XMLfunctions.getValue(eKat, "type");

							Log.d("KATEGORIJE",
									Integer.toString(nodeListKategorije
											.getLength())
											+ "@"
											+ id
											+ "|"
											+ name);

							db.AddKategorije(Integer.parseInt(id), name,
									quote_count, Integer.parseInt(type));
						}
					}
					// Spaces, hyphens and colons are removed from the cached value. For example,
					// "1-2 3:4" becomes "1234", which keeps only the characters that
					// pozoviUpdateDialog later slices.
					NodeList nodeListMeta = xmlDoc.getElementsByTagName("meta");
					Element eMeta = (Element) nodeListMeta.item(0);
					cachedd = XMLfunctions.getValue(eMeta, "cached");
					cachedd = cachedd.replaceAll(" ", "");
					cachedd = cachedd.replaceAll("-", "");
					cachedd = cachedd.replaceAll(":", "");
					Log.d("CACHEDD", cachedd);
					// The stories come from the second feed with the old date, read before
					// "kreiran" is replaced in onPostExecute; this URL has no count parameter, so
					// posts are returned.
					String xmlString2 = XMLfunctions
							.getXML("http://www.stories-feed.example/feeds/stories.php?update="
									+ sPref.getString("kreiran",
											IzrekecitatiActivity.datumSyncBaze)
									+ "&version="
									+ Integer
											.toString(IzrekecitatiActivity.paketVerzija));
					Document xmlDoc2 = XMLfunctions.XMLfromString(xmlString2);

					NodeList nodeListPrice = xmlDoc2.getElementsByTagName("post");

					// Each post is stored with its content passed ahead of its title; image and
					// link are passed through as strings.
					for (int i = 0; i < nodeListPrice.getLength(); i++) {

						Element ePrice = (Element) nodeListPrice.item(i);

						String id = XMLfunctions.getValue(ePrice, "id");
						String title = XMLfunctions.getValue(ePrice, "title");
						String published = XMLfunctions.getValue(ePrice,
								"published");
						String content = XMLfunctions.getValue(ePrice, "content");
						String apic = XMLfunctions.getValue(ePrice,
								"image");
						String link = XMLfunctions.getValue(ePrice,
								"link");

						Log.d("nodeListPrice",
								Integer.toString(nodeListPrice.getLength())
										+ "@");
						db.AddPrice(Integer.parseInt(id), content, title,
								published, apic, link);

					}

				} catch (Exception e) {
					// Nulling the date stops it from being saved, but rows written before the
					// failure stay in the database.
					cachedd = null;
				}
				return "";
			}

			protected void onPreExecute() {
				super.onPreExecute();

				// This dialog cannot be cancelled, so the user waits until the writes finish; it
				// belongs to this task, unlike the shared sync dialog.
				progressDialogUpdate = new ProgressDialog(Noviteti.this);
				progressDialogUpdate.setMessage("Sinhronizacija u toku... ");
				progressDialogUpdate.setIndeterminate(true);
				progressDialogUpdate.show();
				progressDialogUpdate.setCancelable(false);
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					progressDialogUpdate.cancel();
				} catch (Exception e) {
				}

				// A failed sync keeps the last date, so the next one asks for the same rows again.
				if (cachedd != null) {
				editor = sPref.edit();
				editor.putString("kreiran", cachedd);
				editor.commit();
				}

				// After a sync, zacount is already false. The quotations list is therefore shown
				// first and then replaced by the stories list, which matches the tab backgrounds
				// set in the Da handler.
				try {
					Log.d("BAAAAZA", "DA");
					readFromDBNoviCitati();
					readFromDBNovePrice();
					if (kojiIntent == 1) {
						zacount = false;
						readFromDBNovePrice();
						favpri.setBackgroundResource(R.drawable.tab_rigth_active);
						favcit.setBackgroundResource(R.drawable.tab_left_nonactive);
					}

				} catch (Exception e) {
					Log.d("BAAAAZA", "NE");
				}

			}
		};

		xmlLoad.execute("");
	}

	/**
	 * Reads the stories with Prikaz=2. Cursor columns map as 0 id, 1 title, 2 text, 3 read flag, 5
	 * favourite, 6 rating, 8 link and 9 date; columns 4 and 7 are unused.
	 */
	protected void readFromDBNovePrice() {
		arjTitle2 = new ArrayList<String>();
		arjID2 = new ArrayList<String>();
		arjOcena2 = new ArrayList<String>();
		arjFavorite2 = new ArrayList<String>();
		arjProcitan2 = new ArrayList<String>();
		arjText2 = new ArrayList<String>();
		arjDatum2 = new ArrayList<String>();
		arjLink2 = new ArrayList<String>();

		Cursor cur = db.readPrice(" WHERE Prikaz=2 ");
		for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {

			arjID2.add(cur.getString(0));
			arjTitle2.add(cur.getString(1));
			arjText2.add(cur.getString(2));
			arjProcitan2.add(cur.getString(3));
			arjFavorite2.add(cur.getString(5));
			arjOcena2.add(cur.getString(6));
			arjLink2.add(cur.getString(8));
			arjDatum2.add(cur.getString(9));
		}
		cur.close();

		// Each array is sized to the row count, so toArray fills the given array instead of
		// allocating a new one.
		mID2 = new String[cur.getCount()];
		mTitle2 = new String[cur.getCount()];
		mOcena2 = new String[cur.getCount()];
		mFavorite2 = new String[cur.getCount()];
		mHelpFav2 = new String[cur.getCount()];
		mText2 = new String[cur.getCount()];
		mProcitan2 = new String[cur.getCount()];
		mDatum2 = new String[cur.getCount()];
		mLink2 = new String[cur.getCount()];
		arjTitle2.toArray(mTitle2);
		arjID2.toArray(mID2);
		arjOcena2.toArray(mOcena2);
		arjFavorite2.toArray(mFavorite2);
		arjFavorite2.toArray(mHelpFav2);
		arjText2.toArray(mText2);
		arjProcitan2.toArray(mProcitan2);
		arjLink2.toArray(mLink2);
		arjDatum2.toArray(mDatum2);

		// The adapter calls replaceFav to reload after a favourite changes and otvori to open a
		// story; both call back into this activity.
		priceadapter = new PriceAdapter(this, mID2, mTitle2, mOcena2,
				mFavorite2, mProcitan2, mText2, mDatum2) {

			public void replaceFav() {
				readFromDBNovePrice();

			}

			public void otvori() {
				prikaziPricu();
			}

		};

		// With zacount still true, as on the first call from onCreate, only the badge below
		// changes. An empty result hides the list and shows the hint text with side padding.
		if (!zacount) {
			textslovo.setVisibility(View.GONE);
			lista.setVisibility(View.VISIBLE);
			lista.setAdapter(priceadapter);
			if (mID2.length == 0) {
				lista.setVisibility(View.GONE);
				textslovo.setVisibility(View.VISIBLE);
				textslovo
						.setPadding(15, 0, 15, 0);
				textslovo
						.setText("Nemate nepročitanih priča,\nKliknite na ikonicu u gornjem desnom uglu da proverite da li ima novih sadžaja.");
			}

		}

		// The badge is updated on every call, whether or not the list was swapped.
		favnumpri.setText(Integer.toString(mID2.length));
		zacount = false;
	}

	/**
	 * Opens CitatFull in story mode (odabir 7) with request code 0, and the result is handled in
	 * onActivityResult.
	 */
	protected void prikaziPricu() {
		Intent intent = new Intent(this, CitatFull.class);
		intent.putExtra("odabir", 7);
		startActivityForResult(intent, 0);
	}

	/**
	 * Unlike the story reader, this always shows the list first and then switches to the hint text
	 * when there are no rows. Cursor columns 0 to 6 map to id, text, favourite, read flag, rating,
	 * author id and author name.
	 */
	protected void readFromDBNoviCitati() {
		textslovo.setVisibility(View.GONE);
		lista.setVisibility(View.VISIBLE);
		arjID = new ArrayList<String>();
		arjCitat = new ArrayList<String>();
		arjFav = new ArrayList<String>();
		arjProcitan = new ArrayList<String>();
		arjAutorID = new ArrayList<String>();
		arjAutor = new ArrayList<String>();
		arjOcena = new ArrayList<String>();

		Cursor cur = db.readNewCitati();
		for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {

			arjID.add(cur.getString(0));
			arjCitat.add(cur.getString(1));
			arjFav.add(cur.getString(2));
			arjProcitan.add(cur.getString(3));
			arjOcena.add(cur.getString(4));
			arjAutorID.add(cur.getString(5));
			arjAutor.add(cur.getString(6));
		}
		cur.close();
		mcID = new String[cur.getCount()];
		mcCitat = new String[cur.getCount()];
		mcFav = new String[cur.getCount()];
		mcProcitan = new String[cur.getCount()];
		mcAutorID = new String[cur.getCount()];
		mcAutor = new String[cur.getCount()];
		mKHelpFav = new String[cur.getCount()];
		mcOcena = new String[cur.getCount()];
		arjID.toArray(mcID);
		arjCitat.toArray(mcCitat);
		arjFav.toArray(mcFav);
		arjFav.toArray(mKHelpFav);
		arjProcitan.toArray(mcProcitan);
		arjAutorID.toArray(mcAutorID);
		arjAutor.toArray(mcAutor);
		arjOcena.toArray(mcOcena);

		adapter = new CitatiAdapter(this, mcID, mcCitat, mcFav, mcProcitan,
				mcAutorID, mcAutor, mcOcena) {

			public void replace() {
				readFromDBNoviCitati();

			}

			public void otvori() {
				prikaziCitat();
			}

		};

		lista.setAdapter(adapter);
		favnumcit.setText(Integer.toString(mcID.length));
		if (mcID.length == 0) {
			lista.setVisibility(View.GONE);
			textslovo.setVisibility(View.VISIBLE);
			textslovo
					.setText("Nemate nepročitanih citata,\nKliknite na ikonicu u gornjem desnom uglu da proverite da li ima novih sadžaja.");
		}

	}

	/**
	 * Same request code as for stories; odabir 6 selects the quotation mode of CitatFull.
	 */
	private void prikaziCitat() {
		Intent intent = new Intent(this, CitatFull.class);
		intent.putExtra("odabir", 6);
		startActivityForResult(intent, 0);
	}

	/**
	 * Result 1 reloads quotations. Result 2 reloads stories with zacount cleared first so that the
	 * list switches to them, then marks the stories tab active. Other results change nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (resultCode == 1) {
				readFromDBNoviCitati();
			}
			if (resultCode == 2) {
				zacount = false;
				readFromDBNovePrice();
				favpri.setBackgroundResource(R.drawable.tab_rigth_active);
				favcit.setBackgroundResource(R.drawable.tab_left_nonactive);
			}
		}
	}

/**
 * cID, cCitat, cSpecal and cAutorID hold the current quotation in readAllToDB's loop; cachedd
 * carries the cleaned cached time, or null after a failure, from the background step to
 * onPostExecute.
 */
String cID, cCitat, cSpecal, cAutorID, cachedd;

	/**
	 * Update runs the same network check and sync as the sync icon; Help opens the same help
	 * screen as the first-visit help, but without touching the flag.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.menuHome:
			showHome();
			break;
		case R.id.menuHelp:
			Intent intentH = new Intent(Noviteti.this, Help.class);
			intentH.putExtra("activity", 8);
			startActivity(intentH);
			break;
		case R.id.menuSugestije:
			showSugestije();
			break;
		case R.id.menuUpdate:
			presynch();
			break;
		case R.id.menuInfo:
			showInfo();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	private void showHome() {

		Intent intent = new Intent(Noviteti.this, IzrekecitatiActivity.class);
		startActivity(intent);
	}

	private void showSugestije() {

		Intent intent = new Intent(Noviteti.this, Sugestije.class);
		intent.putExtra("activity", "Noviteti");
		startActivity(intent);
	}

	private void showInfo() {

		Intent intent = new Intent(Noviteti.this, Info.class);
		startActivity(intent);
	}

	/**
	 * Inflates novi_menu, which supplies the items handled in onOptionsItemSelected.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.novi_menu, menu);
		return true;
	}

}
