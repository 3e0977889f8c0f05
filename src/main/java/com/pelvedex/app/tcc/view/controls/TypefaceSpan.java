package com.pelvedex.app.tcc.view.controls;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Span that draws its text in a font loaded from the app's assets, e.g. "fonts/RobotoBold.ttf".
 * Each font is loaded once and kept for the life of the process.
 */
public class TypefaceSpan extends MetricAffectingSpan {

	private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

	private final Typeface typeface;

	/**
	 * Loads the font at assetPath, or takes it from the cache.
	 *
	 * @param context any context of the app
	 * @param assetPath the font's path inside the assets, e.g. "fonts/RobotoRegular.ttf"
	 */
	public TypefaceSpan(Context context, String assetPath) {
		synchronized (CACHE) {
			Typeface cached = CACHE.get(assetPath);
			if (cached == null) {
				cached = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
				CACHE.put(assetPath, cached);
			}
			typeface = cached;
		}
	}

	/**
	 * Applies the font when the text is measured.
	 */
	@Override
	public void updateMeasureState(TextPaint paint) {
		apply(paint);
	}

	/**
	 * Applies the font when the text is drawn.
	 */
	@Override
	public void updateDrawState(TextPaint paint) {
		apply(paint);
	}

	private void apply(Paint paint) {
		paint.setTypeface(typeface);
		// Subpixel rendering keeps the glyph spacing even with a custom font.
		paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}
