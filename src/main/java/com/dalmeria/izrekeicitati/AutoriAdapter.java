/*
 * Binds author-list rows from parallel string arrays. Entries shorter than two characters are
 * drawn as letter headers; the rest become author rows with a name, a count and an icon decoded
 * from database bytes looked up by AutorID. The Autori constructor shows the bio link; the Filter
 * constructor turns on filter mode, where a check image follows Filter.mAHelpPrikaz and a tap
 * writes AutorInfo.Prikaz as 0 or 1. Clicks set static fields of Autori and then call the otvori,
 * autorBio or replace hooks, which subclasses override.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AutoriAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * The Autori constructor assigns life; the Filter constructor does not, so life stays null in
	 * filter mode.
	 */
	String[] autorIme,autorID,info,prikaz,fav,wiki,slike,count,life;
	LayoutInflater inflater;
	DatabaseHelper db;
	boolean filter=false;
	String slovo="";
	
	public AutoriAdapter(Autori autori, String[] mAutorID,  String[] mAutorIme,  String[] mAutorInfo, String[] mPrikaz,  String[] mFavorite,  String[] mAutorWeb, String[] mSlike, String[] mCount, String[] mAutorLife) {
		activity=autori;
		db=new DatabaseHelper(activity);
		autorID=mAutorID;
		autorIme=mAutorIme;
		info=mAutorInfo;
		prikaz=mPrikaz;
		fav=mFavorite;
		wiki=mAutorWeb;
		life=mAutorLife;
		count=mCount;
		filter=false;
		inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Filter-mode constructor: it takes no life array and sets filter to true.
	 */
	public AutoriAdapter(Filter filterAutori, String[] mAutorID,  String[] mAutorIme,  String[] mAutorInfo, String[] mPrikaz,  String[] mFavorite,  String[] mAutorWeb, String[] mSlike, String[] mCount) {
		activity=filterAutori;
		db=new DatabaseHelper(activity);
		autorID=mAutorID;
		autorIme=mAutorIme;
		info=mAutorInfo;
		prikaz=mPrikaz;
		fav=mFavorite;
		wiki=mAutorWeb;
		count=mCount;
		filter=true;
		inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count is autorID's length, which includes the header rows.
		return autorID.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a row object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's views in the view's tag, so a recycled row skips the findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView tNaziv;
		public TextView tDivide;
		public TextView textViewBioCall;
		public TextView autorCountCitata;
		public ImageView check,autorIco;
		public RelativeLayout vestLayout,ribonLay;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		ViewHolder holder;
		
		if(convertView==null){
			vi = inflater.inflate(R.layout.customautorlist, null);
			holder = new ViewHolder();
			holder.tNaziv = (TextView)vi.findViewById(R.id.toptext);
			holder.tDivide = (TextView)vi.findViewById(R.id.divide);
			holder.textViewBioCall = (TextView)vi.findViewById(R.id.textViewBioCall);
			holder.check = (ImageView)vi.findViewById(R.id.check);
			holder.autorIco = (ImageView)vi.findViewById(R.id.autorIco);
			holder.autorCountCitata = (TextView)vi.findViewById(R.id.autorCountCitata);
			holder.vestLayout = (RelativeLayout)vi.findViewById(R.id.AutorLayout);
			holder.ribonLay = (RelativeLayout)vi.findViewById(R.id.ribonSlova);
			vi.setTag(holder);
		}else{
			holder=(ViewHolder)vi.getTag();
		}
		
		try{
			String ime = autorIme[position];
			
			// single-character entries are letter header rows
			if(ime.length()<2){
				// A header row hides the author layout and the check image, showing only the
				// letter strip.
				holder.ribonLay.setVisibility(View.VISIBLE);
				holder.tDivide.setVisibility(View.VISIBLE);
				holder.tDivide.setText(ime);
				holder.tDivide.setTypeface(IzrekecitatiActivity.font);
				holder.vestLayout.setVisibility(View.GONE);
				holder.check.setVisibility(View.GONE);								
			}else{
				holder.ribonLay.setVisibility(View.GONE);
				holder.tDivide.setVisibility(View.GONE);
				holder.vestLayout.setVisibility(View.VISIBLE);
				holder.tNaziv.setText(ime);
				holder.tNaziv.setTypeface(IzrekecitatiActivity.font);
				holder.textViewBioCall.setTypeface(IzrekecitatiActivity.font);
				
				holder.autorCountCitata.setText(count[position]);
				holder.autorCountCitata.setTypeface(IzrekecitatiActivity.font);
				// Image bytes are looked up by AutorID on every bind.
				// An author stored without a picture keeps an empty icon, and the row is still bound.
				try {
				holder.autorIco.setImageBitmap(BitmapFactory.decodeByteArray(db.getslika(autorID[position],"AutorID","Slika"), 0, db.getslika(autorID[position],"AutorID","Slika").length));
				} catch (Exception e) {
					holder.autorIco.setImageDrawable(null);
				}

				holder.autorIco.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	// The position must be stored before autorBio runs, because the override
		            	// reads the static arrays at this index.
		            	Autori.autorIntIdPosition = position;
						autorBio();
		            }
		        });	

				// Both states are set in both modes because a recycled row may arrive showing
				// either one.
				if(!filter) holder.check.setVisibility(View.GONE);
				if(!filter) holder.textViewBioCall.setVisibility(View.VISIBLE);
				if(filter) holder.check.setVisibility(View.VISIBLE);
				if(filter) holder.textViewBioCall.setVisibility(View.GONE);
				
				
				if(filter){
					// Shows check2 when the trimmed value parses to 1 and check1 otherwise. A
					// non-numeric value throws and is logged by the outer catch.
					if(Integer.parseInt(Filter.mAHelpPrikaz[position].trim())==1){
						holder.check.setImageResource(R.drawable.check2);
					}
					else{
						holder.check.setImageResource(R.drawable.check1);
					}
				
					final ViewHolder holder1=holder;
					holder.check.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							// The direction of the toggle is read from Filter.mAHelpPrikaz at tap
							// time, not from the image. replace() runs only when the database
							// write did not throw, and here it is an empty hook.
							if(Integer.parseInt(Filter.mAHelpPrikaz[position].trim())==1){					
								try{
									db.updateTableField("AutorInfo", "AutorID", autorID[position], "Prikaz", 0);											
									holder1.check.setImageResource(R.drawable.check1);
									replace();
								}catch( Exception e ) {}
							} else {
								try{
									db.updateTableField("AutorInfo", "AutorID",autorID[position], "Prikaz", 1);										
									holder1.check.setImageResource(R.drawable.check2);
									
									replace();
								}catch( Exception e ) {}
							}
						}
					});
				}
			}
			// Attached to header rows as well, where vestLayout is hidden. It stores the id and
			// the position before calling otvori, which reads both.
			holder.vestLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Autori.odabraniAutorID=autorID[position];
					Autori.autorIntIdPosition = position;
					otvori();
				}
			});
			
		}catch(Exception e){
			// Any binding failure is logged, and the partly bound view is still returned.
			Log.d("Autori Adapter Greska", e.toString());
		}
		
		return vi;

	}

	/**
	 * Empty hooks for anonymous subclasses; Autori overrides otvori and autorBio.
	 */
	protected void otvori() {}
	
	protected void autorBio() {}

	protected void replace() {}
	
}
