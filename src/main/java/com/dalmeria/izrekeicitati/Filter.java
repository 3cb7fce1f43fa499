/*
 * Lets the user choose which authors and categories are shown by toggling the Prikaz flag in the
 * AutorInfo and Kategorije tables. Two tabs (favcit for authors, favpri for categories) rebuild
 * the shared ListView with an AutoriAdapter or a KategorijeAdapter, and bautori records the active
 * tab so the select-all control and label act on the right table. When an adapter row changes, the
 * adapter's replace() calls replace2 or replace2a, which recompute the label, the check icon and
 * the static Prikaz snapshot. The extra "Nesvrstani" category has no table row; its shown flag
 * lives in the "jeleninaglupostID" preference.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Filter extends Activity {
	private ListView lista;
	TextView textAll;
	ImageView filtercheckall;
    AutoriAdapter adapter;
    KategorijeAdapter adapter2;
    /**
     * Static, so the value outlives any one Filter instance.
     */
    protected static int scrollPostition; 
	protected boolean listloaded = false;
	ImageLoader imageLoader;
	protected boolean bautori=true;
	/**
	 * Parallel arrays for the author list; a letter separator row occupies one slot in each, so
	 * index n means the same row in every array.
	 */
	String[] mAutorID,mAutorIme,mAutorInfo,mAutorWeb,mSlike,mCount,mSlovo,mPosition;
	String[] mPrikaz, mFavorite,mKategorijaNaziv2,mKategorijaID2,mPrikaz2,mFav2;
	protected static String odabraniAutorID;	
	/**
	 * Static snapshots of the shown and favourite flags, rebuilt on every reload or replace
	 * callback so they can be read without a Filter reference.
	 */
	static String[] mAHelpPrikaz,mAHelpFav,mKHelpPrikaz,mKHelpFav;
	static String slovo="";
	ArrayList<String> arjAutori, arjAutoriID, arjInfo, arjPrikaz;
	ArrayList<String> arjFavorite, aryWeb, arySlike,arjCount,arjPosition,arjSlovo;
	ArrayList<String> arjNaziv2,arjID2,arjPrikaz2,arjFav2;
	DatabaseHelper db;
	TextView tSlovo;
	/**
	 * Number of letter separators inserted so far; added to the author index to get a row's list
	 * position.
	 */
	int brojslova=0;
	private SharedPreferences sPref;
	RelativeLayout favcit,favpri;
	private SharedPreferences.Editor editor;	
	
	/**
	 * The search key opens Pretraga. Other keys return false without calling super, so they are
	 * reported as unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean Result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			{
			Intent intent = new Intent(Filter.this, Pretraga.class);
			startActivity(intent);
			break;
			}
		// Back finishes this activity directly and reports the key as handled.
		case KeyEvent.KEYCODE_BACK:{
			finish();
			break;
			}
		default:
			Result = false;
			break;
		}
		return Result;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	// Read before any tab logic, because the category label and select-all logic parse
	// "jeleninaglupostID" from it.
	sPref = getSharedPreferences("izreke", MODE_PRIVATE);
    Intent inten = getIntent();
    setContentView(R.layout.listafilter);
    
    TextView favcitati=(TextView)findViewById(R.id.favcitati);
    favcitati.setTypeface(IzrekecitatiActivity.font); 
    TextView favprice=(TextView)findViewById(R.id.favprice);
    favprice.setTypeface(IzrekecitatiActivity.font); 
			
	lista = (ListView)findViewById(R.id.listAutori);
	tSlovo=(TextView)findViewById(R.id.textSlovo);
	tSlovo.setVisibility(View.GONE);
	tSlovo.setTypeface(IzrekecitatiActivity.font);
	textAll=(TextView)findViewById(R.id.textAll);
	filtercheckall=(ImageView)findViewById(R.id.filterCheckAll);
	// The check icon and the whole linAll row both run selectAllOrNone.
	filtercheckall.setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {
			selectAllOrNone();
		}
	});	
	favcit=(RelativeLayout)findViewById(R.id.favcit);
	favcit.setOnClickListener(new View.OnClickListener(){
		public void onClick(View view) {
	        // "Isključi sve" (turn all off) is shown only when no author is hidden; otherwise the
	        // label offers "Uključi sve" (turn all on).
	        if (db.GetRowCount("AutorInfo", " WHERE Prikaz=0")==0) textAll.setText("Isključi sve");  
	        else textAll.setText("Uključi sve");  
	        bautori=true;filtercheckall.setImageResource(R.drawable.check2);
			readFromDBAutori();
            favcit.setBackgroundResource(R.drawable.tab_left_active);
            favpri.setBackgroundResource(R.drawable.tab_rigth_nonactive);            
		}});	
	favpri=(RelativeLayout)findViewById(R.id.favpri);
	favpri.setOnClickListener(new View.OnClickListener(){
		public void onClick(View view) {
	        // The categories count as all shown only when no table row has Prikaz 0 and the
	        // Nesvrstani preference is also 1. A non-numeric preference makes parseInt throw here,
	        // and nothing in this handler catches it.
	        if (db.GetRowCount("Kategorije", " WHERE Prikaz=0")==0 && Integer.parseInt(sPref.getString("jeleninaglupostID","1"))==1) textAll.setText("Isključi sve");  
	        else textAll.setText("Uključi sve");
	        bautori=false;filtercheckall.setImageResource(R.drawable.check2);
            readFromDBKategorije();		
            favpri.setBackgroundResource(R.drawable.tab_rigth_active);
            favcit.setBackgroundResource(R.drawable.tab_left_nonactive);
		}});		

        // The tab handlers above use db, but they only run on a click, which comes after this
        // assignment.
        db = new DatabaseHelper(this);       		
			try {
				// A missing extraID defaults to 1, the authors tab; any other value opens
				// categories.
				if(inten.getIntExtra("extraID",1)==1){
						// With an empty AutorInfo table no adapter is set and neither tab
						// background is changed.
						if(db.GetRowCount("AutorInfo","")>=1){
							bautori=true;
						   if (db.GetRowCount("AutorInfo", " WHERE Prikaz=0")==0) textAll.setText("Isključi sve");  
						   else textAll.setText("Uključi sve");
							readFromDBAutori();
		            		favcit.setBackgroundResource(R.drawable.tab_left_active);
		                    favpri.setBackgroundResource(R.drawable.tab_rigth_nonactive);
	                    }
					}
					else {
					bautori=false;						 
					   if (db.GetRowCount("Kategorije", " WHERE Prikaz=0")==0 && Integer.parseInt(sPref.getString("jeleninaglupostID","1"))==1) textAll.setText("Isključi sve");  
					   else textAll.setText("Uključi sve");
		            		favpri.setBackgroundResource(R.drawable.tab_rigth_active);
		                    favcit.setBackgroundResource(R.drawable.tab_left_nonactive);  		   		
					   readFromDBKategorije();
					}
			}catch(Exception e){Log.d("BAAAAZA","NE" );}     		

    
		// The help screen needs both the general "pomoc" flag and the per-screen flag checked in
		// showHelp.
		if(sPref.getBoolean("pomoc", true)) showHelp();

		LinearLayout linAll=(LinearLayout)findViewById(R.id.linAll);
		linAll.setOnClickListener(new View.OnClickListener(){
		public void onClick(View view) {selectAllOrNone(); }});	
		

    }

	private void showHelp(){
		// HELP
		if(sPref.getBoolean("pomocFilter", true)){
			// The flag is committed as false before Help starts, so the help screen opens at most
			// once for this screen.
			editor = sPref.edit();editor.putBoolean("pomocFilter", false); editor.commit();
			Intent intentH = new Intent(this, Help.class); intentH.putExtra("activity", 12);  startActivity(intentH);
		}
		// HELP
	}   
	
/**
 * Flips every row of the active table. If nothing is hidden, rows with Prikaz 1 get 0 and the
 * label becomes "Uključi sve"; otherwise rows with 0 get 1 and the label becomes "Isključi sve".
 * The list is then reloaded.
 */
protected void selectAllOrNone(){
	ContentValues args = new ContentValues();
	if(bautori){
    if (db.GetRowCount("AutorInfo", " WHERE Prikaz=0")==0) {args.put("Prikaz",0); db.updateTableRow("AutorInfo", "Prikaz", "1", args);textAll.setText("Uključi sve");}
    else {args.put("Prikaz",1); db.updateTableRow("AutorInfo", "Prikaz", "0", args);textAll.setText("Isključi sve");}
    readFromDBAutori();}
    else{
    	// For categories, the Nesvrstani preference is written to "0" or "1" together with the
    	// table update. The write goes through IzrekecitatiActivity's static editor, while later
    	// checks read this activity's sPref.
    	if (db.GetRowCount("Kategorije", " WHERE Prikaz=0")==0 && Integer.parseInt(sPref.getString("jeleninaglupostID","1"))==1) { args.put("Prikaz",0); db.updateTableRow("Kategorije", "Prikaz", "1", args);IzrekecitatiActivity.editor = IzrekecitatiActivity.sPref.edit();IzrekecitatiActivity.editor.putString("jeleninaglupostID", "0");IzrekecitatiActivity.editor.commit();textAll.setText("Uključi sve");}
    	else {args.put("Prikaz",1); db.updateTableRow("Kategorije", "Prikaz", "0", args);textAll.setText("Isključi sve"); IzrekecitatiActivity.editor = IzrekecitatiActivity.sPref.edit();IzrekecitatiActivity.editor.putString("jeleninaglupostID", "1");IzrekecitatiActivity.editor.commit();}
    	readFromDBKategorije();
    }
}	

    /**
     * Builds the author list on a background thread, inserting a separator row whenever the first
     * letter of the name changes. The adapter is built here and attached to the list in
     * onPostExecute on the UI thread.
     */
    protected void readFromDBAutori() {
    	filtercheckall.setImageResource(R.drawable.check2);
		AsyncTask<String, Void, String> xmlLoad = new AsyncTask<String, Void, String>() {
							private ProgressDialog progressDialogAutor;
							protected String doInBackground(String... params) {
						    	
						        arjAutori= new ArrayList<String>();
						        arjAutoriID= new ArrayList<String>();
						        arjInfo= new ArrayList<String>();
						        arjPrikaz= new ArrayList<String>();
						        arjFavorite= new ArrayList<String>();
						        aryWeb= new ArrayList<String>();
						        arySlike= new ArrayList<String>();
						        arjSlovo= new ArrayList<String>();
						        arjPosition= new ArrayList<String>();
						        arjCount= new ArrayList<String>();
						        // Uzimanje podataka iz baze - Autori
						        Cursor cur;
						        // Sort column and display column must agree, so the same
						        // "autor_name" preference selects both. Column 9 is used when it
						        // is true and column 1 otherwise.
						        if(sPref.getBoolean("autor_name", false)) cur = db.queryTable("AutorInfo", "ImeSrpski");
						        else cur = db.queryTable("AutorInfo", "Ime");
						        int ime = sPref.getBoolean("autor_name", false) ? 9 : 1; // ImeSrpski or Ime
						        cur.moveToFirst();
						        int i=0;
						        brojslova=0;
						        // Dodavanje razdelnika slova
						        String tempslovo = "", slovo="";
						        while (!cur.isAfterLast()) {
									// The first character decides the group. equalsIgnoreCase puts
									// "a" and "A" in one group under the case seen first. An empty
									// name makes substring throw.
									tempslovo = cur.getString(ime).substring(0, 1);
									if(!tempslovo.equalsIgnoreCase(slovo)) {
									    slovo = tempslovo;
										arjSlovo.add(slovo);
								        // Worked case for Ana, Ante, Boris: Ana has i=0 and
								        // brojslova=0, so its separator goes at 0. Ana lands at 1
								        // and Ante at 2. Boris has i=2 and brojslova=1, so its
								        // separator goes at 3 and Boris at 4. The list holds 5
								        // rows.
								        int poz=i+brojslova;
								        arjPosition.add(Integer.toString(poz));
							        	brojslova++;
										// The separator fills every parallel list with the letter
										// itself, which keeps all arrays the same length.
										arjAutoriID.add(slovo);
										arjAutori.add(slovo);
										arySlike.add(slovo);
										arjInfo.add(slovo);
										arjPrikaz.add(slovo);					
										arjFavorite.add(slovo);
										aryWeb.add(slovo);
										arjCount.add(slovo);
									}
									arjAutoriID.add(cur.getString(0));	
								    arjAutori.add(cur.getString(ime));
								    arySlike.add(cur.getString(2));
								    arjInfo.add(cur.getString(3));
								    arjPrikaz.add(cur.getString(4));
								    arjFavorite.add(cur.getString(5));
								    aryWeb.add(cur.getString(6));
								    // Runs one count query per author, on the background thread.
								    arjCount.add(db.GetAutorCount(cur.getString(0)));
								    i++;
								    cur.moveToNext();
						        }
						        cur.close();
						        // The array length is the author rows plus the separators,
						        // matching the size of each list.
						        int duzinaniza=cur.getCount()+brojslova;
							    mAutorID = new String[duzinaniza];
							    mAutorIme = new String[duzinaniza];
							    mSlike = new String[duzinaniza];
							    mAutorInfo = new String[duzinaniza];
							    mPrikaz = new String[duzinaniza];
							    mFavorite = new String[duzinaniza];
							    mAutorWeb = new String[duzinaniza];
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
							    // The same list is copied into both the adapter's array and the
							    // static snapshot.
							    arjPrikaz.toArray(mAHelpPrikaz);
							    arjFavorite.toArray(mFavorite);
							    arjFavorite.toArray(mAHelpFav);
							    aryWeb.toArray(mAutorWeb);
							    arjSlovo.toArray(mSlovo);
							    arjPosition.toArray(mPosition);
							    arjCount.toArray(mCount);
							    // The adapter calls replace() after the user changes a row; it is
							    // routed to replace2 here.
							    adapter = new AutoriAdapter(Filter.this,mAutorID,mAutorIme, mAutorInfo, mPrikaz, mFavorite, mAutorWeb,mSlike,mCount) {
									public void replace() {
										Filter.this.replace2();
									}
								};

						return "";}
							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								progressDialogAutor = new ProgressDialog(Filter.this);
								progressDialogAutor.setMessage("Učitavanje u toku");
								progressDialogAutor.setIndeterminate(true);
								progressDialogAutor.show();
								// The dialog cannot be dismissed by the user; only onPostExecute
								// closes it.
								progressDialogAutor.setCancelable(false);
							}
							protected void onPostExecute(String result) {
								super.onPostExecute(result);
								// Any exception from cancelling the dialog is ignored, so the
								// adapter is still attached.
								try{progressDialogAutor.cancel();
								} catch(Exception e){}
								lista.setAdapter(adapter);
						        // Ako bar jedan autor nije prikazan, ikonica "sve" nije oznacena
						        if (arjPrikaz.contains("0")) filtercheckall.setImageResource(R.drawable.check1);

							    listloaded=true;
							}
						};
    		        xmlLoad.execute("");      		


    }
    /**
     * Re-reads only the author Prikaz column, in the same order and with the same separator slots
     * as readFromDBAutori. That keeps mAHelpPrikaz index-aligned with the adapter's arrays. It
     * runs on the calling thread.
     */
    public void replace2(){
        if (db.GetRowCount("AutorInfo", " WHERE Prikaz=0")==0) textAll.setText("Isključi sve");  
        else textAll.setText("Uključi sve");

    	filtercheckall.setImageResource(R.drawable.check2);
    	arjPrikaz= new ArrayList<String>();
        // Uzimanje podataka iz baze - Autori
        Cursor cur1;
        if(sPref.getBoolean("autor_name", false)) cur1 = db.queryTable("AutorInfo", "ImeSrpski");
        else cur1 = db.queryTable("AutorInfo", "Ime");
        int ime = sPref.getBoolean("autor_name", false) ? 9 : 1; // ImeSrpski or Ime
        cur1.moveToFirst();
        brojslova=0;
        String tempslovo1 = "", slovo1="";
        while (!cur1.isAfterLast()) {
			tempslovo1 = cur1.getString(ime).substring(0, 1);
			if(!tempslovo1.equalsIgnoreCase(slovo1)) {
			    slovo1 = tempslovo1;
				arjSlovo.add(slovo1);	
		        brojslova++;
				arjPrikaz.add(slovo1);	
			}
		    arjPrikaz.add(cur1.getString(4));
	        // Ako bar jedan autor nije prikazan, ikonica "sve" nije oznacena
	        if (Integer.parseInt(cur1.getString(4))==0) filtercheckall.setImageResource(R.drawable.check1);
		    cur1.moveToNext();
        }cur1.close();
        int duzinaniza=cur1.getCount()+brojslova;
	    mAHelpPrikaz = new String[duzinaniza];
	    arjPrikaz.toArray(mAHelpPrikaz);	
    }
    
    
// KATEGORIJE
    protected void readFromDBKategorije() {
    	filtercheckall.setImageResource(R.drawable.check2);    	
		arjNaziv2= new ArrayList<String>();
		arjID2= new ArrayList<String>();
		arjPrikaz2= new ArrayList<String>();
		arjFav2= new ArrayList<String>();
		
		// Dodavanje polja NESVRSTANI
		arjID2.add("-1");
		arjPrikaz2.add(sPref.getString("jeleninaglupostID","1"));
		arjFav2.add("0");
		arjNaziv2.add("Nesvrstani");
		// Preuzimanje podataka iz baze - Kategorije
		Cursor cur2 = db.queryTable("Kategorije", "Kategorija");
        cur2.moveToFirst();
        while (!cur2.isAfterLast()) {
        	// Kategorije columns as read here: 0 is the ID, 1 is Prikaz, 2 is the favourite flag
        	// and 3 is the name. Rows come sorted by Kategorija.
        	arjID2.add(cur2.getString(0));	
        	arjPrikaz2.add(cur2.getString(1));
	        arjFav2.add(cur2.getString(2));
        	arjNaziv2.add(cur2.getString(3));
        	// Ako bar jedna kategorija nije prikazana, ikonica "sve" nije oznacena
	        if (Integer.parseInt(cur2.getString(1))==0) filtercheckall.setImageResource(R.drawable.check1);
        	cur2.moveToNext();
		}cur2.close();
		
		// Ucitavanje u niz
	    mKategorijaID2 = new String[cur2.getCount()+1];   
	    mKategorijaNaziv2 = new String[cur2.getCount()+1];   
	    mPrikaz2 = new String[cur2.getCount()+1]; 
	    mKHelpPrikaz = new String[cur2.getCount()+1]; 
	    mFav2 = new String[cur2.getCount()+1]; 
	    mKHelpFav = new String[cur2.getCount()+1]; 
	    arjNaziv2.toArray(mKategorijaNaziv2); 
	    arjID2.toArray(mKategorijaID2);
	    arjPrikaz2.toArray(mPrikaz2);
	    arjPrikaz2.toArray(mKHelpPrikaz);
	    arjFav2.toArray(mFav2);	
	    arjFav2.toArray(mKHelpFav);	
	    
	    adapter2 = new KategorijeAdapter(this,mKategorijaID2,mKategorijaNaziv2,mPrikaz2, mFav2){
	    	// The adapter's open action is deliberately empty on this screen.
	    	public void otvori() {
		    }
	    	public void replace() {
	    	Filter.this.replace2a();
	    }};
		lista.setAdapter(adapter2);
    }

    
    /**
     * Category counterpart of replace2. It rebuilds only the Prikaz snapshot, with Nesvrstani
     * first so the indexes match mPrikaz2. The label uses the same two-part test as the tab
     * handler.
     */
    public void replace2a(){
        if (db.GetRowCount("Kategorije", " WHERE Prikaz=0")==0 && Integer.parseInt(sPref.getString("jeleninaglupostID","1"))==1) textAll.setText("Isključi sve");  
        else textAll.setText("Uključi sve");
        
    	filtercheckall.setImageResource(R.drawable.check2);    	
    	arjPrikaz2= new ArrayList<String>();
		arjPrikaz2.add(sPref.getString("jeleninaglupostID","1"));
		Cursor cur3 = db.queryTable("Kategorije", "Kategorija");
        cur3.moveToFirst();
        while (!cur3.isAfterLast()) {
	        arjPrikaz2.add(cur3.getString(1));
	        // Ako bar jedna kategorija nije prikazana, ikonica "sve" nije oznacena
	        if (Integer.parseInt(cur3.getString(1))==0) filtercheckall.setImageResource(R.drawable.check1);
        	cur3.moveToNext();
		}cur3.close();
	    mKHelpPrikaz = new String[cur3.getCount()+1]; 
	    arjPrikaz2.toArray(mKHelpPrikaz);
    }
    
    
   
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Each menu item opens another activity on top of this one; only the help item passes the
		// same screen code, 12, that showHelp uses.
		case R.id.menuFilter:
			showPretraga();
			break;		
		case R.id.menuHome:
			showHome();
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
		case R.id.menuHelp:
			{
			Intent intentH = new Intent(this, Help.class);
			intentH.putExtra("activity", 12);
			startActivity(intentH);			
			}
			break;			
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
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
		// Passes the caller's name so Sugestije can tell where it was opened from.
		intent.putExtra("activity","Filter");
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
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.izreke_menu, menu);
		// Hides the second item of the shared izreke_menu on this screen.
		menu.getItem(1).setVisible(false);
		return true;
	}
	



}
