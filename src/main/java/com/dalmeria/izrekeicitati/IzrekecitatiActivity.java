/*
 * The main screen loads the bundled quotations database through DatabaseHelper, shows one "thought
 * of the day" row picked by the day of the year, and opens other screens from its image buttons
 * and menu. A manual or daily automatic sync runs as a chain: presynch checks the network, synch
 * collects favourite IDs in the background, then readCount fetches counts from the server,
 * posaljiIzvestaj posts the favourites, pozoviUpdateDialog asks the user, and readAllToDB writes
 * the downloaded rows and stores the new "kreiran" timestamp. A separate background read in
 * readAsyncNotif fills static notification arrays and may open the Alert screen. The methods share
 * static preferences (sPref/editor), one progress dialog with its cancel flag, and the count
 * strings that readCount sets and pozoviUpdateDialog reads.
 */
package com.dalmeria.izrekeicitati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Instance fields hold per-screen state, while the static fields (preferences, font,
 * thought-of-the-day strings, notification arrays) live as long as the process and are written
 * here on the main thread or from AsyncTask callbacks.
 */
public class IzrekecitatiActivity extends Activity {
	
	/**
	 * Shared by the synch and readCount tasks: each onPreExecute replaces it with a new
	 * cancellable dialog, and its cancel listener sets prekiniAsync.
	 */
	private ProgressDialog progressDialogSync;
	/**
	 * Kept as a field so the OK button of the thank-you dialog built in publishFB can hide that
	 * same dialog.
	 */
	AlertDialog ad;
	DatabaseHelper db;
	/**
	 * The private "izreke" preferences file, opened in onCreate; keys used in this class are
	 * ribon, auto_sync, notifDAY, pomoc, pomocIzreke, notifSync and kreiran.
	 */
	static SharedPreferences sPref;
	static SharedPreferences.Editor editor;
	static Typeface font;
	static String dbPath = "/data/data/com.dalmeria.izrekeicitati/databases/";
	/**
	 * Fallback for the "kreiran" key when no sync has been stored; pozoviUpdateDialog reads its
	 * first eight characters as year, month and day, so any stored value must start with at least
	 * eight digits in that order.
	 */
	static String datumSyncBaze = "20120711210000";
	/**
	 * Fallback for the "notifSync" key, placed in the notification feed URL when no timestamp from
	 * an earlier notification read has been saved.
	 */
	static String notifSync = "20120711210000";
	static boolean imaBaza = false;
	/**
	 * cachedd receives the stripped "cached" timestamp of the update feed and is set to null when
	 * the import fails; the c-prefixed strings hold the fields of the quotation currently being
	 * imported.
	 */
	String cachedd, cAutorID, cCitat, cSpecal, cID;
	/**
	 * Stripped "cached" timestamp of the notification feed, saved as notifSync only after a
	 * notification is shown.
	 */
	protected String cachedd1;
	String FILENAME = "AndroidSSO_data";
	
	private ImageView iMudrosti, iPrice, bautori, bkategorije, bomiljeno, bpretraga;
	ImageView homeIntelex;
	TextView tMisao, tAutor;
	/**
	 * Filled by readMisaoDana from today's row and passed to Alert or to the share paths; they
	 * stay null or empty if no row matched today's day number.
	 */
	static String adresazaShareCitata = "", misaoCitatID, misaoIAutor, misaoFavorite, androidID, misaoAutorId;
	/**
	 * Base to which a quotation ID is appended to form its public link in the share text and in
	 * the Facebook post.
	 */
	static String adresazaShareCitata1 = "http://www.website.example/citati/?id=", adresazaFB;
	
	 
	/**
	 * Filled by the notification task in the background and then copied into the static arrays
	 * below, one entry per notification element.
	 */
	ArrayList<String> anotifImg, anotifText, anotifTitle, anotifLink;

    /**
     * Parallel arrays where index i of each describes the same notification; they are replaced
     * only when a notification feed is parsed without an exception.
     */
    static String[] mnotifImg, mnotifText, mnotifTitle, mnotifLink;
       
    private PackageInfo pInfo;
    /**
     * versionCode of the installed package, appended to every feed URL; it stays 0 if the package
     * lookup fails.
     */
    static int paketVerzija;
    
    /**
     * True when the sync was started automatically from onCreate; readAllToDB then skips opening
     * Noviteti. A tap on the news button resets it to false.
     */
    boolean izAutoSync = false;
    /**
     * Indexed by the stored "ribon" value: 0 (gold) until the first tap on the ribbon image, 1
     * (gray) after it.
     */
    int[] riboni = {R.drawable.ribbon_gold, R.drawable.ribbon_gray};
    int randomNum;
	
    /**
     * Analytics tracker: page views are recorded on each tap, and queued hits are sent in
     * checkForNotif and onDestroy.
     */
    GoogleAnalyticsTracker tracker;

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {

        // Returning true marks back and search as handled; any other key returns false without
        // calling the superclass, so the system treats it as unhandled.
        boolean result = true;
        
        switch ( keyCode )
        {

            case KeyEvent.KEYCODE_BACK:
            {
            	// First press only warns, a second press within 5 seconds exits
            	try
            	{
            	if (!toExit) {
                    Toast.makeText(this, "Dodirnite ponovo za izlaz", Toast.LENGTH_SHORT).show();
                    toExit = true;
                    // The Handler posts on the main thread's looper, so the flag is cleared 5000
                    // ms after the first press; a press at 6 s therefore warns again instead of
                    // exiting.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toExit = false;
                        }
                    }, 5000);
               	} else {
            		finish();
            	}
            	}
            	catch ( Exception ex)
            	{
            		// If showing the toast or posting the reset fails, the screen closes at once.
            		finish();
            	}
                
                break;
            }
            // The hardware search key opens the same search screen as the search button.
            case KeyEvent.KEYCODE_SEARCH:
            	Intent intent = new Intent(this, Pretraga.class);
            	startActivity(intent);
            break;
            default:
            {
                result = false;
            }
        }

        return result;
    }
    /**
     * Set by the first back press and cleared by the delayed runnable; it is checked only in
     * onKeyDown.
     */
    private boolean toExit = false;
    /**
     * Sends any analytics hits still queued, ignoring failures, and only then ends the tracker
     * session started in onCreate.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			tracker.dispatch();
		} catch (Exception e) {}
	    tracker.stopSession();
	}
    
    
    /**
     * Order matters: the layout must be set before findViewById, the database must be created
     * before readMisaoDana reads it, and the preferences must be open before the ribbon image and
     * the auto-sync test read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.main);
    	// Analytics 
        tracker = GoogleAnalyticsTracker.getInstance();
         tracker.startNewSession("UA-XXXXXXXX-X", this);
    	// Stored statically so every TextView styled later by readMisaoDana uses the same Typeface
    	// instance.
    	font = Typeface.createFromAsset(getAssets(), "CARDOREGULAR.TTF");
    	
        // paket info ---------------
        try {
			// Flag 0 asks only for the basic package data; versionCode is all that is read here.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			paketVerzija = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}    	
        sPref = getSharedPreferences("izreke", MODE_PRIVATE);
        editor = sPref.edit();
        // Device identifier sent with the favourites report in posaljiIzvestaj.
        androidID = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        
        Environment.getExternalStorageDirectory();
        db = new DatabaseHelper(this);
    	// A failure to create the database turns into an Error, which ends the app instead of
    	// leaving a screen with no data.
    	try {db.createDataBase();} catch (IOException e) {throw new Error("Unable to create database");}
    
        
    	iMudrosti = (ImageView) findViewById(R.id.imageCitati);
    	iMudrosti.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			/** MENI ITEM SVI CITATI */
    			/** Open a new activity and load the citations from database.. */
    			tracker.trackPageView("/MainKlikSviCitati");
    			Intent intent = new Intent(IzrekecitatiActivity.this, Citati.class);
    			// extraID 0 is passed to Citati as its selection value for the full list.
    			intent.putExtra("extraID", 0);
    			startActivity(intent);
    		}
    	});

        iPrice = (ImageView) findViewById(R.id.imagePrice);
    	iPrice.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			/** MENI ITEM POUCNE PRICE */
    			tracker.trackPageView("/MainKlikSvePrice");
    			Intent intent = new Intent(IzrekecitatiActivity.this, Price.class);
    			startActivity(intent);
    		}
    	});
    	
    	homeIntelex = (ImageView) findViewById(R.id.homeIntelex);
    	randomNum = (int) Math.ceil(Math.random() * 3) - 1;
    	// Reads the stored index into riboni; with nothing stored yet, index 0 selects the gold
    	// ribbon.
    	homeIntelex.setImageResource(riboni[sPref.getInt("ribon", 0)]);
    	homeIntelex.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			tracker.trackPageView("/MainKlikMaliIntellexualac");
    			// Storing 1 and then re-reading it switches the image to the gray ribbon at once
    			// and keeps it gray on later starts.
    			editor.putInt("ribon", 1);
    			editor.commit();
    			homeIntelex.setImageResource(riboni[sPref.getInt("ribon", 0)]);
    			myPlugins();
    		}
    	});
    	
        bautori = (ImageView) findViewById(R.id.tAutori);
    	bautori.setOnClickListener(new View.OnClickListener() {    		
    		public void onClick(View v) {
    			/** Open a new activity and load the Authors from Database. */
    			tracker.trackPageView("/MainKlikAutori");
    			Intent intent = new Intent(IzrekecitatiActivity.this, Autori.class);
    			startActivity(intent);
    		}
    	});
    	
    	bkategorije = (ImageView) findViewById(R.id.tKategorije);
    	bkategorije.setOnClickListener(new View.OnClickListener() {    		
    		public void onClick(View v) {
    			tracker.trackPageView("/MainKlikKategorije");
    			Intent intent = new Intent(IzrekecitatiActivity.this, Kategorije.class);
    			startActivity(intent);
    		}
    	});
    	
    	bpretraga = (ImageView) findViewById(R.id.tPretraga);
    	bpretraga.setOnClickListener(new View.OnClickListener() {    		
    		public void onClick(View v) {
    			tracker.trackPageView("/MainKlikPretraga");
    			Intent intent = new Intent(IzrekecitatiActivity.this, Pretraga.class);
    			startActivity(intent);
    		}
    	});
    	
    	bomiljeno = (ImageView) findViewById(R.id.tOmiljeno);
    	bomiljeno.setOnClickListener(new View.OnClickListener() {    		
    		public void onClick(View v) {
    			/** Open a new activity and load the Favorites from Database. */
    			tracker.trackPageView("/MainKlikOmiljeni");
    			Intent intent = new Intent(IzrekecitatiActivity.this, Omiljeni.class);
    			startActivity(intent);
    		}
    	});
    
    	ImageView noviteti = (ImageView) findViewById(R.id.tNoviteti);
    	noviteti.setOnClickListener(new View.OnClickListener() {    		
    		public void onClick(View v) {
    			/** Show the new content, or sync when there is none. */
    			tracker.trackPageView("/MainKlikNoviteti");
    			izAutoSync = false;
    			
    			// Rows with Prikaz=2 are counted as new content; citations take precedence over
    			// stories, and only when both counts are 0 does the tap start a sync.
    			int brNovihCitata = db.GetRowCount("Citati", " where Prikaz=2");
    			int brNovihPrica = db.GetRowCount("PoucnePrice", " where Prikaz=2");
    			if (brNovihCitata > 0) {
    				Intent intent = new Intent(IzrekecitatiActivity.this, Noviteti.class);
    				intent.putExtra("odabir", 0);
    				startActivity(intent);
    			} else {
    				if (brNovihPrica > 0) {
	    				Intent intent = new Intent(IzrekecitatiActivity.this, Noviteti.class);
	    				intent.putExtra("odabir", 1);
	    				startActivity(intent);
    				} else {
    					presynch();
    				}
    			}
    			
    		}
    	});
    	
    	LinearLayout misaoLayout = (LinearLayout) findViewById(R.id.misaoLayout);
    	misaoLayout.setOnClickListener(new View.OnClickListener() {    		
    		public void onClick(View v) {
    			tracker.trackPageView("/MainKlikMisaoDana");
    			Intent intent = new Intent(IzrekecitatiActivity.this, Alert.class);
    			// extraID 2 with the thought-of-the-day values set by readMisaoDana; if no row
    			// matched today these extras are null.
    			intent.putExtra("extraID", 2);
    			intent.putExtra("autorID", misaoAutorId);
    			intent.putExtra("misaoIAutor", misaoIAutor);
    			intent.putExtra("misaoCitatID", misaoCitatID);
    			intent.putExtra("misaoFavorite", misaoFavorite);
    			startActivity(intent);
    		}
    	});
    	
    	misaoLayout.setOnLongClickListener(new View.OnLongClickListener() {    		
    		public boolean onLongClick(View v) {
    			tracker.trackPageView("/MainLongKlikMisaoDana");
    			// Returning false leaves the long press unconsumed after the share choices are
    			// shown.
    			myCitatShare();
				return false;
    		}
    	});
    	
    	
    	readMisaoDana();
    	// An automatic sync runs only when auto_sync is on (default true), a network is up, and
    	// the stored notifDAY differs from today's day of year; synch stores today's value, so
    	// e.g. a second start on day 45 skips the sync.
    	if (sPref.getBoolean("auto_sync", true)) {
			if (isNetworkAvailable()) {
				if (getDanUGodini() != sPref.getInt("notifDAY", 0)) {
					izAutoSync = true;
					presynch();
				}
			} else {
				// Help is offered here only when no automatic sync starts; otherwise the sync
				// dialogs offer it when the user declines or sees no news.
				if (sPref.getBoolean("pomoc", true))
					showHelp();
			}
		} else {
			if (sPref.getBoolean("pomoc", true))
				showHelp();
		}
    	// Runs on every creation, independent of the auto-sync setting.
    	checkForNotif();
    }
 
   
    @Override
	protected void onResume() {
		super.onResume();
		// Re-reads today's row so the text follows the current day and any change to the database
		// made on other screens.
		readMisaoDana();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}  
	/**
	 * Scans the whole installed-application list linearly and stops at the first package name that
	 * matches exactly.
	 */
	public boolean packageExists(String targetPackage){ 
		boolean exist = false;
	    PackageManager pm=getPackageManager();
	    List<ApplicationInfo> packages=pm.getInstalledApplications(0);
	    for (ApplicationInfo packageInfo : packages) {
	        if (packageInfo.packageName.equals(targetPackage))
	        {
	        	exist = true;
	        	break;
	        }
	    }
		return exist;
	}
    
    
    /**
     * The three dialog items map to indexes 0 (Facebook), 1 (Twitter) and 2 (system chooser);
     * every path shares the same adresazaShareCitata text.
     */
    protected void myCitatShare() {
        
		String[] shareer = {"Facebook", "Twitter", "Ostalo"};
		AlertDialog.Builder builderpd = new AlertDialog.Builder(IzrekecitatiActivity.this);
        builderpd.setTitle("Podelite misao dana:");
        builderpd.setItems(shareer, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int item) {
            switch(item){
            case 0:
            	Intent fbIntent = new Intent(Intent.ACTION_SEND);
            	fbIntent.putExtra(Intent.EXTRA_TEXT,adresazaShareCitata);
            	fbIntent.setType("text/plain");
            	// The plain-text SEND intent is used only to find a matching share activity; if
            	// one is found, the post goes through shareThis and the Graph API instead of
            	// starting that intent.
            	List<ResolveInfo> lract = getPackageManager().queryIntentActivities(fbIntent, PackageManager.MATCH_DEFAULT_ONLY);
            	boolean resolved = false;
            	
            	for(ResolveInfo ri: lract){
            	    // Matching is by the suffix of the activity class name, so the first resolved
            	    // activity that ends this way wins.
            	    if(ri.activityInfo.name.endsWith(".facebook.katana.ShareLinkActivity")) {
            	    	fbIntent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
            	        resolved = true;
            	        break;
            	    }
            	}
            	// Without a matching activity the user gets the normal chooser with the app name
            	// as subject.
            	if(!resolved) {
	            	Intent shareIntent = new Intent(Intent.ACTION_SEND);
	                shareIntent.setType("text/plain");
	                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	                shareIntent.putExtra(Intent.EXTRA_TEXT, adresazaShareCitata);
	                startActivity(Intent.createChooser(shareIntent, "Nemate Facebook odaberite drugi:"));	
            	} else {
            		shareThis();
            		tracker.trackPageView("/MainKlikShareFB");
            	}
            	
            	
            	break;
            case 1:
            	Intent tweetIntent = new Intent(Intent.ACTION_SEND);
            	tweetIntent.putExtra(Intent.EXTRA_TEXT,adresazaShareCitata);
            	tweetIntent.setType("text/plain");
            	List<ResolveInfo> lract2 = getPackageManager().queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
            	boolean resolved2 = false;
            	
            	for(ResolveInfo ri: lract2){
            	    // Same search as the Facebook case, but the first activity whose class name
            	    // ends with ".PostActivity" is started directly with the share text.
            	    if(ri.activityInfo.name.endsWith(".PostActivity")) {
            	    	tweetIntent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
            	        resolved2 = true;
            	        break;
            	    }
            	}
            	if(!resolved2) {
	            	Intent shareIntent = new Intent(Intent.ACTION_SEND);
	                shareIntent.setType("text/plain");
	                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	                shareIntent.putExtra(Intent.EXTRA_TEXT, adresazaShareCitata);
	                startActivity(Intent.createChooser(shareIntent, "Nemate Twiiter odaberite drugi:"));	
            	} else {
            		tracker.trackPageView("/MainKlikShareTweer");
            		startActivity(tweetIntent);
            	}
                break;
            case 2:
            	tracker.trackPageView("/MainKlikShare");
            	Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");

                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, adresazaShareCitata);
                
                startActivity(Intent.createChooser(i, "Odaberite:"));
            	break;           	
            
            }
        	
                
            }
    });
        
        AlertDialog alert = builderpd.create();
        alert.show();		
	}

	// SHARE MISAO DANA NA FB
    static String fbname, fbmessage, fbdescription, fblink;

	/**
	 * One Facebook session object shared by all instances; its token is restored from mPrefs in
	 * shareThis, and the fb* strings it posts are set by readMisaoDana.
	 */
	static Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	/**
	 * Activity-private preferences (getPreferences), separate from "izreke", that hold
	 * access_token and access_expires between runs.
	 */
	static SharedPreferences mPrefs;
	
	/**
	 * The Facebook SDK must receive every result so a login started by authorize can finish and
	 * call its listener.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    facebook.authorizeCallback(requestCode, resultCode, data);
	    // Request code 0 with result code 1 reloads the thought of the day.
	    if (requestCode == 0) {
	    	if (resultCode == 1) {
	    		readMisaoDana();
	    	}
	    }
	}
	
	/**
	 * First starts authorization with email and publish permissions, then restores any saved token
	 * and expiry; if the session is still invalid it starts a second authorization whose
	 * completion saves the new token. Each completion callback calls publishFB.
	 */
	private void shareThis() {
		
		mPrefs = getPreferences(MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		facebook.authorize(this, new String[] { "email", "publish_actions" }, new Facebook.DialogListener() {
			
			@Override
			public void onComplete(Bundle values) {
				publishFB();
			}
			
			public void onFacebookError(FacebookError error) {}

			public void onError(DialogError e) {}

			public void onCancel() {}
		});

		// A null token or a zero expiry means nothing was saved, so the SDK values are left
		// unchanged.
		if (access_token != null) {
		    facebook.setAccessToken(access_token);
		}

		if (expires != 0) {
		    facebook.setAccessExpires(expires);
		}

		if (!facebook.isSessionValid()) {
		    facebook.authorize(this,
		           new String[] {},
		            new Facebook.DialogListener() {
		        public void onCancel() {}
		         
		        public void onComplete(Bundle values) {
                    SharedPreferences.Editor editor = mPrefs.edit();
                            editor.putString("access_token", facebook.getAccessToken());
                            editor.putLong("access_expires", facebook.getAccessExpires());
                            editor.commit();
                            publishFB();
		        }

		        public void onError(DialogError error) {}
		        public void onFacebookError(FacebookError fberror) {}
		     });
		}

		// With a valid session it requests the user's "me" object and logs its fields; JSON or I/O
		// failures are only printed.
		if (facebook.isSessionValid()) {
			  // retrieve user info
			  try {
			   JSONObject me = new JSONObject(facebook.request("me"));
			   Log.d("DASH me", me.toString());
			   String fb_id = me.getString("id");
			   String fb_mail = me.getString("mail");
			   Log.d("DASH fb_id", fb_id);
			   Log.d("DASH fb_mail", fb_mail);
			  } catch (MalformedURLException e) {
			   e.printStackTrace();
			  } catch (JSONException e) {
			   e.printStackTrace();
			  } catch (IOException e) {
			   e.printStackTrace();
			  }
		}
	}
	
	/**
	 * Does nothing unless the session is valid; otherwise posts a feed entry built from the fields
	 * set in readMisaoDana.
	 */
	private void publishFB() {
		
		if (facebook.isSessionValid()) {
			try {
				facebook.request("me");
				Bundle params = new Bundle();
				params.putString("message", "");
			   	params.putString("name", fbname);
			   	params.putString("link", fblink);
			   	params.putString("description", fbdescription);	   	
			   	params.putString("picture","https://cdn.website.example/images/logo.jpg");
			   	
			   	// A null, empty or "false" response is treated as failure and only logged; any
			   	// other response shows the thank-you dialog.
			   	String response = facebook.request("me/feed", params, "POST");
			   	Log.d("Tests", "got response: " + response);
			    if (response == null || response.equals("") || response.equals("false")) {
			   		Log.v("Error", "Blank response");
			   	} else {
			   		ad = new AlertDialog.Builder(this)
					.setTitle("Obaveštenje")
					.setMessage("Hvala što ste podelili ovu mudrost sa drugima")
					.setPositiveButton("OK", 
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									ad.hide();
									
								}
									})
									.show();
		    	  
		    	}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Walks the whole cursor and counts rows from 1; on 1 February (day 32) the 32nd row is used.
	 * If the cursor has fewer rows than today's number, the text and fields keep their earlier
	 * values.
	 */
	private void readMisaoDana() {
		try {
			tMisao = (TextView) findViewById(R.id.misaoDana);
			tMisao.setTypeface(font);
			
			tAutor = (TextView) findViewById(R.id.misaodanaautor);
	    	tAutor.setTypeface(font);
	    		
	    	// The row whose position equals today's day of the year is the thought of the day
	    	int i=0;
			// Columns read below: 0 is the text, 1 the author name, 3 the quotation ID, 4 the
			// author ID and 5 the favourite flag.
			Cursor cur = db.readMisaoDana();
			cur.moveToFirst();
    	    while (cur.isAfterLast() == false) {
    	    	i++;
    	    	if (i  == getDanUGodini()) {
    	    		tMisao.setText(cur.getString(0));
	    			tAutor.setText("- "+cur.getString(1)+" -");
	    			misaoCitatID = cur.getString(3);
	    			misaoFavorite = cur.getString(5);
	    			misaoIAutor = cur.getString(0)+"\n- "+cur.getString(1)+" -";
	    			// Share text is the author, a blank line, the quotation's link (base plus ID),
	    			// another blank line and the text.
	    			adresazaShareCitata = cur.getString(1) + "\n\n" + adresazaShareCitata1 + cur.getString(3) + "\n\n" + cur.getString(0);
	    			adresazaFB = "http://www.facebook.com/sharer.php?s=100&p[title]="+ cur.getString(1) + "&p[summary]=" + cur.getString(0) + "&p[url]=" + adresazaShareCitata1 + cur.getString(3); 
	    			fbmessage = cur.getString(1);
	    			fbname = cur.getString(1);
	    			fblink = adresazaShareCitata1 + cur.getString(3);
	    			fbdescription = cur.getString(0);
	    			misaoAutorId = cur.getString(4);
    	    	}
    	    	cur.moveToNext();
    	    }
    	    cur.close();
		} catch (Exception e) {
			Log.d("DASH", e.toString(),e);
		}
	}
	
	
	/**
	 * Calendar.getInstance uses the default time zone and locale, so the value runs from 1 to 365,
	 * or 366 in leap years.
	 */
	private int getDanUGodini() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DAY_OF_YEAR);
	}
	
	/**
	 * Both the analytics dispatch and the notification read run only when isNetworkAvailable
	 * reports a connection.
	 */
	private void checkForNotif() {
		if (isNetworkAvailable()) {
			try {tracker.dispatch();} catch (Exception e) {}
			readAsyncNotif();	

			PreferenceManager.getDefaultSharedPreferences(this).getBoolean("auto_sync", true);
		}
	}

	
	/**
	 * Downloads the notification feed for the stored notifSync timestamp and app version in the
	 * background and parses it. Any exception there leaves the static arrays as they were, and
	 * onPostExecute then decides from whatever they hold.
	 */
	private void readAsyncNotif() {
		AsyncTask<String, Void, String> notifLoad = new AsyncTask<String, Void, String>()
		{
		   @Override
		   protected void onPreExecute()
		   {
		      super.onPreExecute();      
		   }
		   @Override
		   protected void onCancelled()
		   {
		   }

		   @Override
		   protected String doInBackground(String... arg0)
		   {	   
		      // New lists on each run, so entries from an earlier read never mix in.
		      anotifImg = new ArrayList<String>();
		      anotifText = new ArrayList<String>();
		      anotifTitle = new ArrayList<String>();
		      anotifLink = new ArrayList<String>();
		      try
		      {
		    		  String xml = XMLfunctions.getXML("http://api.appserver.example/feeds/notifications/"+sPref.getString("notifSync", notifSync)+"/version:"+Integer.toString(paketVerzija));
		    		  Document doc = XMLfunctions.XMLfromString(xml);
		    		    
		    		  NodeList nodeNotif = doc.getElementsByTagName("notification");
			    		// All four lists grow together once per notification element, which keeps
			    		// index i pointing to the same notification.
			    		for (int i = 0; i < nodeNotif.getLength(); i++) {
		    				Element eNotif = (Element) nodeNotif.item(i);
		    				anotifTitle.add(XMLfunctions.getValue(eNotif, "title"));
		    				anotifText.add(XMLfunctions.getValue(eNotif, "text"));
		    				anotifLink.add(XMLfunctions.getValue(eNotif, "link"));
		    				anotifImg.add(XMLfunctions.getValue(eNotif, "image"));
		    			}
			    		
			    		// Every array is sized from the title list, which always has the same
			    		// length as the other three.
			    		mnotifImg = new String[anotifTitle.size()];
			    		mnotifText = new String[anotifTitle.size()];
			    		mnotifTitle = new String[anotifTitle.size()];
			    		mnotifLink = new String[anotifTitle.size()];
			    		anotifTitle.toArray(mnotifTitle);
			    		anotifText.toArray(mnotifText);
			    		anotifLink.toArray(mnotifLink);
			    		anotifImg.toArray(mnotifImg);
			    		NodeList nodeMeta = doc .getElementsByTagName("meta");
			    		
			    		
							// Only the first meta element is read; removing spaces, dashes and
							// colons turns a "YYYY-MM-DD hh:mm:ss" value into "YYYYMMDDhhmmss".
							Element eMeta = (Element) nodeMeta.item(0);
							cachedd1 = XMLfunctions.getValue(eMeta, "cached");
							cachedd1 = cachedd1.replaceAll(" ", "");
							cachedd1 = cachedd1.replaceAll("-", "");
							cachedd1 =cachedd1.replaceAll(":", "");
		    return "";
		    	  
		      } catch ( Exception ex ) {
		      }
		      return "";
		   }

		   @Override
		   protected void onPostExecute(String result)
		   {
			  super.onPostExecute(result);
		      try
		      {
		    	  // A notification opens Alert only when the first text is non-blank; an empty
		    	  // feed gives a zero-length array, so the index throws, the catch skips
		    	  // everything and notifSync is not updated.
		    	  if (mnotifText[0].trim().length() > 0) {

		    		showNotif();
		    		editor = sPref.edit();
	    			// Saving the feed's timestamp makes the next request start after the
	    			// notifications just shown.
	    			editor.putString("notifSync", cachedd1);
		    		editor.commit();	
		    	  }
		      } catch (Exception e) {
		      }
		   }
		};
		notifLoad.execute("");
	}
		
	
	/**
	 * Reset in each sync onPreExecute and set when the user cancels the progress dialog; synch's
	 * onPostExecute checks it before continuing the chain.
	 */
	private boolean prekiniAsync = false;
	
	/**
	 * extraID 0 tells Alert to show the notification.
	 */
	private void showNotif() {
		Intent intent = new Intent(IzrekecitatiActivity.this, Alert.class);
		intent.putExtra("extraID", 0);
		startActivity(intent);	
	}

	
	/**
	 * Comma-separated ID lists sent by posaljiIzvestaj; only the favourites lists are rebuilt in
	 * synch, and the others keep their initial single space.
	 */
	String q_favorites=" ", q_likes=" ", q_dislikes=" ", s_favorites=" ", s_likes=" ", s_dislikes=" ";
	
	/**
	 * Without a network the dialog's retry button calls this method again, so the user can retry
	 * as often as needed; cancelling may show help instead.
	 */
	private void presynch() {
		if (isNetworkAvailable()) {
			synch();
		} else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(IzrekecitatiActivity.this);
			builder.setMessage("Ne postoji internet konekcija")
			       .setCancelable(false)
			       .setPositiveButton("Pokušaj ponovo",
			    		   new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   presynch();
			           }
			       })
			       .setNegativeButton("Odustani",
			    		   new DialogInterface.OnClickListener() {
			    		   public void onClick(final DialogInterface dialog, final int id) {
			    			   dialog.cancel();
			    			   if (sPref.getBoolean("pomoc", true))
			    				   showHelp();
			    		   }
			       });
			builder.show();
		}
	}	
	
	/**
	 * notifDAY is written before any network work, so even a cancelled or failed sync counts as
	 * today's automatic attempt.
	 */
	private void synch() {		
		editor = sPref.edit();
		editor.putInt("notifDAY", getDanUGodini());
		editor.commit();
		
		// A fresh helper is opened for the background queries below.
		db = new DatabaseHelper(this);			
		
	    AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {
	    	@Override
		    protected String doInBackground(String... params) {
	    		q_favorites = s_favorites = " "; // start each sync from fresh lists
	    		try {
	    			
	    			Cursor curQF = db.queryTableZaSync("Citati", "Omiljeni=1");
	    			curQF.moveToFirst();
	    			while (curQF.isAfterLast() == false) {
	    				// Builds e.g. " 12,34," and then drops the last character to give "
	    				// 12,34"; with no favourite rows the value " " becomes an empty string.
	    				q_favorites = q_favorites + curQF.getString(0) +",";
	    				curQF.moveToNext();
	    			}
	    			q_favorites = q_favorites.substring(0, q_favorites.length()-1);
	    			curQF.close();
	    		
	    			Cursor curSF = db.queryTableZaSync("PoucnePrice", "Omiljeni=1");
	    			curSF.moveToFirst();
	    			while (curSF.isAfterLast() == false) {
	    				s_favorites = s_favorites + curSF.getString(0) +",";
	    				curSF.moveToNext();
	    			}
	    			s_favorites = s_favorites.substring(0, s_favorites.length()-1);
	    			curSF.close();
	    		} catch (Exception e) {}
	    		
	    		return "";
		    }
	    		    	
			@Override
		    protected void onPreExecute() {				
		    	super.onPreExecute();
		    	// The progress dialog and its cancel flag are set up here; a cancel while the task
		    	// runs stops the chain in onPostExecute.
		    	prekiniAsync = false;
		    	progressDialogSync = new ProgressDialog(IzrekecitatiActivity.this);
		    	progressDialogSync.setMessage("Proveravamo dostupnost servera.\nVreme čekanja varira zavisno od mobilnog operatera.\nHvala na strpljenju.");
		    	progressDialogSync.setIndeterminate(true);
		    	progressDialogSync.show();  
		    	progressDialogSync.setCancelable(true);
		    	progressDialogSync.setOnCancelListener(new DialogInterface.OnCancelListener() {
		    		public void onCancel(DialogInterface dialog) {
		    			prekiniAsync = true;
		    		}
		    	});
		    }		    	
		    	
			@Override
		    protected void onPostExecute(String result) {
		    	super.onPostExecute(result);	
		    	try {
		    		progressDialogSync.cancel();
		    	}catch (Exception e) {}
		    	// readCount and posaljiIzvestaj are started as two separate AsyncTasks, and both
		    	// run only if the user did not cancel.
		    	if (!prekiniAsync) {
		    		readCount();
		    		posaljiIzvestaj();
		    	}
		    }    
		};	    	
		xmlLoad.execute("");
	}
	
	
	String countauthors = "0", countauthorsnew = "0", countprice = "0", countquotnew = "0", countquotmodif = "0";
	Integer ierror = 0;
	/**
	 * Asks the count endpoint about changes since "kreiran"; a 401 error in the meta element
	 * zeroes all counts, otherwise it reads four counts and then fetches the story count from a
	 * second feed.
	 */
	private void readCount() {
	    AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {
	    	@Override
		    protected String doInBackground(String... params) {
	    		// -1 marks a check that failed; each check starts afresh.
	    		ierror = 0;
	    		try {
	    			
	    					String adresa1 = "http://api.appserver.example/count/" + sPref.getString("kreiran", datumSyncBaze)+"/version:"+Integer.toString(paketVerzija);
	    					String xmlString = XMLfunctions.getXML(adresa1);
	    					
				    		Document xmlDoc = XMLfunctions.XMLfromString(xmlString);
				    		
				    		// An empty error value leaves ierror at 0; a non-numeric value throws
				    		// and is caught below as -1.
				    		String serror = XMLfunctions.getValue((Element) xmlDoc.getElementsByTagName("meta").item(0), "error");
				    		if (serror.length() > 0)
				    			ierror = Integer.parseInt(serror);
				    		
				    		if (ierror == 401) {
				    			countauthors = "0";
				    			countprice = "0";
				    			countquotmodif = "0";
				    			countquotnew = "0";
				    			countauthorsnew = "0";
				    		} else {
				    			Element eCount = (Element) xmlDoc.getElementsByTagName("count").item(0);
					    		countauthors = XMLfunctions.getValue(eCount, "authors");
					    		countauthorsnew = XMLfunctions.getValue(eCount, "newAuthors");
					    		countquotnew = XMLfunctions.getValue(eCount, "newQuotations");
					    		countquotmodif = XMLfunctions.getValue(eCount, "changes");
					    		
					    		
								String adresa = "http://www.website.example/feeds/stories.php?update="+ sPref.getString("kreiran", datumSyncBaze) + "&count=1&version=" + Integer.toString(paketVerzija);
								String xmlString1 = XMLfunctions.getXML(adresa);
								Document xmlDoc1 = XMLfunctions.XMLfromString(xmlString1);
								
								Element eArtikl = (Element) xmlDoc1.getElementsByTagName("count").item(0);
								countprice = XMLfunctions.getValue(eArtikl, "posts");
				    		}
							
	    		} catch (Exception e) {
	    			// Any network, parse or missing-element failure in either request ends up as
	    			// -1.
	    			ierror = -1;
	    		}
	    		return "";
		    }
		    	
		    @Override
		    protected void onPreExecute() {				
		    	super.onPreExecute();
		    	prekiniAsync = false;
		    	progressDialogSync = new ProgressDialog(IzrekecitatiActivity.this);
		    	progressDialogSync.setMessage("Preračunavamo broj noviteta za Vas");
		    	progressDialogSync.setIndeterminate(true);
		    	progressDialogSync.show();  
		    	progressDialogSync.setCancelable(true);
		    	progressDialogSync.setOnCancelListener(new DialogInterface.OnCancelListener() {
		    		public void onCancel(DialogInterface dialog) {
		    			prekiniAsync = true;
		    		}
		    	});
		    }		    	
		    
		    @Override
		    protected void onPostExecute(String result) {
		    	super.onPostExecute(result);	
		        try {
		        	progressDialogSync.cancel();
		    	} catch (Exception e) {}
		    	// 401 leads to a dialog that sends the user to the app's Play Store page, -1 to a
		    	// short error toast, and any other value to the update dialog, whose exceptions
		    	// are swallowed.
		    	if (ierror == 401) {
		    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(IzrekecitatiActivity.this);
		    		// set dialog message
		    		 alertDialogBuilder.setTitle("Broj noviteta");
		    		  alertDialogBuilder
		    		   .setMessage("Nije moguće ovežiti trenutni sadržaj. \n\nMolimo da updateujete aplikaciju preko Android Marketa")
		    		   .setCancelable(false)
		    			.setNegativeButton("OK",new DialogInterface.OnClickListener() {
		    			   		public void onClick(DialogInterface dialog,int id) {
		    			        	dialog.cancel();
		    			       }
		    			  })
		    			  .setPositiveButton("Google Play", new DialogInterface.OnClickListener() {
			        		public void onClick(final DialogInterface dialog, final int id) {
			        			String url = "https://play.google.com/store/apps/details?id=com.dalmeria.izrekeicitati";
			        			Intent i = new Intent(Intent.ACTION_VIEW);
			        			i.setData(Uri.parse(url));
			        			startActivity(i);
			        		}
			        	});
		    		 
		    			AlertDialog alertDialog = alertDialogBuilder.create();
		    			alertDialog.show();
		    		 		    		
		    	} else if (ierror == -1) {
		    		Toast.makeText(getBaseContext(), "Došlo je do greške, pokušajte ponovo", Toast.LENGTH_SHORT).show();
		    	} else {
		    		try {
		    			// Parsing the count strings inside can throw, for example on an empty
		    			// count, and then no dialog is shown.
		    			pozoviUpdateDialog();
		    		} catch (Exception e) {}
		    	}
		    }    
		};	    	
		xmlLoad.execute("");
	}

     
    
    /**
     * Shows the last sync date and the counts from readCount, and offers a full update only when
     * there is something new.
     */
    protected void pozoviUpdateDialog() {

		String datum = sPref.getString("kreiran", datumSyncBaze);

		// yyyyMMdd... -> dd.MM.yyyy
		String godina = datum.substring(0, 4);
		String mesec = datum.substring(4, 6);
		String dan = datum.substring(6, 8);
		// For example a stored value starting "YYYYMMDD" is shown as "DD.MM.YYYY"; a stored value
		// shorter than eight characters makes substring throw.
		datum = dan + "." + mesec + "." + godina;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				IzrekecitatiActivity.this);

		// set dialog message
		alertDialogBuilder.setTitle("Broj noviteta");

		// Any positive count among new quotations, changes, new authors or new stories offers the
		// update; countauthors is not part of this test.
		if ((Integer.parseInt(countquotnew) > 0)
				|| (Integer.parseInt(countquotmodif) > 0)
				|| (Integer.parseInt(countauthorsnew) > 0)
				|| (Integer.parseInt(countprice) > 0)) {
			alertDialogBuilder
					.setMessage(
							"Poslednja sinhronizacija izvršena: "
									+ datum + "\nBroj novih citata: " + countquotnew
									+ "\nBroj izmena: " + countquotmodif
									+ "\nBroj novih autora: " + countauthorsnew
									+ "\nBroj novih priča: " + countprice
									+ "\n\nDa li želite da uradite sinhronizaciju?")
					.setCancelable(false)
					.setPositiveButton("Da",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									tracker.trackPageView("/MainKlikPotvrdaUpdate-a");
									// Only the "Da" button starts the download; both other paths
									// may show the help screen once.
									readAllToDB();
	
								}
							})
					.setNegativeButton("Ne",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									dialog.cancel();
									if (sPref.getBoolean("pomoc", true))
										showHelp();
	
								}
							});
		} else {

			tracker.trackPageView("/MainKlikImaSveUpdateIHoceJos");
			alertDialogBuilder
					.setMessage(
							"Poslednja sinhronizacija izvršena: "
									+ datum
									+ "\n\nVaša aplikacija sadrži sve novitete. Hvala što koristite našu aplikaciju.")
					.setCancelable(false)
					.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									dialog.cancel();
									if (sPref.getBoolean("pomoc", true))
										showHelp();
								}
							});
		}

		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}
    
	

	/**
	 * Posts the device ID and the six lists as a URL-encoded form in the background; the response
	 * body is read and discarded, and network errors are ignored.
	 */
	private void posaljiIzvestaj() {

		AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://api.appserver.example/gateway/report");
				try {
					// Add your data
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
					nameValuePairs.add(new BasicNameValuePair("android_id", androidID));
					nameValuePairs.add(new BasicNameValuePair("q_favorites", q_favorites));
					nameValuePairs.add(new BasicNameValuePair("q_likes", q_likes));
					nameValuePairs.add(new BasicNameValuePair("q_dislikes", q_dislikes));
					nameValuePairs.add(new BasicNameValuePair("s_favorites", s_favorites));
					nameValuePairs.add(new BasicNameValuePair("s_likes", s_likes));
					nameValuePairs.add(new BasicNameValuePair("s_dislikes", s_dislikes));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					// Execute HTTP Post Request
					HttpResponse response = httpclient.execute(httppost);
					// Reading the entity consumes the whole response body.
					EntityUtils.toString(response.getEntity());
				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				}
				return "";
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};

		xmlLoad.execute("");
	}

	/**
	 * Imports quotations with their categories, authors, categories and stories changed since
	 * "kreiran", then stores the feed's "cached" timestamp as the new "kreiran". Any exception
	 * stops the import at that point and sets cachedd to null.
	 */
	private void readAllToDB() {
		AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {
			private ProgressDialog progressDialogUpdate;
				@Override
			    protected String doInBackground(String... params) {
				  	try {
						// The update request uses the same "kreiran" value and version as the
						// count request, so the counts and the rows describe the same range.
						String xmlString = XMLfunctions.getXML("http://api.appserver.example/update/"+sPref.getString("kreiran", datumSyncBaze)+"/version:"+Integer.toString(paketVerzija));
						Document xmlDoc = XMLfunctions.XMLfromString(xmlString);
						
						/*************** Reading quotations to DB ********************/
						NodeList nodeListQuote = xmlDoc.getElementsByTagName("quotation");
						// Each quotation element gives one AddCitat call; its ID, author and type
						// must be numeric, or parseInt throws and the rest of the import is
						// skipped.
						for (int i = 0; i < nodeListQuote.getLength(); i++) {
							Element eQuotation = (Element) nodeListQuote.item(i);
							cID = XMLfunctions.getValue(eQuotation, "id");
							cAutorID = XMLfunctions.getValue(eQuotation, "author");
		    				cCitat = XMLfunctions.getValue(eQuotation, "citation");
		    				cSpecal = XMLfunctions.getValue(eQuotation, "special");
							String type = XMLfunctions.getValue(eQuotation, "type");
		    				/******* Categories of modified quotations ******/							
							NodeList nl =  eQuotation .getElementsByTagName("category");
							for (int j = 0; j < nl.getLength(); j++) {
								Element eQuCategory = (Element) nl.item(j);
								// A category is linked to the quotation only when its fourth
								// ancestor is named "modified"; empty category texts are skipped.
								if (eQuCategory.getParentNode().getParentNode().getParentNode().getParentNode().getNodeName().equalsIgnoreCase("modified")){
									String cat = eQuCategory.getTextContent();
									if (cat.length() >= 1) {
										Log.d("KatCIT", Integer.toString(nl.getLength())+"@"  + cID +"|"+cat);
										db.AddKatCitat(Integer.parseInt(cID), Integer.parseInt(cat));
									}
								}
							}
									
		    				// An empty special flag becomes "0", so parseInt does not throw for
		    				// it.
		    				if (cSpecal.length() < 1)
		    					cSpecal = "0";
		    				Log.d("nodeListQuote", Integer.toString(nodeListQuote.getLength())+"@"  + cID +"|"+cAutorID+"|"+cCitat+"|"+cSpecal+"|");
		    				db.AddCitat(Integer.parseInt(cID), cCitat, Integer.parseInt(cSpecal), Integer.parseInt(cAutorID), "", Integer.parseInt(type));
						}
						
						
						/*************** Reading authors to DB *********************/
						NodeList nodeListAuthor = xmlDoc.getElementsByTagName("author");
			    		for (int i = 0; i < nodeListAuthor.getLength(); i++) {
								Element eAutor = (Element) nodeListAuthor.item(i);
								// getElementsByTagName searches the whole document, so this
								// grandparent-name test decides which author elements are stored.
								if (eAutor.getParentNode().getParentNode().getNodeName().equalsIgnoreCase("modified")){
					    		    String id = XMLfunctions.getValue(eAutor, "id");
									String name = XMLfunctions.getValue(eAutor, "name");
									String url = XMLfunctions.getValue(eAutor, "url");
									String name_serbian = XMLfunctions.getValue(eAutor, "name_serbian");
									String lifespan = XMLfunctions.getValue(eAutor, "lifespan");
									String quote_count = XMLfunctions.getValue(eAutor, "quote_count");
									String is_active = XMLfunctions.getValue(eAutor, "is_active");	    				
									String biography = XMLfunctions.getValue(eAutor, "biography");
									String photo = XMLfunctions.getValue(eAutor, "photo");
									String type = XMLfunctions.getValue(eAutor, "type");
				    			
									Log.d("nodeListAuthor", Integer.toString(nodeListAuthor.getLength()));
				                    db.AddAutori(Integer.parseInt(id), name, Integer.parseInt(quote_count), biography, photo, Integer.parseInt(is_active), "", name_serbian, lifespan, Integer.parseInt(type), url);
								}
			    		}
						
						/*************** Reading kategories to DB *********************/
						NodeList nodeListKategorije = xmlDoc.getElementsByTagName("category");
			    		for (int i = 0; i < nodeListKategorije.getLength(); i++) {
							Element eKat = (Element) nodeListKategorije.item(i);
							// Same grandparent filter for categories; category elements nested
							// deeper inside quotations fail it unless their grandparent is also
							// named "modified".
							if (eKat.getParentNode().getParentNode().getNodeName().equalsIgnoreCase("modified")){
								String id = XMLfunctions.getValue(eKat, "id");
								String name = XMLfunctions.getValue(eKat, "name");
								String quote_count = XMLfunctions.getValue(eKat, "quote_count");
								String type = XMLfunctions.getValue(eKat, "type");
								Log.d("nodeListKategorije", Integer.toString(nodeListKategorije.getLength()));
		                        db.AddKategorije(Integer.parseInt(id), name, quote_count, Integer.parseInt(type));
							}
			    		}
			    		
						/*************** Reading Meta data *********************/
						NodeList nodeListMeta = xmlDoc.getElementsByTagName("meta");
				    		Element eMeta = (Element) nodeListMeta.item(0);
								// Stripped in the same way as the notification timestamp; the
								// result replaces "kreiran" in onPostExecute.
								cachedd = XMLfunctions.getValue(eMeta, "cached");
								cachedd = cachedd.replaceAll(" ", "");
								cachedd = cachedd.replaceAll("-", "");
								cachedd = cachedd.replaceAll(":", "");
								
						
	                    /*****************  Reading stories (POUCNE PRICE) to DB */  

							String xmlString2 = XMLfunctions.getXML("http://www.website.example/feeds/stories.php?update="+ sPref.getString("kreiran", datumSyncBaze) + "&version=" + Integer.toString(paketVerzija));
							Document xmlDoc2 = XMLfunctions.XMLfromString(xmlString2);
							
							// Stories come from a second feed keyed by the same "kreiran" value;
							// each post element becomes one AddPrice call.
							NodeList nodeListPrice = xmlDoc2.getElementsByTagName("post");
							for (int i = 0; i < nodeListPrice.getLength(); i++) {
								Element ePrice = (Element) nodeListPrice.item(i);

								String id = XMLfunctions.getValue(ePrice, "id");
								String title = XMLfunctions.getValue(ePrice, "title");
								String published = XMLfunctions.getValue(ePrice, "published");
								String content = XMLfunctions.getValue(ePrice, "content");
								String apic = XMLfunctions.getValue(ePrice, "image");
								String link = XMLfunctions.getValue(ePrice, "link");
								Log.d("nodeListPrice", Integer.toString(nodeListPrice.getLength()));
			                    db.AddPrice(Integer.parseInt(id), content, title, published, apic, link);
							}
				    		return "";
				    		
				    		
				     } catch ( Exception ex ) {
				    	 // Null tells onPostExecute not to move "kreiran", so the next sync
				    	 // repeats the same range.
				    	 cachedd = null;
				     }
					return "";
				}

		      @Override
		      protected void onPreExecute() {
		    	  super.onPreExecute();
		      	progressDialogUpdate = new ProgressDialog(IzrekecitatiActivity.this);
		      	progressDialogUpdate.setMessage("Sinhronizacija u toku... ");
		      	progressDialogUpdate.setIndeterminate(true);
		      	progressDialogUpdate.show();
		      	// The update dialog cannot be cancelled, so nothing can interrupt the import from
		      	// the UI.
		      	progressDialogUpdate.setCancelable(false);
		      }

		      @Override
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
				      	// Author counts are recomputed when readCount reported new or changed
				      	// quotations; if those counts cannot be parsed, they are recomputed
				      	// anyway.
				      	try {
				      		if ((Integer.parseInt(countquotnew) != 0) || (Integer.parseInt(countquotmodif) != 0))
				      			updateAutoriBrojCitata();
				      	} catch (Exception e) {
				      		updateAutoriBrojCitata();
				      	}
				      	// After a manual sync the news screen opens for new citations first, then
				      	// for new stories; an automatic sync shows nothing.
				      	if (!izAutoSync) {
							int brNovihCitata = db.GetRowCount("Citati", " where Prikaz=2");
							int brNovihPrica = db.GetRowCount("PoucnePrice", " where Prikaz=2");
							if (brNovihCitata > 0) {
								Intent intent = new Intent(IzrekecitatiActivity.this, Noviteti.class);
								intent.putExtra("odabir", 0);
								startActivity(intent);
							} else {
								if (brNovihPrica > 0) {
				    				Intent intent = new Intent(IzrekecitatiActivity.this, Noviteti.class);
				    				intent.putExtra("odabir", 1);
				    				startActivity(intent);
								}
							}
							
						}
			    }
			 };

		 xmlLoad.execute("");
		 }	
	
	/**
	 * For each author row it counts the Citati rows carrying that author's ID and writes the count
	 * into BrojCitata, running one count query per author.
	 */
	protected void updateAutoriBrojCitata() {
		Cursor cur = db.queryTable("AutorInfo", "Ime");
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			// Column 0 of the AutorInfo cursor is used as the AutorID key for both the update and
			// the count.
			db.updateTableField("AutorInfo", "AutorID", cur.getString(0), "BrojCitata",
					db.GetRowCount("Citati", " WHERE AutorID = " + cur.getString(0)));
			cur.moveToNext();
		}
		cur.close();
	}
	
	
	private boolean isNetworkAvailable() {
		/** Just check if we are connected to anything at all, no types.. */
	    try {
	        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	         NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	        // getActiveNetworkInfo returns null when no network is active; the resulting exception
	        // is caught and reported as false.
	        return activeNetInfo.isConnected();
	    } catch (Exception e) {return false;}
	}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// The last item of the inflated menu is hidden right away, so the menu resource must hold
		// at least one item.
		getMenuInflater().inflate(R.menu.main_menu, menu);
			int size = menu.size();
			// Hide the last item
			menu.getItem(size-1).setVisible(false);
        return true;
    }
    /**
     * Every handled item returns true; unknown IDs go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
		// Handle item selection
        switch (item.getItemId()) {
            case R.id.menuHelp:
            		tracker.trackPageView("/MainKlikHelp");
            		Intent intentH = new Intent(this, Help.class);
            		intentH.putExtra("activity", 1);
            		startActivity(intentH);            		
            break;
            
            case R.id.menuSugestije:
            	tracker.trackPageView("/MainKlikSugestije");
                showSugestije();
            break;
            
            case R.id.menuFilter:
            	tracker.trackPageView("/MainKlikFilter");
                showFilter();
            break;
            
            case R.id.menuInfo:
            	tracker.trackPageView("/MainKlikInfo");
                showInfo();
            break;
            case R.id.menuSettings:
				tracker.trackPageView("/MainKlikSettings");
				Intent intent = new Intent(this, QuickPrefsActivity.class);
				startActivity(intent);
				break;
			case R.id.menuPlugins:
				tracker.trackPageView("/MainKlikDodatci");
				myPlugins();
			break;
			default:
				result = super.onOptionsItemSelected(item);
         }
        return result;
        }
    
    /**
     * Help opens at most once: the first call sets pomocIzreke to false, and every later call
     * finds it false and does nothing.
     */
    private void showHelp() {
		if (sPref.getBoolean("pomocIzreke", true)) {
			editor = sPref.edit();
			editor.putBoolean("pomocIzreke", false);
			editor.commit();
			Intent intentH = new Intent(this, Help.class);
			intentH.putExtra("activity", 1);
			startActivity(intentH);
		}
	}
    
    
	
    /**
     * The "activity" extra tells Sugestije it was opened from the main screen.
     */
    private void showSugestije() {
	Intent intent = new Intent(this, Sugestije.class);
	intent.putExtra("activity", "Main");
 	startActivity(intent);
	}
	
	private void showInfo() {
	Intent intent = new Intent(this, Info.class);
	startActivity(intent);
	}
	
	private void showFilter() {
	Intent intent = new Intent(this, Filter.class);
	startActivity(intent);
	}
	
    /**
     * extraID 3 opens Alert in its add-ons view; it is reached both from the menu and from the
     * ribbon image.
     */
    protected void myPlugins() {
    	Intent intent = new Intent(this, Alert.class);
		intent.putExtra("extraID", 3);
	 	startActivity(intent);
    }
    

   
}
