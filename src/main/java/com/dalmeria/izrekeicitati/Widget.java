/*
 * Shows one database row, chosen by today's day of the year, on every home-screen instance of this
 * widget, and opens IzrekecitatiActivity on tap. onEnabled schedules a six-hour repeating
 * broadcast; onReceive and onUpdate both route to updateAppWidget, which restarts UpdateService.
 * The service builds the views, pushes them to all instances and then stops itself. The static
 * intent links updateAppWidget to onDisabled, which cancels the alarm and stops the service.
 */
package com.dalmeria.izrekeicitati;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.IOException;
import java.util.Calendar;

public class Widget extends AppWidgetProvider {
	/**
	 * The alarm broadcasts this action, and onReceive matches it.
	 */
	public static String CITAT_WIDGET_UPDATE = "com.dalmeria.izrekeicitati.WIDGET_UPDATE";
	public static String ACTION_WIDGET_RECEIVER = "ActionReceiverWidget";
	RemoteViews views; 
    /**
     * Holds the last service intent built by updateAppWidget; it is null in a process where no
     * update has run yet.
     */
    static Intent intent;
	@Override
	public void onReceive(Context context, Intent intent) {

		super.onReceive(context, intent);
		final String action = intent.getAction();    
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) 
		{      
			// The widget ID is read with INVALID_APPWIDGET_ID as the default, so the deletion
			// broadcast is forwarded to onDeleted only when it carries an ID.
			final int appWidgetId = intent.getExtras().getInt(          AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);    
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) 
			{        this.onDeleted(context, new int[] { appWidgetId });      
			}    
		}  
		// The alarm tick refreshes every instance of this provider, not one ID.
		if (CITAT_WIDGET_UPDATE.equals(intent.getAction())) {
			ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
			
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
			for (int appWidgetID : appWidgetIds) { 
				updateAppWidget(context, appWidgetManager, appWidgetID);
			}
		}
		
		Log.d("DASH","Receive");
	}

	private PendingIntent createClockTickIntent(Context context) {

		Log.d("DASH","IN");
		Intent intent = new Intent(CITAT_WIDGET_UPDATE);

		// The same action, request code 0 and FLAG_UPDATE_CURRENT give an equal PendingIntent on
		// every call, so the cancel in onDisabled matches the alarm set in onEnabled.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Stop the update
		alarmManager.cancel(createClockTickIntent(context));
		try {
			context.stopService(intent);

		} catch (Exception e) {

		}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		// Use an alarm to update the widget every six hours
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// First update six hours from now
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// 360 minutes is 21600000 ms, the same six hours used as the repeat interval; an RTC alarm
		// does not wake the device and is delivered when it next wakes.
		calendar.add(Calendar.MINUTE, 360);

		// Set the alarm up
		alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
				21600000, createClockTickIntent(context));
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		Log.d("DASH","update");
		 final int N = appWidgetIds.length; 
			
		 for (int i=0; i<N; i++) { 
			 int appWidgetId = appWidgetIds[i];  
			 // The service is started first, and then a views object carrying only the tap handler
			 // is pushed; the service's full update later replaces it.
			 updateAppWidget(context, appWidgetManager, appWidgetId);
		     Intent intent = new Intent(context, IzrekecitatiActivity.class); 
		     PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0); 
		     
		     
		     views = new RemoteViews(context.getPackageName(), R.layout.widgets); 
		     views.setOnClickPendingIntent(R.id.widgetklik, pendingIntent);      
		     appWidgetManager.updateAppWidget(appWidgetId, views);   
		     }
		
	}

	/**
	 * Only the context is used; the service refresh targets all instances, whatever ID is passed.
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		Log.d("DASH","updateAppWidget");
		Widget.intent = new Intent(context, UpdateService.class);
		Widget.intent.putExtra("fav", false);
		// Restart the service so the widget text is rebuilt
		try {
			context.stopService(Widget.intent);
		} catch (Exception e) {

		}
		context.startService(Widget.intent);
	}
	
	public static class UpdateService extends Service {

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		@Override
		public void onStart(Intent intent, int startId) {
			try {
				boolean favorit = intent.getBooleanExtra(
						"fav", false);

				RemoteViews updateViews = buildUpdate(this, favorit);
				// Push update for this widget to the home screen
				ComponentName thisWidget = new ComponentName(this, Widget.class);
				AppWidgetManager manager = AppWidgetManager.getInstance(this);
				manager.updateAppWidget(thisWidget, updateViews);
			} catch (Exception e) {

			}
			stopSelf();
		}

		public RemoteViews buildUpdate(Context context, boolean favorit) {

			RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.widgets);
			// dbPath stays as the text when no row matches today's position.
			updateViews.setTextViewText(R.id.widget_textview, IzrekecitatiActivity.dbPath);
			// The full update replaces onUpdate's views, so it carries the tap too.
			updateViews.setOnClickPendingIntent(R.id.widgetklik, PendingIntent.getActivity(context, 0,
					new Intent(context, IzrekecitatiActivity.class), 0));

			// Show the row whose position matches today's day of the year
			DatabaseHelper db = new DatabaseHelper(this);
			// Copies the shipped database when the widget is placed before the app's first start.
			try {db.createDataBase();} catch (IOException e) {}
			// Counts rows from 1 so the count can be compared with the 1-based day of the year;
			// for example, on 1 February (day 32) the 32nd row is shown, and a table with fewer
			// rows than that leaves the fallback text.
			int i = 0;
			Cursor cur = db.readMisaoDana();

			cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				++i;
				if (i == getDanUGodini())
					updateViews.setTextViewText(R.id.widget_textview,
							cur.getString(0)+ "\n- "
									+ cur.getString(1)+" -");

				cur.moveToNext();
			}
			cur.close();
			db.close();

			return updateViews;
		}

		private int getDanUGodini() {
			/** Creating an instance of Calendar Class */
			Calendar calendar = Calendar.getInstance();

			/** Getting current day of the year from Calendar Instance */
			return calendar.get(Calendar.DAY_OF_YEAR);
		} 

	}
}
