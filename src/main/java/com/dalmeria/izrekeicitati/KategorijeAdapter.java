/*
 * Binds category rows for a ListView from parallel String arrays that are read by list position,
 * with getCount() taking the row count from katID alone. The constructor that runs sets the filter
 * flag once, and getView() branches on it for every row. Plain mode hides the check image and
 * shows a quote count per category. Filter mode shows a check image driven by the static
 * Filter.mKHelpPrikaz array and writes each toggle to the database or to shared preferences. Row
 * taps store the category ID in a static field of Kategorije and then call otvori().
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Lists categories in one of two modes, chosen by the constructor. One is a plain list with quote
 * counts. The other is a filter list where each row has a check toggle. replace() and otvori() are
 * empty hooks for anonymous subclasses.
 */
public class KategorijeAdapter extends BaseAdapter{

	
	/**
	 * Set only by the constructors; true selects the filter-row behaviour in getView().
	 */
	boolean filter=false;
	/**
	 * Category IDs; each value is concatenated into the count queries and update calls for its
	 * row.
	 */
	String[] katID;
	String[] katNaziv;
	String[] katPrikaz;
	String [] katFav;
	String[] katBrojCitata;
	String[] slike;
	Activity activity;
	DatabaseHelper db;
	    
	
	 /**
	  * Filter-mode constructor: the Filter activity serves as the Context for both the database
	  * helper and the inflater, and katBrojCitata stays null.
	  */
	 public KategorijeAdapter(Filter filters, String[] mKategorijaID2,
				String[] mKategorijaNaziv2, String[] mPrikaz2, String[] mFav2) {
		 activity = filters;
		 db = new DatabaseHelper(activity);
		 this.katID = mKategorijaID2;
		 this.katNaziv = mKategorijaNaziv2;
		 this.katPrikaz = mPrikaz2;
		 this.katFav = mFav2;
			filter=true;
			inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}


	/**
	 * Plain-mode constructor for Kategorije; besides the shared arrays it keeps mBroj2 as
	 * katBrojCitata.
	 */
	public KategorijeAdapter(Kategorije kategorije, String[] mId, String[] mIme,
			String[] mPrikaz, String[] mFav, String[] mBroj2) {
	
		activity = kategorije;
		db = new DatabaseHelper(activity);
		this.katID = mId;
		this.katNaziv = mIme;
		this.katPrikaz = mPrikaz;
		this.katFav = mFav;
		this.katBrojCitata = mBroj2;
		filter=false;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	
	
	
	@Override
	public int getCount() {
		// If any other array is shorter than katID, binding the rows past its end throws inside
		// getView()'s try block.
		return katID.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than any row data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	LayoutInflater inflater;
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {         
        View vi=convertView;
        final ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // child views are cached in a ViewHolder on the tag; recycled rows then skip findViewById.
        if(convertView==null){
            vi = inflater.inflate(R.layout.customcategory, null);
            holder=new ViewHolder();
            holder.tNaziv=(TextView)vi.findViewById(R.id.toptext);
            holder.check=(ImageView)vi.findViewById(R.id.check);
            holder.autorIco=(ImageView)vi.findViewById(R.id.autorIco);
            holder.autorCountCitata=(TextView)vi.findViewById(R.id.autorCountCitata);
            holder.vestLayout=(RelativeLayout)vi.findViewById(R.id.AutorLayout);
            vi.setTag(holder);
        }
        else
            holder=(ViewHolder)vi.getTag();

		// Any exception while binding, such as a non-numeric Prikaz value or an index past an
		// array's end, is logged, and the row is returned with whatever was bound so far.
		try {
			// Hidden on every bind, so a recycled row never shows the icon in either mode.
			holder.autorIco.setVisibility(View.GONE);
			
            
        	holder.tNaziv.setText(katNaziv[position]);
        	holder.tNaziv.setTypeface(IzrekecitatiActivity.font);
		
            if (filter==false) {
            	holder.check.setVisibility(View.GONE);
            	// A count query runs each time the row is bound; for ID 5 the condition is " WHERE
            	// KategorijaID = 5".
            	holder.autorCountCitata.setText(Integer.toString(db.GetRowCount("KategorijeCitata", " WHERE KategorijaID = "+katID[position])));
            	holder.autorCountCitata.setTypeface(IzrekecitatiActivity.font);
			}
            if (filter== true) {
            	holder.check.setVisibility(View.VISIBLE);
            	holder.autorIco.setVisibility(View.GONE);
				// The value is trimmed before parsing; 1 shows check2 and any other number shows
				// check1.
				if (Integer.parseInt(Filter.mKHelpPrikaz[position].trim())==1) {
					holder.check.setImageResource(R.drawable.check2);
				}
				else {
					holder.check.setImageResource(R.drawable.check1);
				}
				// Row 0 counts Citati rows that have no entry in KategorijeCitata, meaning quotes
				// in no category; other rows count their own category as in plain mode.
				if (position == 0) {
	            	holder.autorCountCitata.setText(Integer.toString(db.GetRowCount("Citati", " WHERE CitatiID NOT IN(SELECT CitatiID FROM KategorijeCitata)")));
	            	holder.autorCountCitata.setTypeface(IzrekecitatiActivity.font);
				}
				else{
	            	holder.autorCountCitata.setText(Integer.toString(db.GetRowCount("KategorijeCitata", " WHERE KategorijaID = "+katID[position])));
	            	holder.autorCountCitata.setTypeface(IzrekecitatiActivity.font);
				}
			
				
	            
	           
				// A new listener is attached on each bind, so it captures the current position and
				// holder of a recycled row. It reads Filter.mKHelpPrikaz at click time, and this
				// class never writes that array.
				holder.check.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Checked rows are turned off and unchecked rows on. Row 0 keeps its state
						// as "0" or "1" in the "jeleninaglupostID" preference. Other rows write
						// Prikaz in Kategorije.
						if(Integer.parseInt(Filter.mKHelpPrikaz[position])==1){
							try{
								if (position!=0){
									db.updateTableField("Kategorije", "KategorijaID", katID[position], "Prikaz", 0);
								}
								else{
									IzrekecitatiActivity.editor=IzrekecitatiActivity.sPref.edit();
									IzrekecitatiActivity.editor.putString("jeleninaglupostID", "0");
									IzrekecitatiActivity.editor.commit();
								}
							// Inside the same try as the write, so the image flips and replace()
							// runs only if the write did not throw; a failure is swallowed.
							holder.check.setImageResource(R.drawable.check1);
							replace();
							}catch (Exception e) {
							}

						}
						else{
							try{
								if (position!=0){
									db.updateTableField("Kategorije", "KategorijaID", katID[position], "Prikaz", 1);
								}
								else{
									IzrekecitatiActivity.editor=IzrekecitatiActivity.sPref.edit();
									IzrekecitatiActivity.editor.putString("jeleninaglupostID", "1");
								IzrekecitatiActivity.editor.commit();
								}
							holder.check.setImageResource(R.drawable.check2);
							replace();
							}catch (Exception e) {
							}

						}
					}
				});
				
			} 
            
			
			// Reattached on each bind, so a recycled row opens the category at its current
			// position.
			holder.vestLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The chosen category ID is handed over through a static field before otvori()
					// runs.
					Kategorije.odabranaKategorijaZaCitate = katID[position];
					otvori();
				}
			});

		} catch (Exception e) {
			Log.d("Kategorije Adapter Greska", e.toString());
		}
        return vi;
    }

	/**
	 * Holds the child views of one inflated row and is stored as that row's tag.
	 */
	public static class ViewHolder{
		public TextView tNaziv;
        public ImageView check;
		public ImageView autorIco;
		public TextView autorCountCitata;
		public RelativeLayout vestLayout;
    }




	/**
	 * Called after each successful toggle; does nothing unless a subclass overrides it.
	 */
	public void replace() {
		
	}
	
	/**
	 * Called on a row tap after Kategorije.odabranaKategorijaZaCitate is set; empty here.
	 */
	protected void otvori() {
	}
}
