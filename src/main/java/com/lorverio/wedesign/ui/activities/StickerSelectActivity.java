/*
 * Sticker picker that shows the drawables listed in stickerIds in a three-column grid and returns
 * the tapped one to the caller. onCreate boxes the ids into a list for StickerAdapter. Each view
 * holder forwards a click to onStickerClick, which sets RESULT_OK with "extra_sticker_id" and
 * finishes.
 */
package com.lorverio.wedesign.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.R;

import app.fonts.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StickerSelectActivity extends BaseActivity {
    
    public static final int DEFAULT_CODE = 0;

    /**
     * Drawable resource ids. Their order is the order of the grid.
     */
    public final int[] stickerIds = new int[] { };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_sticker_activity);

        //Show the ActionBar "up" button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Add all available stickers to a sticker adapter in the RecyclerView.
        final RecyclerView stickerRecyclerView = findViewById(R.id.stickers_recycler_view);
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // Boxed into a List<Integer> because that is the type StickerAdapter takes.
        final List<Integer> resIdList = new ArrayList<Integer>(stickerIds.length);
        for (int stickerId : stickerIds) {
            resIdList.add(stickerId);
        }

        stickerRecyclerView.setAdapter(
                new StickerAdapter(resIdList, StickerSelectActivity.this));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Respond to the ActionBar "up" button click here.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter that populates an available set of stickers for the user to select.
     */
    public class StickerAdapter extends RecyclerView.Adapter {

        /**
         * Indexed by adapter position, both when binding and when a click is resolved.
         */
        public final List<Integer> stickerIdList;
        public final Context context;
        public final LayoutInflater inflater;

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerViewHolder(View stickerImageView) {
                super(stickerImageView);

                imageView = stickerImageView.findViewById(R.id.sticker_image);
                stickerImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view){
                        // getBindingAdapterPosition returns NO_POSITION (-1) for a holder that is
                        // no longer bound, so the pos >= 0 test drops such clicks instead of
                        // indexing the list with -1.
                        int pos = getBindingAdapterPosition();

                        if (pos >= 0) {
                            StickerAdapter.this.getOuterActivity().onStickerClick(
                                    stickerIdList.get(pos));

                        }
                    }
                });
            }
        }

        /**
         * Gives the view holder's listener access to the activity's private onStickerClick.
         */
        final StickerSelectActivity getOuterActivity(){
            return StickerSelectActivity.this;
        }

        public StickerAdapter(List<Integer> stickerIdList, Context context){
            this.stickerIdList = stickerIdList;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View itemView = inflater.inflate(R.layout.sticker_item, parent, false);
            return new StickerViewHolder(itemView);
        }

        /**
         * Holders only come from onCreateViewHolder as StickerViewHolder, so the cast matches. The
         * cell shows the drawable whose id is at this position.
         */
        @Override
        public void onBindViewHolder(
                @NonNull RecyclerView.ViewHolder viewHolder, final int position){
            ((StickerViewHolder)viewHolder).imageView.setImageDrawable(
                    context.getDrawable(stickerIdList.get(position)));
        }

        @Override
        public int getItemCount(){
            return stickerIdList.size();
        }
    }

    /**
     * Returns the selected sticker ID from the sticker selection screen.
     */
    private void onStickerClick(final int stickerId) {
        // The caller reads the chosen id from "extra_sticker_id" in its result handler.
        final Intent intent = new Intent();
        intent.putExtra("extra_sticker_id", stickerId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
