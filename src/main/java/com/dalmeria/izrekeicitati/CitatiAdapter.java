/*
 * Feeds a list of quotes into a ListView for five host screens, and the constructor used decides
 * which screen's static state the rows read. Each constructor stores per-row arrays and sets mode
 * flags. getView then binds the text, the author and a heart icon for each row, reading
 * shortening, author-visibility and favorite flags from static fields of the host screen classes.
 * Tapping the heart writes the Omiljeni column of the Citati table through DatabaseHelper and
 * calls replace(). Tapping the row records the position in static odabranposition fields and calls
 * otvori(). Both hooks are empty here.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CitatiAdapter extends BaseAdapter{

	LayoutInflater inflater;
	/**
	 * Parallel arrays indexed by list position and stored as the references passed in. getCount
	 * uses citatID's length, so citatText and autor must be at least that long, or getView throws
	 * into its catch.
	 */
	String[] citatID,citatText,autor,autorid,fav,ocena,procitan;
	/**
	 * One helper per adapter, built in every constructor from the host activity and used by the
	 * heart listeners to write favorites.
	 */
	DatabaseHelper db;
	/**
	 * Mode per constructor: Citati sets none of these, Citati2 sets citati2, Noviteti sets
	 * omiljenis and novitetib, Omiljeni sets omiljenis, and Pretraga sets pretraga.
	 */
	boolean omiljenis=false,pretraga=false,novitetib=false,citati2=false;
	/**
	 * Set only by the Citati and Citati2 constructors (paging 2 gives 100 and 150); the other
	 * constructors leave both at 0.
	 */
	int pagemin, pagemax;
	Activity activity;
	
	/**
	 * Arguments arrive in the order id, text, fav, procitan, author id, author, rating, which
	 * differs from the field order above.
	 */
	public CitatiAdapter(Citati citati, String[] mId, String[] mCitat, String[] mcFav, String[] mcProcitan, String[] mcAutorID, String[]
			mcAutor, String[] mOcena, int paging) {
		activity=citati;
		db=new DatabaseHelper(activity);
		citatID= mId;
		citatText = mCitat;
		autor = mcAutor;
		autorid = mcAutorID;
		fav = mcFav;
		ocena =mOcena;
		procitan = mcProcitan;
		pagemin = paging*50;
		pagemax = (paging+1)*50;
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		omiljenis = false;
		pretraga = false;
	}
	public CitatiAdapter(Citati2 citati2, String[] mcID, String[] mcCitat, String[] mcFav, String[] mcProcitan, String[] mcAutorID,
			String[] mcAutor, String[] mcOcena, int paging) {
		activity = citati2;
		// Makes getView read Citati2's static kojiIntent, skracenView and mKHelpFav instead of
		// Citati's.
		this.citati2 = true;
		db=new DatabaseHelper(activity);
		citatID= mcID;
		citatText = mcCitat;
		autor = mcAutor;
		autorid = mcAutorID;
		fav = mcFav;
		ocena =mcOcena;
		procitan = mcProcitan;
		pagemin = paging*50;
		pagemax = (paging+1)*50;
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		omiljenis = false;
		pretraga = false;
	}
	public CitatiAdapter(Noviteti noviteti, String[] mcID, String[] mcCitat, String[] mcFav, String[] mcProcitan, String[] mcAutorID,
			String[] mcAutor, String[] mcOcena) {
		activity = noviteti;
		db=new DatabaseHelper(activity);
		citatID= mcID;
		citatText = mcCitat;
		autor = mcAutor;
		autorid = mcAutorID;
		fav = mcFav;
		ocena =mcOcena;
		procitan = mcProcitan;
		// omiljenis routes the rows into the favorites branch and keeps the author visible;
		// novitetib then takes each row's heart from Noviteti.mKHelpFav instead of always showing
		// a full heart.
		omiljenis = true;
		pretraga = false;	
		novitetib = true;
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public CitatiAdapter(Omiljeni omiljeni, String[] mcID, String[] mcCitat, String[] mcFav, String[] mcProcitan, String[] mcAutorID,
			String[] mcAutor, String[] mOcena) {
		activity = omiljeni;
		db=new DatabaseHelper(activity);
		citatID= mcID;
		citatText = mcCitat;
		autor = mcAutor;
		autorid = mcAutorID;
		fav = mcFav;
		ocena =mOcena;
		procitan = mcProcitan;
		omiljenis = true;
		pretraga = false;
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public CitatiAdapter(Pretraga pretragas, String[] mcID, String[] mcCitat, String[] mcFav, String[] mcProcitan, String[] mcAutorID,
			String[] mcAutor, String[] mOcena) {
		activity = pretragas;
		db=new DatabaseHelper(activity);
		citatID= mcID;
		citatText = mcCitat;
		autor = mcAutor;
		autorid = mcAutorID;
		fav = mcFav;
		ocena =mOcena;
		procitan = mcProcitan;
		omiljenis = false;
		pretraga = true;
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// The row count follows citatID alone.
		return citatID.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the quote.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views in its tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder{ 
		public TextView tNaziv;
		public TextView tAutor;
		public ImageView favorite;
		public LinearLayout vestLayout;
		public RelativeLayout srce;
		}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi=convertView;

	    final ViewHolder holder;
	    // A null convertView means a fresh row: inflate it and attach a new holder. Otherwise
	    // reuse the holder stored by setTag.
	    if(convertView==null){
	        vi = inflater.inflate(R.layout.customlist, null);
	        holder = new ViewHolder();
	        holder.tNaziv = (TextView)vi.findViewById(R.id.toptext);
	        holder.tAutor = (TextView)vi.findViewById(R.id.citatautor);
	        holder.favorite = (ImageView)vi.findViewById(R.id.citatFavorite);
	        holder.vestLayout = (LinearLayout)vi.findViewById(R.id.VestLayout);
	        holder.srce = (RelativeLayout)vi.findViewById(R.id.srce);
	        vi.setTag( holder );
	    }
	    else
	        holder=(ViewHolder)vi.getTag();

	    // Any exception in binding, such as a non-numeric flag or a short array, lands in the
	    // catch below and leaves the row partly bound, possibly with a recycled row's old text or
	    // listeners.
	    try{
	    	holder.tNaziv.setText(citatText[position]);
	        holder.tNaziv.setTypeface(IzrekecitatiActivity.font);
	    	holder.tAutor.setText(autor[position]);
	        holder.tAutor.setTypeface(IzrekecitatiActivity.font);       
	        // An author's own list hides the author: INVISIBLE keeps the space it takes in the row.
	        holder.tAutor.setVisibility(!omiljenis && !pretraga && (citati2 ? Citati2.kojiIntent : Citati.kojiIntent)==1 ? View.INVISIBLE : View.VISIBLE);
	        if((citati2 ? Citati2.skracenView : Citati.skracenView)==1){
	        	// texts shorter than 50 characters keep their full text
	        	try{
	        		// An 80-character text shows its first 50 characters plus "...", 53 in all.
	        		holder.tNaziv.setText(citatText[position].substring(0,50)+"...");
	        	}
	        	catch (Exception e){        		
	        	}
	        }

	        if(omiljenis){
	        	if(novitetib){
	        		// The value "1" means favorite and any other integer shows a broken heart.
	        		if(Integer.parseInt(Noviteti.mKHelpFav[position])==1){
	        	        holder.favorite.setImageResource(R.drawable.heart);
		        	}
		        	else{
		        		holder.favorite.setImageResource(R.drawable.heart_broken);
		        	}
		        	// Listeners are replaced on every bind and capture the final position and
		        	// holder, so a recycled row never acts on its old position.
		        	holder.srce.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) 
						{
							Noviteti.odabranposition=position;
							// The value to write is chosen from the static flag array at click
							// time, not from the icon currently shown.
							if(Integer.parseInt(Noviteti.mKHelpFav[position])==1){
								try{
								db.updateTableField("Citati",  "CitatiID", citatID[position] , "Omiljeni", 0);
								holder.favorite.setImageResource(R.drawable.heart_broken);
						        replace();
								}
								catch (Exception e){
								}
	
							}
							else{
								try{
								db.updateTableField("Citati",  "CitatiID", citatID[position] , "Omiljeni", 1);
								holder.favorite.setImageResource(R.drawable.heart);
						        replace();
								}
								catch (Exception e){
								}
	
							}							
						}
		        	});
	        	}
	        	else{
	        	// every entry in the favorites list is a favorite
	        	holder.favorite.setImageResource(R.drawable.heart);
	        	// In the favorites list a tap always writes 0, removing the quote, then calls
	        	// replace().
	        	holder.srce.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) 
					{
						db.updateTableField("Citati",  "CitatiID", citatID[position] , "Omiljeni", 0);
						holder.favorite.setImageResource(R.drawable.heart_broken);

						replace();
					}
	        	});
	        	}
	        }
	        else if (pretraga){
	        // Search rows take their heart state from Pretraga's static flag array, indexed by the
	        // same position.
	        if(Integer.parseInt(Pretraga.mcHelpFav[position])==1){
                holder.favorite.setImageResource(R.drawable.heart);

	        }
	        else{
	        	holder.favorite.setImageResource(R.drawable.heart_broken);
	        }

        	holder.srce.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) 
				{
					Pretraga.odabranposition=position;
					if(Integer.parseInt(Pretraga.mcHelpFav[position])==1){
						try{
						db.updateTableField("Citati",  "CitatiID", citatID[position] , "Omiljeni", 0);
						holder.favorite.setImageResource(R.drawable.heart_broken);
				        replace();
						}
						catch (Exception e){
						}
					}
					else{
						try{
						db.updateTableField("Citati",  "CitatiID", citatID[position] , "Omiljeni", 1);
						holder.favorite.setImageResource(R.drawable.heart);
				        replace();
						}
						catch (Exception e){
						}
					}							
				}
        	});
	        }
	        else{
	        // Citati and Citati2 rows read the flag array of whichever class citati2 selects.
	        if(Integer.parseInt((citati2 ? Citati2.mKHelpFav : Citati.mKHelpFav)[position])==1){
	        	holder.favorite.setImageResource(R.drawable.heart);

	        }
	        else{
	        	holder.favorite.setImageResource(R.drawable.heart_broken);

	        }
        	holder.srce.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) 
				{
					Citati.odabranposition=position;
					if(Integer.parseInt((citati2 ? Citati2.mKHelpFav : Citati.mKHelpFav)[position])==1){
						try{
						db.updateTableField("Citati",  "CitatiID", citatID[position] , "Omiljeni", 0);
						holder.favorite.setImageResource(R.drawable.heart_broken);

				        replace();
						}
						catch (Exception e){
						}
					}
					else{
						try{
						db.updateTableField("Citati",  "CitatiID", citatID[position] , "Omiljeni", 1);
						holder.favorite.setImageResource(R.drawable.heart);

				        replace();
						}
						catch (Exception e){
						}
					}							
				}
        	});
	        }
	        // Noviteti rows have omiljenis set, so a tap records the position in Omiljeni first
	        // and then in Noviteti below.
	        holder.vestLayout.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View view) {
	            	if(omiljenis){ 
	            		Omiljeni.odabranposition=position;
	            	}
	            	else if(pretraga){
	            		Pretraga.odabranposition=position;
		            }
	            	else if (citati2){
	            		Citati2.odabranposition=position;
	            	}
	            	else{
	            		Citati.odabranposition=position;
	            	}
	            	try{
	            		// Set in every mode, after the screen-specific field.
	            		Noviteti.odabranposition=position;
	            	}
	            	catch (Exception e){
	            		
	            	}
	        		// Called after the positions are recorded, so an override can read them.
	        		otvori();
	            }
	        });
	    }
	    catch (Exception e){
	    	
	    	// Errors are only logged, under this tag, and the row is still returned.
	    	Log.d("Citat Adapter greska", e.toString());
	    }
	    
		return vi;
	}
	// hooks for subclasses: called on item click and after a favorite toggle
	protected void otvori(){}
	/**
	 * The listeners call replace() only after updateTableField and the icon change have both
	 * succeeded, so an override sees the written value.
	 */
	protected void replace(){}

}
