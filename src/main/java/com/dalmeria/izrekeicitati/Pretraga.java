/*
 * Runs a text search over quotes (citati) and stories (price) through DatabaseHelper and shows one
 * result set at a time in a single ListView, with two tab headers that carry the hit count of each
 * set. The search icon and the hardware search key run both queries with zacount set, so quotes
 * fill the list while the story query only updates its count. Tapping a tab re-runs just that
 * query and shows its rows. Results are copied into static parallel arrays indexed by list
 * position and replaced on every query. A result code of 1 from the quote detail screen triggers a
 * full re-search.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Pretraga extends Activity{
	
	/**
	 * Story hits from the latest readFromDBPrice; every array has the same length and index i
	 * describes the same row.
	 */
	static String[] mID2;
	 static String[] mTitle2;
	 static String[] mOcena2;
	 static String[] mFavorite2;
	 static String[] mProcitan2;
	 static String[] mText2;
	 static String[] mLink2;
	 static String[] mDatum2;
	 
	 /**
	  * Quote hits from the latest readFromDBCitati, parallel by index like the story arrays;
	  * mcHelpFav receives a second copy of the favourite column.
	  */
	 static String[] mcID;
	 static String[] mcCitat;
	 static String[] mcFav;
	 static String[] mcHelpFav;
	 static String[] mcProcitan;
	 static String[] mcAutorID;
	 static String[] mcAutor;
	 static String[] mcOcena;
	 static String[] mpHelpFav2;
	 static ArrayList<String> arjCitatID;
	 
	 /**
	  * Working lists, recreated on every query and then copied into the static arrays of the same
	  * kind.
	  */
	 ArrayList<String> arjTitle2;
	 ArrayList<String> arjID2;
	 ArrayList<String> arjOcena2;
	 ArrayList<String> arjFavorite2;
	 ArrayList<String> arjProcitan2;
	 ArrayList<String> arjText2;
	 ArrayList<String> arjDatum2;
	 ArrayList<String> arjLink2;
	 
	 ArrayList<String> arjID;
	 ArrayList<String> arjCitat;
	 ArrayList<String> arjFav;
	 ArrayList<String> arjProcitan;
	 ArrayList<String> arjAutorID;
	 ArrayList<String> arjAutor;
	 ArrayList<String> arjOcena;
	 
	 private ListView lista;
	 DatabaseHelper db;
	 AlertDialog ad;
	 ImageView search,tdwn,tup;
	 EditText esearch;
	 TextView textslovo,favnumcit,favnumpri;
	 RelativeLayout favcit,favpri;
	 int kojiprocitan=2;
	 /**
	  * When true, the next readFromDBPrice only sets the story count and leaves the list alone;
	  * readFromDBPrice always sets it back to false.
	  */
	 boolean zacount=false;
	 boolean btup=false;
	 boolean btdwn=false;
	 static String[] mHelpPrikaz;
	 
	 ImageLoader imageLoader;
	 private SharedPreferences sPref;
	 private SharedPreferences.Editor editor;
	 
	 public static int citatiodabranaocena=1;
	 protected static int citatOdabranPos;
	 protected static String citatOdabrancitatID;
	 protected static String citatOdabrancitatText;
	 protected static String citatOdabranfav;
	 protected static String citatOdabranprocitan;
	 protected static String citatOdabranautor;
	 protected static String citatOdabranautorid;
	 protected static int odabranposition;
	 
	 protected static int pricaOdabranPos;
	 protected static int skracenView=0;
	 String slovo="";
	 
	PriceAdapter priceadapter;
	CitatiAdapter adapter;
	
	 /**
	  * Back closes the screen and Search acts like the search icon; only these two keys return
	  * true, all others return false so they are not consumed here.
	  */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {      
	        boolean ret = true;
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	finish();
	        	break;
	        case KeyEvent.KEYCODE_SEARCH:
	            // A term made only of spaces counts as empty, because trim runs before the length
	            // check.
	            if (esearch.getText().toString().trim().length()>0) {
	            	// The flag must be set before both reads: quotes take over the list, and the
	            	// story read, seeing the flag, only fills its count. Any exception is dropped,
	            	// so the screen keeps whatever it showed before.
	            	try{
	            		zacount=true;
	            		readFromDBCitati(); 
	            		readFromDBPrice();
		        		favcit.setBackgroundResource(R.drawable.tab_left_active);
		     	 		favpri.setBackgroundResource(R.drawable.tab_rigth_nonactive);
	            	}catch(Exception e){	            		
	            	}
				}
	            else {
	            	ad=new AlertDialog.Builder(this).setTitle("Obave\u0161tenje")
		            .setMessage("Upi\u0161ite pojam pretrage")
		            .setPositiveButton("OK",new DialogInterface.OnClickListener() {
		            	public void onClick(DialogInterface dialog,int which) {
		           			ad.hide();
		           		}
		           	}).show();
				}
	            break;
	        default:
	        	ret = false;
	        	break;
	        }
	        return ret;
	    }
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.listasearch);
		// Private preferences file that stores the one-time help flags read by showHelp.
		sPref =getSharedPreferences("izreke",MODE_PRIVATE);
		textslovo=(TextView)findViewById(R.id.textSlovo);
		textslovo.setText("Unesite pojam za pretragu");
		textslovo.setTypeface(IzrekecitatiActivity.font);
		textslovo.setVisibility(View.VISIBLE);
	
		esearch=(EditText)findViewById(R.id.editPretraga);
	    favnumcit=(TextView)findViewById(R.id.favnumcit);
	    favnumcit.setTypeface(IzrekecitatiActivity.font);
	    TextView favcitati=(TextView)findViewById(R.id.favcitati);
	    favcitati.setTypeface(IzrekecitatiActivity.font);
	    TextView favprice=(TextView)findViewById(R.id.favprice);
	    favprice.setTypeface(IzrekecitatiActivity.font);
	    favnumpri=(TextView)findViewById(R.id.favnumpric);
	    favnumpri.setTypeface(IzrekecitatiActivity.font);
		favcit=(RelativeLayout)findViewById(R.id.favcit);
		// Quote tab: with a term, it re-runs the quote query and shows it; with an empty term, it
		// only switches the tab highlight and leaves the list unchanged.
		favcit.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		if (esearch.getText().toString().trim().length()>0) {
	    			try{
	    				readFromDBCitati();   
	    				favcit.setBackgroundResource(R.drawable.tab_left_active);
		     	 		favpri.setBackgroundResource(R.drawable.tab_rigth_nonactive);
		     	 		zacount=false;
	    			}catch (Exception e) {
	    						    				
					}
		     	 }	
	    		else {
	    			 favcit.setBackgroundResource(R.drawable.tab_left_active);
		     	 	 favpri.setBackgroundResource(R.drawable.tab_rigth_nonactive);
				}
	    	}
	    });
		favpri=(RelativeLayout)findViewById(R.id.favpri);
		// Story tab: zacount is false here after any completed search, so readFromDBPrice puts the
		// stories on the list.
		favpri.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
		     	if (esearch.getText().toString().trim().length()>0) {
		     		try{
		     			readFromDBPrice();
		     			favpri.setBackgroundResource(R.drawable.tab_rigth_active);
		     	 		favcit.setBackgroundResource(R.drawable.tab_left_nonactive);
		     	 		zacount=false;
		     		}catch (Exception e) {
						
					} 
		     	}	
		     	else {
		     		favpri.setBackgroundResource(R.drawable.tab_rigth_active);
	     	 	 	favcit.setBackgroundResource(R.drawable.tab_left_nonactive);	     			
				}
	    	}
	    });
		  
	    lista = (ListView) findViewById(R.id.listAutori);	   
		db=new DatabaseHelper(this); 	
		
		search=(ImageView)findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
					if (esearch.getText().toString().trim().length()>0) {	
						try{
							zacount=true;
							readFromDBCitati(); 
							readFromDBPrice();
							favcit.setBackgroundResource(R.drawable.tab_left_active);
			     	 		favpri.setBackgroundResource(R.drawable.tab_rigth_nonactive);
						}catch(Exception e){
							
						}
					}
					else {
						ad=new AlertDialog.Builder(Pretraga.this).setTitle("Obave\u0161tenje")
			            .setMessage("Upi\u0161ite pojam pretrage")
			            .setPositiveButton("OK",new DialogInterface.OnClickListener() {
			            	public void onClick(DialogInterface dialog,int which) {
			           			ad.hide();
			           		}
			           	}).show();
					}
			}                      
		});
		
		// Help opens automatically only while the global "pomoc" flag is true (default true) and
		// this screen's own flag is still unset.
		if (sPref.getBoolean("pomoc", true)) {
			showHelp();
		}
	} 
	
	private void showHelp() {
		if (sPref.getBoolean("pomocPretraga", true)) {
			// The flag is stored as false before Help starts, so the help screen opens at most
			// once per install; commit writes it synchronously.
			editor=sPref.edit();
			editor.putBoolean("pomocPretraga", false);
			editor.commit();
			Intent intentH=new Intent(this, Help.class);
			intentH.putExtra("activity", 5);
			startActivity(intentH);
		}
	}


	
	 /**
	  * Normalises the term, reads columns 0, 1, 2, 3, 5, 6, 8 and 9 of each matching story row,
	  * and rebuilds the story adapter; the list changes only when zacount is false.
	  */
	 protected void readFromDBPrice() {
		arjTitle2 = new ArrayList<String>();
		arjID2 = new ArrayList<String>();
		arjOcena2 = new ArrayList<String>();
		arjFavorite2 = new ArrayList<String>();
		arjProcitan2 = new ArrayList<String>();
		arjText2 = new ArrayList<String>();
		arjDatum2 = new ArrayList<String>();
		arjLink2 = new ArrayList<String>();
		// search term with diacritics replaced by plain latin letters
		String pojam=esearch.getText().toString().toLowerCase().trim().replaceAll("š", "s").replaceAll("č", "c").replaceAll("ć", "c").replaceAll("đ", "dj").replaceAll("ž", "z");
		// Lowercasing comes first, so capitals are mapped too: " Čežnja " becomes "čežnja", then
		// "ceznja"; "Đak" becomes "djak".
		Cursor cur=db.readPriceSearch(pojam);
		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop never
		// runs and every array gets length 0.
		cur.moveToFirst();
		while (cur.isAfterLast()==false) {
			arjID2.add(cur.getString(0));
			arjTitle2.add(cur.getString(1));
			arjText2.add(cur.getString(2));
			arjProcitan2.add(cur.getString(3));
			arjFavorite2.add(cur.getString(5));
			arjOcena2.add(cur.getString(6));
			arjLink2.add(cur.getString(8));
			arjDatum2.add(cur.getString(9));
			cur.moveToNext();
		}
		cur.close();
		// Arrays are sized to the row count, so each toArray call fills these same arrays instead
		// of allocating new ones.
		mID2= new String[cur.getCount()];
		mTitle2= new String[cur.getCount()];
		mOcena2= new String[cur.getCount()];
 		mFavorite2 = new String[cur.getCount()];	
 		mText2= new String[cur.getCount()];		 		
 		mProcitan2= new String[cur.getCount()];		 		
 		mDatum2= new String[cur.getCount()];		 		
 		mLink2= new String[cur.getCount()];		 		
 		arjTitle2.toArray(mTitle2);
 		arjID2.toArray(mID2);		
 		arjOcena2.toArray(mOcena2);
 		arjFavorite2.toArray(mFavorite2);
 		arjText2.toArray(mText2);
 		arjProcitan2.toArray(mProcitan2);
 		arjLink2.toArray(mLink2);
 		arjDatum2.toArray(mDatum2);
		// otvori opens the story detail; replaceFav re-runs the story query so the list shows
		// current favourite flags.
		priceadapter=new PriceAdapter(this, mID2, mTitle2, mOcena2, mFavorite2, mProcitan2, mText2, mDatum2) {			
			@Override
			public void otvori() {
				prikaziPricu();				 
			}
			
			@Override
			public void replaceFav() {
				readFromDBPrice();
			}
		};
		// Skipped during a combined search, so the quote list stays on screen; with no hits, the
		// list is hidden and a not-found message is shown.
		if(zacount==false){
			textslovo.setVisibility(View.GONE);
			lista.setVisibility(View.VISIBLE);
			lista.setAdapter(priceadapter);	 
			if (mID2.length==0) {
				lista.setVisibility(View.GONE);
				textslovo.setVisibility(View.VISIBLE);
				textslovo.setText("Pri\u010da sa ovim parametrom nije na\u0111\u0435na");
			}
		}
		// The story count is updated in both modes, so the tab shows its total even when stories
		// are not displayed.
		favnumpri.setText(Integer.toString(mID2.length));
		zacount=false;
	}

	/**
	 * Opens the detail screen with selector 5, not for a result, so returning from it does not
	 * refresh this screen.
	 */
	protected void prikaziPricu() {
		Intent intent=new Intent(this, CitatFull.class);
		intent.putExtra("odabir", 5);
		startActivity(intent);
	}

	

	/**
	 * Always takes over the list, hiding the prompt text, then fills it from columns 0 to 6 in
	 * order.
	 */
	protected void readFromDBCitati() {
		textslovo.setVisibility(View.GONE);
		lista.setVisibility(View.VISIBLE);
		arjID = new ArrayList<String>();
		arjCitat = new ArrayList<String>();
		arjFav = new ArrayList<String>();
		arjProcitan = new ArrayList<String>();
		arjAutorID = new ArrayList<String>();
		arjAutor = new ArrayList<String>();
		arjOcena = new ArrayList<String>();
		String pojam=esearch.getText().toString().toLowerCase().trim().replaceAll("š", "s").replaceAll("č", "c").replaceAll("ć", "c").replaceAll("đ", "dj").replaceAll("ž", "z");
		Cursor cur=db.readCitatiSearch(pojam);
		cur.moveToFirst();
		while (cur.isAfterLast()==false) {
			arjID.add(cur.getString(0));
			arjCitat.add(cur.getString(1));
			arjFav.add(cur.getString(2));
			arjProcitan.add(cur.getString(3));
			arjOcena.add(cur.getString(4));
			arjAutorID.add(cur.getString(5));
			arjAutor.add(cur.getString(6));
			cur.moveToNext();
		}
		cur.close();
		mcID= new String[cur.getCount()];		
 		mcCitat= new String[cur.getCount()];		 		
 		mcFav= new String[cur.getCount()];		 		
 		mcProcitan= new String[cur.getCount()];		 		
 		mcAutorID= new String[cur.getCount()];		 		
 		mcAutor= new String[cur.getCount()];		 		
 		mcHelpFav= new String[cur.getCount()];		 		
 		mcOcena= new String[cur.getCount()];		 		
 		arjID.toArray(mcID);
 		arjCitat.toArray(mcCitat);
 		arjFav.toArray(mcFav);
 		arjFav.toArray(mcHelpFav);
 		arjProcitan.toArray(mcProcitan);
 		arjAutorID.toArray(mcAutorID);
 		arjAutor.toArray(mcAutor);
 		arjOcena.toArray(mcOcena);
 		// otvori opens the detail screen for a result, and replace re-runs the whole citati search
 		// with the current term.
 		adapter = new CitatiAdapter(this, mcID, mcCitat, mcFav, mcProcitan, mcAutorID, mcAutor, mcOcena) {			
			@Override
			public void otvori() {
				prikaziCitat();
			}
			
			@Override
			public void replace() {
				readFromDBCitati();				
			}
		}; 		
 		lista.setAdapter(adapter);
 		// The count is set before the empty check, so a search with no hits shows 0 in the tab
 		// together with the not-found text.
 		favnumcit.setText(Integer.toString(mcID.length));
 		if(mcID.length==0){
			lista.setVisibility(View.GONE);
			textslovo.setVisibility(View.VISIBLE);
			textslovo.setText("Citat sa ovim parametrom nije na\u0111\u0435n");
		  }
	}

	/**
	 * Uses selector 4 and request code 0, the code that onActivityResult checks before refreshing.
	 */
	private void prikaziCitat() {
		Intent intent=new Intent(this, CitatFull.class);
		intent.putExtra("odabir", 4);
		startActivityForResult(intent,0);				
	}
	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 with result 1 re-queries; both reads run in combined mode, so quotes are
        // shown again and the story count is brought up to date.
        if (requestCode == 0) {
            if (resultCode == 1) {
            	zacount=true;
            	readFromDBCitati(); 
            	readFromDBPrice();            	
            }
        }             
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// From the menu, Help opens every time, whatever the preference flags say.
		case R.id.menuHelp:
			Intent intentH=new Intent(this, Help.class);
			intentH.putExtra("activity", 5);
			startActivity(intentH);
			return true;
		case R.id.menuHome:
			showHome();
			return true;
		case R.id.menuSugestije:
			showSugestije();
			return true;
		// Restarts this screen as a fresh instance, which clears the term and the list; the static
		// arrays keep the last results until the next query.
		case R.id.menuFilter:
			showPretraga();
			return true;
		case R.id.menuUpdate:
			showOmiljeni();
			return true;
		case R.id.menuInfo:
			showInfo();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void showHome() {
		Intent intent=new Intent(this, IzrekecitatiActivity.class);
		startActivity(intent);
 	}
	
	private void showOmiljeni() {
		Intent intent =new Intent(this, Omiljeni.class);
		startActivity(intent);
  	} 
	
	private void showSugestije() {		
		Intent intent =new Intent(this, Sugestije.class);
		intent.putExtra("activity", "Pretraga");
		startActivity(intent);
  	} 
	
	private void showInfo() {
		Intent intent =new Intent(this, Info.class);
		startActivity(intent);
	} 
	
	private void showPretraga() {
		finish();
		Intent intent =new Intent(this, Pretraga.class);
		startActivity(intent);	
	}
}
