/*
 * An Android activity that shows one of four popup panels, chosen by the integer extra "extraID".
 * Value 0 lists notifications from static arrays in IzrekecitatiActivity. Value 1 shows an
 * author's biography and picture. Value 2 shows the thought of the day, with buttons for the
 * author's quotes, a favorite toggle and sharing. Value 3 lists installed add-on apps and a market
 * search entry. State is shared through static fields of IzrekecitatiActivity (font, notification
 * arrays, share texts, Facebook session, preferences), and Facebook sharing runs myCitatShare,
 * then shareThis, then publishFB, which posts to the feed and closes the activity after a
 * thank-you dialog.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

import java.util.ArrayList;
import java.util.List;

public class Alert extends Activity {
	
	/**
	 * Panel selector read from "extraID". It defaults to 0 when the extra is absent, so such an
	 * intent shows the notification list; values outside 0 to 3 leave only the base layout.
	 */
	private int kojiIntent;
	DatabaseHelper db;
	TextView autorInfo,popTitle,popMisaoText;
	ImageView ok;
	LinearLayout conteainer;
	ScrollView scrollView1;
	/**
	 * The launching intent. Panel 2 also uses it as a mutable store for the favorite state under
	 * "misaoFavorite", so the state survives between clicks.
	 */
	Intent inten;
	RelativeLayout autorBio;
	LinearLayout popMisaobtns,popAutorBtns;
	
	/**
	 * Kept in a field so that the dialog's own button listener can hide it.
	 */
	AlertDialog ad; 

	
	/**
	 * Sets up the views common to every panel, then runs the one if-block whose value matches
	 * kojiIntent; the blocks test distinct values, so at most one of them runs.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		  setContentView(R.layout.alert);
		  
		  scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		  scrollView1.scrollTo(0, 0);
		  
		  // The database helper is used only by panels 1 and 2.
		  db= new DatabaseHelper(this);  
		  
		  conteainer=(LinearLayout) findViewById(R.id.popConteiner);
		  popMisaobtns=(LinearLayout) findViewById(R.id.popMisaobtns);
		  popAutorBtns=(LinearLayout) findViewById(R.id.popAutorBtns);
		  
		  popTitle = (TextView) findViewById(R.id.popTitle);
		  popTitle.setTypeface(IzrekecitatiActivity.font); 
		  
		  popMisaoText = (TextView) findViewById(R.id.popMisaoText);
		  popMisaoText.setTypeface(IzrekecitatiActivity.font);
		  
		  autorInfo=(TextView) findViewById(R.id.popAutorinfo);
		  autorInfo.setTypeface(IzrekecitatiActivity.font);
		  
		  inten= getIntent();    
		  kojiIntent=inten.getIntExtra("extraID", 0);
         
		  autorBio=(RelativeLayout) findViewById(R.id.popAutor);
		  
		  // Created for every panel but used only by panel 0 to load notification images.
		  ImageLoader imageLoader= new ImageLoader(getApplicationContext());
		  
		  ok=(ImageView) findViewById(R.id.popOK);
		  // Both the OK image and the X label simply close the popup; some panels hide one or both
		  // of them.
		  ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			finish();
				
			}
		});
		  TextView popx=(TextView) findViewById(R.id.popX);
		  popx.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				finish();
					
				}
			});
		
		if(kojiIntent==3){
			 popTitle.setText("Više od izreka i citata");
			 popx.setVisibility(View.GONE);
			
			 ArrayList<String> arjPlug = new ArrayList<String>();
			 ArrayList<String> arjAkcije = new ArrayList<String>();
			  
			 // Each installed add-on adds its title and package name in pairs, and the market
			 // entry is always added last, so the list holds 1 to 4 entries.
			 if(packageExists("com.dalmeria.izrekeicitati.kojerekao")==true){
				  arjPlug.add("Ko je rekao?");
				  arjAkcije.add("com.dalmeria.izrekeicitati.kojerekao");
			  }
			  if(packageExists("com.dalmeria.izrekeicitati.redosledreci")==true){
				  arjPlug.add("Redosled reči");
				  arjAkcije.add("com.dalmeria.izrekeicitati.redosledreci");
			  }
			   if(packageExists("com.dalmeria.izrekeicitati.pogodicitat")==true){
				   arjPlug.add("Pogodi citat");
				   arjAkcije.add("com.dalmeria.izrekeicitati.pogodicitat");
			   }
			   arjPlug.add("Preuzmi neki od dodataka za aplikaciju");
			   arjAkcije.add("market://search?q=pub:Dalmeria");		
			  
			  // Both arrays are sized from arjPlug: every branch above adds to both lists
			  // together, so index i of a title always matches index i of its action.
			  String[] mcPlug = new String[arjPlug.size()];
			  String[] mcAkcije = new String[arjPlug.size()];
			  // maxsize - 1 is the index of the market entry. Example: with only one add-on
			  // installed the size is 2, index 0 launches that add-on and index 1 opens the market
			  // search.
			  final int maxsize=arjPlug.size();
			  arjPlug.toArray(mcPlug); 
			  arjAkcije.toArray(mcAkcije); 
			  
			  for(int i=0;i<mcPlug.length;i++){
				  // A final copy of i is needed so that the anonymous click listener can capture
				  // the index.
				  final int y=i;
				  TextView tNaslov = new TextView(this);
				  tNaslov.setTextSize(16);
				  tNaslov.setGravity(Gravity.CENTER); 
				  tNaslov.setPadding(10, 10, 10, 10);
				  tNaslov.setTypeface(IzrekecitatiActivity.font);
				  tNaslov.setTypeface(tNaslov.getTypeface(), Typeface.BOLD);
				  tNaslov.setTextColor(getResources().getColor(R.color.title));
				  
				  tNaslov.setText(mcPlug[i]);
				  tNaslov.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// the last entry opens the market, the others launch the installed add-on
							Intent LaunchIntent;
							if(y!=maxsize-1){
								 LaunchIntent = getPackageManager().getLaunchIntentForPackage(mcAkcije[y]);
							}
							else{
								 LaunchIntent=new Intent(Intent.ACTION_VIEW);
								 LaunchIntent.setData(Uri.parse(mcAkcije[y]));
							}
						             startActivity(LaunchIntent);         
						}
					});
				  
				  
				  ImageView divide = new ImageView(this);
				  divide.setImageResource(R.drawable.spearator);
				 
				  conteainer.addView(tNaslov);
				  conteainer.addView(divide);
				
			  }
		}
		 
		// Panel 2 reads the extras "misaoIAutor" (displayed text), "autorID", "misaoFavorite" and
		// "misaoCitatID".
		if(kojiIntent==2){
			ok.setVisibility(View.GONE);
			popTitle.setText("Misao dana");
			popMisaobtns.setVisibility(View.VISIBLE);
			popMisaoText.setVisibility(View.VISIBLE);
			popMisaoText.setText(inten.getStringExtra("misaoIAutor"));
			
			Button iCitatiAutora=(Button) findViewById(R.id.iCitatiAutora);
			iCitatiAutora.setOnClickListener(new OnClickListener() {   
				@Override
				public void onClick(View arg0) {
					
					// Positions 0 to 4 of the returned author row are forwarded as id, name, info,
					// life and wiki. Citati is opened with extraID 1, and this popup finishes so
					// Back does not return to it.
					String[] autorExtrax=db.GetAutorInfo(inten.getStringExtra("autorID"));
					Intent intent=new Intent(Alert.this,Citati.class);
					intent.putExtra("extraID", 1);
					intent.putExtra("autorID", autorExtrax[0]);
					intent.putExtra("autorInfo", autorExtrax[2]);
					intent.putExtra("autorWiki", autorExtrax[4]);
					intent.putExtra("autorLife", autorExtrax[3]);
					intent.putExtra("autorName", autorExtrax[1]);

					startActivity(intent);
					finish();
								
				}
			});
			final Button iCitatFav=(Button) findViewById(R.id.iCitatFav);
			// "0" means not a favorite and any other integer means a favorite. A missing or
			// non-numeric extra makes parseInt throw; the catch then shows the broken heart and
			// writes "0" back, so the click handler's parse succeeds later.
			try{
				  if(Integer.parseInt(inten.getStringExtra("misaoFavorite"))==0){
					  iCitatFav.setBackgroundResource(R.drawable.heart_broken_header);
				  }
				  else{
					  iCitatFav.setBackgroundResource(R.drawable.heart_header);
				  }
			  }
			  catch(Exception ee){
				  iCitatFav.setBackgroundResource(R.drawable.heart_broken_header);
				  inten.putExtra("misaoFavorite", "0");
			  }
			iCitatFav.setOnClickListener(new OnClickListener() {   
				@Override
				public void onClick(View arg0) {
					// Toggles the favorite. It writes Omiljeni as 1 or 0 on the Citati row whose
					// CitatiID is "misaoCitatID", swaps the icon, and stores the new state in the
					// intent so the next click flips it back.
					if(Integer.parseInt(inten.getStringExtra("misaoFavorite"))==0){
						db.updateTableField("Citati", "CitatiID", inten.getStringExtra("misaoCitatID"), "Omiljeni", 1);
						iCitatFav.setBackgroundResource(R.drawable.heart_header);
						inten.putExtra("misaoFavorite", "1");
					}
					else{
						db.updateTableField("Citati", "CitatiID", inten.getStringExtra("misaoCitatID"), "Omiljeni", 0);
						iCitatFav.setBackgroundResource(R.drawable.heart_broken_header);
						inten.putExtra("misaoFavorite", "0");
					}
								
				}
			});
			Button iCitatShare=(Button) findViewById(R.id.iCitatShare);
			iCitatShare.setOnClickListener(new OnClickListener() {    
				@Override
				public void onClick(View arg0) {
			      myCitatShare();

				}
			});
		}
		  	// Panel 1 takes all of the author data from the extras "autorID", "autorInfo",
		  	// "autorLife", "autorName" and "autorWiki"; only the picture comes from the database.
		  	if(kojiIntent==1){
		  		 ok.setVisibility(View.GONE);
		  		 popx.setVisibility(View.GONE);
		  		 
		  		 popAutorBtns.setVisibility(View.VISIBLE);
		  			  
		  		 // Any exception while filling the author panel is swallowed, for example a
		  		 // missing picture, which leaves the text already set. The buttons below are still
		  		 // wired either way.
		  		 try{
		  		 String autorID = inten.getStringExtra("autorID");
	     		 
		  		String autorInfoIntent = inten.getStringExtra("autorInfo");
		  		
		  		
		  		String autorLife = inten.getStringExtra("autorLife");
		  		
		  		String autorName = inten.getStringExtra("autorName");
		  		
		  		popTitle.setText("Informacije o autoru");
	     		autorBio.setVisibility(View.VISIBLE);
	     		
	     		// Name, life and info are separated by blank lines; a missing extra is
	     		// concatenated as the text "null".
	     		autorInfo.setText(autorName+"\n"+"\n"+autorLife+"\n"+"\n"+autorInfoIntent);
				ImageView autorpic=(ImageView) findViewById(R.id.popAutorimg);
				// getslika is called twice with the same author id and column names, once to get
				// the bytes and once to get their length for decoding.
				autorpic.setImageBitmap(BitmapFactory.decodeByteArray(db.getslika(autorID, "AutorID", "Slika"), 0, db.getslika(autorID, "AutorID", "Slika").length));
				
	     		}
	     		catch(Exception ee){
	     			
	     		}
	     		
	     		Button iodustani=(Button) findViewById(R.id.popAutorOK);
	     		iodustani.setOnClickListener(new OnClickListener() {   
					@Override
					public void onClick(View arg0) {
						
						finish();
					}
				});
	     		Button iAutorWiki=(Button) findViewById(R.id.popAutorWiki);
	     		iAutorWiki.setOnClickListener(new OnClickListener() {    
					@Override
					public void onClick(View arg0) {
					// The wiki address is read only at click time and opened with a view intent.
					String autorWiki = inten.getStringExtra("autorWiki");	     		
	     		   Intent i = new Intent(Intent.ACTION_VIEW);
		           i.setData(Uri.parse(autorWiki));
		           startActivity(i);
					}
				});
	     	
			  }
		  	// Panel 0 loops over mnotifText and indexes mnotifTitle, mnotifLink and mnotifImg with
		  	// the same index, so those arrays must be at least as long.
		  	if(kojiIntent==0){
					  
					  for(int i=0;i<IzrekecitatiActivity.mnotifText.length;i++){
						  final int y=i;
						  TextView tNaslov = new TextView(this);
						  tNaslov.setTextSize(16);
						  tNaslov.setGravity(Gravity.CENTER); 
						  tNaslov.setPadding(10, 10, 10, 10);
						  tNaslov.setTypeface(IzrekecitatiActivity.font);
						  tNaslov.setTypeface(tNaslov.getTypeface(), Typeface.BOLD);
						  tNaslov.setTextColor(getResources().getColor(R.color.title));
						  
						  tNaslov.setText(IzrekecitatiActivity.mnotifTitle[i]);
						  tNaslov.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									// A blank link makes the title inert. Exceptions from
									// startLink, such as no app handling the address, are
									// swallowed so a click never crashes the popup.
									if(IzrekecitatiActivity.mnotifLink[y].trim().length()>0){
										try{
											startLink(IzrekecitatiActivity.mnotifLink[y]);
										}
										catch(Exception ee){
											
										}
									}
								    
								}
							});
						  
						  TextView tText = new TextView(this);
						  tText.setTextSize(16);
						  tText.setGravity(Gravity.LEFT); 
						  tText.setPadding(15, 5, 15, 15);
						  tText.setText(IzrekecitatiActivity.mnotifText[i]);
						  tText.setTypeface(IzrekecitatiActivity.font);
						  tText.setTextColor(getResources().getColor(R.color.ttext)); 
						  tText.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if(IzrekecitatiActivity.mnotifLink[y].trim().length()>0){
										try{
											startLink(IzrekecitatiActivity.mnotifLink[y]);
									    }
										catch(Exception ee){
											
										}
									}
								}
							});
						 
						  // Each notification appends its title, then its text, then an optional
						  // image, all to the same container in that order.
						  conteainer.addView(tNaslov);
						  conteainer.addView(tText);
						  // An image is added only when its address is non-blank. "150x" is
						  // appended once for the tag and once for the loader call, so the tag
						  // matches the key the loader is given.
						  if(IzrekecitatiActivity.mnotifImg[i].trim().length()>0){
							  ImageView tImg = new ImageView(this);
						  
							  tImg.setPadding(20, 10, 10, 10);
							  tImg.setTag(IzrekecitatiActivity.mnotifImg[i]+"150x");
							  imageLoader.DisplayImage(IzrekecitatiActivity.mnotifImg[i]+"150x", this, tImg);
							  tImg.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										if(IzrekecitatiActivity.mnotifLink[y].trim().length()>0){
											try{
												startLink(IzrekecitatiActivity.mnotifLink[y]);
											}
											catch(Exception ee){
												
											}
										}
									}
								});
														
							  conteainer.addView(tImg);
						  }
					  }
		  }  
	}
	
	
	/**
	 * Scans every installed application linearly and stops at the first exact package-name match;
	 * the result is false when nothing matches.
	 */
	public boolean packageExists(String targetPackage){
	    PackageManager pm=getPackageManager();
	    boolean found = false;
	    List<ApplicationInfo> packages=pm.getInstalledApplications(0);
	    for (ApplicationInfo packageInfo : packages) {
	        if(packageInfo.packageName.equals(targetPackage)) {
	            found=true;
	            break;
	        }
	    }
	    return found;
	}
	/**
	 * Opens any URI with a view intent. It throws if no activity handles the URI, which is why the
	 * panel 0 callers wrap it in try/catch.
	 */
	protected void startLink(String lin) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lin));
		startActivity(browserIntent); 
	}
	
	/**
	 * Offers three share targets, and every one of them shares the same text,
	 * IzrekecitatiActivity.adresazaShareCitata.
	 */
	protected void myCitatShare() {
		final String[] shareer={"FACEBOOK","TWITTER", "DRUGI"};
	       
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Odaberite:");
	    builder.setItems(shareer, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int item) {
	        	switch(item)
	        	{
	        	    case 0:
	        	    	Intent fbIntent = new Intent(Intent.ACTION_SEND);
	        	    	fbIntent.putExtra(Intent.EXTRA_TEXT, IzrekecitatiActivity.adresazaShareCitata);
	        	    	fbIntent.setType("text/plain");
	        	    	PackageManager pm = getPackageManager();
	        	    	// Searches the plain-text send handlers for an activity whose class name
	        	    	// ends with the Facebook share-link suffix. When one is found the intent
	        	    	// is not launched; the post goes through the Facebook SDK in shareThis
	        	    	// instead. Otherwise a generic chooser opens.
	        	    	List<ResolveInfo> lract2 = pm.queryIntentActivities(fbIntent, PackageManager.MATCH_DEFAULT_ONLY);
	        	    	boolean resolved2 = false;
	        	    	for(ResolveInfo ri: lract2){
	        	    	    if(ri.activityInfo.name.endsWith(".facebook.katana.ShareLinkActivity")){
	        	    	        fbIntent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
	        	    	        resolved2 = true;
	        	    	        break;
	        	    	    }
	        	    	}

	        	    	if(!resolved2){
	        	            Intent i = new Intent(android.content.Intent.ACTION_SEND);
	        	            i.setType("text/plain");
	        	            i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	        	            i.putExtra(android.content.Intent.EXTRA_TEXT, IzrekecitatiActivity.adresazaShareCitata);
	        	            startActivity(Intent.createChooser(i, "Nemate Facebook odaberite drugi:"));
	        	    	}
	        	    	else{
	        	    		shareThis();
	        	    		 
	        	    	} 	    
	        	        break;

	        	    case 1:
	        	    	Intent tweetIntent = new Intent(Intent.ACTION_SEND);
	        	    	tweetIntent.putExtra(Intent.EXTRA_TEXT, IzrekecitatiActivity.adresazaShareCitata);
	        	    	tweetIntent.setType("text/plain");

	        	    	// Same search for a class name ending in ".PostActivity". When found, that
	        	    	// activity is launched directly and this popup finishes; otherwise a
	        	    	// generic chooser opens and the popup stays.
	        	    	List<ResolveInfo> lract = getPackageManager().queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
	        	    	boolean resolved = false;
	        	    	for(ResolveInfo ri: lract){
	        	    	    if(ri.activityInfo.name.endsWith(".PostActivity")){
	        	    	        tweetIntent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
	        	    	        resolved = true;
	        	    	        break;
	        	    	    }
	        	    	}

	        	    	if(!resolved){
	        	            Intent i = new Intent(android.content.Intent.ACTION_SEND);
	        	            i.setType("text/plain");
	        	            i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	        	            i.putExtra(android.content.Intent.EXTRA_TEXT, IzrekecitatiActivity.adresazaShareCitata);
	        	            startActivity(Intent.createChooser(i, "Nemate Twiiter odaberite drugi:"));
	        	    	}
	        	    	else{
	        	    		startActivity(tweetIntent);
	        	    		 finish();
	        	    	} 
	        	        break;
	        	    // The generic chooser leaves the popup open.
	        	    case 2:
	        	        Intent i = new Intent(android.content.Intent.ACTION_SEND);
	        	        i.setType("text/plain");
	        	        i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	        	        i.putExtra(android.content.Intent.EXTRA_TEXT, IzrekecitatiActivity.adresazaShareCitata);
	        	        startActivity(Intent.createChooser(i, "Odaberite:"));
	        	}  
	        }
	    });
	    AlertDialog alert = builder.create();
	    alert.show(); 
	}
	 /**
	  * Loads the saved token and expiry from this activity's private preferences, which are stored
	  * in the static mPrefs. It first starts an authorize request for email and publish_actions
	  * whose completion publishes. It then applies any saved token, and if the session is still
	  * invalid it authorizes again with no permissions, saving the token before it publishes.
	  */
	 private void shareThis() {
	      	 long expires=0;
	      	 String access_token;
	      	
	      	 // getPreferences returns the preferences file of this activity only, so tokens saved
	      	 // here are read back only by later shares from Alert.
	      	 IzrekecitatiActivity.mPrefs = getPreferences(MODE_PRIVATE);
	         access_token= IzrekecitatiActivity.mPrefs.getString("access_token", null);
	         expires = IzrekecitatiActivity.mPrefs.getLong("access_expires", 0);
	         IzrekecitatiActivity.facebook.authorize(this, new String[] {"email","publish_actions"}, new DialogListener() {
		            @Override
		            public void onComplete(Bundle values) {
		                publishFB();
		            }

					@Override
					public void onFacebookError(FacebookError e) {
						
					}

					@Override
					public void onError(DialogError e) {
						
					}

					@Override
					public void onCancel() {
						
					}
		        });
	         // A null token or a zero expiry means nothing was stored, so the session keeps
	         // whatever the SDK already holds.
	         if(access_token != null) {
	        	 IzrekecitatiActivity.facebook.setAccessToken(access_token);
	  		 }
	         if(expires != 0) {
	        	 IzrekecitatiActivity.facebook.setAccessExpires(expires);
	  		 }
	         
	  		if(!IzrekecitatiActivity.facebook.isSessionValid()) {
	 			IzrekecitatiActivity.facebook.authorize(this,
	 					new String[] {}, new DialogListener() {

	 						public void onCancel() {}
	 						public void onComplete(Bundle values) {
	 			 					// The token and expiry are saved before publishing so that
	 			 					// later shares can restore the session without asking again.
	 			 					SharedPreferences.Editor editor = IzrekecitatiActivity.mPrefs.edit();
	 			 					editor.putString("access_token", IzrekecitatiActivity.facebook.getAccessToken());
	 			 					editor.putLong("access_expires", IzrekecitatiActivity.facebook.getAccessExpires());
	 			 					editor.commit();
	 			 					publishFB();
	 						}
	 						public void onError(DialogError error) {}
	 						public void onFacebookError(FacebookError fberror) {}

	 					});
	 		}		
	      }
	  
	 /**
	  * Posts only when the session is valid, sending the message, name, link, description and
	  * picture to the user's feed. A null, empty or "false" response is only logged. Any other
	  * response shows a thank-you dialog whose OK button closes the popup, and any exception is
	  * printed and otherwise ignored.
	  */
	 private void publishFB(){
		 if(IzrekecitatiActivity.facebook.isSessionValid()) {
			 try {

				 IzrekecitatiActivity.facebook.request("me");
				 Bundle params = new Bundle();
				 params.putString("message", IzrekecitatiActivity.fbmessage);
				 params.putString("name", IzrekecitatiActivity.fbname);
				 params.putString("link", IzrekecitatiActivity.fblink);
				 params.putString("description", IzrekecitatiActivity.fbdescription);
				 params.putString("picture", "https://images.example/profile_small.jpg");
				 
				 String response = IzrekecitatiActivity.facebook.request("me/feed", params, "POST");
				 Log.d("Tests", "got response: " + response);
				 if (response == null || response.equals("") || 
						 response.equals("false")) {
					 Log.v("Error", "Blank response");
				 }
				 else{
					 
					 // The dialog is assigned to the field ad so that its positive-button listener
					 // can hide it before finishing.
					 ad=new AlertDialog.Builder(this).setTitle("Obaveštenje").setMessage("Hvala što ste podelili ovu mudrost sa drugima").setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                    	ad.hide();
		                    	finish();
		                    	return;
		                    } }).show();  
				 }
			 } 
			 catch(Exception e) {
				 e.printStackTrace();
			 }  
		 }	 
	}
}
