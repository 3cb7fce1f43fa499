/*
 * Shows a paged list of quotes read from DatabaseHelper. Depending on the "extraID" extra, the
 * list holds all quotes, one author's quotes or one category's quotes, and it can be limited to
 * unread rows. onCreate wires the views and calls readFromDB, which queries the database, builds
 * labels for pages of 100 rows and then calls readCursor. readCursor copies the chosen page out of
 * the open cursor into the static arrays and builds a CitatiAdapter. Page changes from the label
 * dialog or the arrows only call readCursor again on the same cursor, so readFromDB must have run
 * first. Much of the state is static, so the page index, view mode and read filter persist across
 * instances of this activity within the process.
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
import android.view.MenuInflater;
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

public class Citati extends Activity {
	protected static String citatOdabrancitatID;
	/**
	 * Source of the list, taken from the "extraID" extra: 0 is all quotes, 1 is one author's
	 * quotes and 2 is one category's quotes. readFromDB, replace3, the options menu and the author
	 * header all branch on it.
	 */
	protected static int kojiIntent;
	Intent inten;
	private ListView lista;
	DatabaseHelper db;
	TextView paginacija;
	static ArrayList<String> arjCitatID; 
	protected static String citatOdabrancitatText;
	protected static String citatOdabranautor;
	protected static String citatOdabranautorid;
	protected static int citatOdabranPos;
	protected static String citatOdabranprocitan;
	protected static String citatOdabranfav;
	/**
	 * Compact-view toggle flipped between 0 and 1 by compact(); 0 shows the highlighted button.
	 * Being static, it keeps its value when this screen is opened again.
	 */
	protected static int skracenView=1;
	/**
	 * Read filter: 1 queries only rows with Procitan=0 and 2 queries all rows. The filter button
	 * and the empty-result dialog move it 1 to 2 and 2 to 1.
	 */
	protected static int kojiprocitan=2;
	protected static int TEST=1;
	/**
	 * Counts completed 100-row pages while readFromDB builds the page labels.
	 */
	static int zapaginaciju = 0;
	/**
	 * Index of the last page, which is the page label count minus one; it is -1 when the query
	 * returned no rows.
	 */
	static int zaprikazmax ;
	/**
	 * Zero-based index of the page being shown; page p covers cursor rows p*100 to p*100+99.
	 */
	static int zaprikazoddo=0;
	/**
	 * Total item count last reported by the list's scroll listener.
	 */
	static int zagledanjenastrani;
	/**
	 * Reset to 0 by readCursor and compared with zagledanjenastrani in onActivityResult.
	 */
	static int zapogledanonastrani=0;
	/**
	 * The mc arrays hold the columns of the current page only, in cursor order, and the adapter is
	 * built from them.
	 */
	static String[] mcID;
	static String[] mcCitat;
	static String[] mcFav;
	static String[] mcProcitan;
	static String[] mcAutor;
	static String[] mcAutorID;
	/**
	 * Page labels such as "1 - 100", one per page, shown in the page dialog and on the pagination
	 * text.
	 */
	static String[] mPaginacijaBrojCitata;
	/**
	 * The mAll arrays hold the same columns for every row of the cursor, not just the current
	 * page.
	 */
	static String[] mAllCit;
	static String[] mAllID;
	static String[] mAllFav;
	static String[] mAllOcena;
	static String[] mAllAut;
	static String[] mAllAutID;
	static String[] mHelpFav;
	static String[] mKHelpFav;
	static String[] mHelpPrikaz;
	static String[] mKHelpPrikaz;
	static String[] mcOcena;
	ArrayList<String> arjCitat;
	ArrayList<String> arjID;
	ImageView citatNeprocitani;
	ImageView citatCompact;
	ImageView idesno;
	ImageView ilevo;
	ArrayList<String> arjAutor;
	ArrayList<String> arjProcitan;
	ArrayList<String> arjAutorID;
	ArrayList<String> arjFav;
	ArrayList<String> aryAllCit;
	ArrayList<String> aryAllID;
	ArrayList<String> aryAllFav;
	ArrayList<String> aryAllOcena;
	ArrayList<String> arjOcena;
    ArrayList<String> aryAllAut;
	ArrayList<String> aryAllAutID;
	AlertDialog ad ;
	ArrayList<String> arjPaginacijaBrojCitata;
	/**
	 * Cursor of the current query. It stays open after readFromDB so that page changes can re-read
	 * it, and it is closed only when readFromDB replaces it.
	 */
	Cursor cur = null;
	protected static int odabranposition;
	public static int citatiodabranaocena=1;
	/**
	 * Becomes 1 after the first adapter is set; the author header logic in readCursor checks it.
	 */
	int postoji=0;
	CitatiAdapter adapter;
	/**
	 * Whether the page arrows were last shown, so scroll callbacks start an animation only when
	 * this state changes.
	 */
	boolean prikazanestrelice = false;
	private SharedPreferences sPref;
	private SharedPreferences.Editor editor;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Search opens Pretraga and back finishes this screen. Any other key returns false without
		// calling the superclass, so this handler does not consume it.
		boolean retValue = true;
		switch(keyCode){
		case KeyEvent.KEYCODE_SEARCH:
			Intent intent = new Intent(this, Pretraga.class);
			startActivity(intent);
			break;
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
			default:
				retValue = false; 
		}
		return retValue;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listacitata2);
		inten = getIntent();
		// Preferences file holding the one-time help flags and the last read quote.
		sPref = getSharedPreferences("izreke",MODE_PRIVATE);
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText("Citati");
		txtHeader.setTypeface(IzrekecitatiActivity.font);
		lista = (ListView) findViewById(R.id.listAutori);
		ilevo = (ImageView) findViewById(R.id.ilevo);
		idesno = (ImageView) findViewById(R.id.idesno);
		paginacija = (TextView) findViewById(R.id.citatPaginacija);
		paginacija.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prikaziPaginaciju();
			}
		});
		
		// show the page arrows at the top or bottom of the list, hide them while scrolling in between
		lista.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
                // lastItem is one past the last visible row, so it equals totalItemCount exactly
                // when the end of the list is on screen; for example, 10 rows visible from row 90
                // of 100 gives 90+10=100.
                final int lastItem = firstVisibleItem + visibleItemCount;
                zagledanjenastrani = totalItemCount;
                Log.d("pagggg","firstVisibleItem "+Integer.toString(firstVisibleItem)+"visibleItemCount "+Integer.toString(visibleItemCount)+"totalItemCount "+Integer.toString(totalItemCount));
               
            		// The top or the end of the list shows the arrows, and any position between
            		// hides them; the flag checks keep repeated callbacks from restarting the
            		// animation. Exceptions here, such as page labels not yet built, are
            		// swallowed.
            		try{
            			if ( firstVisibleItem < 1){
            				if(prikazanestrelice==false) prikaziStrelice(true);
            			}	
            			 else if (lastItem == totalItemCount ){
            				 if(prikazanestrelice==false) prikaziStrelice(true);
            			 } 
            			else{
            				if(prikazanestrelice==true) prikaziStrelice(false);
            			}
            		}catch(Exception e){}
            }
        });
		// A missing extra falls back to 0, the full list.
		kojiIntent=inten.getIntExtra("extraID",0);
		db = new DatabaseHelper(this);
		citatCompact = (ImageView) findViewById(R.id.citatCompact);
		citatCompact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				compact();

			}
		});
		if (skracenView == 0) {
			citatCompact.setImageResource(R.drawable.btn_compact_h);
		} else
			citatCompact.setImageResource(R.drawable.btn_compact);
		
		citatNeprocitani = (ImageView) findViewById(R.id.citatNeprocitani);
		citatNeprocitani.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					// Cycles the filter between 1 and 2, then reloads from the database with the
					// new filter.
					kojiprocitan++;
					if (kojiprocitan == 3)
						kojiprocitan = 1;
				readFromDB(kojiIntent,kojiprocitan);

		}
		});
		// Initial load; a failure is only logged, and the list stays empty.
		try{
			Log.d("BAAAAZACITATI","DA");
			readFromDB(kojiIntent,kojiprocitan);
		}catch (Exception e){Log.d("BAAAAZACITATI","NE");}
		
		// Help is shown only while the general "pomoc" flag is unset or true, and showHelp checks
		// the screen's own flag as well.
		if ( sPref.getBoolean("pomoc", true))
			showHelp();
		
	}
	
	private void showHelp() {
		// The flag is written before Help starts, so later visits skip it even if the user leaves
		// the help screen early.
		if ( sPref.getBoolean("pomocCitati", true)){
		editor = sPref.edit();
		editor.putBoolean("pomocCitati", false);
		editor.commit();
			Intent intentH = new Intent(this, Help.class);
			intentH.putExtra("activity", 13);
			intentH.putExtra("extraacc", kojiIntent);
			startActivity(intentH);
		}

	}

	
	protected void prikazlog(int first) {

		Log.d("pagggg",Integer.toString(first));
	}

	/**
	 * The listeners are registered again on each call. Each arrow moves one page and redraws from
	 * the open cursor without a new query. The left arrow is shown only past the first page, and
	 * the right arrow only before the last page.
	 */
	protected void prikaziStrelice(boolean show) {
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
				
				if ( show){
					prikazanestrelice=true;
				  if(zaprikazoddo>0){
					ilevo.setVisibility(View.VISIBLE);
					ilevo.setAnimation(inFromLeftAnimation());
				}
				else
					ilevo.setVisibility(View.GONE);

				if (zaprikazoddo < mPaginacijaBrojCitata.length-1) {
					idesno.setVisibility(View.VISIBLE);
					idesno.setAnimation(inFromRightAnimation());
				}
				else
					idesno.setVisibility(View.GONE);
				 }
				else {
					prikazanestrelice=false;
					if(zaprikazoddo>0){
						ilevo.setVisibility(View.VISIBLE);
						ilevo.setAnimation(outFromLeftAnimation());
					}
					else
						ilevo.setVisibility(View.GONE);
	
					if (zaprikazoddo < mPaginacijaBrojCitata.length-1) {
						idesno.setVisibility(View.VISIBLE);
						idesno.setAnimation(outFromRightAnimation());
					}
					else
						idesno.setVisibility(View.GONE);
				}
	}


    /**
     * Each animation helper also sets its arrow's visibility: the in helpers make it visible and
     * the out helpers make it gone. Each one slides the arrow one parent width over one second
     * with acceleration.
     */
    private Animation inFromRightAnimation() {

    	idesno.setVisibility(View.VISIBLE);
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromRight.setDuration(1000);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation outFromRightAnimation() {

        Animation outFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        idesno.setVisibility(View.GONE);
        outFromRight.setDuration(1000);
        outFromRight.setInterpolator(new AccelerateInterpolator());
        return outFromRight;
    }

    private Animation inFromLeftAnimation() {

        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        ilevo.setVisibility(View.VISIBLE);
        inFromLeft.setDuration(1000);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    private Animation outFromLeftAnimation() {

        Animation outFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        ilevo.setVisibility(View.GONE);
        outFromLeft.setDuration(1000);
        outFromLeft.setInterpolator(new AccelerateInterpolator());
        return outFromLeft;
    }
	protected void prikaziPaginaciju() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Prikaži citate od - do:");
		// The dialog rows are the page labels, so the chosen item index is directly the page
		// index.
		builder.setItems(mPaginacijaBrojCitata,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						zaprikazoddo = item;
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
		// Setting the same adapter again makes the list rebuild its rows in the new mode.
		lista.setAdapter(adapter);

	}

	protected void readFromDB(int kojiupit, int procitani) {
		// The previous cursor is closed before any new query, because readCursor keeps reading
		// from this field.
		if (cur != null) cur.close();
		cur = null;
		switch (kojiupit) {
		case 0:
			switch (procitani) {
			case 1:
				cur = db.readCitati(" AND Procitan=0 ");
				citatNeprocitani.setImageResource(R.drawable.btn_read_h);
				break;
			case 2:
				citatNeprocitani.setImageResource(R.drawable.btn_read);
				cur = db.readCitati("");
				break;
			}
			break;	
		case 1:
			// The author list ignores the read filter: it forces all quotes, resets the page and
			// hides the filter button, so its inner case 1 is never reached.
			procitani=2;
			kojiprocitan=2;
			zaprikazoddo=0;
			citatNeprocitani.setVisibility(View.INVISIBLE);
			switch (procitani) {
			case 1:
				cur = db.readCitatiByAutor((inten.getStringExtra("autorID")), " AND Procitan=0 ");
				citatNeprocitani.setImageResource(R.drawable.btn_read_h);
				break;
			case 2:
				cur = db.readCitatiByAutor((inten.getStringExtra("autorID")), "");
				break;
			}
			break;

		case 2:
			// A category always starts on the first page, while the full list keeps its page,
			// which is clamped below.
			zaprikazoddo=0;
			switch (procitani) {
			case 1:
				cur = db.readCitatiByKategorija(Kategorije.odabranaKategorijaZaCitate, " AND Procitan=0 ");
				citatNeprocitani.setImageResource(R.drawable.btn_read_h);
				break;
			case 2:
				citatNeprocitani.setImageResource(R.drawable.btn_read);
				cur = db.readCitatiByKategorija(Kategorije.odabranaKategorijaZaCitate, "");
				break;
			}
			break;
		}
		zapaginaciju = 0;
		arjPaginacijaBrojCitata = new ArrayList<String>();

		// build the page labels, 100 quotes per page
		int i = 0;
		cur.moveToFirst();
		int kolikoIma= cur.getCount();
		while (!cur.isAfterLast()) {
			// i counts the rows of the page being counted. Each time it reaches 100, a full-page
			// label is added and i restarts. With 250 rows this gives "1 - 100" and "101 - 200",
			// leaving i=50.
			if ((++i == 100) && (zapaginaciju == 0)) {
				arjPaginacijaBrojCitata.add("1 - 100");
				zapaginaciju++;
				i = 0;
			} else if (i == 100) {
				arjPaginacijaBrojCitata.add(Integer.toString(zapaginaciju * 100 + 1) + " - "
						+ Integer.toString((zapaginaciju + 1) * 100));
				zapaginaciju++;
				i = 0;
			}
			cur.moveToNext();
		}
		// A partial last page gets its own label; in the 250-row example this is "201 - 250". With
		// exactly 200 rows i ends at 0, so no empty page is added, and with no rows there are no
		// labels at all.
		if ((i < 100) && (i != 0))
			arjPaginacijaBrojCitata.add(Integer.toString(zapaginaciju * 100 + 1) + " - "
					+ Integer.toString(zapaginaciju * 100 + i));
		mPaginacijaBrojCitata = new String[arjPaginacijaBrojCitata.size()];
		arjPaginacijaBrojCitata.toArray(mPaginacijaBrojCitata);
		// Three labels give a last page index of 2.
		zaprikazmax = mPaginacijaBrojCitata.length-1;

		if (kolikoIma>0) {
			// A shorter result keeps the page index only while that page exists.
			if (zaprikazoddo > zaprikazmax) zaprikazoddo = zaprikazmax;
			readCursor(zaprikazoddo);
			// The toast names the filter that produced this list.
			if (procitani == 1)
				Toast.makeText(getBaseContext(), "Prikazuju se nepročitani citati", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getBaseContext(), "Prikazuju se svi citati", Toast.LENGTH_SHORT).show();
		} else {
			// Nothing matched, so readCursor is not called and the list keeps what it showed
			// before. The OK button only advances the filter for the next load, without querying
			// again.
			ad = new AlertDialog.Builder(this)
			.setTitle("Čestitamo")
			.setMessage("Svi citati su pročitani.\nMi se trudimo da svakodnevno postavimo neki novi. Proverite da li postoje.")
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ad.cancel();
						zaprikazoddo=0;
						kojiprocitan++;
						if (kojiprocitan == 3)
							kojiprocitan = 1;
					}
				}).show();
		}
		TEST = 2;
	}

	private void readCursor(int oddo) {
		// Each page change resets this counter and shows the arrows for the new page.
		zapogledanonastrani=0;
		prikaziStrelice(true);
		// An oddo of -1 means the whole cursor, and in that case the label is not changed.
		if  (oddo != -1)
			try{
				paginacija.setText(mPaginacijaBrojCitata[oddo]);
			}catch (Exception e){}
		arjID = new ArrayList<String>();
		arjCitat = new ArrayList<String>();
		arjFav = new ArrayList<String>();
		arjProcitan = new ArrayList<String>();
		arjAutorID = new ArrayList<String>();
		arjAutor = new ArrayList<String>();
		arjOcena = new ArrayList<String>();
		
		aryAllAut = new ArrayList<String>();
		aryAllAutID = new ArrayList<String>();
		aryAllCit = new ArrayList<String>();
		aryAllID = new ArrayList<String>();
		aryAllOcena = new ArrayList<String>();
		aryAllFav = new ArrayList<String>();
		
		int i = 0;
		cur.moveToFirst();
		// Walks every row. The page range test picks rows for the page lists, so oddo=2 takes rows
		// 200..299, while the all-rows lists get every row. Columns 0 to 6 are read by position,
		// so the query must return them in the order these lists expect.
		while (!cur.isAfterLast()) {
			if (oddo==-1){	
			arjID.add(cur.getString(0));
			arjCitat.add(cur.getString(1));
			arjFav.add(cur.getString(2));
			arjProcitan.add(cur.getString(3));
			arjOcena.add(cur.getString(4));
			arjAutorID.add(cur.getString(5));
			arjAutor.add(cur.getString(6));
			}
			else{	
				
				if ((i >= oddo * 100) && (i <= (oddo + 1) * 100 - 1)) {
					arjID.add(cur.getString(0));
					arjCitat.add(cur.getString(1));
					arjFav.add(cur.getString(2));
					arjProcitan.add(cur.getString(3));
					arjOcena.add(cur.getString(4));
					arjAutorID.add(cur.getString(5));
					arjAutor.add(cur.getString(6));
				}
			}
			aryAllAutID.add(cur.getString(5));
			aryAllAut.add(cur.getString(6));
			aryAllCit.add(cur.getString(1));
			aryAllID.add(cur.getString(0));
			aryAllOcena.add(cur.getString(4));
			aryAllFav.add(cur.getString(2));
			i += 1;
			cur.moveToNext();
		}

		mcID = new String[arjID.size()];
		mcCitat = new String[arjID.size()];
		mcFav = new String[arjID.size()];
		mcProcitan = new String[arjID.size()];
		mcAutorID = new String[arjID.size()];
		mcAutor = new String[arjID.size()];
		// mKHelpFav receives a second copy of the page's favourite column.
		mKHelpFav = new String[arjID.size()];
		mcOcena = new String[arjID.size()];
		
		mAllAutID = new String[aryAllAutID.size()]; 
		mAllAut = new String[aryAllAut.size()]; 
		mAllCit = new String[aryAllCit.size()]; 
		mAllID = new String[aryAllID.size()]; 
		mAllOcena = new String[aryAllOcena.size()]; 
		mAllFav = new String[aryAllFav.size()]; 
		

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

		// The adapter callbacks route to this activity: otvori opens the full quote view, and
		// replace refreshes the favourite arrays.
		adapter = new CitatiAdapter(Citati.this, mcID, mcCitat, mcFav, mcProcitan, mcAutorID, mcAutor,mcOcena, 0) {
			@Override
			public void otvori() {
				prikaziCitat();
			}
			@Override
			public void replace() {
				replace3();
			}
		};

		final LayoutInflater inflater = getLayoutInflater();
		// The header is built on every page change but added only for the author list.
		final ViewGroup header = (ViewGroup)inflater.inflate(R.layout.customautorlist, lista, false);
		AutoriAdapter.ViewHolder hHolder= new AutoriAdapter.ViewHolder();

		hHolder.tNaziv = (TextView) header.findViewById(R.id.toptext);
		hHolder.tNaziv.setTypeface(IzrekecitatiActivity.font);
		hHolder.tDivide = (TextView) header.findViewById(R.id.divide);
		hHolder.tDivide.setTypeface(IzrekecitatiActivity.font);
		hHolder.check = (ImageView) header.findViewById(R.id.check);
		hHolder.autorIco = (ImageView)header.findViewById(R.id.autorIco);
		hHolder.autorCountCitata = (TextView) header.findViewById(R.id.autorCountCitata);
		hHolder.autorCountCitata.setTypeface(IzrekecitatiActivity.font);
		hHolder.vestLayout = (RelativeLayout)header.findViewById(R.id.AutorLayout);
		hHolder.ribonLay = (RelativeLayout) header.findViewById(R.id.ribonSlova);
		hHolder.tDivide.setVisibility(View.GONE);
		hHolder.ribonLay.setVisibility(View.GONE);
		hHolder.vestLayout.setVisibility(View.VISIBLE);
		hHolder.check.setVisibility(View.GONE);
		// The header shows the author of the page's first row.
		hHolder.tNaziv.setText(mcAutor[0]);
    	hHolder.autorCountCitata.setVisibility(View.INVISIBLE);
		// An author stored without a picture keeps an empty icon.
		try {
		hHolder.autorIco.setImageBitmap(BitmapFactory.decodeByteArray((db.getslika(mcAutorID[0],"AutorID","Slika")), 0, (db.getslika(mcAutorID[0],"AutorID","Slika")).length));
		} catch (Exception e) {}
    	// Tapping the icon opens Alert with the author details that were passed to this screen in
    	// its own intent.
    	hHolder.autorIco.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        Intent intent = new Intent(Citati.this, Alert.class);
		        intent.putExtra("extraID",1);
		        intent.putExtra("autorID",inten.getStringExtra("autorID"));
		        intent.putExtra("autorInfo",inten.getStringExtra("autorInfo"));
		        intent.putExtra("autorWiki",inten.getStringExtra("autorWiki"));
		        intent.putExtra("autorLife",inten.getStringExtra("autorLife"));
		        intent.putExtra("autorName",inten.getStringExtra("autorName"));
		        startActivity(intent);
			}
		});
		// postoji, kept by each screen, makes the author header be added only once per list. It is
		// set after the first adapter assignment, so later page changes do not stack headers.
		if ((kojiIntent==1) && postoji==0){
    		lista.addHeaderView(header, null, false);
		}
		
		lista.setAdapter(adapter);
			postoji=1;
		}

	/**
	 * Runs the same query as readFromDB for the current source and filter on a local cursor,
	 * leaving the field cursor untouched. It keeps only the favourite column of the rows on the
	 * current page.
	 */
	protected void replace3() {
		arjFav = new ArrayList<String>();
		Cursor cur = null;
		switch (kojiIntent) {
		case 0:
			Log.d("READCITAT", "0");
			switch (kojiprocitan) {
			case 1:
				cur = db.readCitati(" AND Procitan=0 ");
				break;
			case 2:
				cur = db.readCitati("");
				break;
			}
			break;
		case 1:
			Log.d("READCITAT", "1");
			switch (kojiprocitan) {
			case 1:
				cur = db.readCitatiByAutor(inten.getStringExtra("autorID"), " AND Procitan=0 ");
				break;
			case 2:
				cur = db.readCitatiByAutor(inten.getStringExtra("autorID"), "");
				break;
			}
			break;
		case 2:
			Log.d("READCITAT", "2");
			switch (kojiprocitan) {
			case 1:
				cur = db.readCitatiByKategorija(Kategorije.odabranaKategorijaZaCitate, " AND Procitan=0 ");
				break;
			case 2:
				cur = db.readCitatiByKategorija(Kategorije.odabranaKategorijaZaCitate, "");
				break;
			}
			break;
		}
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			// Integer division maps a row to its page: position 150 / 100 = 1, so with
			// zaprikazoddo at 1 the rows 100..199 are kept.
			if (cur.getPosition() / 100 == zaprikazoddo) arjFav.add(cur.getString(2));
			cur.moveToNext();
		}
		cur.close();

		// mcFav and mKHelpFav are refilled with the current page only, as readCursor fills them.
		mcFav = new String[arjFav.size()];
		mKHelpFav = new String[arjFav.size()];
		arjFav.toArray(mKHelpFav);
		arjFav.toArray(mcFav);
		
	}


	/**
	 * Opens the full quote view with request code 0; onActivityResult handles its result.
	 */
	private void prikaziCitat() {
		Intent intent = new Intent(this, CitatFull.class);
		intent.putExtra("odabir", 0);
		intent.putExtra("zadnji",0);
		intent.putExtra("citati2", false);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 reloads the list with the current source and filter.
		if (requestCode == 0) {
			if (resultCode == 1) {
				zapaginaciju = 0;
					// When the last page is shown and the two counters match, the page index steps
					// back one before reloading; readFromDB still clamps it afterwards.
					if((zagledanjenastrani==zapogledanonastrani) && (zaprikazoddo==zaprikazmax)) zaprikazoddo=zaprikazmax-1;
				readFromDB(kojiIntent,kojiprocitan);
				// Scrolls back to odabranposition, placing it 10 pixels below the top of the list.
				lista.setSelectionFromTop(odabranposition,10);
			}

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;

		switch (item.getItemId()) {
		case R.id.menuHome:
			showHome();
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
		case R.id.menuSugestije:
			showSugestije();
			break;
		// Opens the same help screen as showHelp, but without checking or changing the preference.
		case R.id.menuHelp: {
			Intent intentH = new Intent(this, Help.class);
			intentH.putExtra("activity", 13);
			intentH.putExtra("extraacc", kojiIntent);
			startActivity(intentH);
		}
			break;
		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}
		return retValue;
	}
	
	private void showZadnji() {
		// The default value 1 is treated as no quote viewed yet; any other stored value is passed
		// to CitatFull as "zadnji".
		if (sPref.getInt("zadnjeprocitan", 1)==1){
			Toast.makeText(getBaseContext(), "Do sada niste pogledali nijedan citat detaljno.", Toast.LENGTH_LONG).show();
		}
		else{
			Intent intent = new Intent(this, CitatFull.class);
			intent.putExtra("odabir", 0);
			intent.putExtra("zadnji", sPref.getInt("zadnjeprocitan", 1));// ovo je za zadnji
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
	

	private void showSugestije() {
		Intent intent = new Intent(this, Sugestije.class);
		intent.putExtra("activity", "CitatiLista");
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
		MenuInflater menuli = getMenuInflater();
		menuli.inflate(R.menu.izreke_menu, menu);
		// Items are hidden by their position in the inflated menu: index 1 for the author and
		// category lists and index 4 for the full list.
		if (kojiIntent == 1) { //iz Autori
			menu.getItem(1).setVisible(false);
		}
		if (kojiIntent == 2) { //iz Kategorije
			menu.getItem(1).setVisible(false);
		}

		if (kojiIntent == 0) {
			menu.getItem(4).setVisible(false);
		}

		return true;
	}

}
