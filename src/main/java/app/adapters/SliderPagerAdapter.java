/*
 * Builds the pages of a ViewPager slider from SliderItem records. Each page shows one slide's
 * image, loaded by Glide behind a progress overlay, and reacts to taps. The view returned from
 * instantiateItem also serves as the page key: isViewFromObject compares it by identity and
 * destroyItem removes it from the container. A tap checks the network, then the helper's
 * checkStatus, then the slide's status and type; only "image_editor" slides open MainActivity, and
 * other taps either show a toast or do nothing.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.MainActivity;
import com.lorverio.wedesign.utils.AtClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import app.models.SliderItem;

public class SliderPagerAdapter extends PagerAdapter {

    public Context context;
    public List<SliderItem> slides;
    public AtClass helper;

    /**
     * The context is given up front because pages are inflated from it and activities are started
     * from it; the helper is created once and shared by every page.
     */
    public SliderPagerAdapter(Context context, List<SliderItem> slides) {
        this.context = context;
        this.slides = slides;
        helper = new AtClass();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the page's root view, so identity is the right test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dashboard_section_one_slider_viewpager_list_row_item_layout, null);

        ImageView slideImage = view.findViewById(R.id.slide_img);
        TextView slideTitle = view.findViewById(R.id.slide_title);
        final LinearLayout progressLayout = view.findViewById(R.id.llProgressLayout);
        FrameLayout sliderLayout = view.findViewById(R.id.flSliderLayout);

        // The overlay is shown before the load starts and hidden by both listener callbacks below.
        progressLayout.setVisibility(View.VISIBLE);
        Glide
                .with(context)
                .load(slides.get(position).imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_no_image)
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        progressLayout.setVisibility(View.GONE);
                        // Returning false lets Glide still put the loaded image into the view.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        progressLayout.setVisibility(View.GONE);
                        // On failure the no-image drawable is set directly, in addition to hiding
                        // the overlay.
                        slideImage.setImageResource(R.drawable.ic_image_no_image);
                        return false;
                    }
                })
                .into(slideImage);

        sliderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.isNetworkAvailable(context)) {
                    // An empty message is passed here, and the generic error toast below is shown
                    // when checkStatus returns false.
                    if (helper.checkStatus(context, slides.get(position).status, "")) {
                        // The status is checked before the type; any accepted status other than
                        // "1" shows the slide's own message instead.
                        if (slides.get(position).status.equals("1")) {
                            // The comparison ignores case, so "VIDEO" or "Image_Editor" also
                            // match; a type that none of the branches match does nothing.
                            if (slides.get(position).type.equalsIgnoreCase("video")){
                                // Video slides are not opened
                            }else if (slides.get(position).type.equalsIgnoreCase("image")){
                                // Image slides are not opened
                            }else if (slides.get(position).type.equalsIgnoreCase("image_editor")){
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("SubCategoryID", slides.get(position).subCategoryId);
                                context.startActivity(intent);
                            }

                            // For a "1" slide this return skips the message toast whichever type
                            // branch ran, including the branches that do nothing.
                            return;
                        }
                        Toast.makeText(context, slides.get(position).message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(context, context.getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, context.getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
            }
        });

        // The page has to be added to the container before it is returned, because destroyItem
        // later removes this same view.
        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

}
