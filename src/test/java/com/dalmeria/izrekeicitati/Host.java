package com.dalmeria.izrekeicitati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Does the host's part: starts the launcher screen as Android does, lets the background work and
 * the main looper run, and opens each screen from the intent that the one before it fired.
 */
final class Host {
	private static final ExecutorService background = Executors.newSingleThreadExecutor();
	private static final AtomicInteger running = new AtomicInteger();

	/** Opens the launcher screen offline: no sync and no notifications at start. */
	static IzrekecitatiActivity start() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		return launch();
	}

	/**
	 * Opens the launcher screen online, with the content server (stubs/server) running: the daily
	 * sync and the notifications at start then reach it.
	 */
	static IzrekecitatiActivity startOnline() {
		try {
			ContentServer.start();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return launch();
	}

	/** Opens the launcher screen, with its database folder set to this host's. */
	static IzrekecitatiActivity launch() {
		databaseFolder();
		// AsyncTask work runs on a real thread, counted so that settle() knows when it is done.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			background.execute(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
		IzrekecitatiActivity main = Robolectric.buildActivity(IzrekecitatiActivity.class).setup().get();
		settle();
		return main;
	}

	/** Points the app's database folder setting at this host's, as the phone's is set. */
	static void databaseFolder() {
		File databases = RuntimeEnvironment.getApplication().getDatabasePath("x").getParentFile();
		databases.mkdirs();
		IzrekecitatiActivity.dbPath = databases.getPath() + "/";
	}

	/** Runs the main looper until it and the background work are idle. */
	static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 30000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
			looper.idle();
			quiet = running.get() == 0 && looper.isIdle() ? quiet + 1 : 0;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the main looper run until done holds, for work on the app's own threads (at most 10 s). */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("waited 10 s", i < 1000);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			settle();
		}
	}

	/** Opens the screen that the last started intent names, which must be of class screen. */
	static <T extends Activity> T next(Class<T> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** The intent of the next screen started, taken off the queue. */
	static Intent nextIntent() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return intent;
	}

	/** Forgets the screens started so far (e.g. the first-run help), so next() sees the coming one. */
	static void drain() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** Opens the launcher screen with the lists' state as a new process has it. */
	static IzrekecitatiActivity startFresh() {
		Citati.zaprikazoddo = Citati2.zaprikazoddo = Citati.odabranposition = Citati2.odabranposition = 0;
		Citati.skracenView = Citati2.skracenView = 1;
		Citati.kojiprocitan = Citati2.kojiprocitan = 2;
		Citati.mKHelpFav = Citati2.mKHelpFav = null;
		Autori.odabraniAutorID = null;
		return start();
	}

	/** Clicks the view id on from and opens the screen that it starts. */
	static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		click(from, id);
		return next(screen);
	}

	/** A row of the list (after its headers), bound by the list's adapter as the list binds it. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	/** Clicks the view id inside view (a row, a dialog's content) and lets it run. */
	static void tap(View view, int id) {
		view.findViewById(id).performClick();
		settle();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The message of the dialog shown last. */
	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static int count(String table, String where) {
		return new DatabaseHelper(RuntimeEnvironment.getApplication()).GetRowCount(table, where);
	}

	static void sql(String statement) {
		new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(statement);
	}

	/** Saves a picture of the screen as target/screens/name.png. */
	static File shot(Activity activity, String name) throws IOException {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
