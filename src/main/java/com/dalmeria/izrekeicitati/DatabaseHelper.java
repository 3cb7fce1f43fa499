/*
 * Manages a SQLite database of quotes, authors, stories and categories that ships prebuilt as six
 * asset parts. On first run these parts are joined into one file at the path from
 * IzrekecitatiActivity.dbPath. createDataBase copies the parts only when that file cannot be
 * opened. The Add methods upsert synced rows by id and keep lowercased, diacritic-folded copies of
 * the text in CitatiSearch and PricaSearch for LIKE search. For newly inserted authors and stories
 * they also fetch an image over HTTP. The read and query methods return open cursors that the
 * caller must close. Many writers close the helper's cached connection, and the next
 * getReadableDatabase or getWritableDatabase call reopens it.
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

/**
 * onCreate and onUpgrade are empty, so the schema comes from the copied asset file and from the
 * column checks in AddAutori and AddKategorije.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	//BAZA
	static final String dbName = "izrekeicitati.db";

	//TABELE
	static final String aTable = "AutorInfo"; //Autori
	/**
	 * Each row carries an AutorID that the read queries LEFT JOIN to AutorInfo to get the author
	 * name.
	 */
	static final String cTable = "Citati"; // Citati
	/**
	 * Story rows reuse the quote column names (CitatiID, Citat, Procitan, Prikaz, Omiljeni, Ocena,
	 * Datum) plus Title, Link and Blob.
	 */
	static final String pTable = "PoucnePrice"; // Pouke
	static final String kTable = "Kategorije"; // Kategorije
	/**
	 * Link table of (KategorijaID, CitatiID) pairs that AddKatCitat fills and readCitati and
	 * readCitatiByKategorija filter through.
	 */
	static final String kcTable = "KategorijeCitata"; // KategorijeCitata

	//SLIKE
	static final String slikaTable = "Slika"; // Slika autori
	/**
	 * Holds downloaded story images keyed by CitatiID; Slika holds author images keyed by AutorID.
	 */
	static final String slikaPriceTable = "PriceSlika"; // Slika price

	//Info
	static final String aID = "AutorID"; // AutorID
	static final String aName = "Ime"; // Autor ime

	/**
	 * Together with ImeSrpski and Url, this column may be missing from an older file; AddAutori
	 * adds it before writing.
	 */
	static final String aLifespan = "Ziveo"; // Lifespan autora
	static final String aUrl = "Url"; // Url autora
	static final String aNameSerbian = "ImeSrpski"; // Autor ime srpski
	static final String aInfo = "Info"; // Autor info
	/**
	 * In AutorInfo and PoucnePrice this column receives the image URL as text, while insertData
	 * stores the raw image bytes under the same name in Slika and PriceSlika.
	 */
	static final String aBlob = "Blob"; //Autor slika
	static final String aFavorite = "Omiljeni"; //Autor omiljeni
	/**
	 * AddAutori inserts new authors with 1, and readCitati lists quotes only of authors whose
	 * Prikaz is 1.
	 */
	static final String aPrikaz = "Prikaz"; //Autor prikaz
	static final String aQuote = "BrojCitata"; // Autor broj citata
	static final String aActive = "Aktivan"; // Autor aktivan
	static final String aDatum = "Datum"; // Datum dodatog

	/**
	 * AddCitat inserts with 2, which readNewCitati selects; an update with tippromene 1 writes 1
	 * instead.
	 */
	static final String cPrikaz = "Prikaz"; // Citat prikaz
	static final String cID = "CitatiID"; //CitatID
	static final String cAutorID = "AutorID"; // Citat autorID
	static final String cCitat = "Citat"; // Citat tekst
	static final String cDatum = "Datum"; //Datum
	static final String cFavorite = "Omiljeni"; //Citat omiljeni
	/**
	 * readMisaoDana puts rows with 1 before rows with 0.
	 */
	static final String cMisaoDana = "MisaoDana"; //Misao dana
	static final String cProcitan = "Procitan"; // Citat procitan proveren ili nije
	static final String cOcena = "Ocena"; // Citat ocena
	//POUKE
	static final String pTitle = "Title"; // Title
	static final String pLink = "Link"; // Link ka sajtu


	//KATEGORIJE
	static final String kID = "KategorijaID"; // Kategorija ID
	/**
	 * Same column name as aPrikaz and cPrikaz; readCitati treats categories with Prikaz = 1 as
	 * shown.
	 */
	static final String kPrikaz = "Prikaz"; // Kategorija Prikaz
	static final String kNaziv = "Kategorija"; // Kategorija Naziv
	static final String kFavorite = "Omiljeni"; //Kategorija omiljeni
	/**
	 * AddKategorije adds this column as INTEGER when the Kategorije table lacks it.
	 */
	static final String kBrojcitata = "Brojcitata"; //Kategorija broj citata
	static final String kDatum = "Datum"; //Datum

	/**
	 * Set only by openDataBase; it is a second connection, separate from the one SQLiteOpenHelper
	 * caches.
	 */
	private SQLiteDatabase myDataBase; 

	/**
	 * Used to open the asset parts in copyDataBase.
	 */
	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 *            The app context.
	 */
	public DatabaseHelper(Context context) {
		// Because the name is a full path, the helper opens that file rather than one in the
		// default database folder. With version 7, a file stored with a lower version runs the
		// empty onUpgrade and is then marked 7.
		super(context, IzrekecitatiActivity.dbPath + dbName, null, 7);// 3rd argument to be `null`
		myContext = context;
	}

	/**
	 * Creates an empty database on the system and rewrites it with your own
	 * database.
	 * 
	 * @throws IOException
	 *             If unable to create database.
	 */
	public void createDataBase() throws IOException {
		Log.d("createDataBase()", "usao");
		// The check is true only if the file opens read-write.
		boolean dbExist = checkDataBase();

		// An existing file is opened and closed without changes, so data the user has changed is
		// never overwritten by the assets.
		if (dbExist) {
			Log.d("createDataBase()", "baza postoji");
			// do nothing - database already exist
			SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(IzrekecitatiActivity.dbPath + dbName, null,
					SQLiteDatabase.OPEN_READWRITE);
			checkDB.close();
		} else {
			Log.d("createDataBase()", "baza ne postoji");
			// By calling this method and empty database will be created into
			// the default system path of your application so we are gonna be
			// able to overwrite that database with our database.
			try {
				// Opening through the helper creates the file at the path and runs the empty
				// onCreate, so the file exists before copyDataBase overwrites its bytes.
				this.getReadableDatabase();
				copyDataBase();
			} catch (IOException e) {
				Log.d("createDataBase()", "baza ne kopirana gresla");
				// Rethrown so the caller learns that the copy failed.
				throw e;
			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		Log.d("checkDataBase()", "usao"); 
		SQLiteDatabase checkDB = null;

		try {
			String myPath = IzrekecitatiActivity.dbPath + dbName;
			// openDatabase throws SQLiteException when the file is absent or cannot be opened; the
			// catch leaves checkDB null.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLiteException e) {

			// database does't exist yet.
			Log.d("checkDataBase()", " database does't exist yet");
		}

		if (checkDB != null) {
			checkDB.close();
			Log.d("checkDataBase()", "ok");
		}

		// Non-null means the open succeeded; the connection has already been closed above.
		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring byte stream.
	 * */
	private void copyDataBase() throws IOException {
		Log.d("copyDataBase()", "usao");
		// Open your local db as the input stream
		InputStream myInput = null;
		Log.d("copyDataBase()", "1");
		// Path to the just created empty db
		String outFileName = IzrekecitatiActivity.dbPath + dbName;

		Log.d("copyDataBase()", "2");
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		Log.d("copyDataBase()", "3");

		// transfer bytes from the split asset parts to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// i runs from 1 to 6, opening izrekeicitati.db.001 to .006 in order and appending each to
		// the same output stream. The parts must therefore join, in that order, into a valid
		// database file, and the name pattern only fits single-digit part numbers.
		for (int i = 1; i < 7; i++){
			myInput = myContext.getAssets().open("izrekeicitati.db.00"+i);
			// read returns -1 at the end of a part, which ends the inner loop; each chunk is at
			// most 1024 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
				myOutput.flush();
			}
			myInput.close();
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
		
		Log.d("copyDataBase()", "kreirao");

		// The helper now opens the freshly copied file.
		SQLiteDatabase db = getWritableDatabase();
		// The row with CitatiID 2203 is removed from both PoucnePrice and its search table. Any
		// exception is swallowed, so a file without these tables still completes the copy.
		try{
			String obrisiQuery = "DELETE FROM "+ pTable +" WHERE "+ cID +"=2203";
			String obrisiQuery2 = "DELETE FROM PricaSearch WHERE "+ cID + "=2203";
			db.execSQL(obrisiQuery);
			db.execSQL(obrisiQuery2);


		}catch (Exception ex){}
	}

	/**
	 * Method opens the database.
	 * 
	 * @throws SQLException
	 *             If unable to open database.
	 */
	public void openDataBase() throws SQLException {
		Log.d("openDataBase()", "Open the database");

		// Opens read-write and stores the connection for close() to release.
		myDataBase = SQLiteDatabase.openDatabase(IzrekecitatiActivity.dbPath + dbName, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		Log.d("synchronized()", "close");

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Downloads url synchronously on the calling thread. The body is stored via insertData only on
	 * HTTP 200 with a non-null entity. Any exception, such as a malformed URL or a network
	 * failure, is swallowed and nothing is stored. The log line runs for every status code.
	 */
	public void slike(String id, String url, String tabela, String poljeID, String poljeBlob) {
		try {
			DefaultHttpClient mHttpClient = new DefaultHttpClient();
			HttpGet mHttpGet = new HttpGet(url);

			HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);

			if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = mHttpResponse.getEntity(); 

				if (entity != null) { 
					insertData(id,EntityUtils.toByteArray(entity), tabela, poljeID, poljeBlob);
				}
			} 
			Log.d("AUTOR", "BAZA " + url);
		} catch (Exception e) {
		}
	}

	/**
	 * Always inserts a row and never updates. SQLiteDatabase.insert returns -1 on a constraint
	 * failure instead of throwing, so a failed insert goes unnoticed here.
	 */
	private void insertData(String id, byte[] image, String tabela, String poljeID, String poljeBlob) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(poljeID, id);
		values.put(poljeBlob, image);
		db.insert(tabela, null, values);
	}

	/**
	 * tippromene 2 deletes the quote. Any other value inserts it when its id is absent, and
	 * otherwise updates it. On update, 0 sets Prikaz to 2 and 1 sets Prikaz to 1; other values
	 * leave Prikaz alone. A new row always gets Prikaz 2, regardless of tippromene.
	 */
	void AddCitat(Integer citatid, String citat, Integer misao, Integer autorID,
			String datum, int tippromene) {

		//Ispravljenje slova u tekstu
		String citat2 = citat;
		// Lowercasing first means only lowercase letters need replacing. For example, "Đak Čita
		// Žurno" becomes "djak cita zurno", the form that readCitatiSearch matches with LIKE.
		citat2 = citat2.toLowerCase().replaceAll("š", "s")
				.replaceAll("č", "c").replaceAll("ć", "c")
				.replaceAll("đ", "dj").replaceAll("ž", "z");

		ContentValues cv = new ContentValues();
		cv.put(cID, citatid);
		cv.put(cCitat, citat);
		cv.put(cProcitan, 0); // 0 neprocitan
		cv.put(cPrikaz, 2); // 2 na listu, 1 skloni
		//2 NEW CITAT
		cv.put(cFavorite, 0); // 0 neomiljeni
		cv.put(cMisaoDana, misao);// Misao dana 0 ili 1
		cv.put(cOcena, 2); // 0 ne dopada se 1 svidja se 2 neutralno
		cv.put(cDatum, datum);
		//Author info
		cv.put(aID, autorID);

		SQLiteDatabase db = getWritableDatabase();
		try {

			//1 ima nove AZURIRANJA
			if (tippromene != 2) {
				// GetRowCount fetches the same cached connection through getReadableDatabase, so
				// it can run while db is in use.
				if (GetRowCount(cTable, " WHERE " + cID + " = "
						+ Integer.toString(citatid)) > 0) {
					ContentValues args = new ContentValues();
					args.put(cCitat, citat);
					args.put(cProcitan, 0); // 0 neprocitan
					args.put(cMisaoDana, misao);// Misao dana 0 ili 1
					args.put(cDatum, datum);
					// Favorite (Omiljeni) and rating (Ocena) are left out of the update, so a
					// user's marks survive a resync.
					args.put(aID, autorID);

					if (tippromene == 0) {
						args.put(cPrikaz, 2);
					}
					if (tippromene == 1) {
						args.put(cPrikaz, 1);
					}

					db.update(cTable, args, cID+"="+citatid, null);

					ContentValues cv2 = new ContentValues();
					cv2.put(cCitat, citat2);
					// Keeps the search copy in step with the edited text; the search row must
					// already exist, or nothing is updated.
					db.update("CitatiSearch", cv2, cID+"="+citatid, null);
					Log.d("ADDCITATI","UPDATE");
				} else {
					Log.d("ADDCITATI","NECATCH");
					// A new quote is written both to Citati and, in folded form, to CitatiSearch.
					db.insert(cTable, null, cv);
					ContentValues cv1 = new ContentValues();
					cv1.put(cID, citatid);
					cv1.put(cCitat, citat2);
					db.insert("CitatiSearch", null, cv1);
				}
			} else { 
				// Deletes rows with this id from Citati and from PoucnePrice.
				String obrisiQuery = "DELETE FROM "+ cTable +" WHERE "+ cID +"="+ citatid;
				db.execSQL(obrisiQuery);
				String obrisiQuery1 = "DELETE FROM "+ pTable +" WHERE "+ cID +"="+ citatid;
				db.execSQL(obrisiQuery1);
			}
		} catch (Exception allException) {
			Log.d("ADDCITATI","CATCHCATCHCATCHCATCHCATCH");
			// Any exception in the branches above falls back to a plain insert of both rows.
			db.insert(cTable, null, cv);
			ContentValues cv1 = new ContentValues();
			cv1.put(cID, citatid);
			cv1.put(cCitat, citat2);
			db.insert("CitatiSearch", null, cv1);
		}
		// Closes the helper's cached connection; the next call to getWritableDatabase reopens it.
		db.close();
		Log.d("ADDCITATI", "BAZA " + citat);
	}
	void AddPrice(Integer citatid, String citat, String titles, String published,
			String apic, String link) {
		SQLiteDatabase db = getWritableDatabase(); 
		//Ispravljenje slova u tekstu
		String citat2 = citat;
		citat2 = citat2.toLowerCase().replaceAll("š", "s")
				.replaceAll("č", "c").replaceAll("ć", "c")
				.replaceAll("đ", "dj").replaceAll("ž", "z");

		// Expects two digits, a separator, two digits, a separator and four digits, for example
		// DD.MM.YYYY, and rewrites it as YYYY-MM-DD so that ORDER BY Datum sorts by date as text.
		// A value shorter than 10 characters after trimming throws StringIndexOutOfBoundsException
		// before the try, so nothing is written.
		published = published.trim();
		String dan = published.substring(0, 2);
		String mesec = published.substring(3, 5);
		String godina = published.substring(6, 10);
		published = godina+"-"+mesec+"-"+dan;

		ContentValues cv = new ContentValues();
		cv.put(cID, citatid);
		cv.put(pTitle, titles);
		cv.put(cCitat, citat);
		cv.put(cProcitan, 0); // 0 neprocitan
		cv.put(cPrikaz, 2); // 2 na listu, 1 skloni
		cv.put(cFavorite, 0); // 0 neomiljeni
		cv.put(cOcena, 2); // 0 ne dopada se 1 svidja se 2 neutralno
		cv.put(aBlob, apic);
		cv.put(pLink, link);
		cv.put(cDatum, published);
		try {
			// An existing story is updated with Prikaz set back to 2 and Procitan set to 0.
			// Favorite and rating stay as they are.
			if (GetRowCount(pTable, " WHERE "+ cID + " = "+ Integer.toString(citatid)) > 0) {

				ContentValues args = new ContentValues();
				args.put(pTitle, titles);
				args.put(cCitat, citat);
				args.put(cProcitan, 0); // 0 neprocitan
				args.put(aBlob, apic);
				args.put(pLink, link);
				args.put(cDatum, published);
				args.put(cPrikaz, 2);
				db.update(pTable, args, cID+"="+citatid, null);

				ContentValues cv2 = new ContentValues();
				cv2.put(cCitat, citat2);
				db.update("PricaSearch", cv2, cID+"="+citatid, null);

				db.close();
				Log.d("ADDPRICA","UPDATE");
			} else {
				Log.d("ADDPRICA","NECATCH");
				db.insert(pTable, null, cv);
				ContentValues cv1 = new ContentValues();
				cv1.put(cID, citatid);
				cv1.put(cCitat, citat2);
				db.insert("PricaSearch", null, cv1);
				db.close();
				// Only newly inserted stories fetch their image, stored in PriceSlika under
				// CitatiID; the connection is closed first and slike reopens it through
				// insertData.
				slike(Integer.toString(citatid),apic, slikaPriceTable, cID, aBlob);
			}
		} catch (Exception allException) {
			Log.d("ADDPRICA","CATCHCATCHCATCHCATCHCATCH");
			db.insert(pTable, null, cv);
			ContentValues cv1 = new ContentValues();
			cv1.put(cID, citatid);
			cv1.put(cCitat, citat2);
			db.insert("PricaSearch", null, cv1);
			db.close();
			slike(Integer.toString(citatid),apic, slikaPriceTable, cID, aBlob);
		}
		Log.d("ADDPRIICE", "BAZA " + citat);
	}
	/**
	 * Inserts the pair only when it is not already present, so repeated syncs do not duplicate
	 * links. If the count query fails, the catch inserts anyway.
	 */
	void AddKatCitat(Integer citatid, Integer katid) {
		SQLiteDatabase db = getWritableDatabase(); 
		ContentValues cv = new ContentValues();
		cv.put(kID, katid);
		cv.put(cID, citatid);
		try {
			if (GetRowCount(kcTable, " WHERE "+ cID + " = "+ Integer.toString(citatid)+ " AND "+ kID + 
					" = "+ Integer.toString(katid)) > 0) {
				Log.d("ADDKATCIT","UPDATE");
			}else {
				db.insert(kcTable, null, cv);
			}
		} catch (Exception allException) {
			db.insert(kcTable, null, cv);
		}
		db.close();
		Log.d("ADDKATCIT","BAZA");
	}

	void AddAutori(Integer autorid,String aname,Integer brojcitata, String info
			,String apic,Integer aktivan,String datum,
			String name_serbian,String lifespan,int tippromene,String url) {

		SQLiteDatabase db = getWritableDatabase(); 

		ContentValues cv = new ContentValues(); 
		cv.put(aID, autorid);
		cv.put(aName,aname);
		cv.put(aBlob, apic);
		cv.put(aInfo, info);
		// Existing rows never receive these Prikaz and Omiljeni values, because the update below
		// leaves both columns out.
		cv.put(aPrikaz, 1); // 1 na listu, 0 skloni 2 novi
		cv.put(aFavorite, 0); // 1 omiljeni 0 neomilj
		cv.put(aQuote, brojcitata); // br citata

		cv.put(aActive, aktivan);// Aktivan 1 ili 0
		cv.put(aDatum, datum);

		cv.put(aNameSerbian, name_serbian); // ime srpski
		cv.put(aLifespan, lifespan); // ziveo
		cv.put(aUrl, url); // url

		// Add missing columns to older databases
		int x;
		String upgradeQuery = "ALTER TABLE "+ aTable +" ADD COLUMN "+ aNameSerbian +" TEXT;";
		try {
			// If the column is missing, the SELECT throws and x becomes 0. If it exists,
			// getColumnCount is 1 even when the table has no rows. As a result, ALTER TABLE runs
			// once per database, and the same probe repeats for Ziveo and Url below.
			Cursor cur = db.rawQuery("SELECT "+aNameSerbian+" FROM "+ aTable, null);
			x = cur.getColumnCount();
			cur.close();
		} catch (Exception ex) {x = 0;}
		if (x == 0){ db.execSQL(upgradeQuery); }

		int y;
		String upgradeQuery1 = "ALTER TABLE "+ aTable +" ADD COLUMN "+ aLifespan +" TEXT;";
		try {
			Cursor cur = db.rawQuery("SELECT "+aLifespan+" FROM "+ aTable, null);
			y = cur.getColumnCount();
			cur.close();
		} catch (Exception ex) {y = 0;}
		if (y == 0){ db.execSQL(upgradeQuery1); }

		int z;
		String upgradeQuery2 = "ALTER TABLE "+ aTable +" ADD COLUMN "+ aUrl +" TEXT;";
		try {
			Cursor cur = db.rawQuery("SELECT "+aUrl+" FROM "+ aTable, null);
			z = cur.getColumnCount();
			cur.close();
		} catch (Exception ex) {z = 0;}
		if (z == 0){ db.execSQL(upgradeQuery2); }

		try {
			//1 ima nove AZURIRANJA i dodavanje
			if (tippromene != 2) {
				if (GetRowCount(aTable, " WHERE " + aID + " = "
						+ Integer.toString(autorid)) > 0) {

					// update new
					ContentValues args = new ContentValues();
					args.put(aName,aname);
					args.put(aBlob, apic);
					args.put(aInfo, info);
					args.put(aQuote, brojcitata); // br citata 
					args.put(aActive, aktivan);// Aktivan 1 ili 0
					args.put(aDatum, datum);
					args.put(aNameSerbian, name_serbian);  
					args.put(aLifespan, lifespan); 
					args.put(aUrl, url);
					db.update(aTable, args, aID+"="+autorid, null);
					db.close();
					Log.d("ADDAUTORI","UPDATE");
				} else {
					Log.d("ADDAUTORI","NECATCH");
					db.insert(aTable, null, cv);
					db.close();
					// Only new authors fetch an image, stored in Slika under AutorID.
					slike(Integer.toString(autorid),apic,slikaTable, aID, aBlob);
				}
			}else{
				String obrisiQuery = "DELETE FROM "+ aTable +" WHERE "+ aID +"="+ autorid;
				db.execSQL(obrisiQuery);
			}
		} catch (Exception allException) {
			Log.d("ADDAUTORI","CATCHCATCHCATCHCATCHCATCH");
			db.insert(aTable, null, cv);
			db.close();
			slike(Integer.toString(autorid),apic,slikaTable, aID, aBlob);
		}
		Log.d("ADDAUTORI", "BAZA " + aname);
	}
	public void AddKategorije(int id, String naziv, String brojcitata,int tippromene) {
		// Ampersands are replaced with "i", so "A & B" is stored as "A i B".
		String nazivBezEnd = naziv.replace("&","i");
		SQLiteDatabase db = getWritableDatabase(); 
		ContentValues cv = new ContentValues();
		cv.put(kID, id);
		cv.put(kNaziv, nazivBezEnd);
		cv.put(kPrikaz, 1); // 1 na listu, 0 skloni
		cv.put(kFavorite, 0); // 1 omiljeni 0 neomilj
		cv.put(kBrojcitata, brojcitata);

		int x;
		// Same column probe as in AddAutori, adding Brojcitata as INTEGER when it is missing.
		String upgradeQuery = "ALTER TABLE "+ kTable +" ADD COLUMN "+ kBrojcitata +" INTEGER;";
		try {
			Cursor cur = db.rawQuery("SELECT "+kBrojcitata+" FROM "+ kTable, null);
			x = cur.getColumnCount();
			cur.close();
		} catch (Exception ex) {x = 0;}
		if (x == 0){ db.execSQL(upgradeQuery); }

		try {

			if (tippromene != 2) {
				if (GetRowCount(kTable, " WHERE " + kID + " = "
						+ Integer.toString(id)) > 0) {
					// update
					ContentValues args = new ContentValues();
					args.put(kNaziv, nazivBezEnd);
					args.put(kBrojcitata, brojcitata);
					// The update changes only the name and count, keeping the user's Prikaz and
					// Omiljeni choices.
					db.update(kTable, args, kID + " = " + Integer.toString(id), null);

				} else {
					db.insert(kTable, null, cv);
				}
			}else{
				String obrisiQuery = "DELETE FROM "+ kTable +" WHERE "+ kID +"="+ id;
				db.execSQL(obrisiQuery);
			}
		} catch (Exception allException) {
			db.insert(kTable, null, cv);
		}
		db.close();
		Log.d("ADDKATEGORIJE", "BAZA " + naziv);
	}

	/**
	 * whereuslov is appended after the table name, so it must start with " WHERE" or be empty. The
	 * count comes from reading the whole result, and any SQL error yields 0, which callers treat
	 * as no matching row.
	 */
	public int GetRowCount(String table, String whereuslov) {
		SQLiteDatabase db = getReadableDatabase();
		int x;
		try {
			Cursor cur = db.rawQuery("SELECT * FROM " + table + "  "+ whereuslov, null);
			x = cur.getCount();
			cur.close();
		} catch (Exception ex) {
			x = 0;
		}
		return x;
	}
	public String getVers()
	{
		SQLiteDatabase db = getReadableDatabase();
		// Returns the user_version stored in the file, as text.
		return Integer.toString(db.getVersion());
	}
	public Cursor queryTable(String table, String orderBy) {
		SQLiteDatabase db = getReadableDatabase();
		// Returns every column and row; orderBy is raw ORDER BY text, or null for no ordering.
		return db.query(table, null, null, null, null, null, orderBy);

	}
	public Cursor queryTableZaSync(String table, String uslov) {
		SQLiteDatabase db = getReadableDatabase();
		// uslov is raw WHERE text without the keyword; null returns all rows.
		return db.query(table, null, uslov, null, null, null, null);

	}

	public Cursor readPriceSearch(String pojam) {
		SQLiteDatabase db = getReadableDatabase();
		// pojam is bound as %pojam% against the folded text in PricaSearch, so it matches only in
		// folded form. For example, "zivot" finds a story whose text contained "Život". Results
		// are the matching PoucnePrice rows, newest first.
		Cursor cur = db
				.rawQuery(
						"SELECT * FROM " 
								+ pTable 
								+ " WHERE " 
								+ cID + " IN(SELECT  "+cID+" FROM "
								+ "PricaSearch WHERE "+cCitat+" LIKE ?) " 
								+ " ORDER BY " 
								+ cDatum
								+ " DESC", new String[]{"%"+pojam+"%"});
		Log.d("readPrice", "readPrice");
		return cur;

	}
	public Cursor readPrice(String procitanupitceosawhere) {
		SQLiteDatabase db = getReadableDatabase();
		// The argument follows the table name directly, so it must start with " WHERE" or be
		// empty.
		Cursor cur = db
				.rawQuery(
						"SELECT * FROM " + pTable
						+procitanupitceosawhere
						+ " ORDER BY " + cDatum
						+ " DESC", null);
		Log.d("readPrice", "readPrice");
		return cur;

	}

	public Cursor readPriceTop5() {
		SQLiteDatabase db = getReadableDatabase();
		// Returns the five newest unread stories.
		Cursor cur = db
				.rawQuery(
						"SELECT * FROM " + pTable
						+" WHERE Procitan=0 "
						+ " ORDER BY " + cDatum
						+ " DESC LIMIT 5", null);
		Log.d("readPrice", "readPrice");
		return cur;

	}


	public Cursor readCitatiSearch(String pojam) {
		String IME;
		if (IzrekecitatiActivity.sPref.getBoolean("autor_name", false)){
			IME = "ImeSrpski";
		} else {
			IME = "Ime";
		}
		SQLiteDatabase db = getReadableDatabase();
		// Column order is id, text, favorite, read, rating, author id and author name. The LEFT
		// JOIN keeps quotes whose author is missing, with a null name.
		Cursor cur = db
				.rawQuery(
						"SELECT Citati."+cID+",Citati."+cCitat+",Citati."+cFavorite+",Citati."+cProcitan+",Citati."+cOcena+",Citati."+cAutorID+
						",AutorInfo."+IME+" FROM Citati LEFT JOIN AutorInfo ON Citati.AutorID=AutorInfo.AutorID WHERE Citati."
								+ cID + " IN(SELECT  "+cID+" FROM "
								+ "CitatiSearch WHERE "+cCitat+" LIKE ?) "
								+ "ORDER BY AutorInfo."+ IME, new String[]{"%"+pojam+"%"});
		Log.d("READCITAT", "CITATI");
		return cur;

	}

	public Cursor readCitati(String procitanupitceosawhere) {
		String sveKategorijeIliNe = "";
		// When the preference "jeleninaglupostID" parses to 0, only quotes in at least one
		// category with Prikaz = 1 are listed; otherwise the quotes in no category are listed
		// besides those. A value that is not an integer throws NumberFormatException.
		String uKategoriji = cTable+"."+cID+" IN (SELECT "+kcTable+"."+cID+" FROM KategorijeCitata WHERE KategorijeCitata."+kID+" IN(SELECT Kategorije."+kID+" FROM Kategorije WHERE Kategorije."+kPrikaz+" = 1))";
		// When the preference is absent, the default "1" takes the branch that also lists quotes
		// with no category.
		if (Integer.parseInt(IzrekecitatiActivity.sPref.getString("jeleninaglupostID", "1")) == 0) {
			sveKategorijeIliNe = uKategoriji + "  AND ";
		} else {
			sveKategorijeIliNe = "(" + uKategoriji + " OR " + cTable+"."+cID+" NOT IN (SELECT "+cID+" FROM "+kcTable+")) AND ";
		}
		String IME;
		if (IzrekecitatiActivity.sPref.getBoolean("autor_name", false)){
			IME = "ImeSrpski";
		} else {
			IME = "Ime";
		}
		SQLiteDatabase db = getReadableDatabase();
		// procitanupitceosawhere follows the author condition, so it must start with " AND" or be
		// empty.
		Cursor cur = db
				.rawQuery(
						"SELECT Citati."+cID+",Citati."+cCitat+",Citati."+cFavorite+",Citati."+cProcitan
								+",Citati."+cOcena+",Citati."+cAutorID +",AutorInfo."+IME
								+" FROM Citati LEFT JOIN AutorInfo ON Citati.AutorID=AutorInfo.AutorID WHERE "
								+ sveKategorijeIliNe
								+ cTable+"."+cAutorID+" IN (SELECT "+aTable+"."+aID+" FROM "+aTable+" WHERE "+aTable+"."+aPrikaz+"= 1) "
								+ procitanupitceosawhere + " ORDER BY AutorInfo."
								+ IME, null);
		Log.d("READCITAT", "CITATI");
		return cur;

	}
	public Cursor readNewCitati() {
		String IME;
		if (IzrekecitatiActivity.sPref.getBoolean("autor_name", false)){
			IME = "ImeSrpski";
		} else {
			IME = "Ime";
		}
		SQLiteDatabase db = getReadableDatabase();
		// Returns quotes with Prikaz 2: new inserts from AddCitat, and updates made with
		// tippromene 0.
		Cursor cur = db
				.rawQuery(
						"SELECT Citati."+cID+",Citati."+cCitat+",Citati."+cFavorite+",Citati."+cProcitan+
						",Citati."+cOcena+",Citati."+cAutorID +",AutorInfo."+IME
								+" FROM Citati LEFT JOIN AutorInfo ON Citati.AutorID=AutorInfo.AutorID "
								+ "WHERE Citati."+ cPrikaz +"=2"
								+" ORDER BY AutorInfo."+IME, null);
		Log.d("READCITAT", "NEWCITATI");
		return cur;

	}
	public Cursor readCitatiByAutor(String uslov, String procitanupitceo) {
		String IME;
		if (IzrekecitatiActivity.sPref.getBoolean("autor_name", false)){
			IME = "ImeSrpski";
		} else {
			IME = "Ime";
		}
		SQLiteDatabase db = getReadableDatabase();
		// uslov is inserted unquoted after "AutorInfo.AutorID=", so it must be numeric text;
		// procitanupitceo must start with " AND" or be empty.
		Cursor cur = db
				.rawQuery(
						"SELECT Citati."+cID+",Citati."+cCitat+",Citati."+cFavorite+",Citati."+cProcitan+
						",Citati."+cOcena+",Citati."+cAutorID +",AutorInfo."+IME
								+" FROM Citati LEFT JOIN AutorInfo ON Citati.AutorID=AutorInfo.AutorID "
								+ "WHERE AutorInfo.AutorID="+uslov
								+ procitanupitceo + " ORDER BY AutorInfo."+IME, null);
		return cur;

	}

	public Cursor readCitatiByKategorija(String uslov, String procitanupitceo) {
		String IME = "Ime";
		// If reading the preference throws, IME keeps "Ime".
		try{
			if (IzrekecitatiActivity.sPref.getBoolean("autor_name", false)) { 
				IME =  "ImeSrpski";
			} else { 
				IME = "Ime";
			}
		}catch (Exception ex) {}
		SQLiteDatabase db = getReadableDatabase();
		// procitanupitceo lands inside the KategorijeCitata subquery, before its closing
		// parenthesis.
		Cursor cur = db
				.rawQuery("SELECT Citati."+cID+",Citati."+cCitat+",Citati."+cFavorite+",Citati."+cProcitan+
						",Citati."+cOcena+",Citati."+cAutorID +",AutorInfo."+IME
						+" FROM Citati LEFT JOIN AutorInfo ON Citati.AutorID=AutorInfo.AutorID "
						+ "WHERE Citati.CitatiID IN "
						+ "(SELECT CitatiID FROM KategorijeCitata "
						+ "WHERE KategorijaID="+uslov
						+ procitanupitceo + ") ORDER BY AutorInfo."+IME, null);
		Log.d("aaaaaaaaaa", "SELECT Citati."+cID+",Citati."+cCitat+",Citati."+cFavorite+",Citati."+cProcitan+
				",Citati."+cOcena+",Citati."+cAutorID +",AutorInfo."+IME
				+" FROM Citati LEFT JOIN AutorInfo ON Citati.AutorID=AutorInfo.AutorID "
				+ "WHERE Citati.CitatiID IN "
				+ "(SELECT CitatiID FROM KategorijeCitata "
				+ "WHERE KategorijaID="+uslov
				+ procitanupitceo + ") ORDER BY AutorInfo."+IME);
		return cur;

	}
	public Cursor readMisaoDana() {
		String IME = "Ime";
		try{
			if (IzrekecitatiActivity.sPref.getBoolean("autor_name", false)) {
				IME =  "ImeSrpski";
			} else {
				IME = "Ime";
			}
		}catch (Exception ex) {}
		SQLiteDatabase db = getReadableDatabase();
		// The first half of the UNION takes rows with MisaoDana 1 and the second half rows with 0.
		// ORDER BY MisaoDana DESC puts the 1 rows first, UNION drops duplicate rows, and rows with
		// any other value, including null, are excluded. Columns are text, name, MisaoDana, id,
		// author id and favorite.
		Cursor cur = db
				.rawQuery("SELECT Citati."+cCitat+",AutorInfo."+IME+",MisaoDana,Citati."+cID+",Citati."+cAutorID+",Citati."+cFavorite+" FROM "
						+ cTable + " LEFT JOIN AutorInfo ON Citati.AutorID=AutorInfo.AutorID WHERE "
						+ " MisaoDana" + " = 1 UNION "
						+ "SELECT Citati."+cCitat+",AutorInfo."+IME+",MisaoDana,Citati."+cID+",Citati."+cAutorID+",Citati."+cFavorite+" FROM "+cTable
						+ " LEFT JOIN AutorInfo ON Citati.AutorID=AutorInfo.AutorID WHERE "
						+ " MisaoDana" + " = 0 " + " ORDER BY MisaoDana DESC", null);
		return cur;

	}
	public void updateTableFieldIfExist(String table, String uslovpolje,String uslovvrednost,String updpolje,int updvrednost) {
		// getReadableDatabase normally returns a writable connection, which update needs. Unlike
		// updateTableField, an update error here propagates to the caller.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues args = new ContentValues();
		args.put(updpolje, updvrednost);
		db.update(table, args, uslovpolje+"="+uslovvrednost, null);
		try {
			db.close();
		} catch (Exception allException) { 
		}
	}
	/**
	 * Any error from the update or the close is swallowed; uslovvrednost is pasted unquoted into
	 * the condition.
	 */
	public void updateTableField(String table, String uslovpolje,String uslovvrednost,String updpolje,int updvrednost) { 
		SQLiteDatabase db = getReadableDatabase();
		ContentValues args = new ContentValues();
		args.put(updpolje, updvrednost);
		try {
			db.update(table, args, uslovpolje+"="+uslovvrednost, null);
			db.close();
		} catch (Exception allException) { 
		}
	}
	/**
	 * Writes all values in args to the rows matching uslovpolje = uslovvrednost; update errors
	 * propagate.
	 */
	public void updateTableRow(String table,String uslovpolje, String uslovvrednost,ContentValues args) { 
		SQLiteDatabase db = getReadableDatabase();
		db.update(table, args, uslovpolje+"="+uslovvrednost, null);
		try {
			db.close();
		} catch (Exception allException) {  
		}
	}
	public String GetAutorCount(String id) {
		SQLiteDatabase db = getReadableDatabase();
		// Counts the quotes of this author and returns the number as text, for example "12".
		Cursor cur = db.rawQuery("SELECT * FROM "+ cTable +" WHERE "+aID+"="+id, null);
		String x =  Integer.toString(cur.getCount());
		cur.close();
		return x;
	}
	/**
	 * Clears the favorite flag on every quote and story; authors and categories keep theirs.
	 */
	public void obrisiOmiljeni(){
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("update "+ cTable +" set "+ cFavorite +"=0");
		db.execSQL("update "+ pTable +" set "+ cFavorite +"=0");
		db.close();
	}
	public byte[] getslika(String id, String polje, String tabela) {
		byte[] x = null;
		SQLiteDatabase db = getReadableDatabase();
		// Loops over every matching row and keeps the last blob, so the result is null when no row
		// matches.
		Cursor cur = db.rawQuery("SELECT "+aBlob+" FROM " + tabela + " WHERE "+polje+"=" + id, null);
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			x = cur.getBlob(0);
			cur.moveToNext();
		}
		cur.close();
		db.close();
		return x;
	}

	/**
	 * Returns id, name, info, lifespan and url, all null when the author is not found.
	 */
	public String[] GetAutorInfo(String aid) {
		String id = null;
		String ime = null;
		String infos = null;
		String life = null;
		String wiki = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery("SELECT * FROM "+ aTable +" WHERE "+aID+"="+aid, null);
		if (cur.moveToFirst()){
			// Reads by position, relying on AutorInfo's column order. AddAutori appends ImeSrpski,
			// Ziveo and Url in that order, which fits positions 9, 10 and 11 when the table starts
			// with nine columns.
			id = cur.getString(0);
			infos = cur.getString(3);
			life = cur.getString(10);
			wiki = cur.getString(11);
			if (IzrekecitatiActivity.sPref.getBoolean("autor_name", false)) {
				ime = cur.getString(9);	 
			}
			else{
				ime = cur.getString(1);
			}
		}
		cur.close();
		return new String[]{id,ime,infos,life,wiki};
	}
	public  Cursor queryTableWithWhereAndOrder(String table, String uslov, String orderBy) {
		SQLiteDatabase db = getReadableDatabase();

		// uslov is WHERE text without the keyword and orderBy is ORDER BY text; either can be
		// null.
		return db.query(table, null, uslov, null, null, null, orderBy);

	}
}
