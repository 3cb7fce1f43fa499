/*
 * Lists the authors whose Prikaz flag is 1, grouped under rows that show the first character of
 * the names that follow, and reloads them on every resume in a background task. The task queries
 * AutorInfo sorted by one of two name columns, chosen by the "autor_name" preference. It builds
 * parallel lists, inserting a header entry wherever the first character changes, copies them into
 * static arrays and passes them to an anonymous AutoriAdapter subclass. Tapping a row or its icon
 * sets the static position, and the overridden otvori or autorBio then sends that row's fields to
 * Citati or Alert. While the list scrolls, an overlay shows the first character of the topmost
 * visible name.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Autori extends Activity{

	private ListView lista;
	AutoriAdapter adapter;
	DatabaseHelper db;
	TextView tSlovo;
	/**
	 * Parallel lists filled in doInBackground. Index k in every list belongs to the same list row,
	 * header rows included, so all of them must grow together.
	 */
	ArrayList<String> arySlike,arjAutori,arjAutoriID,arjInfo,arjPrikaz,arjFavorite,aryWiki,aryLife,
					 arjSlovo,arjPosition,arjCount;
	/**
	 * The adapter's click listeners set this just before otvori() or autorBio() runs, and both read
	 * every array at this index.
	 */
	static int autorIntIdPosition = 0;
	/**
	 * The local slovo inside doInBackground shadows this field, so the grouping loop neither reads
	 * nor writes it.
	 */
	static String slovo="";
	protected static String odabraniAutorID;
	/**
	 * Becomes true only in onPostExecute, after the adapter is attached; until then onScroll does
	 * not read mAutorIme.
	 */
	protected boolean listloaded=false;
	/**
	 * Number of header rows inserted so far. It is reset to 0 at the start of each load and later
	 * added to the cursor's row count to size the arrays.
	 */
	int brojslova=0;
	protected static int scrollPostition;
	private SharedPreferences sPref;
	ImageLoader imageLoader; 
	private SharedPreferences.Editor editor;
	/**
	 * Static arrays copied from the lists. The adapter and the click overrides read them, so a
	 * reload replaces what both see. mSlovo and mPosition hold one entry per header row only.
	 */
	static String[] mAutorID, mAutorIme, mSlike, mAutorInfo, mPrikaz, mFavorite, mAutorWiki, mAutorLife,
					mSlovo, mPosition, mAHelpPrikaz, mAHelpFav, mCount;
	
	/**
	 * Search opens Pretraga and Back finishes the activity. Any other key returns false without
	 * calling super, so it is reported as not handled.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
	    boolean handled = false;
	    switch( keycode ) {
	        case KeyEvent.KEYCODE_SEARCH:
	            Intent i = new Intent(Autori.this, Pretraga.class);
	            startActivity(i);
	            handled = true;
	            break;            
	        case KeyEvent.KEYCODE_BACK:
	            finish();
	            handled = true;
	            break;
	    }
	    return handled;
	}
			
	/**
	 * Sets up the header, the filter button, the scroll overlay and the database helper; the list
	 * itself is filled later, in onResume. Help is considered only while the "pomoc" preference is
	 * true, which is its default.
	 */
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.listacitata);
		sPref = getSharedPreferences("izreke", MODE_PRIVATE);
			    
		ImageView filter = (ImageView) findViewById(R.id.filter);
		filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Autori.this, Filter.class);
    			intent.putExtra("extraID", 1);
            	startActivity(intent);
            }
        });
		
		TextView txtHeader = (TextView) findViewById(R.id.headNaslov);
		txtHeader.setText("Lista autora");
		txtHeader.setTypeface(IzrekecitatiActivity.font);
	
	    lista = (ListView)findViewById(R.id.listAutori);
	    tSlovo = (TextView)findViewById(R.id.textSlovo);
	    tSlovo.setVisibility(View.GONE);
	    tSlovo.setTypeface(IzrekecitatiActivity.font);
	    
	    lista.setOnScrollListener(new AbsListView.OnScrollListener(){

	    	@Override
	    	public void onScrollStateChanged(AbsListView view, int scrollState) {
	    		// The letter overlay shows only while the list is moving.
	    		if(scrollState == SCROLL_STATE_IDLE) 
	    			tSlovo.setVisibility(View.GONE);
	    		else 
	    			tSlovo.setVisibility(View.VISIBLE);
	    	}      

	    	@Override
	    	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    		try{
	    			if(listloaded){
	    				tSlovo.setText(mAutorIme[firstVisibleItem].substring(0,1));
	    			}
				}catch(Exception e){}
	    	}
	    });   
	    
		// Created here because onResume, which runs after onCreate, needs it for the row count and
		// the load.
		db=new DatabaseHelper(this);
		
        if(sPref.getBoolean("pomoc", true)){
			showHelp();
		}
	}

	/** The list is read on every resume, so that it follows the filter on return, as Kategorije does. */
	@Override
	protected void onResume() {
		super.onResume();
        try{
    		// Loads only when AutorInfo has at least one row. If counting or starting the load
    		// throws, the failure is logged and the list keeps its previous adapter.
    		if(db.GetRowCount("AutorInfo","")>=1){
    			readFromDB();
    		}
		}catch(Exception e){
			Log.d("BAAAAZA", "NE");
	    }
	}

	/**
	 * The "pomocAutori" flag is cleared before Help starts, so this automatic help screen opens at
	 * most once while that preference stays false.
	 */
	private void showHelp() {
		if(sPref.getBoolean("pomocAutori", true)){
			editor = sPref.edit();
			editor.putBoolean("pomocAutori",false);
			editor.commit();

			Intent intentH = new Intent(this, Help.class);
			intentH.putExtra("activity", 14);
			startActivity(intentH);
		}
	}
//---------------------------------------------------------------- ListView
	protected void readFromDB() { 

		// The query, the loop and the construction of the adapter all run on the background
		// thread. The adapter is attached to the ListView only in onPostExecute, on the UI thread.
		AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>(){
			private ProgressDialog progressDialogAutor;
			
			@Override
			protected String doInBackground(String... params) {
				Cursor cur;
				arjAutori = new ArrayList<String>();
				arjAutoriID = new ArrayList<String>();
				arjInfo = new ArrayList<String>();
				arjPrikaz = new ArrayList<String>();
				arjFavorite = new ArrayList<String>();
				arySlike = new ArrayList<String>();
				arjSlovo = new ArrayList<String>();
				arjPosition = new ArrayList<String>();
				arjCount = new ArrayList<String>();
				aryWiki = new ArrayList<String>();
				aryLife = new ArrayList<String>();
				brojslova = 0;
				
				
				// With "autor_name" true, names come from column 9 and are sorted by ImeSrpski;
				// otherwise they come from column 1 and are sorted by Ime. The same choice is
				// repeated for the first character and for the name list.
				if(sPref.getBoolean("autor_name", false)){
				cur = db.queryTableWithWhereAndOrder("AutorInfo", "Prikaz=1", "ImeSrpski");
				}else
					cur = db.queryTableWithWhereAndOrder("AutorInfo", "Prikaz=1", "Ime");
				
				cur.moveToFirst();
				int i=0;
				String slovo="";
				while (cur.isAfterLast() == false) {
					String tempslovo = "";

					if(sPref.getBoolean("autor_name", false)){
						// If reading column 9 throws, tempslovo stays empty and is compared like
						// any other first character.
						try{
							tempslovo = cur.getString(9).substring(0,1);
						}catch(Exception e){

						}
					}else
						tempslovo = cur.getString(1).substring(0,1);
					
					// a new first letter gets its own header row in every list
					if (!tempslovo.equalsIgnoreCase(slovo)){
		    			// Worked example with rows Ana, Ante, Boris. At i=0 header A gets poz 0
		    			// and brojslova becomes 1, so Ana lands at index 1 and Ante at index 2. At
		    			// i=2 header B gets poz 2+1=3 and Boris lands at index 4. poz is therefore
		    			// the header's own list index.
		    			slovo=tempslovo;
		    			arjSlovo.add(slovo);
		    			int poz=i+brojslova;
		    			arjPosition.add(Integer.toString(poz));
		    			brojslova++;
		    			// The header string is added to all nine row lists so they keep equal
		    			// length. The adapter recognises such an entry by its length being under
		    			// 2.
		    			arjAutoriID.add(slovo);
		    			arjAutori.add(slovo);
		    			arySlike.add(slovo);
						arjInfo.add(slovo);
						arjPrikaz.add(slovo);
						arjFavorite.add(slovo);
						aryWiki.add(slovo);
						aryLife.add(slovo);
						arjCount.add(slovo);		    					
		    		}
					arjAutoriID.add(cur.getString(0));
					if(sPref.getBoolean("autor_name", false))
						arjAutori.add(cur.getString(9));
					else
						arjAutori.add(cur.getString(1));
					arySlike.add(cur.getString(2));
					arjInfo.add(cur.getString(3));
					arjPrikaz.add(cur.getString(4));
					arjFavorite.add(cur.getString(5));
					aryWiki.add(cur.getString(11));
					aryLife.add(cur.getString(10));
					// One extra database query per author supplies the count shown in that
					// author's row.
					arjCount.add(db.GetAutorCount(cur.getString(0)));
								
					cur.moveToNext();
					i++;
				}
				cur.close();
				
				// Array length is the cursor's rows plus the header rows, which equals each list's
				// size; for example, 3 authors under 2 letters give 5.
				int duzinaniza = cur.getCount() + brojslova;
				mAutorID = new String[duzinaniza];
				mAutorIme = new String[duzinaniza];
				mSlike = new String[duzinaniza];
				mAutorInfo = new String[duzinaniza];
				mPrikaz = new String[duzinaniza];
				mFavorite = new String[duzinaniza];
				mAutorWiki = new String[duzinaniza];
				mAutorLife = new String[duzinaniza];
				mAHelpPrikaz = new String[duzinaniza];
				mAHelpFav = new String[duzinaniza];
				mCount = new String[duzinaniza];
				mSlovo = new String[arjSlovo.size()];
				mPosition = new String[arjSlovo.size()];

				arjAutori.toArray(mAutorIme);
				arjAutoriID.toArray(mAutorID);
				arySlike.toArray(mSlike);
				arjInfo.toArray(mAutorInfo);
				arjPrikaz.toArray(mPrikaz);
				// mAHelpPrikaz and mAHelpFav receive the same values as mPrikaz and mFavorite, but
				// in separate arrays of the same length.
				arjPrikaz.toArray(mAHelpPrikaz);
				arjFavorite.toArray(mFavorite);
				arjFavorite.toArray(mAHelpFav);
				aryWiki.toArray(mAutorWiki);
				aryLife.toArray(mAutorLife);
				arjSlovo.toArray(mSlovo);
				arjPosition.toArray(mPosition);
				arjCount.toArray(mCount);
				
				// The adapter binds the arrays passed here. The overrides read the static arrays
				// at autorIntIdPosition, which the adapter sets just before calling them. Images
				// are not taken from mSlike; the adapter loads them from the database by AutorID.
				adapter=new AutoriAdapter(Autori.this, mAutorID, mAutorIme, mAutorInfo, mPrikaz, mFavorite, mAutorWiki, mSlike, mCount, mAutorLife) {
					
					@Override
					public void otvori() {
            			Intent intent = new Intent(Autori.this, Citati.class);
            			intent.putExtra("extraID", 1);
            			intent.putExtra("autorID", mAutorID[autorIntIdPosition]);
            			//----------------------------------------------------AutorInfo
            			intent.putExtra("autorName", mAutorIme[autorIntIdPosition]);
            			intent.putExtra("autorInfo", mAutorInfo[autorIntIdPosition]);
            			intent.putExtra("autorWiki", mAutorWiki[autorIntIdPosition]);
            			intent.putExtra("autorLife", mAutorLife[autorIntIdPosition]);
            			startActivity(intent);
						
					}
					
					@Override
					public void autorBio() {
						Intent intent = new Intent(Autori.this, Alert.class);
            			intent.putExtra("extraID", 1);
            			intent.putExtra("autorID", mAutorID[autorIntIdPosition]);
            			//----------------------------------------------------AutorInfo
            			intent.putExtra("autorName", mAutorIme[autorIntIdPosition]);
            			intent.putExtra("autorInfo", mAutorInfo[autorIntIdPosition]);
            			intent.putExtra("autorWiki", mAutorWiki[autorIntIdPosition]);
            			intent.putExtra("autorLife", mAutorLife[autorIntIdPosition]);
            			startActivity(intent);			
					}
				};
				
				return "";
				
			}
			
		    @Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialogAutor = new ProgressDialog(Autori.this);
				progressDialogAutor.setMessage("Učitavanje u toku");
				progressDialogAutor.setIndeterminate(true);
				progressDialogAutor.show();
				progressDialogAutor.setCancelable(false);
			}
		    
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try{
					// Wrapped so that a failure while closing the dialog does not stop the adapter
					// from being attached.
					progressDialogAutor.cancel();}
				catch( Exception e ) {}
				lista.setAdapter(adapter);
				listloaded=true;
			}
		};
		xmlLoad.execute("");
				
	}
	
	/**
	 * Fills mAHelpFav from column 5 of every AutorInfo row, with no Prikaz filter and no header
	 * entries, so its indices do not line up with the list arrays.
	 */
	protected void replace3() {
		arjFavorite = new ArrayList<String>();
		
		Cursor cur;
		
		if(sPref.getBoolean("autor_name", false)){
			cur = db.queryTable("AutorInfo","ImeSrpski");
		}else
			cur = db.queryTable("AutorInfo","Ime");
		
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
		
			arjFavorite.add(cur.getString(5));
			cur.moveToNext();
		}	
		cur.close();
		
		mAHelpFav = new String[cur.getCount()];	
		arjFavorite.toArray(mAHelpFav);

	}
	
	/**
	 * Fills mAHelpPrikaz from column 4 of every AutorInfo row, again unfiltered and without header
	 * entries, so it is indexed differently from the list arrays.
	 */
	public void replace2() {
		arjPrikaz = new ArrayList<String>();
		Cursor cur;
		
		if(sPref.getBoolean("autor_name", false)){
			cur = db.queryTable("AutorInfo", "ImeSrpski");
		}else
			cur = db.queryTable("AutorInfo", "Ime");
		
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
		
			arjPrikaz.add(cur.getString(4));
			cur.moveToNext();
		}	
		cur.close();
		
		mAHelpPrikaz = new String[cur.getCount()];	
		arjPrikaz.toArray(mAHelpPrikaz);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch(item.getItemId()){
		case R.id.menuHome:
			showHome();
			break;
		
		case R.id.menuFilter:
			showPretraga();
			break;
		
		case R.id.menuHelp:
			Intent intentH = new Intent(this, Help.class);
			intentH.putExtra("activity", 14);
			startActivity(intentH);
			result = super.onOptionsItemSelected(item);
			break;
		
		case R.id.menuUpdate:
			showOmiljeni();
            break;
            
		case R.id.menuSugestije:
			showSugestije();
            break;
            
		case R.id.menuInfo:
			showInfo();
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
		Intent intent = new Intent(this, Omiljeni.class);
		startActivity(intent);
	}

	private void showSugestije() {
		Intent intent = new Intent(this, Sugestije.class);
		intent.putExtra("activity", "Autori");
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
		getMenuInflater().inflate(R.menu.izreke_menu, menu);

		// Hides whichever item sits at index 1 of izreke_menu, so reordering that menu changes
		// which item is hidden.
		MenuItem item = menu.getItem(1);
		item.setVisible(false);
		return true;
	}
}
