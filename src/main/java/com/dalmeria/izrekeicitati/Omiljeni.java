/*
 * Shows the user's favourite quotes and stories in one ListView with two tabs, loading each set
 * from database rows where Omiljeni is 1. Each read fills fresh ArrayLists from a cursor, copies
 * them into static String arrays and wraps those in a new adapter. That adapter's callbacks either
 * rerun the same read or open CitatFull. The zacount flag makes the first story read after
 * onCreate() or onActivityResult() update only the story count, so the quote list stays on screen;
 * tab clicks clear the flag. showOmiljeni() uses the array lengths to choose between a toast and
 * PosaljiOmiljeni.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Omiljeni extends Activity{

	/**
	 * Story columns filled by readFromDBOmiljeniPrice(), one entry per favourite story in cursor
	 * order.
	 */
	static String[] mTitle2;
	static String[] mID2;
	static String[] mOcena2;
	static String[] mFavorite2;
	static String[] mHelpFav2;
	static String[] mHelpFav;
	static String[] mHelpPrikaz;
	static String[] mText2;
	static String[] mProcitan2;
	static String[] mDatum2;
	static String[] mLink2;
	
	/**
	 * Quote columns filled by readFromDBOmiljeniCitati(), all of equal length and in cursor order.
	 */
	static String[] mcID;
	static String[] mcCitat;
	static String[] mcFav;
	static String[] mcProcitan;
	static String[] mcAutorID;
	static String[] mcAutor;
	static String[] mcOcena;
	
	static String[] mKHelpPrikaz;
	/**
	 * Filled with a second copy of the quote favourite flags on each quote read.
	 */
	static String[] mKHelpFav;
	
	static ArrayList<String> arjCitatID;
	ArrayList<String> arjID;
	ArrayList<String> arjCitat;
	ArrayList<String> arjFav;
	ArrayList<String> arjProcitan;
	ArrayList<String> arjAutorID;
	ArrayList<String> arjAutor;
	ArrayList<String> arjOcena;
	
	ArrayList<String> arjTitle2;
	ArrayList<String> arjID2;
	ArrayList<String> arjOcena2;
	ArrayList<String> arjFavorite2;
    ArrayList<String> arjText2;
    ArrayList<String> arjProcitan2;
    ArrayList<String> arjDatum2;
    ArrayList<String> arjLink2;
	
    CitatiAdapter adapter;
	int kojiprocitan = 2;
	ImageLoader imageLoader;
	PriceAdapter priceadapter;
	private ListView lista;

	RelativeLayout favpri;
	RelativeLayout favcit;
	TextView favnumcit;
	TextView favnumpri;

	private SharedPreferences sPref;
	private SharedPreferences.Editor editor; 
	TextView textslovo;
	/**
	 * True until the first story read finishes. While it is true, readFromDBOmiljeniPrice()
	 * updates the story count but leaves the list alone.
	 */
	boolean zacount = true;
	
	protected static int skracenView = 0;
	protected static int citatOdabranPos;
	protected static String citatOdabranfav;
	protected static String citatOdabrancitatText;
	protected static String citatOdabranautorid;
	protected static String citatOdabranautor;
	protected static String citatOdabranprocitan;
	protected static String citatOdabrancitatID;
	protected static int odabranposition;
	public static int citatiodabranaocena=1;
	String slovo = "";
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		// The search key opens Pretraga. Other keys return false so the system handles them.
		case KeyEvent.KEYCODE_SEARCH:
			Intent intent = new Intent(this, Pretraga.class);
			startActivity(intent);
			break;
		// Back closes this screen directly and consumes the key.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			flag = false;
			break;
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listacitataomiljeni);
		textslovo = (TextView)findViewById(R.id.textSlovo);
		textslovo.setTypeface(IzrekecitatiActivity.font);
		// The same "izreke" preference file holds the help flags that are checked at the end of
		// onCreate().
		sPref = getSharedPreferences("izreke", Context.MODE_PRIVATE);
		TextView favcitati = (TextView)findViewById(R.id.favcitati);
		favcitati.setTypeface(IzrekecitatiActivity.font);
		TextView favprice = (TextView)findViewById(R.id.favprice);
		favprice.setTypeface(IzrekecitatiActivity.font);
		favnumcit = (TextView)findViewById(R.id.favnumcit);
		favnumcit.setTypeface(IzrekecitatiActivity.font);
		favnumpri = (TextView)findViewById(R.id.favnumpric);
		favnumpri.setTypeface(IzrekecitatiActivity.font);
		favcit = (RelativeLayout)findViewById(R.id.favcit);
		// Quote tab: reloads the quotes, which always take over the list, and marks the left tab
		// active.
		favcit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				readFromDBOmiljeniCitati();
				favcit.setBackgroundResource(R.drawable.tab_left_active);
				favpri.setBackgroundResource(R.drawable.tab_rigth_nonactive);
				zacount = false;
			}
		});
		favpri = (RelativeLayout)findViewById(R.id.favpri);
		// Story tab: clears zacount only after the read, so this read shows stories only if an
		// earlier read has already cleared the flag.
		favpri.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				readFromDBOmiljeniPrice();
				favpri.setBackgroundResource(R.drawable.tab_rigth_active);
				favcit.setBackgroundResource(R.drawable.tab_left_nonactive);
				zacount = false;
			}
		});
		lista=(ListView) findViewById(R.id.listAutori);
		db= new DatabaseHelper(this);
		// Quotes load first and take the list. The story read that follows finds zacount true, so
		// it only fills the story count and then clears the flag. A failure in either read is
		// logged, and the screen stays partly filled.
		try {
			Log.d("BAAAAZA", "DA");
			readFromDBOmiljeniCitati();
			readFromDBOmiljeniPrice();
		} catch (Exception e) {
			Log.d("BAAAAZA", "NE");
		}
		ImageView sendomiljene = (ImageView) findViewById(R.id.sendomiljeni);
		sendomiljene.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showOmiljeni();
			}
		});
		
		// Help opens only if the global "pomoc" flag is true (default true) and the per-screen
		// flag is still set. The per-screen flag is cleared before Help starts, so later visits
		// skip it.
		if (sPref.getBoolean("pomoc", true)== true) {
			showHelp();
		}
	}
	private void showHelp() {
		if (sPref.getBoolean("pomocOmiljni", true)== true) {
			editor = sPref.edit();
			editor.putBoolean("pomocOmiljni", false);  
			editor.commit();
			Intent intentH=new Intent(this, Help.class);
			intentH.putExtra("activity", 7);
			startActivity(intentH);
		}
		
	}
	
	DatabaseHelper db;
	
	protected void readFromDBOmiljeniPrice() {
		
		    arjTitle2 = new ArrayList<String>();
			arjID2=new ArrayList<String>();
			arjOcena2=new ArrayList<String>();
			arjFavorite2=new ArrayList<String>();
			arjProcitan2=new ArrayList<String>();
			arjText2=new ArrayList<String>();
			arjDatum2=new ArrayList<String>();
			arjLink2=new ArrayList<String>();
	        // Columns are read by index: 0 ID, 1 title, 2 text, 3 read flag, 5 favourite, 6
	        // rating, 8 link, 9 date; columns 4 and 7 are skipped.
	        Cursor cur = db.readPrice(" WHERE Omiljeni=1 ");
	        cur.moveToFirst();//premestanje kursora na prvi slog
	        while (cur.isAfterLast() == false) {//citanje slogova od prvog do poslednjeg
	          arjID2.add(cur.getString(0));
	          arjTitle2.add(cur.getString(1));
	          arjText2.add(cur.getString(2));
	          arjProcitan2.add(cur.getString(3));
	          arjFavorite2.add(cur.getString(5));
	          arjOcena2.add(cur.getString(6));
	          arjLink2.add(cur.getString(8));
	          arjDatum2.add(cur.getString(9));
	          cur.moveToNext();//pomeranje kursora na sledeci red
	        }  
	        cur.close();
	        
	        // Each array is sized to the cursor's row count, which matches the list sizes, so
	        // toArray fills it in place; mHelpFav2 gets a second copy of the favourite flags.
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
	
			// A new adapter is built on every read, and its replaceFav() callback reruns this
			// method, refreshing both the list and the count.
			priceadapter = new PriceAdapter(Omiljeni.this, mID2, mTitle2, mOcena2, mFavorite2, mProcitan2,mText2,mDatum2) {
				
				@Override
				public void otvori() {
					prikaziPricu();
				}

				@Override
				public void replaceFav() {
					readFromDBOmiljeniPrice() ;
				}
                
			};
			
			// With zacount true the list is left alone. Otherwise stories replace what is shown,
			// and with no stories the list is hidden and a message shown instead.
			if(zacount==false){
				textslovo.setVisibility(View.GONE);
				lista.setVisibility(View.VISIBLE);
				lista.setAdapter(priceadapter);
				if (mID2.length==0) {
					lista.setVisibility(View.GONE);
					textslovo.setVisibility(View.VISIBLE);
					textslovo.setText("Nemate omiljene pri\u010de");
				}
			}
			
			// The tab count is set on every read, including the first one that skips the list.
			favnumpri.setText(Integer.toString(mID2.length));
			
			// Cleared after each story read, so only the first read after zacount is set leaves
			// the list alone.
			zacount=false;
			
	}
	protected void prikaziPricu() {
		// The intent carries only the mode value 3 and is not started for a result, so returning
		// from it triggers no reload.
		Intent intent = new Intent(Omiljeni.this, CitatFull.class);
		intent.putExtra("odabir", 3);
		startActivity(intent);
	}
	 /**
	  * Unlike the story read, this read always shows the list before loading, so calling it
	  * switches the visible content to quotes.
	  */
	 protected void readFromDBOmiljeniCitati() {
		 	textslovo.setVisibility(View.GONE);
			lista.setVisibility(View.VISIBLE);
		    arjID = new ArrayList<String>();
			arjCitat=new ArrayList<String>();
			arjFav=new ArrayList<String>();
			arjProcitan=new ArrayList<String>();
			arjAutorID=new ArrayList<String>();
			arjAutor=new ArrayList<String>();
			arjOcena=new ArrayList<String>();
		    // The condition is appended with a leading AND. Columns read: 0 ID, 1 text, 2
		    // favourite, 3 read flag, 4 rating, 5 author ID, 6 author.
		    Cursor cur = db.readCitati(" AND Citati.Omiljeni=1 ");
		    
	        cur.moveToFirst();//premestanje kursora na prvi slog
	        while (cur.isAfterLast() == false) {//citanje slogova od prvog do poslednjeg
	          arjID.add(cur.getString(0));
	          arjCitat.add(cur.getString(1));
	          arjFav.add(cur.getString(2));
	          arjProcitan.add(cur.getString(3));
	          arjOcena.add(cur.getString(4));
	          arjAutorID.add(cur.getString(5));
	          arjAutor.add(cur.getString(6));
	         
	          cur.moveToNext();//pomeranje kursora na sledeci red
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

			// A new adapter on every read; replace() reruns this read, which also switches the
			// list back to quotes.
			adapter = new CitatiAdapter(Omiljeni.this, mcID, mcCitat, mcFav, mcProcitan, mcAutorID, mcAutor, mcOcena) {
			
				@Override
				public void otvori() {
					prikaziCitat();
				}

				@Override
				public void replace() {
					readFromDBOmiljeniCitati();
					
				}
               
			};
				lista.setAdapter(adapter);
			
			favnumcit.setText(Integer.toString(mcID.length));
			
			// With no favourite quotes the list is hidden and a message shown, while the count
			// above reads 0.
			if (mcID.length == 0) {
				lista.setVisibility(View.GONE);
				textslovo.setVisibility(View.VISIBLE);
				textslovo.setText("Nemate omiljene citate");
			}
			
			
			 
		}
	private void prikaziCitat() {
		Intent intent = new Intent(Omiljeni.this, CitatFull.class);
		intent.putExtra("odabir", 2);
		// Uses request code 0, so onActivityResult() can reload both sets when CitatFull returns
		// result 1.
		startActivityForResult(intent,0);
	
	}

	  @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      

          // Only request 0 with result 1 reloads. zacount is set first, so the story reload
          // updates its count without replacing the quote list the quote reload has just shown.
          if (requestCode == 0) {
              if (resultCode == 1) {
      				zacount=true;
        			readFromDBOmiljeniCitati();
        			readFromDBOmiljeniPrice();
              }
          }
      }
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.omiljeni_menu, menu);
		return true;
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;

		// Handled items return true; any other item goes to the superclass.
		switch (item.getItemId()) {

		case R.id.menuUpdate:
			showOmiljeni();
			break;
		case R.id.menuHelp:
			Intent intentH=new Intent(this, Help.class);
			intentH.putExtra("activity", 7);
			startActivity(intentH);
			break;
		case R.id.menuSugestije:
			showSugestije();
			break;
		case R.id.menuInfo:
			showInfo();
			break;
		case R.id.menuHome:
			showHome();
			break;
		case R.id.menuFilter:
			showPretraga();
			break;

		default:
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	private void showHome() {
		Intent intent = new Intent(Omiljeni.this,
				IzrekecitatiActivity.class);
		startActivity(intent);
	}
	
	
	private void showOmiljeni(){
		try {
			// Both lengths come from the last reads. A toast appears when both sets are empty;
			// otherwise PosaljiOmiljeni gets both counts as extras. Any exception here is
			// swallowed.
			if (mID2.length==0 &&
					mcID.length==0) {
				Toast.makeText(getBaseContext(), "Nemate nijedu omiljenu pri\u010du ili citat", Toast.LENGTH_LONG).show();
			}
			else{
				Intent intent = new Intent(this, PosaljiOmiljeni.class);
				intent.putExtra("pricecount", mID2.length);
				intent.putExtra("citaticount", mcID.length);
				startActivity(intent);
			}
		} catch (Exception e) {
		}

	}
	
	private void showSugestije() {
		Intent intent = new Intent(this, Sugestije.class);
		// Passes this screen's name under the "activity" extra.
		intent.putExtra("activity", "Omiljeni");
		startActivity(intent);
	}
	
	private void showInfo(){
		Intent intent = new Intent(this, Info.class);
		startActivity(intent);
	}
	
	private void showPretraga() {
		Intent intent = new Intent(this, Pretraga.class);
		startActivity(intent);
	}


}
