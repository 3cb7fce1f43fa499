/*
 * Builds the settings screen from R.xml.preferences and keeps a second, private preferences file
 * named "izreke" that other code can read. Clicking three of the preferences copies their values
 * from the default preferences into that file. The "font_size" entry opens a slider dialog that
 * writes "font" to that file. The "reset_favorite" entry asks for confirmation before calling
 * obrisiOmiljeni on a DatabaseHelper.
 */
package com.dalmeria.izrekeicitati;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

public class QuickPrefsActivity extends PreferenceActivity {
	/**
	 * Private "izreke" store, kept apart from the default preferences; holds the mirrored flags
	 * and the "font" size.
	 */
	private SharedPreferences sPref;
	/**
	 * Shared by every handler, each of which reassigns it from sPref and commits right away, so no
	 * edit stays pending between handlers.
	 */
	private SharedPreferences.Editor editor;
	
	SharedPreferences sharedPrefs;
	DatabaseHelper db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sPref = getSharedPreferences("izreke", Context.MODE_PRIVATE);

		// Must run before the findPreference calls below, which look up keys defined in this
		// resource.
		addPreferencesFromResource(R.xml.preferences);

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		StringBuilder builder = new StringBuilder();
		builder.append("\n"
				+ sharedPrefs.getBoolean("auto_sync", true));
		builder.append("\n"
				+ sharedPrefs.getBoolean("autor_name", false));
		builder.append("\n"
				+ sharedPrefs.getBoolean("pomoc", true));

		Preference autosync = findPreference("auto_sync");
		autosync.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Copies the value held at click time, falling back to false if the key is absent;
				// returning false lets the preference's normal click handling still run.
				editor = sPref.edit();
				editor.putBoolean("auto_sync", sharedPrefs.getBoolean(
						"auto_sync", false));
				editor.commit();
				return false;
			}
		});

		Preference pomoc = findPreference("pomoc");
		pomoc.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				editor = sPref.edit();
				editor.putBoolean("pomoc", sharedPrefs.getBoolean("pomoc",
						false));
				editor.commit();
				return false;

			}
		});

		Preference autor_name = findPreference("autor_name");
		autor_name.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				editor = sPref.edit();
				editor.putBoolean("autor_name", sharedPrefs.getBoolean(
						"autor_name", false));
				editor.commit();
				return false;
			}
		});

		Preference font_size = findPreference("font_size");
		font_size
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						showTextSize();
						return false;
					}
				});
		
// Created once per activity; only the confirmation dialog's positive button uses it.
db = new DatabaseHelper(this);

Preference reset_favorite = findPreference("reset_favorite");
reset_favorite.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(QuickPrefsActivity.this);
		builder.setTitle("Pažnja!");
		builder.setMessage("Da li ste sigurni da želite da obrišete sve omiljene sadržaje?");
		// Only the positive button calls obrisiOmiljeni; the negative button cancels without
		// touching the database.
		builder.setPositiveButton("Da", new DialogInterface.OnClickListener() {
			
			@Override public void onClick(DialogInterface dialog, int which) {
				db.obrisiOmiljeni();
			}
			
			});
			
			builder.setNegativeButton("Na", new DialogInterface.OnClickListener() {
			
			@Override public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			}
		});
		
		AlertDialog alert = builder.create();
		alert.show();
		
		return false;
	}
});
		
	}

	protected void showTextSize() {

		// custom dialog
		final Dialog dialog = new Dialog(QuickPrefsActivity.this);
		dialog.setContentView(R.layout.fontslide);
		dialog.setTitle("Promena veličine fonta");
		dialog.setCancelable(true);

		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar1);
		// Limits the stored font size to the range 0 to 50.
		seekBar.setMax(50);

		// getInt throws ClassCastException if "font" was saved as another type; the catch then
		// shows 20 and overwrites the bad value with 20.
		try {
			int size = sPref.getInt("font", 20);
			seekBar.setProgress(size);
		} catch (Exception e) {
			seekBar.setProgress(20);
			editor = sPref.edit();
			editor.putInt("font", 20);
			editor.commit();

		}

		// Attached after the initial setProgress, so loading the stored value does not trigger a
		// write.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Commits on every reported change, so the stored size follows the slider while it
				// moves and needs no OK press to be saved.
				editor = sPref.edit();
				editor.putInt("font", progress);
				editor.commit();

			}
		});
		Button ok = (Button) dialog.findViewById(R.id.button1);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only closes the dialog; the value is already saved.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
