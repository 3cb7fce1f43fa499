/*
 * Shows the list of stories from the PoucnePrice table and lets the user switch between all
 * stories and only unread ones. onCreate wires the filter button and loads rows through
 * readFromDB. readFromDB copies cursor columns into the static m*2 arrays and binds a PriceAdapter
 * whose otvori and replaceFav hooks call back into this activity. The adapter reads
 * Price.mHelpFav2 for heart icons and writes Price.odabranposition on taps, so both are shared
 * with it. After a story closes, onActivityResult reloads when asked and scrolls back to the last
 * chosen row.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Price extends Activity {
	static String  odabran;
	static int skracenView;
	DatabaseHelper db;
	ImageView citatNeprocitani;
	
	/**
	 * Parallel arrays with one entry per row of the last query, each at the same index as its list
	 * position.
	 */
	static String[] mID2;
	static String[] mTitle2;
	static String[] mOcena2;
	/**
	 * mFavorite2 is handed to the adapter once per load, while mHelpFav2 starts as a copy of the
	 * same values and is the one replace3 refreshes after a heart is tapped.
	 */
	static String[] mFavorite2;
	static String[] mHelpFav2;
	static String[] mText2;
	static String[] mProcitan2;
	static String[] mDatum2;
	/**
	 * Current filter: 2 shows every story and 1 only unread ones; the filter button cycles 2 to 1
	 * and back to 2.
	 */
	int kojiprocitan = 2;
	static String[] mLink2;
	static String[] mAHelpPrikaz;
	/**
	 * Scratch lists filled row by row in readFromDB and then copied into the static arrays.
	 */
	ArrayList<String> arjID2;
	ArrayList<String> arjTitle2;
	ArrayList<String> arjOcena2;
	ArrayList<String> arjFavorite2;
	ArrayList<String> arjText2;
	ArrayList<String> arjProcitan2;
	ArrayList<String> arjDatum2;
	ArrayList<String> arjLink2;
	
	private ListView lista;
	/**
	 * Index of the last tapped row, written by PriceAdapter before a story opens or a heart is
	 * toggled, and used to scroll back in onActivityResult.
	 */
	protected static int odabranposition;
	PriceAdapter adaptera;

	private SharedPreferences sPref;
	private SharedPreferences.Editor editor;

	
	
	/**
	 * Back closes this screen and Search opens Pretraga; returning false for any other key lets
	 * the default handling run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			Intent inte = new Intent(this,Pretraga.class);
			startActivity(inte);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * Builds the screen, then loads the list only when the table has at least one row; any failure
	 * while counting or reading is only logged, and the list stays without an adapter.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listaprica);
		lista = (ListView) findViewById(R.id.listAutori);

		db = new DatabaseHelper(this);
		sPref = getSharedPreferences("izreke", MODE_PRIVATE);
		// set title
		TextView txtHeader = (TextView)findViewById(R.id.txtHeader);
			txtHeader.setText("Poučne priče");
		
		txtHeader.setTypeface(IzrekecitatiActivity.font);

		// neprocitani i procitani citati
		citatNeprocitani = (ImageView) findViewById(R.id.citatNeprocitani);
		citatNeprocitani.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// From 2 the counter goes to 3, which wraps to 1 (unread only); from 1 it goes to
				// 2 (all). Example: starting at 2, the first tap shows unread stories and the
				// second shows all again.
				kojiprocitan++;
				
				if (kojiprocitan == 3){
					kojiprocitan = 1;
				}
				if (kojiprocitan == 1){	
					Toast.makeText(getBaseContext(), "Prikazuju se nepročitane priče", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getBaseContext(), "Prikazuju se sve priče", Toast.LENGTH_SHORT).show();
				}

				// Rebuilds the arrays and the adapter for the new filter.
				readFromDB(kojiprocitan);
			}
		});
		try{
			int brojredova = db.GetRowCount("PoucnePrice", "");
			if (brojredova >= 1){
					readFromDB(kojiprocitan);
			}
		} catch (Exception e) {
			Log.d("BAAAAZA","NE");
		}
        //pomoc:
        if(sPref.getBoolean("pomoc", true)) {
            showHelp();
        }
        
     }

    /**
     * Clears pomocPrice before starting Help, so help opens only on the first visit; commit writes
     * the flag synchronously. The extra activity 4 is the same value the Help menu item sends.
     */
    private void showHelp() {
    	
        // Attach an intent to open the Help Activity
        if (sPref.getBoolean("pomocPrice", true)){
        	editor = sPref.edit();
        	editor.putBoolean("pomocPrice", false);
        	editor.commit();
	        Intent intentH = new Intent(this, Help.class);
	        intentH.putExtra("activity", 4);
	        startActivity(intentH);
        }

    }


	/**
	 * Queries PoucnePrice for the given filter (0 or 1 for unread, 2 for all) and sets the button
	 * image to match. It then copies each row into the lists and then into the static arrays, and
	 * installs a fresh adapter wired to this activity.
	 */
	protected void readFromDB(int procitani){
		arjTitle2 = new ArrayList<String>();
		arjID2 = new ArrayList<String>();
		arjOcena2 = new ArrayList<String>();
		arjFavorite2 = new ArrayList<String>();	
		arjProcitan2 = new ArrayList<String>();
		arjText2 = new ArrayList<String>();
		arjDatum2 = new ArrayList<String>();
		arjLink2 = new ArrayList<String>();
		Cursor cur = null;
		switch (procitani) {
		// Cases 0 and 1 both select rows with Procitan=0 and show the highlighted button.
		case 0:
			cur = db.readPrice(" WHERE Procitan=0 ");
			citatNeprocitani.setImageResource(R.drawable.btn_read_h);
			break;
		case 1:
			cur = db.readPrice(" WHERE Procitan=0 ");
			citatNeprocitani.setImageResource(R.drawable.btn_read_h);
			break;
		case 2:
			cur = db.readPrice(""); // cela baza
			citatNeprocitani.setImageResource(R.drawable.btn_read);
			break;
		default:
			break;
		}
		// Columns read per row: 0 ID, 1 title, 2 text, 3 read flag, 5 favorite, 6 rating, 8 link
		// and 9 date; columns 4 and 7 are skipped.
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
				arjID2.add(cur.getString(0));
				arjTitle2.add(cur.getString(1));
				arjText2.add(cur.getString(2));
				arjProcitan2.add(cur.getString(3));
				arjFavorite2.add(cur.getString(5));
				arjOcena2.add(cur.getString(6));
				arjLink2.add(cur.getString(8));
				// datum iz baze (yyyy-mm-dd) u obliku dd.mm.yyyy.
				String datumIzBaze = cur.getString(9).trim();
				String godina = datumIzBaze.substring(0, 4);
				String mesec = datumIzBaze.substring(5, 7);
				String dan = datumIzBaze.substring(8, 10);
				String datum = dan + "." + mesec + "." + godina + ".";
				arjDatum2.add(datum);
				
			cur.moveToNext();
		}
		cur.close();
		// Arrays are sized to the cursor's row count so toArray fills them in place.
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
		// mHelpFav2 gets its own copy of the favorite values, so replace3 can refresh it without
		// touching the array the adapter holds.
		arjFavorite2.toArray(mHelpFav2);
		arjText2.toArray(mText2);
		arjProcitan2.toArray(mProcitan2);
		arjLink2.toArray(mLink2);
		arjDatum2.toArray(mDatum2);
		// The anonymous subclass fills the adapter's empty hooks: tapping a row opens the story,
		// and tapping a heart refreshes mHelpFav2.
		adaptera = new PriceAdapter(this,mID2,mTitle2,mOcena2,mFavorite2,mProcitan2,mText2,mDatum2){
			protected void otvori(){
				prikaziPricu();
			}
			protected void replaceFav(){
				replace3();
			}
		};
		lista.setAdapter(adaptera);
	}

	/**
	 * Starts CitatFull with odabir 1 and request code 0, so its result comes back to
	 * onActivityResult.
	 */
	protected void prikaziPricu() {
		Intent intent = new Intent(this, CitatFull.class);
		intent.putExtra("odabir", 1);
		startActivityForResult(intent,0);
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // rezultat zatvaranja novog activity-a ovdje ulazi
		// Only request 0 is handled: result code 1 reloads the current filter, and in every case
		// the list scrolls so the last chosen row sits 10 pixels below the top.
		if (requestCode == 0){
			if (resultCode == 1){
				readFromDB(kojiprocitan);
			}
			lista.setSelectionFromTop(odabranposition, 10);
		}
	}
	/**
	 * Re-runs the current filter query and rebuilds only mHelpFav2 from column 5, so the hearts
	 * the adapter reads from Price.mHelpFav2 follow the database after a toggle; the other arrays
	 * and the adapter stay as they are.
	 */
	protected void replace3() {
		arjFavorite2 = new ArrayList<String>();	
		Cursor cur = null;
		switch (kojiprocitan) {
		case 0:
			cur = db.readPrice(" WHERE Procitan=0 ");
			citatNeprocitani.setImageResource(R.drawable.btn_read_h);
			break;
		case 1:
			cur = db.readPrice(" WHERE Procitan=0 ");
			citatNeprocitani.setImageResource(R.drawable.btn_read_h);
			break;
		case 2:
			cur = db.readPrice(""); // cela baza
			citatNeprocitani.setImageResource(R.drawable.btn_read);
			break;
		default:
			break;
		}
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			arjFavorite2.add(cur.getString(5));
			cur.moveToNext();
		}
		cur.close();
		mHelpFav2 = new String[cur.getCount()];
		arjFavorite2.toArray(mHelpFav2);
	}

	/**
	 * Each menu item opens its screen; unknown ids go to the default handler, whose result is
	 * returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menuHome:
			showHome();
			break;
        // Opens Help directly, without checking or clearing pomocPrice, so it works on any visit.
        case R.id.menuHelp:
            // help
			Intent intentH = new Intent(this, Help.class);
	        intentH.putExtra("activity", 4);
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
			result = super
					.onOptionsItemSelected(item);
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
	

	private void showSugestije() {
		Intent intent = new Intent(this, Sugestije.class);
		// Passes the calling screen's name as a String extra, unlike the int extra used for Help.
		intent.putExtra("activity", "Price");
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

	/**
	 * The menu comes from price_menu; returning true makes it show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.price_menu, menu);
		return true;
	}
	
	

}
