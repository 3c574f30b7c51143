/*
 * A custom RelativeLayout that inflates a creator profile card, applies fonts from assets, and
 * fills in the name, filter count, follower text, photo and profile link from a fixed table keyed
 * by an author string. setAuthor updates the shared instagramUrl field. Both the thumbnail and the
 * icon button read that field through openInstagram when tapped, so a tap always opens the link of
 * the last matched author. Photos pass through roundCorners before they are shown.
 */
package com.quariren.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AuthorPanel extends RelativeLayout {

	public TextView nameView;
	public TextView instagramView;
	public TextView infoView;
	public ImageButton thumbView;
	public ImageButton closeButton;
	public ImageButton instagramButton;
	/**
	 * Target of openInstagram. init sets a default, and each matched branch of setAuthor replaces
	 * it, so an unmatched author keeps the previous value.
	 */
	public String instagramUrl;
	public Context context;

	public AuthorPanel(Context context) {
		super(context);
		init(context);
	}

	public AuthorPanel(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public AuthorPanel(Context context,
					   AttributeSet attr,
					   int defStyleAttr,
					   int defStyleRes) {
		super(context, attr, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * Every constructor calls this. The layout must be inflated before the findViewById calls, or
	 * those calls cannot find the child views.
	 */
	public void init(Context context) {
		this.context = context;

		instagramUrl = "http://instagram.com/_u/alexmorrow";


		Typeface fontRoman = Typeface.createFromAsset(
				context.getAssets(), "fonts/AvenirRoman.otf");

		Typeface fontAeh = Typeface.createFromAsset(
				context.getAssets(), "fonts/AEH.ttf");

		// With attachToRoot set to true, this panel becomes the parent of the inflated views.
		LayoutInflater.from(context).inflate(R.layout.author_panel, this, true);
		nameView = findViewById(R.id.authorName);
		instagramView = findViewById(R.id.authorInstagram);
		infoView = findViewById(R.id.authorInfo);
		thumbView = findViewById(R.id.authorThumb);
		closeButton = findViewById(R.id.authorCloseBtn);
		instagramButton = findViewById(R.id.instaicon);

		// The listeners read instagramUrl at click time rather than now, so later setAuthor calls
		// change where taps go.
		thumbView.setOnClickListener(view -> openInstagram());
		instagramButton.setOnClickListener(view -> openInstagram());

		nameView.setTypeface(fontAeh);
		instagramView.setTypeface(fontRoman);
		infoView.setTypeface(fontRoman);
	}

	/**
	 * Matching is exact and case-sensitive. An unknown string leaves every view unchanged, and a
	 * null author throws NullPointerException.
	 */
	public void setAuthor(String author) {
		if (author.equals("MARA LINDQVIST")) {
			nameView.setText("Alex Morrow");
			infoView.setText("72 Exclusive Filters");
			instagramView.setText("alexmorrow 192k");

			Bitmap picture = BitmapFactory.decodeResource(
					getResources(),
					R.drawable.bonnie);

			instagramUrl = "http://instagram.com/_u/alexmorrow";
			thumbView.setImageBitmap(roundCorners(picture));
		}

		else if (author.equals("OREN")) {
			nameView.setText("Jordan Vale");
			infoView.setText("30 Exclusive Filters");
			instagramView.setText("jordan 370k");

			Bitmap picture = BitmapFactory.decodeResource(
					getResources(),
					R.drawable.clint);

			instagramUrl = "http://instagram.com/_u/jordan";
			thumbView.setImageBitmap(roundCorners(picture));
		}

		else if (author.equals("PIA SORENSEN")) {
			nameView.setText("Riley Stone");
			infoView.setText("14 Exclusive Filters");
			instagramView.setText("makeupby_riley 387k");

			Bitmap picture = BitmapFactory.decodeResource(
					getResources(),
					R.drawable.jasmine);

			instagramUrl = "http://instagram.com/_u/makeupby_riley";
			thumbView.setImageBitmap(roundCorners(picture));
		}

		else if (author.equals("TESSA MORROW")) {
			nameView.setText("Taylor Reed");
			infoView.setText("18 Exclusive Filters");
			instagramView.setText("taylorreedd 301k");

			instagramUrl = "http://instagram.com/_u/taylorreedd";

			Bitmap picture = BitmapFactory.decodeResource(
					getResources(),
					R.drawable.brooklyn);
			thumbView.setImageBitmap(roundCorners(picture));
		}

		else if (author.equals("JONAS ELDER")) {
			nameView.setText("Casey North");
			infoView.setText("6 Exclusive Filters");
			instagramView.setText("caseynorth 636k");

			instagramUrl = "http://instagram.com/_u/caseynorth";

			Bitmap picture = BitmapFactory.decodeResource(
					getResources(),
					R.drawable.sawyer);
			thumbView.setImageBitmap(roundCorners(picture));
		}

		else if (author.equals("SOCIALBASE")) {
			nameView.setText("SAMPLEBRAND APP");
			infoView.setText("6 Exclusive Filters");
			instagramView.setText("samplebrandahq");

			instagramUrl = "http://instagram.com/_u/samplebrandhq";

			Bitmap picture = BitmapFactory.decodeResource(
					getResources(),
					R.drawable.sociallogo);
			thumbView.setImageBitmap(roundCorners(picture));
		}
	}

	/**
	 * Because the intent is restricted to one package, a device without that app raises
	 * ActivityNotFoundException. That exception is swallowed, so the tap simply does nothing.
	 */
	public void openInstagram() {
		Uri uri = Uri.parse(instagramUrl);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		i.setPackage("com.instagram.android");
		try {
			context.startActivity(i);
		} catch (ActivityNotFoundException anf) {

		}
	}

	/**
	 * Returns a copy of a Bitmap with rounded corners.
	 */
	public static Bitmap roundCorners(Bitmap source) {

		// ARGB_8888 provides the alpha channel the transparent corners need, and the output has
		// the same size as the source.
		Bitmap result = Bitmap.createBitmap(
				source.getWidth(),
				source.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		final RectF rectF = new RectF(rect);
		// Corner radius in pixels, fixed whatever the bitmap size. On a 200 by 200 source, a
		// radius of 100 turns the image into a circle.
		int roundPx = 100;

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent, so only the rounded shape gets any alpha.
		canvas.drawARGB(0, 0, 0, 0);
		// This colour never shows in the result; the next draw uses only the shape's alpha as a
		// mask.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the corners
		// stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source,rect,rect,paint);
		return result;
	}

}
