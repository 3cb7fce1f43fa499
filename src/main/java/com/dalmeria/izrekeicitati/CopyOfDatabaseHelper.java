/*
 * Keeps a local SQLite database of quotes, authors, categories and stories at an absolute path,
 * and fills it on first use by joining six asset parts into one file. After that, the Add* methods
 * merge incoming rows one record at a time: they insert or update a main table, keep a lowercased,
 * diacritic-folded copy of the text in a search table, and can delete on request. Where a picture
 * URL comes with a new author or story, the image is downloaded and stored as a blob row keyed by
 * the same ID. The read* methods build joined cursors whose author-name column and filters depend
 * on shared preferences in IzrekecitatiActivity.sPref, and callers own and must close the returned
 * cursors.
 */
package com.dalmeria.izrekeicitati;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CopyOfDatabaseHelper extends SQLiteOpenHelper{

//TABELA CITATI
	static final String cTable = "Citati";
	/**
	 * Column names are shared across tables: cID also keys PoucnePrice, PricaSearch,
	 * KategorijeCitata and PriceSlika, and cAutorID has the same value as aID, so the joins below
	 * compare AutorID with AutorID.
	 */
	static final String cID = "CitatiID";
	static final String cCitat = "Citat";
	static final String cProcitan = "Procitan";
	static final String cPrikaz = "Prikaz";
	static final String cFavorite = "Omiljeni";
	static final String cMisaoDana = "MisaoDana";
	static final String cOcena = "Ocena";
	static final String cDatum = "Datum";
	static final String cAutorID = "AutorID";
	
//TABELA KATEGORIJE CITATA
	static final String kcTable = "KategorijeCitata";
	
//TABELA AUTORI	
	static final String aTable = "AutorInfo";
	static final String aID = "AutorID";
	static final String aName = "Ime";
	/**
	 * The same "Blob" name is used as a column in AutorInfo, PoucnePrice, Slika and PriceSlika;
	 * getslika always reads this column name, whatever table it is given.
	 */
	static final String aBlob = "Blob";
	static final String aInfo = "Info";
	static final String aPrikaz = "Prikaz";
	static final String aFavorite = "Omiljeni";
	static final String aQuote = "BrojCitata";
	static final String aActive = "Aktivan";
	static final String aDatum = "Datum";
	static final String aNameSerbian = "ImeSrpski";
	static final String aLifespan = "Ziveo";
	static final String aUrl = "Url";
	
//TABELA KATEGORIJE
	static final String kTable = "Kategorije";
	static final String kID = "KategorijaID";
	static final String kNaziv = "Kategorija";
	static final String kPrikaz = "Prikaz";
	static final String kFavorite = "Omiljeni";
	/**
	 * Added at runtime by AddKategorije if an older Kategorije table lacks it.
	 */
	static final String kBrojcitata = "Brojcitata";
	static final String kDatum = "Datum";
	
//TABELA SLIKA AUTORA	
	static final String slikaTable = "Slika";
	
//TABELA PRICA	
	static final String pTable = "PoucnePrice";
	static final String pTitle = "Title";
	static final String pLink = "Link";
//TABELA SLIKA PRICA	
	static final String slikaPriceTable = "PriceSlika";
	
//databaza
	static final String dbName = "izrekeicitati.db";
	/**
	 * Used only to open the asset parts in copyDataBase.
	 */
	private final Context myContext;
	/**
	 * Set only by openDataBase and closed in close(); the other methods go through the helper's
	 * own getReadableDatabase/getWritableDatabase connection instead.
	 */
	private SQLiteDatabase myDataBase; 
	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 */
	public CopyOfDatabaseHelper(Context context) {
		// The name is an absolute path, so the helper opens the file where copyDataBase writes it;
		// with version 5, a file reporting version 0 triggers onCreate and a lower version
		// triggers onUpgrade.
		super(context, IzrekecitatiActivity.dbPath+dbName, null, 5);
		this.myContext = context;
	}	
/**
 * Creates a empty database on the system and rewrites it with your own database.
 * */
	public void createDataBase() throws IOException {
		Log.d("createDataBase()","usao");
		// checkDataBase has already opened and closed the file; a present file is only reopened
		// here and is never copied again.
		boolean dbExist = checkDataBase();
		if(dbExist) {
			Log.d("createDataBase()","baza postoji");
			SQLiteDatabase db;
			db=SQLiteDatabase.openDatabase(IzrekecitatiActivity.dbPath+dbName, 
				 null, SQLiteDatabase.OPEN_READWRITE);
			db.close();
			
		}else{
			Log.d("createDataBase()","baza ne postoji");
		   try {
			// Makes the helper create the database file at the target path before copyDataBase
			// overwrites it byte for byte.
			this.getReadableDatabase();
		    copyDataBase();
		   } catch (IOException e) {
			Log.d("createDataBase()","baza ne kopirana gresla");
			// Rethrown after logging so the caller learns the copy failed.
			throw e;
		   }
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase(){
		Log.d("checkDataBase()","usao");
		SQLiteDatabase checkDB = null;
		try {
			// A missing or unopenable file makes openDatabase throw SQLiteException, which leaves
			// checkDB null and the method returns false.
			checkDB = SQLiteDatabase.openDatabase(IzrekecitatiActivity.dbPath+dbName, 
					null, SQLiteDatabase.OPEN_READWRITE);
			
		} catch (SQLiteException e) {
			//database does't exist yet
			
			Log.d("checkDataBase()"," database does't exist yet");		
		}
		if (checkDB != null) {
			checkDB.close();
			Log.d("checkDataBase()","ok");		
			}
		return checkDB != null;
	}

    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * The database is stored in the assets as six parts (.001 to .006) that are joined here.
     * */
    private void copyDataBase() throws IOException {

    	Log.d("copyDataBase()","usao");
    	InputStream myInput = null;
    	
    	Log.d("copyDataBase()","1");
    	String outFileName = IzrekecitatiActivity.dbPath+dbName;
    	Log.d("copyDataBase()","2");
    	// FileOutputStream truncates whatever the helper just created, so the result is exactly
    	// the concatenated parts.
    	OutputStream myOutput = new FileOutputStream(outFileName);

    	Log.d("copyDataBase()","3");
    	byte[] buffer = new byte[1024];
	// The parts are appended in order 1 to 6 into one output stream; for example i = 3 opens
	// "izrekeicitati.db.003". The ".00" prefix only yields three-digit suffixes while i stays a
	// single digit.
	int i = 1;
	while (i < 7){
    	// A missing part makes open throw IOException, which leaves this method and reaches
    	// createDataBase.
    	myInput = myContext.getAssets().open(dbName+".00"+i);
    	int length;
    	//copy 1K bytes at a time
    	while((length = myInput.read(buffer)) > 0){
    		myOutput.write(buffer, 0, length);
    		myOutput.flush();
    	}
    	myInput.close();
		i = i+1;
	}

    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
    	Log.d("copyDataBase()","kreirao");

    }

	/**
	 * Opens a second, separate connection; none of the query or Add methods use it.
	 */
	public void openDataBase() throws SQLException{
		Log.d("openDataBase()","Open the database");
		 
       //Open the database
       String myPath = IzrekecitatiActivity.dbPath+dbName;
	   myDataBase  = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);	    
	}

	@Override
	public synchronized void close() {
		Log.d("synchronized()","close");
		// Closes the connection from openDataBase first, then the helper's own connection.
		if(myDataBase != null){
		    myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    // The tables queried elsewhere are not created here; they come from the copied asset file.
	    String sql="CREATE TABLE a (ID INTEGER PRIMARY KEY AUTOINCREMENT,  NAME TEXT NOT NULL);";
	    db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	   // Only table a is dropped and rebuilt, so tables from the asset copy survive a version
	   // change.
	   db.execSQL("DROP TABLE IF EXISTS a");
	   onCreate(db);
	 }
    /**
     * Synchronously GETs url and, on HTTP 200 with a body, stores the whole body as one blob row
     * in tabela under poljeID = id.
     */
    public void slike(String id,String url, String tabela,String poljeID, String poljeBlob)
    {
		try{
		   	DefaultHttpClient mHttpClient = new DefaultHttpClient();
	        HttpGet mHttpGet = new HttpGet(url);
	        HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);
	        
	        // Any other status inserts nothing, but the success log line below is still written.
	        if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	        	HttpEntity entity = mHttpResponse.getEntity();

	            if (entity != null) {

	                // The entire response is read into memory before the insert.
	                byte[] byteForm = EntityUtils.toByteArray(entity);
	                //Insert da baze odmah

	                insertData(id, byteForm, tabela,poljeID,poljeBlob); 
	   

	            }
	        	}
	        
	        Log.d("AUTOR","BAZA "+url);
	        
		}

		catch(Exception e) 
		{
			// Any exception from the request or the insert is logged and swallowed, so callers
			// cannot tell whether the image was stored.
			for(int i=0;i<50;i++)
			{
				Log.d("EEEEEEEEEEEEEEEEEERRRRRRRRRRRRRRRRRRRRROOOOOOOOOOOORRRRRRR","BAZA "+url);
			}
		}
		
    }
    private void insertData(String id,byte[] image, String tabela,String poljeID, String poljeBlob)
	{
	// Opens through the helper, which reopens the connection after an Add method has closed it.
	SQLiteDatabase db = this.getWritableDatabase();

	ContentValues values = new ContentValues();
	values.put(poljeID, id);
	values.put(poljeBlob, image);
	
	// SQLiteDatabase.insert returns -1 instead of throwing on a constraint conflict, so a
	// duplicate id is silently not stored if the table forbids it.
	db.insert(tabela, null, values);

	}
    
    /**
     * Merges one quote: tippromene 2 deletes it, and any other value inserts or updates it in
     * Citati and its folded text in CitatiSearch.
     */
    void AddCitat(Integer citatid,String citat,Integer misao,Integer autorID,
    		String datum,int tippromene) {   
    	String citat2=citat;
    	// The search copy is lowercased and then folded, for example "Šta Će" becomes "šta će" and
    	// then "sta ce", so searches must use the folded form.
    	citat2=citat2.toLowerCase().replaceAll("š", "s").replaceAll("č", "c")
	    	.replaceAll("ć", "c").replaceAll("đ", "dj").replaceAll("ž", "z");
    	ContentValues cv = new ContentValues();
    	cv.put(CopyOfDatabaseHelper.cID,citatid );
    	cv.put(CopyOfDatabaseHelper.cCitat,citat );
    	cv.put(CopyOfDatabaseHelper.cProcitan,0);
    	// New rows are inserted with Prikaz 2, which readNewCitati selects; Procitan, Omiljeni and
    	// Ocena start at 0, 0 and 2.
    	cv.put(CopyOfDatabaseHelper.cPrikaz, 2);
    	cv.put(CopyOfDatabaseHelper.cFavorite, 0);
    	cv.put(CopyOfDatabaseHelper.cMisaoDana, misao);
    	cv.put(CopyOfDatabaseHelper.cOcena, 2);
    	cv.put(CopyOfDatabaseHelper.cDatum, datum);
    	cv.put(CopyOfDatabaseHelper.cAutorID, autorID);

    	SQLiteDatabase db = this.getWritableDatabase();
    	try
    	{


		    if (tippromene != 2)
		    {
			// Proveri da li postoji
			if(GetRowCount(CopyOfDatabaseHelper.cTable, " WHERE "+CopyOfDatabaseHelper.cID+" = "+Integer.toString(citatid))>0)
			{
	
					// An update leaves Omiljeni and Ocena as stored and resets Procitan to 0.
					ContentValues args = new ContentValues();
				    args.put(CopyOfDatabaseHelper.cCitat,citat );
				    args.put(CopyOfDatabaseHelper.cProcitan,0);
				    args.put(CopyOfDatabaseHelper.cMisaoDana, misao);
				    args.put(CopyOfDatabaseHelper.cDatum, datum);
				    args.put(CopyOfDatabaseHelper.cAutorID, autorID);
				    // Prikaz becomes 2 for tippromene 0 and 1 for tippromene 1; any other value
				    // except 2 keeps the stored Prikaz.
				    if (tippromene == 0)
					{ 
				    args.put(CopyOfDatabaseHelper.cPrikaz, 2);	
					}
				    if (tippromene == 1)
					{
				    args.put(CopyOfDatabaseHelper.cPrikaz, 1);
					}
				    db.update(CopyOfDatabaseHelper.cTable, args, cID+"="+citatid, null);
					ContentValues cv1 = new ContentValues();
					cv1.put(cCitat,citat2 );
					// Keeps the search table's folded text in step with the updated quote.
					db.update("CitatiSearch", cv1, cID+"="+citatid, null);
					Log.d("ADDCITATI", "UPDATE");
			}
			else
			{
			    Log.d("ADDCITATI", "NECATCH");
		    	db.insert(CopyOfDatabaseHelper.cTable, null, cv);
				ContentValues cv1 = new ContentValues();
				cv1.put(cID,citatid );
				cv1.put(cCitat,citat2 );
		    	db.insert("CitatiSearch", null, cv1);
			}
		    }
		    else
		    {
			// brisanje citata iz Citati i PoucnePrice
			String obrisiQuery = "DELETE FROM "+cTable+" WHERE "+cID+"="+citatid;
			// Deletion removes rows with this CitatiID from Citati and PoucnePrice only.
			db.execSQL(obrisiQuery);

			String obrisiQuery1 = "DELETE FROM "+pTable+" WHERE "+cID+"="+citatid;
			db.execSQL(obrisiQuery1);

		    }

    	}
    	catch(Exception e) 
    	{
		// If anything above throws, the method falls back to a plain insert of both rows.
		Log.d("ADDCITATI", "CATCHCATCHCATCHCATCHCATCH");
	    	db.insert(CopyOfDatabaseHelper.cTable, null, cv);
			ContentValues cv1 = new ContentValues();
			cv1.put(cID,citatid );
			cv1.put(cCitat,citat2 );
	    	db.insert("CitatiSearch", null, cv1);
    	}	
    	// This closes the helper's shared connection; the next getReadableDatabase or
    	// getWritableDatabase call reopens it.
    	db.close();
    	Log.d("ADDCITATI", "BAZA "+ citat);
    }
    
/**
 * Merges one story into PoucnePrice and its folded text into PricaSearch; only a newly inserted
 * story has its picture downloaded.
 */
void AddPrice(Integer citatid,String citat,String titles,String published, String apic, String link) {   
	
	SQLiteDatabase db = this.getWritableDatabase();
	String citat2=citat;
	citat2=citat2.toLowerCase().replaceAll("š", "s").replaceAll("č", "c")
	.replaceAll("ć", "c").replaceAll("đ", "dj").replaceAll("ž", "z");
	// dd/MM/yyyy -> yyyy-MM-dd
	String dan=published.trim().substring(0, 2);
	String mesec=published.trim().substring(3,5);
	String godina=published.trim().substring(6,10);
	
	// Storing the date as yyyy-MM-dd makes the text ORDER BY Datum DESC in readPrice* sort
	// chronologically.
	String dashedString = godina+"-"+mesec+"-"+dan;
	ContentValues cv = new ContentValues();
	cv.put(cID,citatid );
	cv.put(pTitle,titles );
	cv.put(cCitat,citat );
	cv.put(cProcitan,0);
	cv.put(cPrikaz, 2);
	cv.put(cFavorite, 0);
	cv.put(cOcena, 2);
	// The Blob column of PoucnePrice holds apic as given, the URL that slike downloads; the image
	// bytes go to PriceSlika.
	cv.put(aBlob, apic);
	cv.put(pLink,link );
	cv.put(kDatum, dashedString);
	
	try
	{
		// Proveri da li postoji
			if(GetRowCount(pTable, " WHERE "+cID+" = "+Integer.toString(citatid))>0)
			{
				    ContentValues args = new ContentValues();
				    args.put(pTitle,titles );
				    args.put(cCitat,citat );
				    args.put(cProcitan,0);
				    args.put(aBlob, apic);
				    args.put(pLink,link);
				    args.put(kDatum,dashedString );
				    args.put(cPrikaz, 2);
				    // An update resets Procitan to 0 and Prikaz to 2 but keeps Omiljeni and Ocena.
				    db.update(pTable, args, cID+"="+citatid, null);
				    ContentValues cv1 = new ContentValues();
				    cv1.put(cCitat,citat2 );
				    db.update("PricaSearch", cv1, cID+"="+citatid, null);
				    // The connection is closed in each branch before returning, or before the
				    // download, whose insert reopens it through the helper.
				    db.close();
				    Log.d("ADDPRICA", "UPDATE");

			}
			else
			{
			Log.d("ADDPRICA", "NECATCH");
	    	db.insert(pTable, null, cv);
			ContentValues cv1 = new ContentValues();
			cv1.put(cID,citatid );
			cv1.put(cCitat,citat2 );
	    	db.insert("PricaSearch", null, cv1);
	    	db.close();
	    	// The picture is fetched only for a new story, keyed by its CitatiID in PriceSlika.
	    	slike(Integer.toString(citatid),apic,slikaPriceTable,cID,aBlob);
			}
	}
    	catch(Exception e) 
    	{
		Log.d("ADDPRICA", "CATCHCATCHCATCHCATCHCATCH");
			
	    	// Fallback insert if the existence check or update throws, including the picture
	    	// download.
	    	db.insert(pTable, null, cv);
			ContentValues cv1 = new ContentValues();
			cv1.put(cID,citatid );
			cv1.put(cCitat,citat2 );
	    	db.insert("PricaSearch", null, cv1);
	    	db.close();
	    	slike(Integer.toString(citatid),apic,slikaPriceTable,cID,aBlob);
    	}
		
	
	Log.d("ADDPRIICE", "BAZA "+ citat);
}

/**
 * Adds a category–quote link only if that exact (CitatiID, KategorijaID) pair is not present; an
 * existing pair is only logged.
 */
void AddKatCitat(Integer citatid,Integer katid)
{   
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put(kID,katid );
	cv.put(cID,citatid );
	try
	{

			if(GetRowCount(kcTable, " WHERE "+cID+" = "+Integer.toString(citatid)+" AND "+kID+" = "+Integer.toString(katid))>0)
			{

				Log.d("ADDKATCIT", "UPDATE");
			}
			else
			{
		    	db.insert(kcTable, null, cv);

			}
    	}
    	catch(Exception e) 
    	{
    		// A failed check falls back to inserting the link.
    		db.insert(kcTable, null, cv);

    	}	
    	
    	db.close();
    	Log.d("ADDKATCIT", "BAZA");
}
// INSERT AUTORI
	void AddAutori(Integer autorid,String aname,Integer brojcitata,String info,
			String apic,Integer aktivan,String datum,String name_serbian, 
			String lifespan, int tippromene,String url) {   
	
		// Merges one author: tippromene 2 deletes it; otherwise it updates an existing AutorInfo
		// row or inserts one and downloads its picture.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(aID,autorid );
		cv.put(aName,aname );
		cv.put(aBlob,apic );
		cv.put(aInfo,info);
		cv.put(aPrikaz,1);
		cv.put(aFavorite, 0);
		cv.put(aQuote,brojcitata);
		cv.put(aActive,aktivan);
		cv.put(aDatum, datum);
		cv.put(aNameSerbian, name_serbian);	
		cv.put(aLifespan, lifespan);
		cv.put(aUrl, url);
		
		// dodaje nove kolone u AutorInfo ako upit nad njima ne uspe
		String upgradeQuery ="ALTER TABLE "+aTable+" ADD COLUMN "+aNameSerbian+" TEXT;";
		int x=0;
		try 
	    { 
	        Cursor cur = db.rawQuery("SELECT "+aNameSerbian+" FROM "+aTable, null);
	        // A successful single-column SELECT gives a count of 1, so only a failed probe leaves
	        // 0 and triggers the ALTER.
	        x = cur.getColumnCount();
	        cur.close();
	    }
		catch (Exception Exp)
	    { 
	      x=0;
	    }
		if(x==0)
		{
			// The ALTER runs outside any try block, so if it fails the exception leaves the method
			// before any row is written.
			db.execSQL(upgradeQuery);
		}	
		        
		String upgradeQuery1 ="ALTER TABLE "+aTable+" ADD COLUMN "+aLifespan+" TEXT;";
		int y=0;
		try 
	    { 
	        Cursor cur = db.rawQuery("SELECT "+aLifespan+" FROM "+aTable, null);
	        y = cur.getColumnCount();
	        cur.close();
	    }
		catch (Exception Exp)
	    { 
	      y=0;
	    }
		if(y==0)
		{
			db.execSQL(upgradeQuery1);
		}	
		     
		String upgradeQuery2 ="ALTER TABLE "+aTable+" ADD COLUMN "+aUrl+" TEXT;";
		int z=0;
		try 
	    { 
	        Cursor cur = db.rawQuery("SELECT "+aUrl+" FROM "+aTable, null);
	        z = cur.getColumnCount();
	        cur.close();
	    }
		catch (Exception Exp)
	    { 
	      z=0;
	    }
		if(z==0)
		{
			db.execSQL(upgradeQuery2);
		}
		try
		{
				if (tippromene != 2)
				{
				// Proveri da li postoji
					if(GetRowCount(aTable, " WHERE "+aID+" = "+Integer.toString(autorid))>0)
					{
					    // An update keeps Prikaz and Omiljeni as stored and overwrites the
					    // remaining fields.
					    ContentValues args = new ContentValues();
					    args.put(aName,aname );
					    args.put(aBlob,apic );
					    args.put(aInfo,info);
					    args.put(aQuote,brojcitata);
					    args.put(aActive,aktivan);
					    args.put(aDatum, datum);
					    args.put(aNameSerbian, name_serbian);	
						args.put(aLifespan, lifespan);
						args.put(aUrl, url);
					    db.update(aTable, args, aID+"="+autorid, null);
					    db.close();
					    Log.d("ADDAUTORI", "UPDATE");
					}
					else
					{
						    Log.d("ADDAUTORI", "NECATCH");
				    		db.insert(aTable, null, cv);
				    		db.close();
				    		//SLIKA AUTORA SE PREUZIMA SA LINKA U BAZU
				    		slike(Integer.toString(autorid),apic,slikaTable,aID,aBlob);

					}
				}
				else
				{
					// Deletion touches AutorInfo only; that author's quotes and picture rows stay
					// in place.
					String obrisiQuery = "DELETE FROM "+aTable+" WHERE "+aID+"="+autorid;
					db.execSQL(obrisiQuery);
				}
		
    	}
    	catch(Exception e) 
    	{
    		Log.d("ADDAUTORI", "CATCHCATCHCATCHCATCHCATCH");
    		// If anything above throws, the method falls back to inserting the author and fetching
    		// the picture.
    		db.insert(aTable, null, cv);
    		db.close();
    		slike(Integer.toString(autorid),apic,slikaTable,aID,aBlob);
    	}
		
    	Log.d("ADDAUTORI", "BAZA "+ aname);

}
	/*INSERT KATEGORIJE*/
	public void AddKategorije(int id,String naziv,String brojcitata,int tippromene)
	{
		// Every "&" in the name is replaced by "i" before it is stored.
		String nazivBezEnd=naziv.replace("&", "i");
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues cv = new ContentValues();
	    cv.put(kID,id);
	    cv.put(kNaziv,nazivBezEnd);
	    cv.put(kPrikaz,1);
	    cv.put(kFavorite,0);
	    // brojcitata is passed as text; SQLite's integer affinity stores numeric text in the
	    // INTEGER column added below as an integer.
	    cv.put(kBrojcitata,brojcitata);
		String upgradeQuery ="ALTER TABLE Kategorije ADD COLUMN Brojcitata INTEGER;";
		int x=0;
		try 
	    { 
            // Same probe-then-ALTER migration as in AddAutori, here for the Brojcitata column of
            // Kategorije.
            Cursor cur = db.rawQuery("SELECT "+kBrojcitata+" FROM "+kTable, null);
            x = cur.getColumnCount();
            cur.close();
	    }
		catch (Exception Exp)
	    { 
	      x=0;
	    }
		if(x==0)
		{
				db.execSQL(upgradeQuery);
		}
	    try
	    {
			if (tippromene != 2)
			{

				    	// Proveri da li postoji
							if(GetRowCount(kTable, " WHERE "+kID+" = "+Integer.toString(id))>0)
							{

							    ContentValues args = new ContentValues();
							    args.put(kNaziv,nazivBezEnd);
							    args.put(kBrojcitata,brojcitata);
							    // An update changes only the name and count, so Prikaz and
							    // Omiljeni keep the user's values.
							    db.update(kTable, args, kID + " = "+Integer.toString(id), null);
							}
					    	else
					    	{
					    		db.insert(kTable, null, cv);
					    	}	
			}
			else	// obrisi iz baze
			{
				// tippromene 2 deletes the category row; its KategorijeCitata links are not
				// touched.
				String obrisiQuery = "DELETE FROM "+kTable+" WHERE "+kID+"="+id;
				db.execSQL(obrisiQuery);

			}
	    }
    	catch(Exception e) 
    	{

    		// A failed check or update falls back to inserting the category.
    		db.insert(kTable, null, cv);
    	}
	    db.close();
    	Log.d("ADDKATEGORIJE", "BAZA "+ naziv);
	    		
	}
	/**
	 * whereuslov is appended verbatim after the table name, so it must be empty or begin with "
	 * WHERE".
	 */
	public int GetRowCount(String table,String whereuslov) 
	{
	     SQLiteDatabase db = this.getReadableDatabase();
	     int x=0;
	     try 
	     { 
	         Cursor cur = db.rawQuery("SELECT * FROM " + table+"  "+whereuslov, null);
	         x = cur.getCount();
	         cur.close();
	     }
	     catch (Exception Exp)
	     { 
	       // Any SQL error counts as 0 rows, which the Add methods treat as "not present".
	       x=0;
	     }
	     return x;
	 }
	/**
	 * Returns the version the helper has set on the open file, as text.
	 */
	public String getVers() 
	{
	 	  SQLiteDatabase db = this.getReadableDatabase();
	 	  String s=Integer.toString(db.getVersion());
	      return s;
	}
	/**
	 * Returns every column and row; the caller owns the cursor and must close it.
	 */
	public Cursor queryTable(String table,String orderBy) 
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur=null;
    	cur = db.query(table, null, null, null, null, null, orderBy);
	    return cur;
    }	
	/**
	 * uslov is a WHERE clause without the keyword, and null returns all rows; the caller closes
	 * the cursor.
	 */
	public Cursor queryTableZaSync(String table,String uslov) 
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur=null;
    	cur = db.query(table, null, uslov, null, null, null, null);
	    return cur;
    }	
	/**
	 * PRICA KOJA PRIKAZUJE PRICE U LISTVIEW
	 * @return cursor
	 */
	public Cursor readPriceSearch(String pojam) 
	{
	 	 // Searches the folded text in PricaSearch and returns matching PoucnePrice rows, newest
	 	 // first. pojam is bound as a parameter; SQLite LIKE ignores ASCII case but not
	 	 // diacritics, so "š" never matches the stored "s".
	 	 SQLiteDatabase db = this.getReadableDatabase();
	 	 Cursor cur = null;
	  	 cur= db.rawQuery("SELECT * FROM "+pTable+" WHERE "+cID+" IN"+
	    		  "(SELECT  "+cID+" FROM PricaSearch WHERE "+cCitat+" " + 
	    		  "LIKE ?) "
	    		+  " ORDER BY "+kDatum+" DESC", new String[] { "%"+pojam+"%" });
	  	 Log.d("readPrice","readPrice");
	      return cur;
	}
	public Cursor readPrice(String procitanupitceosawhere) 
	{
	 	 SQLiteDatabase db = this.getReadableDatabase();
	 	 Cursor cur = null;
	  	 // The argument follows the table name directly, so it must be empty or start with "
	  	 // WHERE".
	  	 cur= db.rawQuery("SELECT * FROM "+pTable+procitanupitceosawhere+" ORDER BY "+kDatum+" DESC", null);
	  	 Log.d("readPrice","readPrice");
	      return cur;
	}
	public Cursor readPriceTop5() 
	{
	 	 SQLiteDatabase db = this.getReadableDatabase();
	 	 Cursor cur = null;
	  	 // Returns at most the five newest stories with Procitan = 0.
	  	 cur= db.rawQuery("SELECT * FROM "+pTable+" WHERE "+cProcitan+"=0 "
	    		+  " ORDER BY "+kDatum+" DESC LIMIT 5", null);
  	 Log.d("readPrice","readPrice");
      return cur;
	}
	/**
	 * CITATI KOJI PRIKAZUJE CITATE U LISTVIEW
	 * @return cursor
	 */
	public Cursor readCitatiSearch(String pojam) 
	{
		 String IME="";
		 // The "autor_name" preference chooses which name column fills the last result column and
		 // the sort order: ImeSrpski when true, Ime otherwise.
		 boolean ime = IzrekecitatiActivity.sPref.getBoolean("autor_name",false); 
		 if (ime==true)
		 {
		   IME=aNameSerbian;
		 }
		 else
		 {
		   IME=aName; 
		 }  
	 	 SQLiteDatabase db = this.getReadableDatabase();
	 	 Cursor cur = null;
	  	 // A LEFT JOIN keeps quotes without a matching author; their name is NULL, which SQLite
	  	 // sorts first in ascending order.
	  	 cur= db.rawQuery("SELECT "+cTable+"."+cID+","+cTable+"."+cCitat+","+cTable+"."+cFavorite+","+cTable+"."+cProcitan+","+cTable+"."+cOcena+","+cTable+"."+cAutorID+"," 
	    		 +aTable+"."+IME+
	    		 " FROM "+cTable+" LEFT JOIN "+aTable+
	    		 " ON "+cTable+"."+cAutorID+"="+aTable+"."+aID+
	    		 " WHERE "+cTable+"."+cID+" IN"+
	    		  "(SELECT  "+cID+" FROM CitatiSearch WHERE "+cCitat+" " + 
	    		  "LIKE ?) ORDER BY "+aTable+"."+IME, new String[] { "%"+pojam+"%" });
	 	 Log.d("READCITAT","CITATI");
	     return cur;
	}
	
	public Cursor readCitati(String procitanupitceosawhere) 
	{
		String sveKategorijeIliNe = "";
		// When the preference parses to 0, only quotes linked to at least one category with Prikaz
		// = 1 are kept. A non-numeric value makes parseInt throw NumberFormatException.
		if (Integer.parseInt(IzrekecitatiActivity.sPref.getString("jeleninaglupostID", "1")) == 0 )
				sveKategorijeIliNe = cTable+"."+cID+" IN "+
		    		 "(SELECT "+kcTable+"."+cID+" FROM "+kcTable+" WHERE "+kcTable+"."+kID+" IN"+
		    		 "(SELECT "+kTable+"."+kID+" FROM "+kTable+" WHERE "+kTable+"."+kPrikaz+" = 1))  AND ";
		 String IME="";
		 boolean ime = IzrekecitatiActivity.sPref.getBoolean("autor_name",false); 
		 if (ime==true)
		 {
		   IME=aNameSerbian;
		 }
		 else
		 {
		   IME=aName; 
		 }   	
	 	 SQLiteDatabase db = this.getReadableDatabase();
	 	 Cursor cur = null;
	  	 // Quotes are always limited to authors with Prikaz = 1, so quotes without an author row
	  	 // are left out. The extra argument is appended after that condition and must be empty or
	  	 // begin with " AND".
	  	 cur= db.rawQuery("SELECT "+cTable+"."+cID+","+cTable+"."+cCitat+","+cTable+"."+cFavorite+","+cTable+"."+cProcitan+","+cTable+"."+cOcena+","+cTable+"."+cAutorID+"," 
	    		 +aTable+"."+IME+
	    		 " FROM "+cTable+" LEFT JOIN "+aTable+
	    		 " ON "+cTable+"."+cAutorID+"="+aTable+"."+aID+
	    		 " WHERE "+sveKategorijeIliNe+cTable+"."+cAutorID+" IN (SELECT "+aTable+"."+aID+" FROM "+aTable+" WHERE "+aTable+"."+aPrikaz+"= 1) "	
	    		 +procitanupitceosawhere+" ORDER BY "+aTable+"."+IME, null);
	 	 Log.d("READCITAT","CITATI");
	     return cur;
	}
	public Cursor readNewCitati() 
	{
	      boolean ime=false;
	      String IME="";
	      ime = IzrekecitatiActivity.sPref.getBoolean("autor_name",false); 
	      if (ime==true)
	      {
	    	  IME=aNameSerbian;
	      }
	      else
	      {
	    	  IME=aName; 
	      }  
	 	 SQLiteDatabase db = this.getReadableDatabase();
	 	 Cursor cur = null;
	  	 // Prikaz = 2 marks quotes inserted, or updated with tippromene 0, by AddCitat.
	  	 cur= db.rawQuery("SELECT "+cTable+"."+cID+","+cTable+"."+cCitat+","+cTable+"."+cFavorite+","+cTable+"."+cProcitan+","+cTable+"."+cOcena+","+cTable+"."+cAutorID+"," 
	    		 +aTable+"."+IME+
	    		 " FROM "+cTable+" LEFT JOIN "+aTable+
	    		 " ON "+cTable+"."+cAutorID+"="+aTable+"."+aID+
	    		 " WHERE "+cTable+"."+cPrikaz+"=2 ORDER BY "+aTable+"."+IME, null);
	  	 Log.d("READCITAT","NEWCITATI");
	      return cur;
	}
	// KLIK NA AUTORA U LISTVIEW AUTORI I PRIKAZE SAMO CITATE TOG AUTORA
	public Cursor readCitatiByAutor(String uslov,String procitanupitceo) 
	{
		 String IME="";
		 boolean ime = IzrekecitatiActivity.sPref.getBoolean("autor_name",false); 
		 if (ime==true)
		 {
		   IME=aNameSerbian;
		 }
		 else
		 {
		   IME=aName; 
		 }   	

	 	 SQLiteDatabase db = this.getReadableDatabase();
	 	 Cursor cur = null;
	  	 // uslov is inserted verbatim as the author ID, and procitanupitceo follows it directly,
	  	 // so it must be empty or begin with " AND".
	  	 cur= db.rawQuery("SELECT "+cTable+"."+cID+","+cTable+"."+cCitat+","+cTable+"."+cFavorite+","+cTable+"."+cProcitan+","+cTable+"."+cOcena+","+cTable+"."+cAutorID+"," 
	    		 +aTable+"."+IME+
	    		 " FROM "+cTable+" LEFT JOIN "+aTable+
	    		 " ON "+cTable+"."+cAutorID+"="+aTable+"."+aID+
	    		 " WHERE "+aTable+"."+aID+"="+uslov
	    		 +procitanupitceo+
	    		 " ORDER BY "+aTable+"."+IME, null);
	      return cur;
	}
	// KLIK NA KATEGORIJU U LISTVIEW KATEGORIJA I PRIKAZE SAMO CITATE TE KATEGORIJE
	public Cursor readCitatiByKategorija(String uslov,String procitanupitceo) 
	{
		 String IME="";
		 boolean ime = IzrekecitatiActivity.sPref.getBoolean("autor_name",false); 
		 if (ime==true)
		 {
			 IME=aNameSerbian;
		 }
		 else
		 {
			 IME=aName; 
		 }   	
	 	 SQLiteDatabase db = this.getReadableDatabase();
	 	 Cursor cur = null;
	  	 // procitanupitceo is appended inside the KategorijeCitata subquery, before its closing
	  	 // parenthesis.
	  	 cur= db.rawQuery("SELECT "+cTable+"."+cID+","+cTable+"."+cCitat+","+cTable+"."+cFavorite+","+cTable+"."+cProcitan+","+cTable+"."+cOcena+","+cTable+"."+cAutorID+"," 
	    		 +aTable+"."+IME+
	    		 " FROM "+cTable+" LEFT JOIN "+aTable+
	    		 " ON "+cTable+"."+cAutorID+"="+aTable+"."+aID+
	    		 " WHERE "+cTable+"."+cID+" IN (SELECT "+cID+" FROM "+kcTable+" WHERE "+kID+"="+uslov
	    		 +procitanupitceo+") ORDER BY "+aTable+"."+IME, null);
	  	 // Logs the exact SQL that was just run.
	  	 Log.d("aaaaaaaaaa",
	  		 "SELECT "+cTable+"."+cID+","+cTable+"."+cCitat+","+cTable+"."+cFavorite+","+cTable+"."+cProcitan+","+cTable+"."+cOcena+","+cTable+"."+cAutorID+"," 
    		 +aTable+"."+IME+
    		 " FROM "+cTable+" LEFT JOIN "+aTable+
    		 " ON "+cTable+"."+cAutorID+"="+aTable+"."+aID+
    		 " WHERE "+cTable+"."+cID+" IN (SELECT "+cID+" FROM "+kcTable+" WHERE "+kID+"="+uslov
    		 +procitanupitceo+") ORDER BY "+aTable+"."+IME);
	      return cur;
	}
	
	public Cursor readMisaoDana()
	{
		boolean ime=false;
	      String IME="";	
		   ime = IzrekecitatiActivity.sPref.getBoolean("autor_name",false); 
		   if (ime==true)
		   {
			   IME=aNameSerbian;
		   }
		   else
		   {
			   IME=aName; 
		   }  
		 SQLiteDatabase db = this.getReadableDatabase();
	 	 Cursor cur = null;
	  	 // Rows with MisaoDana 1 are placed before rows with 0 by the descending order; rows with
	  	 // any other value, including NULL, are excluded, and UNION drops duplicate rows.
	  	 cur= db.rawQuery("SELECT "+cTable+"."+cCitat+","+aTable+"."+IME+","
	  			 + cMisaoDana+","+cTable+"."+cID+","+cTable+"."+cAutorID
		             +" FROM "+cTable+" LEFT JOIN "+aTable+" ON "+cTable+"."+cAutorID+"="+aTable+"."+aID
	    		 +" WHERE "+cMisaoDana+" = 1"
	    		 +" UNION "
	    		 +"SELECT "+cTable+"."+cCitat+","+aTable+"."+IME+","+cMisaoDana+","
	    		 +cTable+"."+cID+","+cTable+"."+cAutorID
	    		 +" FROM "+cTable+" LEFT JOIN "+aTable+" ON "+cTable+"."+cAutorID+"="+aTable+"."+aID
	    		 +" WHERE "+cMisaoDana+" = 0"
	    		 +" ORDER BY "+cMisaoDana+" DESC", null);
	      return cur;
	}
	// PROMENA PRIKAZ
	public void updateTableFieldIfExist(String table,String uslovpolje,String uslovvrednost,String updpolje,
			int updvrednost)
	{
		// getReadableDatabase returns a writable connection when one can be opened, which the
		// update needs. No matching row means no change.
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues args = new ContentValues();
		args.put(updpolje,updvrednost);
		db.update(table,args, uslovpolje+"="+uslovvrednost, null);
		try 
		{
			db.close();
		}
		catch (Exception Exp)
			{ 

			 }		
		
	}
	public void updateTableField(String table,String uslovpolje,String uslovvrednost,String updpolje,
			int updvrednost)
	{
		// Same update as updateTableFieldIfExist: sets updpolje to updvrednost where uslovpolje
		// equals uslovvrednost.
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues args = new ContentValues();
		args.put(updpolje,updvrednost);
		db.update(table,args, uslovpolje+"="+uslovvrednost, null);
		try {
			db.close();
		} catch (Exception e) {
		}
	}
	public void updateTableRow(String table,String uslovpolje,String uslovvrednost,ContentValues args)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// Writes every column in args to rows whose uslovpolje equals uslovvrednost, which is
		// inserted verbatim into the clause.
		db.update(table,args, uslovpolje+"="+uslovvrednost, null);
		try {
			db.close();
		} catch (Exception e) {
		}
	}
	public String GetAutorCount(String id) 
	{
	     SQLiteDatabase db = this.getReadableDatabase();
	     // Counts every Citati row of the author, whatever its Prikaz, and returns the count as
	     // text.
	     Cursor cur = db.rawQuery("SELECT * FROM " + cTable+" WHERE "+cAutorID+"="+id, null);
	     String x = Integer.toString(cur.getCount());
	     cur.close();
	     return x;
	 }
	public void obrisiOmiljeni()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears Omiljeni on every row of both Citati and PoucnePrice.
		db.execSQL("update "+cTable+" set "+cFavorite+"=0");
		db.execSQL("update "+pTable+" set "+cFavorite+"=0");
		db.close();
	}
	public byte[] getslika(String id,String polje, String tabela) 
	{
	     byte[] x=null;
	     SQLiteDatabase db = this.getReadableDatabase();
	     // Always reads the Blob column, so tabela must have one, as Slika and PriceSlika do when
	     // filled by slike.
	     Cursor cur = db.rawQuery("SELECT "+aBlob+" FROM " + tabela+" WHERE "+polje+"="+id, null);
	     cur.moveToFirst();
	     // With several matching rows the last blob wins; with none the result is null.
	     while (!cur.isAfterLast()) 
	     {
	    	 x = cur.getBlob(0);
	         cur.moveToNext();
	     }
	     cur.close();
	     db.close();
	     return x;
	}
	public String GetAutorInfo(String id) 
	{
	     String rez="";
	     SQLiteDatabase db = this.getReadableDatabase();
	     Cursor cur = db.rawQuery("SELECT "+aInfo+" FROM " + aTable+" WHERE "+aID+"="+id, null);
	     // Returns "" when no author matches; a stored NULL Info comes back as null.
	     if (cur.moveToFirst()) 
	     {
	    	 rez = cur.getString(0);

	     }
	     cur.close();
	     return rez;
	}
	/**
	 * uslov is a WHERE clause without the keyword, and orderBy an ORDER BY clause without the
	 * keyword; null for either means no filter or no ordering.
	 */
	public Cursor queryTableWithWhereAndOrder(String table,String uslov,String orderBy) 
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur;
    	cur = db.query(table, null, uslov, null, null, null, orderBy);
	    return cur;
    }
}
