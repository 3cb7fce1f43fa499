/*
 * Shows a paged list of quotes read through DatabaseHelper, taken from all quotes, from one author
 * or from one category as the starting intent chooses, with a toggle between unread-only and all
 * quotes. readFromDB runs the query, splits the row count into page labels of 100 rows each and
 * calls readCursor. readCursor copies the chosen page and every row into static arrays and builds
 * a CitatiAdapter over the page. The page index, the filter and compact mode live in static
 * fields, so all instances share them. readFromDB must run before readCursor, the arrows or the
 * page dialog, because those read the cursor and the page labels it sets up.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Citati2 extends Activity {

	AlertDialog ad;
	
	CitatiAdapter adapter;

	private ListView lista;
	static ArrayList<String> arjCitatID;
	/**
	 * readCursor refills the arj lists with only the rows of the shown page and the aryAll lists
	 * with every row of the query, then copies them into the static arrays below.
	 */
	ArrayList<String> arjCitat;
	ArrayList<String> arjFav;
	ArrayList<String> arjProcitan;
	ArrayList<String> arjAutorID;
	ArrayList<String> arjAutor;
	ArrayList<String> arjID;
	ArrayList<String> aryAllAut;
	ArrayList<String> aryAllAutID;
	ArrayList<String> aryAllCit;
	ArrayList<String> aryAllID;
	ArrayList<String> arjOcena;
	ArrayList<String> aryAllOcena;
	ArrayList<String> aryAllFav;
	ArrayList<String> arjPaginacijaBrojCitata;
	
	/**
	 * The mc arrays hold the shown page and go to the adapter, mKHelpFav repeats mcFav, and the
	 * mAll arrays hold the whole result; each readCursor call replaces all of them.
	 */
	static String[] mAllOcena;
	static String[] mAllAutID;
	static String[] mAllAut;
	static String[] mAllCit;
	static String[] mAllID;
	static String[] mAllFav;
	static String[] mcCitat;
	static String[] mcFav;
	static String[] mHelpFav;
	static String[] mcProcitan;
	static String[] mcAutorID;
	static String[] mcAutor;
	static String[] mcID;
	/**
	 * One label per block of up to 100 rows, such as 1 - 100; its length bounds the page index
	 * used by the arrows and the dialog.
	 */
	static String[] mPaginacijaBrojCitata;
	static String[] mKHelpPrikaz;
	static String[] mHelpPrikaz;
	static String[] mKHelpFav;
	static String[] mcOcena;

	TextView paginacija;
	ImageView ilevo;
	ImageView idesno;
	/**
	 * True while the arrows were last shown; the scroll callback checks it so the slide animations
	 * start only when that state changes, not on every scroll event.
	 */
	boolean prikazanestrelice = false;
	

	Cursor cur = null;
	DatabaseHelper db;
	Intent inten;
	/**
	 * Filter for the query: 1 means only rows with Procitan=0, 2 means all rows; it starts at 2
	 * and, being static, keeps its value for the next instance.
	 */
	protected static int kojiprocitan = 2;
	private SharedPreferences sPref;

	private SharedPreferences.Editor editor;
	protected static int odabranposition;
	protected static String citatOdabrancitatText;
	protected static String citatOdabranautorid;
	protected static String citatOdabranautor;
	protected static String citatOdabrancitatID;
	protected static String citatOdabranfav;
	protected static String citatOdabranprocitan;
	protected static int citatOdabranPos;
	ImageView citatCompact;
	ImageView citatNeprocitani;
	/**
	 * zagledanjenastrani receives the list's totalItemCount on every scroll event and readCursor
	 * resets zapogledanonastrani to 0; onActivityResult compares the two.
	 */
	static int zapogledanonastrani = 0;
	static int zagledanjenastrani = 0;

	// izvor liste: 0 svi citati, 1 autor, 2 kategorija
	protected static int kojiIntent = 0;

	/**
	 * Compact toggle kept across instances: 0 shows the highlighted button image, 1 the plain one,
	 * and compact() flips it.
	 */
	protected static int skracenView = 1;
	protected static int TEST = 1;
	int postoji = 0;
	
	// ocene
	public static int citatiodabranaocena = 1;

	
	/**
	 * zapaginaciju counts completed 100-row pages while labels are built, zaprikazoddo is the
	 * zero-based index of the page shown, and zaprikazmax is the last valid index, which is -1
	 * when the query returns nothing.
	 */
	static int zapaginaciju = 0;
	static int zaprikazoddo = 0;
	static int zaprikazmax;
	
	/**
	 * Back closes the screen and the search key opens Pretraga; any other key returns false, so it
	 * is reported as not handled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			Intent intent = new Intent(Citati2.this, Pretraga.class);
			startActivity(intent);
			break;
		default:
			handled = false;
			break;
		}
		return handled;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listacitata2);
		inten = getIntent();
		// These preferences hold the help flags and the zadnjeprocitan value read by showZadnji.
		sPref = getSharedPreferences("izreke", MODE_PRIVATE);

		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText("Citati");
		txtHeader.setTypeface(IzrekecitatiActivity.font);
		lista = (ListView) findViewById(R.id.listAutori);
		ilevo=(ImageView)findViewById(R.id.ilevo);
		idesno=(ImageView)findViewById(R.id.idesno);
		paginacija=(TextView)findViewById(R.id.citatPaginacija);
		
		// Tapping the page label opens the page chooser dialog.
		paginacija.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prikaziPaginaciju();
			}
		});
		lista.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			// Arrows appear when the first row is at the top or the last row is on screen, and
			// hide otherwise; with 100 rows and 8 visible, firstVisibleItem 92 gives lastInScreen
			// 100, equal to totalItemCount, so they show.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int lastInScreen = firstVisibleItem + visibleItemCount;
				zagledanjenastrani=totalItemCount;
				Log.d("pagggg", "firstVisibleItem "+Integer.toString(firstVisibleItem)+"visibleItemCount "
						+Integer.toString(visibleItemCount)+"totalItemCount "+Integer.toString(totalItemCount));
			// Exceptions from showing the arrows are ignored, for example when scrolling happens
			// before readFromDB has built the page labels.
			try{
				 if (firstVisibleItem<1){
					
					 if(!prikazanestrelice) prikaziStrelice(true);
					 
				 }else if (lastInScreen == totalItemCount) {

					if(!prikazanestrelice) prikaziStrelice(true);
				}
				else{
				
					if(prikazanestrelice) prikaziStrelice(false);
				
				}
				}catch(Exception e){
					
				}
			}
		});

			// 0 lists all quotes, 1 an author (needs the "autorID" extra), 2 the category in
			// Kategorije.odabranaKategorijaZaCitate.
			kojiIntent = inten.getIntExtra("extraID", 0);

		// db
		db = new DatabaseHelper(this);

		// compact
		citatCompact = (ImageView) findViewById(R.id.citatCompact);
		citatCompact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				compact();
			}
		});

		// The image reflects the static skracenView value left by earlier instances.
		if (skracenView == 0) {
			citatCompact.setImageResource(R.drawable.btn_compact_h);
		} else {
			citatCompact.setImageResource(R.drawable.btn_compact);
		}
		
		// neprocitani
		citatNeprocitani = (ImageView) findViewById(R.id.citatNeprocitani);
		// Each tap cycles the filter 2 to 1 to 2 (3 wraps to 1) and re-runs the query for the same
		// source.
		citatNeprocitani.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 
				 kojiprocitan++;
				if (kojiprocitan == 3) {
					kojiprocitan = 1;
				}

				readFromDB(kojiIntent,kojiprocitan);
			}
		});

		// A failing first read is only logged, and the screen stays open.
		try {
			Log.d("BAAAAZACITATI","DA");
			// db
			readFromDB(kojiIntent, kojiprocitan);
		} catch (Exception e) {
			Log.d("BAAAAZACITATI","NE");
		}

		// Help opens only while the general pomoc flag is on; showHelp then checks its own flag
		// for this screen.
		if ( sPref.getBoolean("pomoc", true)) {
			showHelp();
		}
	}

	// pomoc
	private void showHelp() {
		// The flag is committed before Help starts, so this automatic help appears once; the menu
		// item can still open it.
		if (sPref.getBoolean("pomocCitati", true)) {
			this.editor = sPref.edit();
			this.editor.putBoolean("pomocCitati", false);
			this.editor.commit();
			Intent intentH = new Intent(Citati2.this, Help.class);
			intentH.putExtra("activity", 13);
			intentH.putExtra("extraacc", kojiIntent);
			startActivity(intentH);
			
		}

	}
	
	protected void prikazlog(int first) {
		Log.d("pagggg", Integer.toString(first));
	}

	/**
	 * Shows or hides the page arrows: the left one only when a previous page exists, the right one
	 * only when zaprikazoddo is below the last label index. The click listeners are set again on
	 * each call and step the page by one, which stays in range because an arrow is visible only
	 * when that neighbour page exists.
	 */
	protected void prikaziStrelice(boolean b) {
		ilevo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zaprikazoddo--;
				readCursor(zaprikazoddo);
			}
		});
		idesno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zaprikazoddo++;
				readCursor(zaprikazoddo);
			}
		});
		if(b){
			prikazanestrelice=true;
			if(zaprikazoddo>0){
			ilevo.setVisibility(View.VISIBLE);
			ilevo.setAnimation(inFromLeftAnimation());
		}else{
			ilevo.setVisibility(View.GONE);
		}
		
		if(zaprikazoddo<mPaginacijaBrojCitata.length-1){
			idesno.setVisibility(View.VISIBLE);
			idesno.setAnimation(inFromRightAnimation());
			}else{
			idesno.setVisibility(View.GONE);
		}
		}else{
			prikazanestrelice=false;
			// The out animations set the arrow to GONE while they are built, which happens after
			// the VISIBLE call, so a hidden arrow ends GONE with its slide-out animation attached.
			if(zaprikazoddo>0){
			ilevo.setVisibility(View.VISIBLE);
			ilevo.setAnimation(outFromLeftAnimation());
			}else{
				ilevo.setVisibility(View.GONE);
			}
			if(zaprikazoddo<mPaginacijaBrojCitata.length-1){
				idesno.setVisibility(View.VISIBLE);
				idesno.setAnimation(outFromRightAnimation());
				}else{
				idesno.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Slides from one full parent width to the right into place over 1000 ms, accelerating;
	 * building it also makes the right arrow visible.
	 */
	private Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);    
		idesno.setVisibility(ImageView.VISIBLE);
		inFromRight.setDuration(1000);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}
	
	/**
	 * Reverse of inFromRightAnimation: slides one parent width out to the right, and building it
	 * sets the right arrow to GONE.
	 */
	private Animation outFromRightAnimation() {
		Animation outFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  1.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);    
		idesno.setVisibility(ImageView.GONE);
		outFromRight.setDuration(1000);
		outFromRight.setInterpolator(new AccelerateInterpolator());
		return outFromRight;
	}
	
	/**
	 * Mirror of inFromRightAnimation for the left arrow, starting one parent width to the left and
	 * making that arrow visible.
	 */
	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);    
		
		ilevo.setVisibility(ImageView.VISIBLE);
		inFromLeft.setDuration(1000);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}
	
	/**
	 * Slides the left arrow one parent width out to the left, and building it sets that arrow to
	 * GONE.
	 */
	private Animation outFromLeftAnimation() {
		Animation outFromLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);    
		ilevo.setVisibility(ImageView.GONE);
		outFromLeft.setDuration(1000);
		outFromLeft.setInterpolator(new AccelerateInterpolator());
		return outFromLeft;
	}

	
	/**
	 * Lists the page labels; picking one makes it the current page, reloads rows from the open
	 * cursor and shows the label, so readFromDB must have built the labels first.
	 */
	protected void prikaziPaginaciju() {
		final CharSequence[] items=mPaginacijaBrojCitata;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Prikaži citate od - do:");
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		         zaprikazoddo=item;
		         readCursor(zaprikazoddo);
		         paginacija.setText(mPaginacijaBrojCitata[item]);
		             
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
		
	}

	private void compact() {
		if (skracenView == 0) {
			skracenView = 1;
			citatCompact.setImageResource(R.drawable.btn_compact);
		} else {
			skracenView = 0;
			citatCompact.setImageResource(R.drawable.btn_compact_h);
		}
		// Setting the same adapter again makes the ListView rebuild its rows under the new
		// skracenView value.
		lista.setAdapter(adapter);

	}

	// reading from database
	protected void readFromDB(int kojiupit,int procitani) {

			// The previous query's cursor is closed before a new one replaces it, because
			// readCursor and the page labels read only cur.
			if (cur != null) cur.close();
			cur = null;

			switch (kojiupit) {
			case 0: // svi citati
				switch (procitani) {
				case 1: // vraca sve nepročitane citate

					cur = db.readCitati(" AND Procitan=0 ");
					citatNeprocitani.setImageResource(R.drawable.btn_read_h);
					break;
				case 2: // vraca sve citate
					citatNeprocitani.setImageResource(R.drawable.btn_read);
					cur = db.readCitati("");
					break;
				}
				break;
			case 1: // autor
				// Author mode always lists every quote of the author in the intent's autorID: the
				// filter is forced to 2, the toggle is hidden and the page returns to the first.
				procitani = 2;
				kojiprocitan = 2;
				zaprikazoddo=0;
				citatNeprocitani.setVisibility(View.INVISIBLE);
				switch (procitani) {
				case 1: // vraca sve nepročitane citate
					cur = db.readCitatiByAutor(
							inten.getStringExtra("autorID")," AND Procitan=0 ");
					citatNeprocitani.setImageResource(R.drawable.btn_read_h);
					break;
				case 2: // vraca sve citate
					cur = db.readCitatiByAutor(inten.getStringExtra("autorID"),"");
					break;
				}

				break;
			case 2: // kategorija
				// Category mode keeps the filter but restarts at the first page.
				zaprikazoddo=0;
				switch (procitani) {
				case 1: // vraca sve nepročitane citate
					cur = db.readCitatiByKategorija(
							Kategorije.odabranaKategorijaZaCitate," AND Procitan=0 ");
					citatNeprocitani.setImageResource(R.drawable.btn_read_h);
					break;
				case 2: // vraca sve citate
					citatNeprocitani.setImageResource(R.drawable.btn_read);
					cur = db.readCitatiByKategorija(
							Kategorije.odabranaKategorijaZaCitate, "");
					break;
				}
				break;
			}
			
			//paginacija
			zapaginaciju=0;
			// Counts rows to build page labels, and every 100th row closes a label; with 250 rows
			// the labels are 1 - 100, 101 - 200 and, from the remainder below, 201 - 250.
			int i=0;
			arjPaginacijaBrojCitata=new ArrayList<String>();
			cur.moveToFirst();
			int kolikoIma=cur.getCount();
			while (!cur.isAfterLast()) {
				
				i++;
					if(i==100 && zapaginaciju==0){
						arjPaginacijaBrojCitata.add("1 - 100");
						 zapaginaciju++;
						 i=0;
					}else if(i==100){
						
					arjPaginacijaBrojCitata.add(Integer.toString(zapaginaciju*100+1) + " - " + Integer.toString((zapaginaciju+1)*100));
					 zapaginaciju++;
					 i=0;
					}
					
					cur.moveToNext();
			}
			
			// A partial last page gets its own label; an exact multiple of 100 leaves i at 0 and
			// adds nothing, so 200 rows give two labels.
			if(i<100 && i!=0) arjPaginacijaBrojCitata.add(Integer.toString(zapaginaciju*100+1) + " - " + Integer.toString((zapaginaciju)*100+i));
			
			mPaginacijaBrojCitata = new String[arjPaginacijaBrojCitata.size()];
			arjPaginacijaBrojCitata.toArray(mPaginacijaBrojCitata);
			// With no rows the label array is empty and zaprikazmax becomes -1.
			zaprikazmax=mPaginacijaBrojCitata.length-1;
			if (kolikoIma>0){
				// A shorter result keeps the page index only while that page exists.
				if (zaprikazoddo > zaprikazmax) zaprikazoddo = zaprikazmax;
				readCursor(zaprikazoddo);

					if (procitani == 1) {
						Toast.makeText(getBaseContext(),
								"Prikazuju se nepročitani citati",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getBaseContext(),
								"Prikazuju se svi citati",
								Toast.LENGTH_SHORT).show();
					}
			}else{
				// An empty result shows a message instead. OK moves the filter to its next value
				// and resets the page but does not run the query again, so the list is left as it
				// was.
				ad = new AlertDialog.Builder(Citati2.this).setTitle("Čestitamo")
						.setMessage("Svi citati su pročitani.\nMi se trudimo da svakodnevno postavimo neki novi. Proverite da li postoje.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								ad.cancel();
								zaprikazoddo=0;
								kojiprocitan++;
								if (kojiprocitan == 3) {
									kojiprocitan = 1;
								}
								
							}
						}).show();
			}
			TEST = 2;
	}

	/**
	 * Fills the page arrays and the whole-result arrays from cur, which readFromDB must have
	 * opened, and puts a new adapter on the list; oddo is a zero-based page index, or -1 to put
	 * every row in the page arrays.
	 */
	private void readCursor(int oddo) {
		zapogledanonastrani=0;
		prikaziStrelice(true);
		if(oddo!=-1){
			try{
			// An index without a label leaves the label text unchanged.
			paginacija.setText(mPaginacijaBrojCitata[oddo]);
			}catch(Exception e){
				
			}
		}

		arjID = new ArrayList<String>();
		arjCitat = new ArrayList<String>();
		arjFav = new ArrayList<String>();
		arjProcitan = new ArrayList<String>();
		arjAutorID = new ArrayList<String>();
		arjAutor = new ArrayList<String>();
		arjOcena=new ArrayList<String>();
		aryAllAut=new ArrayList<String>();
		aryAllAutID=new ArrayList<String>();
		aryAllCit=new ArrayList<String>();
		aryAllID=new ArrayList<String>();
		aryAllOcena=new ArrayList<String>();
		aryAllFav=new ArrayList<String>();
		cur.moveToFirst();
		int r=0;
		// Columns 0 to 6 of each row go to arjID, arjCitat, arjFav, arjProcitan, arjOcena,
		// arjAutorID and arjAutor, in that order.
		while (!cur.isAfterLast()) {
			if(oddo==-1){
				arjID.add(cur.getString(0));
				arjCitat.add(cur.getString(1));
				arjFav.add(cur.getString(2));
				arjProcitan.add(cur.getString(3));
				arjOcena.add(cur.getString(4));
				arjAutorID.add(cur.getString(5));
				arjAutor.add(cur.getString(6));
				
			}else if(r>=oddo*100 && r<=((oddo+1)*100-1)){
				arjID.add(cur.getString(0));
				arjCitat.add(cur.getString(1));
				arjFav.add(cur.getString(2));
				arjProcitan.add(cur.getString(3));
				arjOcena.add(cur.getString(4));
				arjAutorID.add(cur.getString(5));
				arjAutor.add(cur.getString(6));
			}
			
			// The all-rows lists take every row, whatever the page.
			aryAllAutID.add(cur.getString(5));
			aryAllAut.add(cur.getString(6));
			aryAllCit.add(cur.getString(1));
			aryAllID.add(cur.getString(0));
			aryAllOcena.add(cur.getString(4));
			aryAllFav.add(cur.getString(2));
			
			r++;
			
			cur.moveToNext();
		}
		
		mcID = new String[arjID.size()];
		mcCitat = new String[arjID.size()];
		mcFav = new String[arjID.size()];
		mcProcitan = new String[arjID.size()];
		mcAutorID = new String[arjID.size()];
		mcAutor = new String[arjID.size()];
		mKHelpFav = new String[arjID.size()];
		mcOcena=new String[arjID.size()];
		mAllAutID=new String[aryAllAutID.size()];
		mAllAut=new String[aryAllAut.size()];
		mAllCit=new String[aryAllCit.size()];
		mAllID=new String[aryAllID.size()];
		mAllOcena=new String[aryAllOcena.size()];
		mAllFav=new String[aryAllFav.size()];
		
		arjID.toArray(mcID);
		arjCitat.toArray(mcCitat);
		arjFav.toArray(mcFav);
		arjFav.toArray(mKHelpFav);
		arjProcitan.toArray(mcProcitan);
		arjAutorID.toArray(mcAutorID);
		arjAutor.toArray(mcAutor);
		arjOcena.toArray(mcOcena);
		aryAllCit.toArray(mAllCit);
		aryAllAutID.toArray(mAllAutID);
		aryAllAut.toArray(mAllAut);
		aryAllID.toArray(mAllID);
		aryAllOcena.toArray(mAllOcena);
		aryAllFav.toArray(mAllFav);
		// Callbacks from the adapter open the full quote view (otvori) and refresh favourites
		// (replace).
		adapter = new CitatiAdapter(
				Citati2.this, mcID, mcCitat,
				mcFav, mcProcitan,
				mcAutorID, mcAutor,mcOcena,0) {
			@Override
			public void otvori() {
				prikaziCitat();
			}

			@Override
			public void replace() {
				replace3();
			}
		};
		
		
		// zaglavlje sa detaljima autora
		LayoutInflater inflater = getLayoutInflater();
		// The author header is inflated on every call, but it is added to the list only once and
		// only in author mode.
		ViewGroup header = (ViewGroup) inflater.inflate(
				R.layout.customautorlist, lista, false);
		
		AutoriAdapter.ViewHolder holder = new AutoriAdapter.ViewHolder();
		
		holder.tNaziv = (TextView) header.findViewById(R.id.toptext);
		holder.tNaziv.setTypeface(IzrekecitatiActivity.font);
		
		holder.tDivide = (TextView) header.findViewById(R.id.divide);
		holder.tDivide.setTypeface(IzrekecitatiActivity.font);
		holder.check = (ImageView) header.findViewById(R.id.check);
		holder.autorIco = (ImageView) header.findViewById(R.id.autorIco);
		holder.autorCountCitata = (TextView) header
				.findViewById(R.id.autorCountCitata);
		holder.autorCountCitata.setTypeface(IzrekecitatiActivity.font);
		
		holder.vestLayout = (RelativeLayout) header
				.findViewById(R.id.AutorLayout);
		holder.ribonLay = (RelativeLayout) header
				.findViewById(R.id.ribonSlova);

		holder.tDivide.setVisibility(View.GONE);
		holder.ribonLay.setVisibility(View.GONE);
		holder.vestLayout.setVisibility(View.VISIBLE);
		holder.check.setVisibility(View.GONE);

		// The header takes its name and picture from the first row of the page, so it relies on
		// the page having at least one row.
		holder.tNaziv.setText(mcAutor[0]);
		holder.autorCountCitata.setVisibility(View.INVISIBLE);
		// An author stored without a picture keeps an empty icon.
		try {
		// The picture bytes are fetched once for the data and once more for their length.
		holder.autorIco
				.setImageBitmap(BitmapFactory.decodeByteArray(
						db.getslika(
								mcAutorID[0],
								"AutorID", "Slika"), 0,
						db.getslika(
								mcAutorID[0],
								"AutorID", "Slika").length));
		} catch (Exception e) {}

		// Tapping the picture opens Alert with the author details copied from this screen's own
		// intent extras.
		holder.autorIco
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Citati2.this,
								Alert.class);
						intent.putExtra("extraID", 1);
						intent.putExtra("autorID",
								inten.getStringExtra("autorID"));
						intent.putExtra("autorInfo",
								inten.getStringExtra("autorInfo"));
						intent.putExtra("autorWiki",
								inten.getStringExtra("autorWiki"));
						intent.putExtra("autorLife",
								inten.getStringExtra("autorLife"));
						intent.putExtra("autorName",
								inten.getStringExtra("autorName"));
						startActivity(intent);

					}
				});

		// postoji stays 1 after the first adapter is set, so later re-reads do not add a second
		// header. Each screen keeps its own.
		if (kojiIntent == 1 && postoji == 0) {
			// The header is added before setAdapter below, the order ListView requires for header
			// views on older Android versions.
			lista.addHeaderView(header, null, false);
		}

		
	
		lista.setAdapter(adapter);
		postoji = 1;
	}

	/**
	 * Re-runs the current query only to refresh the favourite column into mcFav and mKHelpFav,
	 * for the rows of the current page. In author mode the ID comes from the intent.
	 */
	protected void replace3() {
		Cursor cursor = null;
		arjFav = new ArrayList<String>();
		switch (kojiIntent) {
		case 0:
			Log.d("READCITAT","0");
			switch (kojiprocitan) {
			case 1: // vraca sve nepročitane citate
				cursor = db.readCitati(
						" AND Procitan=0 ");
				break;
			case 2: // vraca sve citate
				cursor = db.readCitati("");
				break;
			}
			break;
		case 1:
			Log.d("READCITAT","1");
			switch (kojiprocitan) {
			case 1: // vraca sve nepročitane citate

				cursor = db.readCitatiByAutor(inten.getStringExtra("autorID")," AND Procitan=0 ");
				
				break;
			case 2: // vraca sve citate

				cursor = db.readCitatiByAutor(inten.getStringExtra("autorID"),"");
				break;
			
			}
			break;
		case 2:
			Log.d("READCITAT","2");
			switch (kojiprocitan) {
			case 1: // vraca sve nepročitane citate
				cursor = db.readCitatiByKategorija(
						Kategorije.odabranaKategorijaZaCitate," AND Procitan=0 ");
				break;
			case 2: // vraca sve citate
				cursor = db
						.readCitatiByKategorija(
								Kategorije.odabranaKategorijaZaCitate, "");
				break;
			
			}
			break;
		}
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			
				// Only rows on the shown page count: position 150 gives 150 / 100 = 1, so that row
				// is kept when zaprikazoddo is 1.
				if (cursor.getPosition() / 100 == zaprikazoddo) arjFav.add(cursor.getString(2));
				
			cursor.moveToNext();
		}
		cursor.close();

		mcFav = new String[arjFav.size()];
		mKHelpFav = new String[arjFav.size()];

		arjFav.toArray(mKHelpFav);
		arjFav.toArray(mcFav);

	}

	/**
	 * Opens CitatFull with fixed extras and request code 0; no quote is put in the intent, and
	 * onActivityResult reloads the list when the result is 1.
	 */
	private void prikaziCitat() {
		Intent intent = new Intent(this, CitatFull.class);
		intent.putExtra("odabir", 0);
		intent.putExtra("zadnji", 0);
		intent.putExtra("citati2", true);
		startActivityForResult(intent, 0);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 covers both prikaziCitat and showZadnji.
		if (requestCode == 0) {

			if (resultCode == 1) {
				zapaginaciju=0;
				
				// When zagledanjenastrani equals zapogledanonastrani on the last page, the page
				// steps back one before the reload. In all-quotes mode with a single page this
				// gives -1, which readCursor treats as every row; modes 1 and 2 reset the page to
				// 0.
				if(zagledanjenastrani==zapogledanonastrani && zaprikazoddo==zaprikazmax)zaprikazoddo=zaprikazmax-1;
					readFromDB(kojiIntent,kojiprocitan);

				// Scrolls to the row at odabranposition, placed 10 pixels below the top of the
				// list.
				lista.setSelectionFromTop(odabranposition, 10);

			}
		}

	}

	/**
	 * The help item also passes the event to the superclass and returns that answer; the other
	 * listed items open their screens and report the event as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {

		case R.id.menuHome:
			showHome();
			break;
		case R.id.menuSugestije:
			showSugestije();
			break;
		case R.id.menuHelp:
			Intent intentH = new Intent(Citati2.this, Help.class);
			intentH.putExtra("activity", 13);
			intentH.putExtra("extraacc", kojiIntent);
			startActivity(intentH);
			handled = super.onOptionsItemSelected(item);
			break;	
		case R.id.menuFilter:
			showPretraga();
			break;
		case R.id.menuZadnji:
			showZadnji();
			break;
		case R.id.menuUpdate:
			showOmiljeni();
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

	private void showZadnji() {
		// A stored zadnjeprocitan of 1, which is also the default, means no quote has been viewed
		// in detail; any other value is passed to CitatFull as zadnji.
		if (sPref.getInt("zadnjeprocitan",1)==1){
			Toast.makeText(getBaseContext(),
					"Do sada niste pogledali nijedan citat detaljno.",
					Toast.LENGTH_LONG).show();
		}else{
			Intent intent = new Intent(this, CitatFull.class);
			intent.putExtra("odabir", 0);
			intent.putExtra("zadnji", sPref.getInt("zadnjeprocitan",1));
			startActivityForResult(intent, 0);
		}
		
	}

	private void showHome() {
		Intent intent = new Intent(this, IzrekecitatiActivity.class);
		startActivity(intent);
	}

	private void showOmiljeni() {
		Intent intent = new Intent(this, Omiljeni.class);
		startActivity(intent);
	}

	// method poziva drugi activity
	private void showSugestije() {
		Intent intent = new Intent(Citati2.this, Sugestije.class);
		intent.putExtra("activity", "CitatiLista");
		startActivity(intent);
	}
	private void showInfo() {
		Intent intent = new Intent(Citati2.this, Info.class);
		startActivity(intent);
	}
	private void showPretraga() {
		Intent intent = new Intent(this, Pretraga.class);
		startActivity(intent);
	}

	/**
	 * Hides the menu item at index 1 for author and category lists and the item at index 4 for the
	 * all-quotes list, counting in the order of izreke_menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.izreke_menu, menu);
		if (kojiIntent == 1) {
			MenuItem mi2 = menu.getItem(1);
			mi2.setVisible(false);
		}
		if (kojiIntent == 2) {
			MenuItem mi2 = menu.getItem(1);
			mi2.setVisible(false);
		}
		if (kojiIntent == 0) {
			MenuItem mi2 = menu.getItem(4);
			mi2.setVisible(false);
		}
		return true;
	}


}
