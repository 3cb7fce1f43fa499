/*
 * Shows the second about page, for the development team. It styles its text with the shared font,
 * renders an HTML blurb with a tappable link, and wires image buttons to email, share and open
 * outside pages. Every way this screen leaves back toward Info sets result 1 before finish: the
 * back key, a tap on the infoApp text and the menu's switch entry. Info reads that result in
 * onActivityResult when it started this screen with request code 0. It reuses Info's menu resource
 * with one item hidden.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

public class Info2 extends Activity {

	ImageView aboutMail, about_fb, about_tw, about_web,about_share;
	TextView verzij;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// Result 1 reaches Info only when Info started this page through
			// startActivityForResult; otherwise it is ignored.
			setResult(1);
			finish();
			return true;
		// Search opens Pretraga; other keys return false without calling super.
		case KeyEvent.KEYCODE_SEARCH:
			Intent intent = new Intent(this, Pretraga.class);
			startActivity(intent);
			return true;
		}
		return false;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info2);
		
		TextView infoIntell = (TextView) findViewById(R.id.infoIntell);
		infoIntell.setTypeface(IzrekecitatiActivity.font);
		
		TextView ve = (TextView) findViewById(R.id.ve);
		ve.setTypeface(IzrekecitatiActivity.font);
		// Html.fromHtml turns the markup into styled spans, and the paragraph tags become line
		// breaks in the TextView.
		ve.setText(Html.fromHtml("<p>Imate ideju za mobilnu aplikaciju, ili želite da se upoznate sa mogućnostima koje danas imaju mobilni uređaji?</p>"+
		"<p>Naš tim je tu da sasluša sve vaše želje, predloge, ideje, da Vas eventualno posavetuje i pomogne svojim predlozima i sugestijama sve dok zajedno ne dođemo rešenja koje će biti aplikacija kakvu ste zamišljali.</p>" +
		"<p>Sviđa Vam se aplikacija \"Izreke i citati\"? <a href=\"https://play.google.com/store/apps/developer?id=Examplesoft\">Pogledajte još naših aplikacija</a> " +
		"</p><b>Examplesoft Team</b>"));
		// Without this movement method the anchor span would still render but would not react to
		// taps.
		ve.setMovementMethod(LinkMovementMethod.getInstance());
		final TextView infoApp = (TextView) findViewById(R.id.infoApp);
		infoApp.setTypeface(IzrekecitatiActivity.font);
		// Tapping the title behaves like the back key: result 1, then finish.
		infoApp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setResult(1);
				finish();
			}
		});
		
		aboutMail = (ImageView) findViewById(R.id.about_dalmeria_email);
		aboutMail.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// ACTION_SENDTO with the mailto: Uri set below limits handlers to apps that take
				// that scheme; subject and body are sent as empty strings.
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);

				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,	"");
				emailIntent.setData(Uri.parse("mailto:inbox@examplesoft.example"));
				
				// FLAG_ACTIVITY_NEW_TASK launches the mail app in its own task rather than on top
				// of this one.
				emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(emailIntent);

			}
		});
		
		about_share = (ImageView) findViewById(R.id.about_dalmeria_share);
		about_share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Same share pattern as on Info, but the text recommends the developer's catalogue
				// rather than this app.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Preporuka firme za razvoj mobilnih aplikacija ");
				i.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"Pozdrav,\n\nPreporučujem da pogledate Android aplikacije koje je razvio Examplesoft" +
						" team.\nOsim aplikacije 'Izreke i Citati' koju upravo koristim, na Google playstore postoji još "+
						"nekoliko njihovih aplikacija koje treba pogledati.\n\nSve preporuke!\n\nEvo linka do njihovih aplikacija:\n\n" +
						"https://play.google.com/store/apps/developer?id=Examplesoft");
				startActivity(Intent.createChooser(i, "Odaberite:"));

			}
		});

		about_fb = (ImageView) findViewById(R.id.about_dalmeria_fb);
		about_fb.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String url = "http://www.facebook.com/examplesoft";
				// ACTION_VIEW on a web Uri, as with the next two buttons; the system chooses the
				// handling app.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
		about_tw = (ImageView) findViewById(R.id.about_dalmeria_tw);
		about_tw.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String url = "https://twitter.com/examplesoft";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
		about_web = (ImageView) findViewById(R.id.about_dalmeria_web);
		about_web.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String url = "http://www.examplesoft.example";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intentH;
		// Same routing as Info, except that Help receives 11 and the switch entry closes this page
		// back to Info instead of opening a new screen.
		switch (item.getItemId()) {
	    case R.id.menuHome:
	        showHome();
	        return true;
	    case R.id.menuHelp:
	     	intentH = new Intent(this, Help.class);
	        intentH.putExtra("activity", 11);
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
		// Tells Sugestije which page it was opened from.
		intent.putExtra("activity", "InfoStrana2");
		startActivity(intent);
	}
	private void switchw() {
		// Result 1 matches what Info's onActivityResult checks after its switchw call.
		setResult(1);
		finish();
	}
	
	private void showmenuPretraga() {
		Intent intent = new Intent(this, Pretraga.class);
		startActivity(intent);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.info_menu, menu);
	    // Hides the item at index 4 of info_menu on this page only; the item is chosen by its
	    // position, so reordering the menu resource changes which entry is hidden.
	    menu.getItem(4).setVisible(false);
	    return true;
	}
}
