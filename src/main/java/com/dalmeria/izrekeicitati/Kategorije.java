/*
 * Lists the quote categories whose Prikaz column equals 1. It reads them from the Kategorije table
 * through DatabaseHelper and shows them with a KategorijeAdapter whose otvori hook opens Citati
 * for the chosen category. onCreate only sets the layout and preferences. The header, filter
 * button, database helper and list are rebuilt in every onResume, so returning to the screen
 * reloads the data. readFromDB also copies the Prikaz and Fav columns into the static mKHelpPrikaz
 * and mKHelpFav arrays, and replace2 refreshes mKHelpPrikaz from every row of the table.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Kategorije extends Activity {

	KategorijeAdapter adapter; 
	
	/**
	 * Per-column buffers that readFromDB fills row by row and then copies into the same-sized
	 * arrays below.
	 */
	ArrayList<String> arjNaziv2, arjID2, arjPrikaz2, arjBroj2, arjFav2;
	
	/**
	 * This class only reads this value (in otvori) and never assigns it.
	 */
	protected static String odabranaKategorijaZaCitate; 
	DatabaseHelper db;
	private ListView lista;
	
	String[] mKategorijaNaziv2, mPrikaz2, mKategorijaID2, mBroj2, mFav2;
	/**
	 * Static, so they stay reachable through the class; readFromDB fills both, and replace2
	 * refills only mKHelpPrikaz.
	 */
	static String[] mKHelpFav, mKHelpPrikaz;
	
	private SharedPreferences sPref;
	private SharedPreferences.Editor editor;
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		case KeyEvent.KEYCODE_SEARCH:
			Intent intent = new Intent(this, Pretraga.class);
			startActivity(intent);
			return true;
		}
		return false;
	}
	
	/**
	 * Runs after onCreate and again on every return to this screen, so sPref is already set and
	 * the listener and list are set up again each time.
	 */
	protected void onResume() {
		super.onResume();
		
		ImageView filter = (ImageView) findViewById(R.id.filter);
		filter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Bundle extras = new Bundle();
				// extraID 2 is the same value that otvori passes to Citati.
				extras.putInt("extraID", 2);
				Intent intent = new Intent(Kategorije.this, Filter.class);
				intent.putExtras(extras);
				startActivity(intent);
			}
		});
			
		TextView txtHeader = (TextView) findViewById(R.id.headNaslov);
		txtHeader.setText("Kategorija citata");
		txtHeader.setTypeface(IzrekecitatiActivity.font);
		
		lista = (ListView) findViewById(R.id.listAutori);
		
		db = new DatabaseHelper(this);
		try {
			// readFromDB runs only when the table has at least one row. Any exception from
			// counting or reading is logged and leaves the list as it was, which is empty on the
			// first show.
			if(db.GetRowCount("Kategorije", "")>=1){
				readFromDB();
			}
		}catch(Exception e) {
			Log.d("BAAAAZA", "NE");
		}
		
		// Global switch "pomoc" first, then the per-screen flag in showHelp; because this runs on
		// every resume, that flag is what limits help to a single automatic show.
		if(sPref.getBoolean("pomoc", true)) {
			showHelp();
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.listacitata);
// Must be set here, because onResume reads it right after onCreate.
sPref = getSharedPreferences("izreke", MODE_PRIVATE);
	}
	
	private void showHelp(){
		if(sPref.getBoolean("pomocKategorije", true)){
			// The flag is cleared and committed before Help starts, so later resumes skip it; Help
			// receives 9 for this screen, as the menu entry does.
			editor = sPref.edit();
			editor.putBoolean("pomocKategorije", false);
			editor.commit();
		Intent intentH = new Intent(this, Help.class);
		intentH.putExtra("activity", 9);
		startActivity(intentH);
		}
	}

	protected void readFromDB() {

		arjNaziv2 = new ArrayList<String>();
		arjID2 = new ArrayList<String>();
		arjPrikaz2 = new ArrayList<String>();
		arjFav2 = new ArrayList<String>();
		arjBroj2 = new ArrayList<String>();
		
		Cursor cur;
		// Only rows with Prikaz=1, ordered by Kategorija; columns are read by position: 0 for the
		// ID, 1 for Prikaz, 2 for Fav, 3 for the name and 5 for the count, while position 4 is not
		// read.
		cur = db.queryTableWithWhereAndOrder("Kategorije", "Prikaz=1", "Kategorija");

		// On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped and
		// every list stays empty.
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			arjID2.add(cur.getString(0));
			arjPrikaz2.add(cur.getString(1));
			arjFav2.add(cur.getString(2));
			arjNaziv2.add(cur.getString(3));
			arjBroj2.add(cur.getString(5));
			cur.moveToNext();
		}

		cur.close();

		// Each array's length equals the row count and so each list's size, so toArray fills it in
		// place in list order; for example, 12 visible categories give 12-element arrays with
		// matching indexes across all of them.
		mKategorijaID2 = new String[cur.getCount()];
		mKategorijaNaziv2 = new String[cur.getCount()];
		mPrikaz2 = new String[cur.getCount()];
		mKHelpPrikaz = new String[cur.getCount()];
		mFav2 = new String[cur.getCount()];
		mKHelpFav = new String[cur.getCount()];
		mBroj2 = new String[cur.getCount()];

		// copy all of the categories into arrays
		arjNaziv2.toArray(mKategorijaNaziv2);
		arjID2.toArray(mKategorijaID2);
		arjPrikaz2.toArray(mPrikaz2);
		arjPrikaz2.toArray(mKHelpPrikaz);
		arjFav2.toArray(mFav2);
		arjFav2.toArray(mKHelpFav);
		arjBroj2.toArray(mBroj2);
		
		// otvori opens Citati with extraID 2 and the selected category name.
		adapter = new KategorijeAdapter(this, mKategorijaID2, mKategorijaNaziv2,
				mPrikaz2, mFav2, mBroj2){
			
			// odabranaKategorijaZaCitate is read when the adapter calls otvori, not when the
			// adapter is built, so whatever it holds at tap time is sent to Citati.
			@Override
			public void otvori() {
				Intent intent = new Intent(Kategorije.this, Citati.class);
				intent.putExtra("extraID", 2);
				intent.putExtra("extra", odabranaKategorijaZaCitate);
				startActivity(intent);
			}
		};

		// assign the list adapter
		lista.setAdapter(adapter);

	}
	
	/**
	 * Refreshes only mKHelpPrikaz, from every row of Kategorije with no Prikaz filter, ordered by
	 * Kategorija; the adapter and the other arrays stay unchanged.
	 */
	public void replace2() {

		
		arjPrikaz2 = new ArrayList<String>();
		
		Cursor cur;
		cur = db.queryTable("Kategorije", "Kategorija");

		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			arjPrikaz2.add(cur.getString(1));
			cur.moveToNext();
		}

		cur.close();
	mKHelpPrikaz = new String[cur.getCount()];
	arjPrikaz2.toArray(mKHelpPrikaz);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intentH;
		// Help receives 9, as with the automatic help; the menuFilter item opens Pretraga and the
		// menuUpdate item opens Omiljeni.
		switch (item.getItemId()) {
	    case R.id.menuHome:
	        showHome();
	        return true;
	    case R.id.menuHelp:
	     	intentH = new Intent(this, Help.class);
	        intentH.putExtra("activity", 9);
	 		startActivity(intentH);
	         return true;
	    case R.id.menuSugestije:
	    	showSugestije();
	    	return true;
	    case R.id.menuFilter:
	    	showPretraga();
	    	return true;
	    case R.id.menuUpdate:
	    	showOmiljeni();
	    	return true;
	    case R.id.menuInfo:
	    	showInfo();
	    	return true;
		}
		return super.onOptionsItemSelected(item);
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
		// Tells Sugestije that it was opened from this list.
		intent.putExtra("activity", "Kategorije");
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
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.izreke_menu, menu);
	    // Hides the item at index 1 of izreke_menu on this screen; the item is chosen by position,
	    // not by id.
	    menu.getItem(1).setVisible(false);
	    return true;
	}
}
