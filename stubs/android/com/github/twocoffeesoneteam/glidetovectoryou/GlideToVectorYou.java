// Stand-in for the GlideToVectorYou library (SVG loading on top of Glide), which no registry serves:
// only the members this app calls.
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image URI into an ImageView through the served Glide. This build has no SVG decoder, so
 * an SVG that Glide cannot decode shows the error placeholder; any bitmap format loads normally.
 */
public class GlideToVectorYou {
    private Context context;
    private int placeHolderLoading;
    private int placeHolderError;

    private GlideToVectorYou() {
    }

    public static GlideToVectorYou init() {
        return new GlideToVectorYou();
    }

    public GlideToVectorYou with(Context context) {
        this.context = context;
        return this;
    }

    /** Resource ids shown while loading and when loading fails; 0 leaves one unset. */
    public GlideToVectorYou setPlaceHolder(int placeHolderLoading, int placeHolderError) {
        this.placeHolderLoading = placeHolderLoading;
        this.placeHolderError = placeHolderError;
        return this;
    }

    public void load(Uri uri, ImageView imageView) {
        Context target = context != null ? context : imageView.getContext();
        RequestOptions options = new RequestOptions();
        if (placeHolderLoading != 0) {
            options = options.placeholder(placeHolderLoading);
        }
        if (placeHolderError != 0) {
            options = options.error(placeHolderError);
        }
        RequestBuilder<?> request = Glide.with(target).load(uri).apply(options);
        request.into(imageView);
    }
}
