/*
 * Binds a story list from parallel string arrays for one of four screens chosen by the
 * constructor: Price, Noviteti, Omiljeni or Pretraga. The constructor sets the omiljenis, pretraga
 * and novitetib flags. getView uses them to pick which screen's static favorite array draws the
 * heart and which screen's odabranposition a tap writes. A heart tap writes the Omiljeni column
 * for that row's ID and then calls replaceFav, and a row tap stores the position and calls otvori.
 * Both hooks are empty here; Price overrides them in an anonymous subclass.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PriceAdapter extends BaseAdapter {
	
	/**
	 * Noviteti sets omiljenis and novitetib, Omiljeni sets only omiljenis, Pretraga only pretraga,
	 * and Price none.
	 */
	boolean omiljenis = false;
	boolean pretraga = false;
	boolean novitetib = false;
	Activity activity = null;
	LayoutInflater inflater;
	/**
	 * Parallel arrays indexed by list position; ID supplies the row count and the key for database
	 * writes.
	 */
	String[] title;
	String[] tekst;
	String[] procitan;
	String[] ID;
	String[] ocena;
	String[] datum;
	String[] fav;
	DatabaseHelper db;
	
	/**
	 * Keeps the given arrays by reference without copying, so later changes to their elements show
	 * in the list.
	 */
	public PriceAdapter(Price price, String[] mID,String[] mTitle, String[] mOcena, String[] mFavorite, String[] mProcitan,String[] mText, String[] mDatum2) {
		
		datum = mDatum2;
		activity = price;
		db = new DatabaseHelper(activity);
		ID = mID;
		title = mTitle;
		ocena = mOcena;
		fav = mFavorite;
		tekst = mText;
		procitan = mProcitan;
		
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		omiljenis = false;
		pretraga  = false;

	}
	/**
	 * Like the Price constructor, but routes favorites through the Noviteti branch, which reads
	 * Noviteti.mHelpFav2.
	 */
	public PriceAdapter(Noviteti noviteti, String[] mID2, String[] mTitle2,
			String[] mOcena2, String[] mFavorite2, String[] mProcitan2, String[] mText2, String[] mDatum2) {
		datum = mDatum2;
		activity = noviteti;
		db = new DatabaseHelper(activity);
		ID = mID2;
		title = mTitle2;
		ocena = mOcena2;
		fav = mFavorite2;
		tekst = mText2;
		procitan = mProcitan2;
		omiljenis = true;
		pretraga = false;
		novitetib = true;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Favorites screen: every row is drawn as a favorite, and a heart tap only removes it.
	 */
	public PriceAdapter(Omiljeni omiljeni, String[] mID2, String[] mTitle2,
			String[] mOcena2, String[] mFavorite2, String[] mProcitan2, String[] mText2, String[] mDatum2) {
		datum = mDatum2;
		activity = omiljeni;
		db = new DatabaseHelper(activity);
		ID = mID2;
		title = mTitle2;
		ocena = mOcena2;
		fav = mFavorite2;
		tekst = mText2;
		procitan = mProcitan2;
		omiljenis = true;
		pretraga = false;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}	
	/**
	 * Search screen: hearts are drawn and toggled from Pretraga.mFavorite2.
	 */
	public PriceAdapter(Pretraga pretragas, String[] mID2, String[] mTitle2,
			String[] mOcena2, String[] mFavorite2, String[] mProcitan2, String[] mText2, String[] mDatum2) {
		datum = mDatum2;
		activity = pretragas;
		db = new DatabaseHelper(activity);
		ID = mID2;
		title = mTitle2;
		ocena = mOcena2;
		fav = mFavorite2;
		tekst = mText2;
		procitan = mProcitan2;
		omiljenis = false;
		pretraga = true;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The row count is the length of ID; if another array is shorter, binding that row throws and
	 * is only logged.
	 */
	public int getCount() {
		return ID.length;

	}

	/**
	 * Returns the position itself as the item, and the same number as the id.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// Inflates customlist only when no recycled view is offered and caches its child views in
		// a ViewHolder tag. Recycled rows reuse those views, so each branch below resets the icon
		// and listeners for the new position.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.customlist, null);
			holder = new ViewHolder();
			holder.tNaziv = (TextView) vi.findViewById(R.id.toptext); // title
			holder.tVreme = (TextView) vi.findViewById(R.id.citatautor); // datum
			holder.favorite = (ImageView) vi.findViewById(R.id.citatFavorite); // favorite point
			holder.vestLayout = (LinearLayout) vi.findViewById(R.id.VestLayout);
			holder.srce = (RelativeLayout) vi.findViewById(R.id.srce);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		try{
			holder.tNaziv.setText(title[position]);
			holder.tNaziv.setTypeface(IzrekecitatiActivity.font);
			holder.tVreme.setText(datum[position]);
			holder.tVreme.setTypeface(IzrekecitatiActivity.font);
			holder.tVreme.setTextSize(12);

			if (omiljenis){
				if(novitetib){
					// The trimmed string is parsed as an int and only 1 counts as favorite; a
					// non-number throws into the outer catch, leaving the row partly bound.
					if (Integer.parseInt(Noviteti.mHelpFav2[position].trim()) == 1 ) {
						holder.favorite.setImageResource(R.drawable.heart);
					} else {
						holder.favorite.setImageResource(R.drawable.heart_broken);
					}
					// Reads the current value, writes the opposite to Omiljeni for this ID,
					// updates the icon at once and calls replaceFav so the host can refresh the
					// array before the next tap. If the write throws, the exception is swallowed
					// and the icon stays as it was.
					holder.srce.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Noviteti.odabranposition = position;
							if (Integer.parseInt(Noviteti.mHelpFav2[position]) == 1) {
								try{
						 			db.updateTableField("PoucnePrice", "CitatiID",
											     ID[position], "Omiljeni", 0);
									holder.favorite.setImageResource(R.drawable.heart_broken);
									replaceFav();
									} catch (Exception g) {
									}
							} else {
								try{
						 			db.updateTableField("PoucnePrice", "CitatiID",
										     ID[position], "Omiljeni", 1);
									holder.favorite.setImageResource(R.drawable.heart);
									replaceFav();
									} catch (Exception g) {
									}
							}

						}
					});
				} else {
				// Every row here is shown as a favorite; a tap clears the flag, sets the broken
				// heart and calls replaceFav.
				holder.favorite.setImageResource(R.drawable.heart);
				holder.srce.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
							db.updateTableField("PoucnePrice", "CitatiID",
									     ID[position], "Omiljeni", 0);
							holder.favorite.setImageResource(R.drawable.heart_broken);
							replaceFav();
					}
				});

				}
			} else if (pretraga) {
				if (Integer.parseInt(Pretraga.mFavorite2[position].trim()) == 1 ) {
					holder.favorite.setImageResource(R.drawable.heart);
				} else {
					holder.favorite.setImageResource(R.drawable.heart_broken);
				}
				holder.srce.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						Pretraga.odabranposition = position;
						if (Integer.parseInt(Pretraga.mFavorite2[position]) == 1) {
							try{
					 			db.updateTableField("PoucnePrice", "CitatiID",
										     ID[position], "Omiljeni", 0);
								holder.favorite.setImageResource(R.drawable.heart_broken);
								replaceFav();
								} catch (Exception g) {
								}
						} else {
							try{
					 			db.updateTableField("PoucnePrice", "CitatiID",
										     ID[position], "Omiljeni", 1);
								holder.favorite.setImageResource(R.drawable.heart);
								replaceFav();
								} catch (Exception g) {
								}
						}

					}
				});
			} else {
				// Price reads mHelpFav2, which its replace3 refreshes after each toggle, so taps
				// alternate. Example: value 1 writes 0, replace3 reloads it as 0, and the next tap
				// writes 1.
				if (Integer.parseInt(Price.mHelpFav2[position].trim()) == 1 ) {
					holder.favorite.setImageResource(R.drawable.heart);
				} else {
					holder.favorite.setImageResource(R.drawable.heart_broken);
				}
				holder.srce.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						Price.odabranposition = position;
						if (Integer.parseInt(Price.mHelpFav2[position]) == 1) {
							try{
					 			db.updateTableField("PoucnePrice", "CitatiID",
										     ID[position], "Omiljeni", 0);
								holder.favorite.setImageResource(R.drawable.heart_broken);
								replaceFav();
								} catch (Exception g) {
								}
						} else {
							try{
					 			db.updateTableField("PoucnePrice", "CitatiID",
										     ID[position], "Omiljeni", 1);
								holder.favorite.setImageResource(R.drawable.heart);
								replaceFav();
								} catch (Exception g) {
								}
						}

					}
				});
			}
				
			
			
			
			// Records the tapped position on the screen picked by the flags before calling otvori,
			// so the host can scroll back to it; Noviteti.odabranposition is also set on every
			// tap.
			holder.vestLayout.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					if (omiljenis) {
						Omiljeni.odabranposition = position;
					} else if (pretraga) {
						Pretraga.odabranposition = position;
					} else {
						Price.odabranposition = position;
					}
					try {
						Noviteti.odabranposition = position;
					} catch (Exception e) {
						
					}

					// otvori is the hook the hosting screen overrides to open the selected row.
					otvori();
				}

			
			});
		} catch (Exception e) {
			// Any exception while binding is logged and the view is still returned, possibly
			// showing values from its previous row.
			Log.d("Price Adapter Greska",e.toString());
		}

		return vi;
	}
	
	/**
	 * Empty hook run after each successful heart toggle; Price overrides it to refresh mHelpFav2.
	 */
	protected void replaceFav() {
		
	}
	/**
	 * Empty hook run when a row is tapped; Price overrides it to open the story.
	 */
	protected void otvori() {
		
		
	}
	
	/**
	 * Holds the row's child views so a recycled row skips findViewById.
	 */
	public static class ViewHolder{
		public TextView tNaziv;
		public TextView tVreme;
		public ImageView favorite;
		public LinearLayout vestLayout;
		public RelativeLayout srce;
	}


}
