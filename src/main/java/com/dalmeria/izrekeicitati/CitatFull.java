/*
 * Shows one quote or one story full screen, taken from static arrays that another list screen
 * filled, and lets the user page through that list, jump to a random entry, toggle a favourite,
 * share it, change the font size and open the author's details. The intent extra "odabir" (0 to 7)
 * chooses both the layout and which screen's arrays and position field are read: even values show
 * quotes, odd values show stories. onCreate fixes the layout and the starting index and then calls
 * readCitat. readCitat fills the views, marks the entry in the database, builds the share texts
 * and wires the buttons. showNext, showPrevious, prikaziRandom and the swipe listener only move
 * the index and call readCitat again, so every field that describes the current entry is rewritten
 * on each move.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is rebuilt in place on every navigation step. Most of its fields describe the
 * entry now on screen and are overwritten by each readCitat call.
 */
public class CitatFull extends Activity  {

	/**
	 * Kept so that click handlers and gestures can check the "citati2" extra again long after
	 * onCreate.
	 */
	Intent inten;
	/**
	 * Mode from the "odabir" extra, default 0. Every switch in the class branches on it: even
	 * values read quote arrays and odd values read story arrays.
	 */
	int kojiIntent;
	/**
	 * Shared by bioAutora and citatiAutora. onPreExecute creates and shows it, and onPostExecute
	 * cancels it.
	 */
	ProgressDialog progressDialogAutor;
	RelativeLayout relSadrzaj;
	RelativeLayout.LayoutParams params;
	boolean relOut = false;
	boolean kliknut = false;
	
	int tp;
	LinearLayout dodatnePrice;
	ImageView iRandom;
	/**
	 * True while a story is shown. The favourite query and the favourite toggle use it to choose
	 * the PoucnePrice table instead of Citati.
	 */
	boolean dalijeprica = false;
	boolean novi = false;
	boolean zascroll = false;
	
	/**
	 * Static, so every instance of this screen shares one SDK object and its session.
	 * onActivityResult forwards login results to it.
	 */
	static Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	String FILENAME = "AndroidSSO_data";
	/**
	 * Activity-private preferences from getPreferences. They hold only the saved access token and
	 * its expiry, apart from the shared "izreke" preferences in sPref.
	 */
	private SharedPreferences mPrefs;

	AlertDialog ad;


	int bt = 0;
	
	/**
	 * The fb fields are refilled by readCitat for the current entry. publishFB posts fbname,
	 * fblink and fbdescription.
	 */
	String fbmessage;
	String fbname;
	String fbpicture;
	String fblink;
	String fbdescription;
	String adresazaFB;
	protected MyGestureListener myGestureListener;
	
	// constants
	private static final int SWIPE_MIN_DISTANCE = 100;
	/**
	 * A fling counts only if the vertical drift stays within 300 px, the horizontal travel exceeds
	 * 100 px and the horizontal speed exceeds 100 px/s. For example, x 400 to 250 with 50 px drift
	 * at 800 px/s goes to the next entry, while the same swipe with 350 px drift is ignored.
	 */
	private static final int SWIPE_MAX_OFF_PATH = 300;
	private static final int SWIPE_THRESHOLD_VELOCITY = 100;
	/**
	 * "izreke" preferences: font size "font", the help flags, "helptip", "zadnjeprocitan" and
	 * "autor_name", which chooses the name column and sort order for author lookups.
	 */
	private SharedPreferences sPref;
	private SharedPreferences.Editor editor;
	/**
	 * 15 for quote layouts and 16 for story layouts. It is passed to Help both from showHelp and
	 * from the Help menu item.
	 */
	private int aktivnostZaHelp;
	ArrayList<String> arjID2;
	String[] mID2;
	DatabaseHelper db;
	/**
	 * 1 when the current entry is a favourite, otherwise 0. It is read from the Omiljeni column
	 * and flipped by the heart button.
	 */
	int favorit;
	/**
	 * Rating of the current entry, parsed from the source screen's Ocena array.
	 */
	int ocenjen;
	int odabranaocena;
	/**
	 * Text given to every share intent. For quotes it is author, blank line, link, blank line,
	 * quote. For stories it is only the story link.
	 */
	String adresazaShareCitata = "";
	/**
	 * Prefix to which the quote's ID is appended to form the quote link used in shares and
	 * Facebook posts.
	 */
	String adresazaShareCitata1 = "http://www.quotes.example/quotes/?id=";
	/**
	 * Prefix to which a story's mLink2 path is appended to form its share link.
	 */
	String adresazaSharePrice = "http://www.quotes.example/";
	/**
	 * Index into the Citati or Citati2 arrays in mode 0. prikaziRandom also uses it as scratch for
	 * the story modes.
	 */
	int randomNum;
	/**
	 * Shared by each author task: doInBackground opens it and onPostExecute reads and closes it.
	 * Two tasks running at once would share this one field.
	 */
	Cursor cur;
	ImageView iAutor;
	/**
	 * Author ID of the current quote. It is concatenated into the "AutorID=" where clause of the
	 * author queries.
	 */
	String autorID;
	/**
	 * ID of the current entry. It keys the read-flag updates, the favourite query and toggle, the
	 * share links and the Sugestije extra.
	 */
	String odabrancitatid="";
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any readCitat call, because readCitat writes flags through it at once.
		db = new DatabaseHelper(this);
		sPref = getSharedPreferences("izreke", Context.MODE_PRIVATE);
		inten =  getIntent();
		kojiIntent = inten.getIntExtra("odabir", 0);
		switch (kojiIntent) {
		case 0:
			setContentView(R.layout.citat);
			// A positive "zadnji" extra wins. An extra of 0 is treated the same as an absent one,
			// so index 0 cannot be restored this way.
			int zadnji = inten.getIntExtra("zadnji", 0);
			if (zadnji>0){
				randomNum = zadnji;
			}else{
				if (inten.getBooleanExtra("citati2", false)){
					// A Citati2 row opens at Citati2's own position and page.
					randomNum = Citati2.odabranposition +(Citati2.zaprikazoddo*100);
				}else if(Citati.zaprikazoddo>0){
					// Each Citati page is treated as 100 entries of the full arrays. For example,
					// position 7 on page 2 gives index 7 + 2*100 = 207.
					randomNum = Citati.odabranposition +(Citati.zaprikazoddo*100);
				}else{
					// When the list is on its first page (zaprikazoddo 0 or less), the position is
					// already the array index.
					randomNum = Citati.odabranposition;
				}
			}
			// readCitat must follow setContentView, because it looks up views of the layout just
			// set.
			readCitat();
			aktivnostZaHelp = 15;
			// "pomoc" is the global help switch, default on. showHelp also checks a per-layout
			// flag, so each help page appears at most once.
			if (sPref.getBoolean("pomoc", true)) showHelp(aktivnostZaHelp);
			break;
		case 1:
			setContentView(R.layout.citatprica);
			readCitat();
			aktivnostZaHelp = 16;
			if (sPref.getBoolean("pomoc", true)) showHelp(aktivnostZaHelp);
			break;
		// Modes 1 to 7 take their index later, in readCitat, from the source screen's static
		// odabranposition. Here only the layout and the help id differ.
		case 2:
			setContentView(R.layout.citat);
			readCitat();
			aktivnostZaHelp = 15;
			if (sPref.getBoolean("pomoc", true)) showHelp(aktivnostZaHelp);
			break;
		case 3:
			setContentView(R.layout.citatprica);
			readCitat();
			aktivnostZaHelp = 16;
			if (sPref.getBoolean("pomoc", true)) showHelp(aktivnostZaHelp);
			break;
		case 4:
			setContentView(R.layout.citat);
			readCitat();
			aktivnostZaHelp = 15;
			if (sPref.getBoolean("pomoc", true)) showHelp(aktivnostZaHelp);
			break;
			
		case 5:
			setContentView(R.layout.citatprica);
			readCitat();
			aktivnostZaHelp = 16;
			if (sPref.getBoolean("pomoc", true)) showHelp(aktivnostZaHelp);
			break;
			
		case 6:
			setContentView(R.layout.citat);
			readCitat();
			aktivnostZaHelp = 15;
			if (sPref.getBoolean("pomoc", true)) showHelp(aktivnostZaHelp);
			break;
			
		case 7:
			setContentView(R.layout.citatprica);
			readCitat();
			aktivnostZaHelp = 16;
			if (sPref.getBoolean("pomoc", true)) showHelp(aktivnostZaHelp);
			break;
		}
		
        // The listener builds its own GestureDetector from this activity. Swipes and double taps
        // therefore work only over the R.id.ss scroll view, which both layouts must contain.
        myGestureListener = new MyGestureListener(this);
        
        prscroll = (ScrollView) findViewById(R.id.ss);
        
        prscroll.setOnTouchListener(myGestureListener);
        
		relSadrzaj = (RelativeLayout) findViewById(R.id.as);
		// getInt throws ClassCastException if "font" was stored with another type. The catch then
		// falls back to 20.
		try {
			setfontsize(sPref.getInt("font", 20));
		} catch (Exception e) {
			setfontsize(20);
		}
		// Marks "helptip" as seen on the first open. Later opens leave it unchanged.
		if (sPref.getInt("helptip", 0)==0) {
			editor = sPref.edit(); editor.putInt("helptip", 1); editor.commit();
		}
	}
	
	/**
	 * Opens Help at most once per screen type: the flag is cleared before Help starts, so later
	 * calls skip it. Id 15 uses "pomocCitatiF", 16 uses "pomocProceF", and any other value does
	 * nothing.
	 */
	private void showHelp(int aktivnost) {
		if (aktivnost==15 && sPref.getBoolean("pomocCitatiF", true)) {
			editor = sPref.edit(); editor.putBoolean("pomocCitatiF", false); editor.commit();
			Intent intentH = new Intent(this, Help.class);
			intentH.putExtra("activity", aktivnost);
			startActivity(intentH);
		}
		
		if (aktivnost==16 && sPref.getBoolean("pomocProceF", true)) {
			editor = sPref.edit(); editor.putBoolean("pomocProceF", false); editor.commit();
			Intent intentH = new Intent(this, Help.class);
			intentH.putExtra("activity", aktivnost);
			startActivity(intentH);
		}
		
	}
	
	/**
	 * Forwards every result to the shared Facebook object, which the SSO login started in
	 * shareThis needs in order to finish.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	/**
	 * textcitat must already be found, which readCitat does in onCreate before this is first
	 * called. A missing author view in story layouts, or missing date and title views in quote
	 * layouts, is swallowed. Example: 20 gives body and author 20, date 16, title 22.
	 */
	private void setfontsize(int progress) {
		textcitat.setTextSize(progress);
		try {
			textAutor.setTextSize(progress);
		} catch (Exception e) {
		}
		
		try {
		textdatum.setTextSize(progress-4);
		textnaslov.setTextSize(progress+2);
		} catch (Exception e) {
		}

	}

	/**
	 * Any return from the stopped state closes the screen, so it is opened again from a fresh
	 * intent rather than resumed.
	 */
	@Override
	protected void onRestart() {
		finish();
		super.onRestart();
	}
	
	
	TextView textcitat;
	TextView textAutor;
	TextView textdatum;
	TextView textnaslov;
	/**
	 * Index of the entry on screen in the active array. The arrow visibility at the end of
	 * readCitat is based on it.
	 */
	int izabranbroj = 0;
	/**
	 * Length of the active ID array. It is the upper bound that showNext checks.
	 */
	int duzinaniza;
	private ImageView pricaslika; // photo
	
	/**
	 * Rebuilds the whole screen for the current index: finds the views, fills them from the arrays
	 * chosen by kojiIntent, marks the entry read and shown, prepares share texts, loads the
	 * favourite flag and rewires every button. Each navigation step calls it again.
	 * setOnClickListener replaces earlier listeners, so repeated calls do not stack handlers.
	 */
	private void readCitat(){
		textcitat = (TextView)findViewById(R.id.textCitat);
		textcitat.setTypeface(IzrekecitatiActivity.font);
		TextView textNas = (TextView)findViewById(R.id.textView1);
		textNas.setTypeface(IzrekecitatiActivity.font);
		
		
		// Some of these views exist only in one layout. A null lookup makes the next call throw,
		// and the catch skips the rest of this block, leaving later fields at their previous
		// value.
		try {
			iRandom = (ImageView)findViewById(R.id.citatRandom);
			iRandom.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						prikaziRandom();
					} catch (Exception e) {
					}
				}
			});
			
			textAutor = (TextView)findViewById(R.id.textAutor);
			textAutor.setTypeface(IzrekecitatiActivity.font);
			textAutor.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opening the author's quote list is blocked when this screen came from
					// Citati2. That list is where citatiAutora leads, so the user cannot loop
					// through it again.
					if (!inten.getBooleanExtra("citati2", false)) citatiAutora();
				}
			});
			
			
			
			
			iAutor = (ImageView)findViewById(R.id.iAutor);
			iAutor.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Loads the author's row off the main thread and opens the biography screen.
					bioAutora();
				}
			});
			
		} catch (Exception e) {
		}
		
		
		// Date, title, related-story container and picture are story-layout views. In quote
		// layouts these lookups fail and are skipped.
		try {
			textdatum = (TextView)findViewById(R.id.textDatum);
			textdatum.setTypeface(IzrekecitatiActivity.font);
			textnaslov = (TextView)findViewById(R.id.textNaslov);
			textnaslov.setTypeface(IzrekecitatiActivity.font);
			dodatnePrice = (LinearLayout) findViewById(R.id.slicneprice);
			pricaslika = (ImageView) findViewById(R.id.pricaslika);
			
			
		} catch (Exception e) {
		}
		 
		switch (kojiIntent) {
		case 0:
			izabranbroj = randomNum;
			dalijeprica = false;
			
			// Without "citati2" the Citati arrays are read, otherwise the Citati2 arrays, both
			// with the same randomNum index.
			if (!inten.getBooleanExtra("citati2", false)){
				// The ID array length bounds paging: showNext stops at duzinaniza - 1.
				duzinaniza = Citati.mAllID.length;
				textcitat.setText(Citati.mAllCit[randomNum]);
				textAutor.setText("- "+Citati.mAllAut[randomNum] +" -");
				autorID = Citati.mAllAutID[izabranbroj];
				// Both flags are set to 1 on every display, including repeated visits to the same
				// entry.
				db.updateTableField("Citati", "CitatiID", Citati.mAllID[randomNum], "Procitan", 1);
				db.updateTableField("Citati", "CitatiID", Citati.mAllID[randomNum], "Prikaz", 1);
				// Counts displays on the Citati screen. Modes 2, 4 and 6 increment the same
				// counter.
				Citati.zapogledanonastrani++;
				odabrancitatid = Citati.mAllID[randomNum];
				
				// Saves the array index, not the quote ID, so it points at the same quote only
				// while the arrays keep their order.
				editor = sPref.edit(); editor.putInt("zadnjeprocitan", randomNum); editor.commit();
				
				// The Ocena arrays must hold numeric strings. Anything else throws
				// NumberFormatException out of readCitat.
				ocenjen =  Integer.parseInt(Citati.mAllOcena[randomNum]);
				// Example: author "A", ID "12" and quote "Q" give "A", a blank line, the quote
				// link ending in 12, a blank line, then "Q".
				adresazaShareCitata = Citati.mAllAut[randomNum]+"\n\n"+adresazaShareCitata1+odabrancitatid+"\n\n"+Citati.mAllCit[randomNum];
				
				adresazaFB = "http://www.facebook.com/sharer.php?s=100" +
						"&p[title]="+Citati.mAllAut[randomNum] +
						"&p[summary]="+Citati.mAllCit[randomNum] +
						"&p[url]="+adresazaShareCitata1+odabrancitatid;
				
				
				// Only fbname, fblink and fbdescription reach the Facebook post; publishFB sends
				// an empty message.
				fbmessage = Citati.mAllAut[randomNum];
				fbname = Citati.mAllAut[randomNum];
				fblink = adresazaShareCitata1+odabrancitatid;
				fbdescription = Citati.mAllCit[randomNum];
			}else{
				// Random jumps read only the Citati arrays, so the button is hidden while browsing
				// Citati2 arrays.
				iRandom.setVisibility(View.GONE);
				duzinaniza = Citati2.mAllID.length;
				
				textcitat.setText(Citati2.mAllCit[randomNum]);
				textAutor.setText("- "+Citati2.mAllAut[randomNum] +" -");
				autorID = Citati2.mAllAutID[izabranbroj];
				db.updateTableField("Citati", "CitatiID", Citati2.mAllID[randomNum], "Procitan", 1);
				db.updateTableField("Citati", "CitatiID", Citati2.mAllID[randomNum], "Prikaz", 1);
				Citati2.zapogledanonastrani++;
				odabrancitatid = Citati2.mAllID[randomNum];
				
				editor = sPref.edit(); editor.putInt("zadnjeprocitan", randomNum); editor.commit();
				
				ocenjen =  Integer.parseInt(Citati2.mAllOcena[randomNum]);
				adresazaShareCitata = Citati2.mAllAut[randomNum]+"\n\n"+adresazaShareCitata1+odabrancitatid+"\n\n"+Citati2.mAllCit[randomNum];
				
				adresazaFB = "http://www.facebook.com/sharer.php?s=100" +
						"&p[title]="+Citati2.mAllAut[randomNum] +
						"&p[summary]="+Citati2.mAllCit[randomNum] +
						"&p[url]="+adresazaShareCitata1+odabrancitatid;
				
				fbmessage = Citati2.mAllAut[randomNum];
				fbname = Citati2.mAllAut[randomNum];
				fblink = adresazaShareCitata1+odabrancitatid;
				fbdescription = Citati2.mAllCit[randomNum];
			}
			
			
			
			break;
		case 1:
			
			try {
				// Story layouts have no author picture to tap. The try covers an iAutor left unset
				// by the earlier block.
				iAutor.setVisibility(View.GONE);				
			} catch (Exception e) {
			}
			
			
			// Stories index the Price arrays through Price.odabranposition directly. showNext and
			// showPrevious move that static field.
			izabranbroj = Price.odabranposition;
			dalijeprica = true;
			duzinaniza = Price.mID2.length;
			
												
			textdatum.setText(Price.mDatum2[Price.odabranposition]);
			textnaslov.setText(Price.mTitle2[Price.odabranposition]);
			textcitat.setText(Price.mText2[Price.odabranposition]);
			
			
			odabrancitatid = Price.mID2[Price.odabranposition];
			
			try {
				// The image bytes are fetched twice, once for decoding and once for the length.
				// Any exception while fetching or decoding shows the launcher icon instead.
				pricaslika.setImageBitmap(BitmapFactory.decodeByteArray(db.getslika(Price.mID2[Price.odabranposition], "CitatiID", "PriceSlika"), 0, db.getslika(Price.mID2[Price.odabranposition], "CitatiID", "PriceSlika").length));
			} catch (Exception e) {
				pricaslika.setImageResource(R.drawable.launch_icon);
			}
			
			
			ocenjen =  Integer.parseInt(Price.mOcena2[Price.odabranposition]);
			// Story flags go to PoucnePrice, keyed by the same CitatiID column name as quotes.
			db.updateTableField("PoucnePrice", "CitatiID", odabrancitatid, "Procitan", 1);
			db.updateTableField("PoucnePrice", "CitatiID", odabrancitatid, "Prikaz", 1);
			// A story's share text is only its link: the story prefix plus its mLink2 path.
			adresazaShareCitata = adresazaSharePrice+Price.mLink2[Price.odabranposition];

			fbmessage = Price.mTitle2[Price.odabranposition];
			fbname = Price.mTitle2[Price.odabranposition];
			fblink = adresazaShareCitata;
			fbdescription = Price.mText2[Price.odabranposition];
			Log.d("FBLINK", fblink);
			
			
			break;
		case 2:
			// Favourite quotes: the mc arrays of Omiljeni, indexed by its static odabranposition.
			izabranbroj = Omiljeni.odabranposition;
			dalijeprica = false;
			duzinaniza = Omiljeni.mcID.length;
			
			textcitat.setText(Omiljeni.mcCitat[Omiljeni.odabranposition]);
			textAutor.setText("- "+Omiljeni.mcAutor[Omiljeni.odabranposition] +" -");
			autorID = Omiljeni.mcAutorID[izabranbroj];
			db.updateTableField("Citati", "CitatiID", Omiljeni.mcID[Omiljeni.odabranposition], "Procitan", 1);
			db.updateTableField("Citati", "CitatiID", Omiljeni.mcID[Omiljeni.odabranposition], "Prikaz", 1);
			// Uses the Citati counter rather than one on Omiljeni. Modes 4 and 6 do the same.
			Citati.zapogledanonastrani++;
			odabrancitatid = Omiljeni.mcID[Omiljeni.odabranposition];
			
			ocenjen =  Integer.parseInt(Omiljeni.mcOcena[Omiljeni.odabranposition]);
			adresazaShareCitata = Omiljeni.mcAutor[Omiljeni.odabranposition]+"\n\n"+adresazaShareCitata1+odabrancitatid+"\n\n"+Omiljeni.mcCitat[Omiljeni.odabranposition];
			adresazaFB = "http://www.facebook.com/sharer.php?s=100" +
					"&p[title]="+Omiljeni.mcAutor[Omiljeni.odabranposition]  +
					"&p[summary]="+Omiljeni.mcCitat[Omiljeni.odabranposition]  +
					"&p[url]="+adresazaShareCitata1+odabrancitatid;
			
			fbmessage = Omiljeni.mcAutor[Omiljeni.odabranposition];
			fbname = Omiljeni.mcAutor[Omiljeni.odabranposition];
			fblink = adresazaShareCitata1+odabrancitatid;
			fbdescription = Omiljeni.mcCitat[Omiljeni.odabranposition];
			
			
			break;
		case 3:
			
			try {
				iAutor.setVisibility(View.GONE);				
			} catch (Exception e) {
			}
			
			// Favourite stories use the separate *2 arrays of Omiljeni but share the same
			// odabranposition field with favourite quotes.
			izabranbroj = Omiljeni.odabranposition;
			dalijeprica = true;
			duzinaniza = Omiljeni.mID2.length;
			
			
			
												
			textdatum.setText(Omiljeni.mDatum2[Omiljeni.odabranposition]);
			textnaslov.setText(Omiljeni.mTitle2[Omiljeni.odabranposition]);
			textcitat.setText(Omiljeni.mText2[Omiljeni.odabranposition]);
			
			
			odabrancitatid = Omiljeni.mID2[Omiljeni.odabranposition];
			
			try {
				pricaslika.setImageBitmap(BitmapFactory.decodeByteArray(db.getslika(Omiljeni.mID2[Omiljeni.odabranposition], "CitatiID", "PriceSlika"), 0, db.getslika(Omiljeni.mID2[Omiljeni.odabranposition], "CitatiID", "PriceSlika").length));
			} catch (Exception e) {
				pricaslika.setImageResource(R.drawable.launch_icon);
			}
			
			
			
			
			ocenjen =  Integer.parseInt(Omiljeni.mOcena2[Omiljeni.odabranposition]);
			db.updateTableField("PoucnePrice", "CitatiID", odabrancitatid, "Procitan", 1);
			db.updateTableField("PoucnePrice", "CitatiID", odabrancitatid, "Prikaz", 1);
			adresazaShareCitata = adresazaSharePrice+Omiljeni.mLink2[Omiljeni.odabranposition];
			
			
			
			fbmessage = Omiljeni.mTitle2[Omiljeni.odabranposition];
			fbname = Omiljeni.mTitle2[Omiljeni.odabranposition];
			fblink = adresazaShareCitata;
			fbdescription = Omiljeni.mText2[Omiljeni.odabranposition];			
			
			break;
		case 4:
			// Search results for quotes: the Pretraga mc arrays, indexed by
			// Pretraga.odabranposition.
			izabranbroj = Pretraga.odabranposition;
			dalijeprica = false;
			duzinaniza = Pretraga.mcID.length;
			
			textcitat.setText(Pretraga.mcCitat[Pretraga.odabranposition]);
			textAutor.setText("- "+Pretraga.mcAutor[Pretraga.odabranposition] +" -");
			autorID = Pretraga.mcAutorID[izabranbroj];
			db.updateTableField("Citati", "CitatiID", Pretraga.mcID[Pretraga.odabranposition], "Procitan", 1);
			db.updateTableField("Citati", "CitatiID", Pretraga.mcID[Pretraga.odabranposition], "Prikaz", 1);
			Citati.zapogledanonastrani++;
			odabrancitatid = Pretraga.mcID[Pretraga.odabranposition];
			
			ocenjen =  Integer.parseInt(Pretraga.mcOcena[Pretraga.odabranposition]);
			adresazaShareCitata = Pretraga.mcAutor[Pretraga.odabranposition]+"\n\n"+adresazaShareCitata1+odabrancitatid+"\n\n"+Pretraga.mcCitat[Pretraga.odabranposition];
			adresazaFB = "http://www.facebook.com/sharer.php?s=100" +
					"&p[title]="+Pretraga.mcAutor[Pretraga.odabranposition]  +
					"&p[summary]="+Pretraga.mcCitat[Pretraga.odabranposition]  +
					"&p[url]="+adresazaShareCitata1+odabrancitatid;
			
			fbmessage = Pretraga.mcAutor[Pretraga.odabranposition];
			fbname = Pretraga.mcAutor[Pretraga.odabranposition];
			fblink = adresazaShareCitata1+odabrancitatid;
			fbdescription = Pretraga.mcCitat[Pretraga.odabranposition];
			
			
			
			break;
		case 5:
			try {
				iAutor.setVisibility(View.GONE);				
			} catch (Exception e) {
			}
			
			
			// Search results for stories: the Pretraga *2 arrays.
			izabranbroj = Pretraga.odabranposition;
			dalijeprica = true;
			duzinaniza = Pretraga.mID2.length;
			
			
						
			
			
			
			textdatum.setText(Pretraga.mDatum2[Pretraga.odabranposition]);
			textnaslov.setText(Pretraga.mTitle2[Pretraga.odabranposition]);
			textcitat.setText(Pretraga.mText2[Pretraga.odabranposition]);
			
			
			odabrancitatid = Pretraga.mID2[Pretraga.odabranposition];
			
			try {
				pricaslika.setImageBitmap(BitmapFactory.decodeByteArray(db.getslika(Pretraga.mID2[Pretraga.odabranposition], "CitatiID", "PriceSlika"), 0, db.getslika(Pretraga.mID2[Pretraga.odabranposition], "CitatiID", "PriceSlika").length));
			} catch (Exception e) {
				pricaslika.setImageResource(R.drawable.launch_icon);
			}
			
			
			
			
			ocenjen =  Integer.parseInt(Pretraga.mOcena2[Pretraga.odabranposition]);
			db.updateTableField("PoucnePrice", "CitatiID", odabrancitatid, "Procitan", 1);
			db.updateTableField("PoucnePrice", "CitatiID", odabrancitatid, "Prikaz", 1);
			adresazaShareCitata = adresazaSharePrice+Pretraga.mLink2[Pretraga.odabranposition];
			
			
						
			fbmessage = Pretraga.mTitle2[Pretraga.odabranposition];
			fbname = Pretraga.mTitle2[Pretraga.odabranposition];
			fblink = adresazaShareCitata;
			fbdescription = Pretraga.mText2[Pretraga.odabranposition];
			
			break;
			
		case 6:

			// New quotes from Noviteti, indexed by its static odabranposition.
			izabranbroj = Noviteti.odabranposition;
			dalijeprica = false;
			duzinaniza = Noviteti.mcID.length;
			
			textcitat.setText(Noviteti.mcCitat[Noviteti.odabranposition]);
			textAutor.setText("- "+Noviteti.mcAutor[Noviteti.odabranposition] +" -");
			autorID = Noviteti.mcAutorID[izabranbroj];
			db.updateTableField("Citati", "CitatiID", Noviteti.mcID[Noviteti.odabranposition], "Procitan", 1);
			db.updateTableField("Citati", "CitatiID", Noviteti.mcID[Noviteti.odabranposition], "Prikaz", 1);
			Citati.zapogledanonastrani++;
			odabrancitatid = Noviteti.mcID[Noviteti.odabranposition];
			
			ocenjen =  Integer.parseInt(Noviteti.mcOcena[Noviteti.odabranposition]);
			
			adresazaShareCitata = Noviteti.mcAutor[Noviteti.odabranposition]+"\n\n"+adresazaShareCitata1+odabrancitatid+"\n\n"+Noviteti.mcCitat[Noviteti.odabranposition];
			adresazaFB = "http://www.facebook.com/sharer.php?s=100" +
					"&p[title]="+Noviteti.mcAutor[Noviteti.odabranposition]  +
					"&p[summary]="+Noviteti.mcCitat[Noviteti.odabranposition]  +
					"&p[url]="+adresazaShareCitata1+odabrancitatid;
			
			fbmessage = Noviteti.mcAutor[Noviteti.odabranposition];
			fbname = Noviteti.mcAutor[Noviteti.odabranposition];
			fblink = adresazaShareCitata1+odabrancitatid;
			fbdescription = Noviteti.mcCitat[Noviteti.odabranposition];
			
			
			break;
			
		case 7:
			try {
				iAutor.setVisibility(View.GONE);				
			} catch (Exception e) {
			}
			
			
			// New stories from Noviteti's *2 arrays. Leaving this mode with Back returns result 2
			// instead of 1.
			izabranbroj = Noviteti.odabranposition;
			dalijeprica = true;
			duzinaniza = Noviteti.mID2.length;
			
			
						
			
			
			
			textdatum.setText(Noviteti.mDatum2[Noviteti.odabranposition]);
			textnaslov.setText(Noviteti.mTitle2[Noviteti.odabranposition]);
			textcitat.setText(Noviteti.mText2[Noviteti.odabranposition]);
			
			
			odabrancitatid = Noviteti.mID2[Noviteti.odabranposition];
			
			try {
				pricaslika.setImageBitmap(BitmapFactory.decodeByteArray(db.getslika(Noviteti.mID2[Noviteti.odabranposition], "CitatiID", "PriceSlika"), 0, db.getslika(Noviteti.mID2[Noviteti.odabranposition], "CitatiID", "PriceSlika").length));
			} catch (Exception e) {
				pricaslika.setImageResource(R.drawable.launch_icon);
			}
			
			
			
			
			ocenjen =  Integer.parseInt(Noviteti.mOcena2[Noviteti.odabranposition]);
			db.updateTableField("PoucnePrice", "CitatiID", odabrancitatid, "Procitan", 1);
			db.updateTableField("PoucnePrice", "CitatiID", odabrancitatid, "Prikaz", 1);
			adresazaShareCitata = adresazaSharePrice+Noviteti.mLink2[Noviteti.odabranposition];
			
			
						
			fbmessage = Noviteti.mTitle2[Noviteti.odabranposition];
			fbname = Noviteti.mTitle2[Noviteti.odabranposition];
			fblink = adresazaShareCitata;
			fbdescription = Noviteti.mText2[Noviteti.odabranposition];
			
			break;
		}
		
		
		
		// The favourite is read from the database, where the lists' heart taps write it.
		Cursor omiljen = db.getReadableDatabase().rawQuery("SELECT Omiljeni FROM "
				+ (dalijeprica ? "PoucnePrice" : "Citati") + " WHERE CitatiID=?", new String[] {odabrancitatid});
		// No matching row makes moveToFirst false, so favorit falls back to 0 and the broken heart
		// is shown.
		favorit = omiljen.moveToFirst() ? omiljen.getInt(0) : 0;
		omiljen.close();
		
		// Declared final so that the click listener can change its icon.
		final ImageView citatFavorite = (ImageView)findViewById(R.id.citatFavorite);
		citatFavorite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The table is written first. The icon and favorit change only if the write did
				// not throw, so on failure both keep their old state.
				if (favorit == 1) {
					try {
						if (!dalijeprica) db.updateTableField("Citati", "CitatiID", odabrancitatid, "Omiljeni", 0);
						if (dalijeprica) db.updateTableField("PoucnePrice", "CitatiID", odabrancitatid, "Omiljeni", 0);
						
						citatFavorite.setImageResource(R.drawable.heart_broken_header);
						favorit = 0;						
					} catch (Exception e) {
					}
					
				} else {
					try {
						if (!dalijeprica) db.updateTableField("Citati", "CitatiID", odabrancitatid, "Omiljeni", 1);
						if (dalijeprica) db.updateTableField("PoucnePrice", "CitatiID", odabrancitatid, "Omiljeni", 1);
						
						citatFavorite.setImageResource(R.drawable.heart_header);
						favorit = 1;						
					} catch (Exception e) {
					}
					
					
				}
			}
		});
		// Sets the starting icon, because the toggle above changes it only on taps.
		if (favorit==1) {
			citatFavorite.setImageResource(R.drawable.heart_header);
		} else {
			citatFavorite.setImageResource(R.drawable.heart_broken_header);
		}
		
		ImageView ishare = (ImageView)findViewById(R.id.ishare);
		ishare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Log.d("DASH adresazaShareCitata", adresazaShareCitata);
				
				// Item 0 tries Facebook, 1 tries Twitter, and 2 opens the system chooser.
				final String[] shareer={"Facebook","Twitter","Ostalo"};
				AlertDialog.Builder builder = new AlertDialog.Builder(CitatFull.this);
				builder.setTitle("Odaberite:");
				builder.setItems(shareer, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {

				    	switch (item) {
						case 0:
							
							Intent fbIntent = new Intent(Intent.ACTION_SEND);
							fbIntent.putExtra(Intent.EXTRA_TEXT, adresazaShareCitata);
							fbIntent.setType("text/plain");
							// Lists every activity that accepts plain-text ACTION_SEND and looks
							// for the Facebook app's link-share activity by the end of its class
							// name.
							List<ResolveInfo> lract = getPackageManager().queryIntentActivities(fbIntent, PackageManager.MATCH_DEFAULT_ONLY);
							boolean resolved = false;

							for ( final ResolveInfo ri : lract )
							{
								Log.d("RIRRRRRRRRRRRRRR",ri.activityInfo.name);
								if ( ri.activityInfo.name.endsWith(".facebook.katana.ShareLinkActivity"))
								{ 
									fbIntent.setClassName(ri.activityInfo.packageName,ri.activityInfo.name);
									resolved = true;
									break;
								} 
							}

							// A match is used only as proof that the app is installed. The post
							// goes through shareThis and the SDK, and fbIntent is not started.
							if(resolved){
								shareThis();
							}else{
								// Without that activity, the same text goes to the system chooser
								// under a notice that Facebook is missing.
								Intent i  = new Intent(Intent.ACTION_SEND);
								i.setType("text/plain");
								i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
								i.putExtra(Intent.EXTRA_TEXT, adresazaShareCitata);
								startActivity(Intent.createChooser(i, "Nemate Facebook odaberite drugi:"));
							}
							
							break;
							
						case 1:
						
							Intent tweetIntent = new Intent(Intent.ACTION_SEND);
							tweetIntent.putExtra(Intent.EXTRA_TEXT, adresazaShareCitata);
							tweetIntent.setType("text/plain");
							List<ResolveInfo> lract1 = getPackageManager().queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
							boolean resolved2 = false;

							for ( final ResolveInfo ri : lract1 )
							{
								// The first activity whose name ends in ".PostActivity" is
								// targeted directly, so the chooser is skipped.
								if ( ri.activityInfo.name.endsWith(".PostActivity"))
								{ 
									tweetIntent.setClassName(ri.activityInfo.packageName,ri.activityInfo.name);
									resolved2 = true;
									break;
								} 
							}

							if(resolved2){
								startActivity(tweetIntent);
							}else{
								Intent i  = new Intent(Intent.ACTION_SEND);
								i.setType("text/plain");
								i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
								i.putExtra(Intent.EXTRA_TEXT, adresazaShareCitata);
								startActivity(Intent.createChooser(i, "Nemate Twiiter odaberite drugi:"));
							}
							
							break;
							
						case 2:
							// Lets the user pick any app that accepts plain text. The app name is
							// the subject.
							Intent i  = new Intent(android.content.Intent.ACTION_SEND);
							i.setType("text/plain");
							i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
							i.putExtra(Intent.EXTRA_TEXT, adresazaShareCitata);
							startActivity(Intent.createChooser(i, "Odaberite:"));
							break;

						default:
							break;
						}
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			
			}
		});
		
		// Clears the flag that prikaziRandom and swipes set before calling this method.
		novi = false;
		ImageView next = (ImageView)findViewById(R.id.imageRight);
		// Hides the forward arrow on the last entry. For example, with 10 entries it is hidden at
		// index 9.
		if (izabranbroj==duzinaniza-1) {
			next.setVisibility(View.INVISIBLE);
		} else {
			next.setVisibility(View.VISIBLE);
		}
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showNext();
			}
		});
		
		
		
		ImageView previos = (ImageView)findViewById(R.id.imageLeft);
		// Hides the back arrow on the first entry, index 0.
		if (izabranbroj==0) {
			previos.setVisibility(View.INVISIBLE);
		} else {
			previos.setVisibility(View.VISIBLE);
		}
		previos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPrevious();
			}
		});
		
	}

	
	/**
	 * Looks up the current author's AutorInfo row on a worker thread while a non-cancellable
	 * spinner shows, then opens Alert with extraID 1 and the name, info, wiki and life columns.
	 * "autor_name" chooses the ImeSrpski or Ime column for both ordering and the displayed name.
	 * autorID must match a row, because onPostExecute reads the cursor as positioned by
	 * moveToFirst.
	 */
	protected void bioAutora() {
		
		Log.d("DASH ", "BIOAUTORA");
		AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				if (sPref.getBoolean("autor_name", false)){
					cur = db.queryTableWithWhereAndOrder("AutorInfo", "AutorID="+autorID, "ImeSrpski");
				} else {
					cur = db.queryTableWithWhereAndOrder("AutorInfo", "AutorID="+autorID, "Ime");
				}

				// Positions the cursor on the first matching row. onPostExecute reads from that
				// position.
				cur.moveToFirst();
				return "";
			}
			
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialogAutor = new ProgressDialog( CitatFull.this);
				progressDialogAutor.setMessage("Učitavanje u toku");
				progressDialogAutor.setIndeterminate(true);
				progressDialogAutor.show();
		        // Not cancellable, so the user cannot dismiss the spinner before the next screen
		        // opens.
		        progressDialogAutor.setCancelable(false);
			}
			

			//call after the doinBackground method
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					progressDialogAutor.cancel();			
				} catch (Exception e) {
				}				
				Intent intent = new Intent(CitatFull.this, Alert.class);
				intent.putExtra("extraID", 1); intent.putExtra("autorID", autorID);
				// Column 9 supplies the name when "autor_name" is set, otherwise column 1,
				// matching the column used for ordering.
				if (sPref.getBoolean("autor_name", false))
					intent.putExtra("autorName", cur.getString(9));
				else
					intent.putExtra("autorName", cur.getString(1));
				intent.putExtra("autorInfo", cur.getString(3));
				intent.putExtra("autorWiki", cur.getString(11));
				intent.putExtra("autorLife", cur.getString(10));
				// The cursor is closed before the next screen starts. The cur field then keeps a
				// closed cursor until the next lookup.
				cur.close();
				startActivity(intent);
			}
			
		};		
		
		 xmlLoad.execute("");		
	
	}

	/**
	 * Runs the same author query as bioAutora but opens Citati2 with the same extras. Entries
	 * opened from there carry "citati2", which disables the author tap that leads here.
	 */
	protected void citatiAutora() {
		
		AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				if (sPref.getBoolean("autor_name", false)){
					cur = db.queryTableWithWhereAndOrder("AutorInfo", "AutorID="+autorID, "ImeSrpski");
				} else {
					cur = db.queryTableWithWhereAndOrder("AutorInfo", "AutorID="+autorID, "Ime");
				}

				cur.moveToFirst();
				return "";
			}
			
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialogAutor = new ProgressDialog( CitatFull.this);
				progressDialogAutor.setMessage("Učitavanje u toku");
				progressDialogAutor.setIndeterminate(true);
				progressDialogAutor.show();
		        progressDialogAutor.setCancelable(false);
			}
			

			//call after the doinBackground method
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					progressDialogAutor.cancel();					
				} catch (Exception e) {
				}				
				Intent intent = new Intent(CitatFull.this, Citati2.class);
				intent.putExtra("extraID", 1); intent.putExtra("autorID", autorID);
				if (sPref.getBoolean("autor_name", false))
					intent.putExtra("autorName", cur.getString(9));
				else
					intent.putExtra("autorName", cur.getString(1));
				intent.putExtra("autorInfo", cur.getString(3));
				intent.putExtra("autorWiki", cur.getString(11));
				intent.putExtra("autorLife", cur.getString(10));
				cur.close();
				startActivity(intent);
			}
			
		};
		
		
		
		 xmlLoad.execute("");		
	
	}

	

	/**
	 * Starts a Facebook login asking for email and publish rights, whose completion posts through
	 * publishFB. It then applies any saved token and expiry. If the session is still not valid, it
	 * starts a second login without permissions, which saves the new token and expiry to mPrefs
	 * before posting.
	 */
	private void shareThis() {
		mPrefs = getPreferences(MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		// 0 means no expiry was saved, and then the SDK's value is left as it is.
		long expires = mPrefs.getLong("access_expires", 0);
		facebook.authorize(this,new String[] {"email","publish_actions"}, new Facebook.DialogListener() {
		    @Override
		    public void onComplete(Bundle values) {
		        // authorized, so post
		        publishFB();
		    }
		     
		    @Override
		    public void onFacebookError(FacebookError error) {

		    }
		     
		    @Override
		    public void onError(DialogError e) {
		    }
		     
		    @Override
		    public void onCancel() {
		    }
		});

		if(access_token != null) {
			facebook.setAccessToken(access_token);
		}		
		if(expires != 0) {
			facebook.setAccessExpires(expires);
		}		

        /*
         * Only call authorize if the access_token has expired.
         */
        if(!facebook.isSessionValid()) {
 
            facebook.authorize(this, new String[]{}, new Facebook.DialogListener() {
 
                @Override
                public void onComplete(Bundle values) {
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString("access_token", facebook.getAccessToken());
                    editor.putLong("access_expires", facebook.getAccessExpires());
                    editor.commit();
                    publishFB();
                }
 
                @Override
                public void onFacebookError(FacebookError error) {
 
                }
 
                @Override
                public void onError(DialogError e) {
 
                }
 
                @Override
                public void onCancel() {
 
                }
            });
        }
 
	}
	
	
	/**
	 * Posts the current entry to the user's feed only if the session is valid. It sends an empty
	 * message with fbname, fblink, fbdescription and a fixed picture. A null, empty or "false"
	 * response is only logged. Any other response shows a thank-you dialog, and any exception is
	 * printed and swallowed.
	 */
	private void publishFB() {

		if ( facebook.isSessionValid() ) {
		try {
			String jsonUser = facebook.request("me");

			Bundle params = new Bundle();
			params.putString("message", "");
			params.putString("name", fbname);
			params.putString("link",fblink);
			params.putString("description",fbdescription);
			params.putString("picture", "https://images.example/profile_small.jpg");
			 
			

			String response = facebook.request("me/feed", params, "POST");
			Log.d("Tests", "got response: " + response);
			// The SDK returns the response body as a string, so failure is detected by these three
			// text values.
			if (response == null || response.equals("") || response.equals("false")) {  
				Log.v("Error", "Blank response");
			}else{			
				
				
				ad = new AlertDialog.Builder(this)
	            .setTitle("Obaveštenje")
	            .setMessage("Hvala što ste podelili ovu mudrost sa drugima")
	            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) { 
	                	// OK only hides the dialog held in the ad field. A later post builds a new
	                	// one.
	                	ad.hide();
	                }
	             })
	             .show();
			}
		} catch(Exception e) {
		    e.printStackTrace();
		}
		}
	}

	
	
	/**
	 * Font dialog with a 0 to 50 slider that starts at the saved "font" value, default 20. Each
	 * slider move is saved and applied at once, so closing the dialog does not undo it. For
	 * example, 30 gives body and author 30, date 26, title 32.
	 */
	protected void showTextSize() {
		Dialog dialog = new Dialog(CitatFull.this);
		dialog.setContentView(R.layout.fontslide);
		dialog.setTitle("Promena veličine fonta");
		dialog.setCancelable(true);
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar1);
		seekBar.setMax(50);
		
		
		seekBar.setProgress(sPref.getInt("font", 20));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				editor = sPref.edit(); editor.putInt("font", progress); editor.commit();
				setfontsize(progress);
			}
		});
		
		Button ok = (Button) dialog.findViewById(R.id.button1);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides rather than dismisses. A new Dialog is built every time the menu item is
				// chosen.
				dialog.hide();
			}
		});
		
		dialog.show();
		
	}

	
	/**
	 * Slides a view in from one full width to its right over 500 ms, speeding up as it goes. Each
	 * view gets its own instance.
	 */
	private Animation inFromRightAnimation() {

		Animation inFromRight = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF,  1.0f, Animation.RELATIVE_TO_SELF,  0.0f,
			Animation.RELATIVE_TO_SELF,  0.0f, Animation.RELATIVE_TO_SELF,   0.0f
		);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
}

/**
 * Mirror of inFromRightAnimation, starting one full width to the left.
 */
private Animation inFromLeftAnimation() {

	Animation inFromLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_SELF,  -1.0f, Animation.RELATIVE_TO_SELF,  0.0f,
		Animation.RELATIVE_TO_SELF,  0.0f, Animation.RELATIVE_TO_SELF,   0.0f
	);
	inFromLeft.setDuration(500);
	inFromLeft.setInterpolator(new AccelerateInterpolator());
	return inFromLeft;
}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.menuHome:
				showHome();
				return true;
			case R.id.menuPretraga:
				showmenuPretraga();
				return true;
			case R.id.menuOmiljeni:
				showmenuOmiljeni();
				return true;
			case R.id.menuFont:
				showmenuFont();
				return true;
			case R.id.menuHelp:
				// This case does not return, so after starting Help it falls through into default
				// and returns the superclass result.
				Intent intentH = new Intent(this, Help.class);
				intentH.putExtra("activity", aktivnostZaHelp);
				startActivity(intentH);
				default:
				return super.onOptionsItemSelected(item);
			// Reachable through its own label even though it comes after default.
			case R.id.menuError:
				showSugestije();
				return true;
		}
	}
	
	/**
	 * Moves back one entry in the current mode's index and redraws. At index 0 it does nothing.
	 * Mode 0 changes randomNum. Other modes change the source screen's static odabranposition,
	 * which stays changed after this screen closes. Quote modes slide the text views, and story
	 * modes slide the scroll view and scroll it to the top.
	 */
	public void showPrevious() {
		switch (kojiIntent) {
		case 0:
			int odabran = randomNum;
			odabran--;
			if (odabran>=0) {
				randomNum = odabran;
				textcitat.setAnimation(inFromLeftAnimation());
				textAutor.setAnimation(inFromLeftAnimation());
				readCitat();
			}			
			break;
		case 1:
			odabran = Price.odabranposition;
			odabran--;
			if (odabran>=0) {
				Price.odabranposition = odabran;
				prscroll.setAnimation(inFromLeftAnimation());
				prscroll.scrollTo(0, 0);
				readCitat();
			}	
			break;
		case 2:
			odabran = Omiljeni.odabranposition;
			odabran--;
			if (odabran>=0) {
				Omiljeni.odabranposition = odabran;
				textcitat.setAnimation(inFromLeftAnimation());
				textAutor.setAnimation(inFromLeftAnimation());
				readCitat();
			}
			break;
			
			case 3:
			odabran = Omiljeni.odabranposition;
			odabran--;
			if (odabran>=0) {
				Omiljeni.odabranposition = odabran;
				prscroll.setAnimation(inFromLeftAnimation());
				prscroll.scrollTo(0, 0);
				readCitat();
			}	
				break;
				
			case 4:
				odabran = Pretraga.odabranposition;
				odabran--;
				if (odabran>=0) {
					Pretraga.odabranposition = odabran;
					textcitat.setAnimation(inFromLeftAnimation());
					textAutor.setAnimation(inFromLeftAnimation());
					readCitat();
				}
				break;
				
			case 5:
				odabran = Pretraga.odabranposition;
				odabran--;
				if (odabran>=0) {
					Pretraga.odabranposition = odabran;
					prscroll.setAnimation(inFromLeftAnimation());
					prscroll.scrollTo(0, 0);
					readCitat();
				}	
					break;
					
			case 6:
				odabran = Noviteti.odabranposition;
				odabran--;
				if (odabran>=0) {
					Noviteti.odabranposition = odabran;
					textcitat.setAnimation(inFromLeftAnimation());
					textAutor.setAnimation(inFromLeftAnimation());
					readCitat();
				}
				break;
				
			case 7:
				odabran = Noviteti.odabranposition;
				odabran--;
				if (odabran>=0) {
					Noviteti.odabranposition = odabran;
					prscroll.setAnimation(inFromLeftAnimation());
					prscroll.scrollTo(0, 0);
					readCitat();
				}	
					break;
		}
	}

	

	/**
	 * Moves forward one entry, bounded by duzinaniza from the last readCitat, which is the length
	 * of the active ID array. Animation and scroll handling follow the same split as showPrevious.
	 */
	public void showNext() {
		switch (kojiIntent) {
		case 0:
			int odabran = randomNum;
			odabran++;
			if (odabran<duzinaniza) {
				randomNum = odabran;
				textcitat.setAnimation(inFromRightAnimation());
				textAutor.setAnimation(inFromRightAnimation());
				readCitat();
			}			
			break;
		case 1:
			odabran = Price.odabranposition;
			odabran++;
			if (odabran<duzinaniza) {
				Price.odabranposition = odabran;
				prscroll.setAnimation(inFromRightAnimation());
				prscroll.scrollTo(0, 0);
				readCitat();
			}	
			break;
		case 2:
			odabran = Omiljeni.odabranposition;
			odabran++;
			if (odabran<duzinaniza) {
				Omiljeni.odabranposition = odabran;
				textcitat.setAnimation(inFromRightAnimation());
				textAutor.setAnimation(inFromRightAnimation());
				readCitat();
			}			
			break;
			
			case 3:
			odabran = Omiljeni.odabranposition;
			odabran++;
			if (odabran<duzinaniza) {
				Omiljeni.odabranposition = odabran;
				prscroll.setAnimation(inFromRightAnimation());
				prscroll.scrollTo(0, 0);
				readCitat();
			}	
				break;
		
			case 4:
			odabran = Pretraga.odabranposition;
			odabran++;
			if (odabran<duzinaniza) {
				Pretraga.odabranposition = odabran;
				textcitat.setAnimation(inFromRightAnimation());
				textAutor.setAnimation(inFromRightAnimation());
				readCitat();
			}			
			break;
			
			case 5:
			odabran = Pretraga.odabranposition;
			odabran++;
			if (odabran<duzinaniza) {
				Pretraga.odabranposition = odabran;
				prscroll.setAnimation(inFromRightAnimation());
				prscroll.scrollTo(0, 0);
				readCitat();
			}	
				break;
		case 6:
			odabran = Noviteti.odabranposition;
			odabran++;
			if (odabran<duzinaniza) {
				Noviteti.odabranposition = odabran;
				textcitat.setAnimation(inFromRightAnimation());
				textAutor.setAnimation(inFromRightAnimation());
				readCitat();
			}			
			break;
			
			case 7:
			odabran = Noviteti.odabranposition;
			odabran++;
			if (odabran<duzinaniza) {
				Noviteti.odabranposition = odabran;
				prscroll.setAnimation(inFromRightAnimation());
				prscroll.scrollTo(0, 0);
				readCitat();
			}	
				break;
		}
	}
		
	/**
	 * Jumps to a random entry of the current mode's array and redraws through readCitat. The index
	 * is ceil(random*len - 1), which covers 0 to len-1 evenly and gives -1 only when random()
	 * returns exactly 0, hence the retry. Example with len 10: 0.37 gives ceil(2.7) = 3, and 0.05
	 * gives ceil(-0.5) = 0.
	 */
	public void prikaziRandom(){
		novi = true;
		switch (kojiIntent) {
		case 0:
			// Picks only from the Citati arrays. The button and the double tap are disabled while
			// browsing Citati2.
			randomNum = (int) Math.ceil(Math.random()*Citati.mAllCit.length-1);
			if (randomNum < 0) randomNum = (int) Math.ceil(Math.random()*Citati.mAllCit.length-1);
			textcitat.setText(Citati.mAllCit[randomNum]);
			textAutor.setText(Citati.mAllAut[randomNum]);
			db.updateTableField("Citati", "CitatiID", Citati.mAllID[randomNum], "Procitan", 1);
			textcitat.setAnimation(inFromRightAnimation());
			textAutor.setAnimation(inFromLeftAnimation());
			// readCitat repaints from the new index, including the dashed author format, and marks
			// the entry read and shown.
			readCitat();
			break;
		case 1:
			// Story modes use randomNum only as scratch before copying it into the static
			// position.
			randomNum = (int) Math.ceil(Math.random()*Price.mTitle2.length-1);
			if (randomNum < 0) randomNum = (int) Math.ceil(Math.random()*Price.mTitle2.length-1);
			Price.odabranposition = randomNum;
			prscroll.setAnimation(inFromRightAnimation());
			prscroll.scrollTo(0, 0);
			readCitat();
			break;
		case 2:
			// Quote modes 2, 4 and 6 use a local index and store it in the source screen's static
			// position, which readCitat reads.
			int randomIndex = (int) Math.ceil(Math.random()*Omiljeni.mcCitat.length-1);
			if (randomIndex < 0) randomIndex = (int) Math.ceil(Math.random()*Omiljeni.mcCitat.length);
			Omiljeni.odabranposition = randomIndex;
			textcitat.setText(Omiljeni.mcCitat[Omiljeni.odabranposition]);
			textAutor.setText(Omiljeni.mcAutor[Omiljeni.odabranposition]);
			db.updateTableField("Citati", "CitatiID", Omiljeni.mcID[Omiljeni.odabranposition], "Procitan", 1);
			Citati.zapogledanonastrani++;
			textcitat.setAnimation(inFromRightAnimation());
			textAutor.setAnimation(inFromLeftAnimation());
			readCitat();
			break;
			
			case 3:
			randomNum = (int) Math.ceil(Math.random()*Omiljeni.mTitle2.length-1);
			if (randomNum < 0) randomNum = (int) Math.ceil(Math.random()*Omiljeni.mTitle2.length-1);
			Omiljeni.odabranposition = randomNum;
			prscroll.setAnimation(inFromRightAnimation());
			prscroll.scrollTo(0, 0);
			readCitat();
				break;
				
		case 4:
			randomIndex = (int) Math.ceil(Math.random()*Pretraga.mcCitat.length-1);
			if (randomIndex < 0) randomIndex = (int) Math.ceil(Math.random()*Pretraga.mcCitat.length);
			Pretraga.odabranposition = randomIndex;
			textcitat.setText(Pretraga.mcCitat[Pretraga.odabranposition]);
			textAutor.setText(Pretraga.mcAutor[Pretraga.odabranposition]);
			db.updateTableField("Citati", "CitatiID", Pretraga.mcID[Pretraga.odabranposition], "Procitan", 1);
			Citati.zapogledanonastrani++;
			textcitat.setAnimation(inFromRightAnimation());
			textAutor.setAnimation(inFromLeftAnimation());
			readCitat();
			break;
			
			case 5:
			randomNum = (int) Math.ceil(Math.random()*Pretraga.mTitle2.length-1);
			if (randomNum < 0) randomNum = (int) Math.ceil(Math.random()*Pretraga.mTitle2.length-1);
			Pretraga.odabranposition = randomNum;
			prscroll.setAnimation(inFromRightAnimation());
			prscroll.scrollTo(0, 0);
			readCitat();
				break;
						
				case 6:
				randomIndex = (int) Math.ceil(Math.random()*Noviteti.mcCitat.length-1);
				if (randomIndex < 0) randomIndex = (int) Math.ceil(Math.random()*Noviteti.mcCitat.length);
				Noviteti.odabranposition = randomIndex;
				textcitat.setText(Noviteti.mcCitat[Noviteti.odabranposition]);
				textAutor.setText(Noviteti.mcAutor[Noviteti.odabranposition]);
				db.updateTableField("Citati", "CitatiID", Noviteti.mcID[Noviteti.odabranposition], "Procitan", 1);
				Citati.zapogledanonastrani++;
				textcitat.setAnimation(inFromRightAnimation());
				textAutor.setAnimation(inFromLeftAnimation());
				readCitat();
				break;
				
				case 7:
				randomNum = (int) Math.ceil(Math.random()*Noviteti.mTitle2.length-1);
				if (randomNum < 0) randomNum = (int) Math.ceil(Math.random()*Noviteti.mTitle2.length-1);
				Noviteti.odabranposition = randomNum;
				prscroll.setAnimation(inFromRightAnimation());
				prscroll.scrollTo(0, 0);
				readCitat();
				break;
		}
		
	}
	
	private void showHome() {
		Intent intent = new Intent(this, IzrekecitatiActivity.class);
		startActivity(intent);
	}

	private void showmenuOmiljeni() {
		Intent intent = new Intent(this, Omiljeni.class);
		startActivity(intent);			
	}

	/**
	 * Opens the suggestion screen. Quote modes pass "citatfull" with the current ID, and story
	 * modes pass only "prica".
	 */
	private void showSugestije() {
		Intent intent = new Intent(this, Sugestije.class);
		switch (kojiIntent) {
		case 0:
			intent.putExtra("activity", "citatfull"); intent.putExtra("citatID", odabrancitatid);
			break;
		case 1:
			intent.putExtra("activity", "prica");
			break;
		case 2:
			intent.putExtra("activity", "citatfull"); intent.putExtra("citatID", odabrancitatid);
			break;
		case 3:
			intent.putExtra("activity", "prica");
			break;
		case 4:
			intent.putExtra("activity", "citatfull"); intent.putExtra("citatID", odabrancitatid);
			break;
		case 5:
			intent.putExtra("activity", "prica");
			break;
		case 6:
			intent.putExtra("activity", "citatfull"); intent.putExtra("citatID", odabrancitatid);
			break;
		case 7:
			intent.putExtra("activity", "prica");
			break;
		} 
		startActivity(intent);
	}

	private void showmenuFont() {
		showTextSize();
	}
	
	private void showmenuPretraga() {
		Intent intent = new Intent(this, Pretraga.class);
		startActivity(intent);
	}
	
	/**
	 * Even modes use the quote menu and odd modes use the story menu. An unknown mode inflates
	 * nothing but still shows an empty menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    switch (kojiIntent) {
		case 0:
			inflater.inflate(R.menu.citat_menu, menu);
			break;
		case 1:
			inflater.inflate(R.menu.prica_menu, menu);
			break;
		case 2:
			inflater.inflate(R.menu.citat_menu, menu);
			break;
		case 3:
			inflater.inflate(R.menu.prica_menu, menu);
			break;
		case 4:
			inflater.inflate(R.menu.citat_menu, menu);
			break;
		case 5:
			inflater.inflate(R.menu.prica_menu, menu);
			break;
		case 6:
			inflater.inflate(R.menu.citat_menu, menu);
			break;
		case 7:
			inflater.inflate(R.menu.prica_menu, menu);
			break;
		}
	    return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// The search key opens Pretraga. This screen stays open below it until onRestart
			// closes it on return.
			case KeyEvent.KEYCODE_SEARCH:
				Intent intent = new Intent(this, Pretraga.class);
				startActivity(intent);
				break;
		case KeyEvent.KEYCODE_BACK:
			switch (kojiIntent) {

			// Mode 7 reports result 2 and every other mode reports 1, so the caller can tell the
			// new-stories screen apart.
			case 7:
				setResult(2);
				break;

			default:
				setResult(1);
				break;
			}
			finish();
			break;			
		// Returning false passes other keys on to the system.
		default:
			return false;			
		}
		return true;
	}	

	/**
	 * Scroll view R.id.ss. It receives the swipe listener, and story navigation scrolls it back to
	 * the top.
	 */
	ScrollView prscroll;

	
	/**
	 * Turns touches on the scroll view into navigation. onTouch feeds every event to a
	 * GestureDetector that calls back into this same object: horizontal flings page and a double
	 * tap jumps to a random entry.
	 */
	class MyGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
		GestureDetector gDetector;
        Context context;

        /**
         * Leaves gDetector null, and onTouch needs a detector, so this screen uses the context
         * constructor.
         */
        public MyGestureListener() {
                super();
        }

        public MyGestureListener(Context context) {
                this(context, null);
        }

        /**
         * Passing this as the listener also registers it for double taps, because
         * SimpleOnGestureListener implements the double-tap interface.
         */
        public MyGestureListener(Context context, GestureDetector gDetector) {
        	if (gDetector == null)
        		gDetector = new GestureDetector(context, this);

        	this.context = context;
        	this.gDetector = gDetector;
        }

        /**
         * A leftward fling shows the next entry and a rightward one the previous. Both scroll to
         * the top first. For example, x 500 to 350 at 600 px/s with 40 px drift calls showNext.
         * Exceptions, such as a null start event, are swallowed, and the superclass result is
         * returned either way.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        	boolean result = false;
            try {
            	if (Math.abs(e1.getY()-e2.getY()) > SWIPE_MAX_OFF_PATH) return false;
                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {	
                	novi = true;
                	prscroll.scrollTo(0, 0);
                	showNext();
                } else if  (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                	novi = true;
                	prscroll.scrollTo(0, 0);
                	showPrevious();
                }
                
            } catch (Exception e) {
                // nothing
            }
            result = super.onFling(e1, e2, velocityX, velocityY);
            return result;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
        }
        public boolean onDoubleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
        /**
         * Called for the down, moves and up of a second tap. Acting only on ACTION_UP gives one
         * random jump per double tap, and none when browsing Citati2.
         */
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
        	if(e.getAction() ==MotionEvent.ACTION_UP) {
        		try {
        			if (!inten.getBooleanExtra("citati2", false)) prikaziRandom();
				} catch (Exception e2) {
				}
                
            }
            return true;
        }
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	// When the detector returns false, the ScrollView still gets the event and scrolls
        	// normally.
        	return this.gDetector.onTouchEvent(event);
        }

        public GestureDetector getDetector() {
                return gDetector;
        }
	}


	
}
