/*
 * Supplies the ad slider's pages from two parallel lists, images and urls, matched by position.
 * The page count comes from images alone, so urls needs an entry for every image position.
 */
package com.calvaro.cakephp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** The ad slider's pages: an ad's image each, and a tap opens the ad's link. */
public class SliderAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> images;
    private final ArrayList<String> urls;

    public SliderAdapter(Context context, ArrayList<String> images, ArrayList<String> urls) {
        this.context = context;
        this.images = images;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each page gets a new ImageView, which the container holds until destroyItem removes the
        // same object that this method returns.
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Picasso loads the image in the background and sets it on the view when it arrives.
        Picasso.with(context).load(images.get(position)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position))));
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }
}
