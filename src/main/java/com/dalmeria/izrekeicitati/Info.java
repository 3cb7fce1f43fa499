/*
 * Shows the app's about screen: it styles its text with the shared font from IzrekecitatiActivity,
 * prints the installed version name, and wires image buttons to share a recommendation or open
 * outside pages through implicit intents. onCreate builds the views. If the global help setting
 * allows, it then launches Help a single time, using a flag kept for this screen. The options menu
 * and the key handler route to the other screens. The menu's switch entry opens Info2 for a
 * result, and onActivityResult records when Info2 closes with result 1.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

public class Info extends Activity {

	ImageView about_fb,about_tw,about_web,about_share;
	/**
	 * Set to true by onActivityResult when Info2, started by switchw with request code 0, finishes
	 * with result 1.
	 */
	boolean vracenjednom = false;
	TextView verzij;

	/**
	 * Opened in onCreate on the private "izreke" preference file; holds the help flags that
	 * onCreate and showHelp read.
	 */
	private SharedPreferences sPref;
	private SharedPreferences.Editor editor;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and Search opens Pretraga, and both count as consumed; any
		// other key returns false without calling super.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		case KeyEvent.KEYCODE_SEARCH:
			Intent intent = new Intent(this, Pretraga.class);
			startActivity(intent);
			return true;
		}
		return false;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		sPref = getSharedPreferences("izreke", MODE_PRIVATE);

		TextView infoApp = (TextView) findViewById(R.id.infoApp);
		infoApp.setTypeface(IzrekecitatiActivity.font);
		
		verzij = (TextView) findViewById(R.id.verzij);
		verzij.setTypeface(IzrekecitatiActivity.font);
		
		TextView ve = (TextView) findViewById(R.id.ve);
		ve.setTypeface(IzrekecitatiActivity.font);
		// Flags 0 ask only for basic package data; getPackageName names this app's own package, so
		// versionName is the one declared for the installed build.
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = pInfo.versionName;
		verzij.setText("Izreke i citati\nverzija aplikacije" + 
		version + "\n2012 \u00a9 Examplesoft d.o.o.");
		
		final TextView infoIntell = (TextView) findViewById(R.id.infoIntell);
		infoIntell.setTypeface(IzrekecitatiActivity.font);
		// Opens Info2 with plain startActivity, so unlike switchw no result comes back to
		// onActivityResult from this path.
		infoIntell.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Info.this, Info2.class);
				startActivity(intent);
			}
		});
		
		about_share = (ImageView) findViewById(R.id.about_share);
		about_share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// ACTION_SEND with type text/plain can be handled by any app that accepts plain
				// text; createChooser makes the user pick a target each time, under the given
				// title.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Preporuka: Izreke i citati");
				i.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"Hej Zdravo!\n\nprona\u0161la(o) sam odli\u010dnu aplikaciju sa mudrim mislima, citatima i pou\u010dnim pri\u010dama za android ure\u0111aje na Google play-u.\n\nPo\u0161to mislim da bi se i Vama mo\u017eda mogla svideti i da biste mogli prona\u0107i ne\u0161to interesantno za sebe, \u0161aljem Vam link do aplikacije.\n\nSve preporuke :)\n\n https://play.google.com/store/apps/details?id=com.dalmeria.izrekeicitati");
				startActivity(Intent.createChooser(i, "Odaberite:"));

			}
		});

		about_fb = (ImageView) findViewById(R.id.about_fb);
		about_fb.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String url = "https://www.facebook.com/exampleapp";
				// ACTION_VIEW with a web Uri goes to whichever installed app resolves that Uri;
				// the same pattern is used for the next two buttons.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
		about_tw = (ImageView) findViewById(R.id.about_tw);
		about_tw.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String url = "https://twitter.com/exampleapp";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
		about_web = (ImageView) findViewById(R.id.about_web);
		about_web.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String url = "http://www.exampleapp.example";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
		
		// "pomoc" is the global help switch and defaults to true; showHelp then checks this
		// screen's own flag.
		if(sPref.getBoolean("pomoc", true)) {
			showHelp();
		}
	}
	
	private void showHelp(){
		// "pomocInfo" is cleared and committed before Help starts, so the automatic help appears
		// only the first time this screen is created while help is on.
		if(sPref.getBoolean("pomocInfo", true)){
			editor = sPref.edit();
			editor.putBoolean("pomocInfo", false);
			editor.commit();
		Intent intentH = new Intent(this, Help.class);
		// Help receives 10 for this screen, the same value the menuHelp entry passes.
		intentH.putExtra("activity", 10);
		startActivity(intentH);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		 Intent intentH;
		// Each handled item returns true; any other id falls through to the superclass.
		switch (item.getItemId()) {
		
	    case R.id.menuHome:
	        showHome();
	        return true;
	    case R.id.menuHelp:
	     	intentH = new Intent(this, Help.class);
	         intentH.putExtra("activity", 10);
	 		startActivity(intentH);
	         return true;
	    case R.id.menuPretraga:
	        showmenuPretraga();
	        return true;
	    case R.id.menuOmiljeni:
	        showmenuOmiljeni();
	        return true;
	    case R.id.menuSwitch:
	        switchw();
	        return true;
	    case R.id.menuSugestije:
	    	showSugestije();
	    	return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void showHome() {
		Intent intent = new Intent(this, IzrekecitatiActivity.class);
		startActivity(intent);
	}
	private void showmenuOmiljeni() {
		Intent intent = new Intent(this, Omiljeni.class);
		startActivity(intent);
	}
	private void showSugestije() {
		Intent intent = new Intent(this, Sugestije.class);
		// Sugestije gets a string naming the calling page; Info2 and Kategorije each pass their
		// own.
		intent.putExtra("activity", "InfoPrvaStrana");
		startActivity(intent);
	}
	private void switchw() {
		Intent intent = new Intent(this, Info2.class);
		// Request code 0 is the one onActivityResult checks; Info2 sets result 1 from its back
		// key, its title tap and its own switch entry.
		startActivityForResult(intent, 0);
	}
	private void showmenuPretraga() {
		Intent intent = new Intent(this, Pretraga.class);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.info_menu, menu);
	    return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Info2 reports result 1 when it is closed
		if(requestCode == 0 && resultCode == 1) {
			vracenjednom = true;
		}
	}
}
