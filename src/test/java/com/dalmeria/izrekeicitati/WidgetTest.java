package com.dalmeria.izrekeicitati;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget, driven as the launcher and the alarm drive it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Launcher.class)
public class WidgetTest {
	/** The system's part: an update for the provider goes to each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class Launcher extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/** Placed before the app's first start, and its tap kept when the launcher rebuilds it. */
	@Test
	public void placedBeforeTheFirstStartShowsTodaysThoughtKeepsItsAlarmAndOpensTheApp() {
		Host.databaseFolder();
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		widgets.bindAppWidgetId(7, new ComponentName(app, Widget.class));

		// the launcher places the first widget: enabled, then an update for its id
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, Widget.class));
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, Widget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
		Host.settle();
		runService(app);
		String text = ((TextView) widgets.getViewFor(7).findViewById(R.id.widget_textview)).getText().toString();
		IzrekecitatiActivity main = Host.start();
		String misao = ((TextView) main.findViewById(R.id.misaoDana)).getText().toString();
		assertTrue(misao.length() > 0);
		assertTrue(text, text.startsWith(misao + "\n- "));
		Host.drain();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(21600000, alarm.interval);
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 21500000);
		Intent tick = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(Widget.CITAT_WIDGET_UPDATE, tick.getAction());

		// the alarm's tick rebuilds the text; after the launcher builds it again, a tap opens the app
		new Widget().onReceive(app, tick);
		runService(app);
		widgets.reconstructWidgetViewAsIfPhoneWasRotated(7);
		widgets.getViewFor(7).findViewById(R.id.widgetklik).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(IzrekecitatiActivity.class.getName(), opened.getComponent().getClassName());
	}

	private static void runService(Application app) {
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(Widget.UpdateService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(Widget.UpdateService.class, start).create().startCommand(0, 1);
	}
}
