package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches pictures by address off the UI thread and keeps each one for the next call with the
 * same address. A picture is set on its view only while the view's tag still names its address.
 */
public class ImageLoader {

	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		Bitmap cached;
		synchronized (cache) {
			cached = cache.get(url);
		}
		if (cached != null) {
			show(url, cached, imageView);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null)
					return;
				synchronized (cache) {
					cache.put(url, bitmap);
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						show(url, bitmap, imageView);
					}
				});
			}
		}).start();
	}

	private void show(String url, Bitmap bitmap, ImageView imageView) {
		if (url.equals(imageView.getTag()))
			imageView.setImageBitmap(bitmap);
	}

	private Bitmap download(String url) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				return null;
			byte[] bytes = EntityUtils.toByteArray(response.getEntity());
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			Log.d("ImageLoader", url, e);
			return null;
		}
	}
}
