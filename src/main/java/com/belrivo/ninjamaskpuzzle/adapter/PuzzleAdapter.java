/*
 * Feeds a RecyclerView with a mixed list in which every position divisible by 7 holds a
 * NativeExpressAdView and every other position holds an ImagePuzzle. Rows are typed by position
 * alone, so whoever calls addItems must place the ad objects in those slots. onCreateViewHolder
 * inflates an ad card or a puzzle tile by type, and onBindViewHolder fills it. Puzzle tiles show a
 * lock, a Solved label or a clickable image, and position 1 is always a fixed photo tile. Clicks
 * cast the context to MainActivity, so the adapter must be built with that activity.
 */
package com.belrivo.ninjamaskpuzzle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.NativeExpressAdView;
import com.lid.lib.LabelImageView;
import com.belrivo.ninjamaskpuzzle.MainActivity;
import com.belrivo.ninjamaskpuzzle.R;
import com.belrivo.ninjamaskpuzzle.model.ImagePuzzle;

import java.util.ArrayList;
import java.util.List;

public class PuzzleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Holds puzzles and ad views together; the type of an entry is never checked, only cast
	 * according to its position.
	 */
	private final List<Object> items = new ArrayList<>();
	private final Context context;

	public PuzzleAdapter(final Context context) {
		this.context = context;
	}

	/**
	 * Appends rather than replaces, then redraws the whole list; because ad slots are fixed by
	 * position, the appended items must continue the every-seventh pattern counted from the start
	 * of the list.
	 */
	public void addItems(final List<Object> puzzles) {
		items.addAll(puzzles);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(final int position) {
		// Example: positions 0, 7 and 14 give type 1 (ad), while positions 1 to 6 and 8 give type
		// 0.
		if ((position % 7) == 0) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		switch (getItemViewType(position)) {
			case 0: { // Puzzle item
				final PuzzleViewHolder viewHolder = (PuzzleViewHolder) holder;
				// This cast runs before the position 1 check, so even that slot must hold an
				// ImagePuzzle.
				final ImagePuzzle puzzle = (ImagePuzzle) items.get(position);
				final LabelImageView img = viewHolder.image;
				// Position 1 ignores the puzzle's data and shows the bundled photo; lock and label
				// are hidden so a reused holder keeps none of its earlier state.
				if (position == 1) {
					Picasso.with(context)
						.load(R.drawable.photo)
						.fit()
						.centerInside()
						.into(viewHolder.image);

					viewHolder.lockText.setVisibility(View.GONE);
					viewHolder.lockLayout.setVisibility(View.GONE);
					img.setLabelVisual(false);



					// Replaces any listener left from an earlier row; a tap may show an ad, then
					// plays sound 2, then opens the photo menu.
					viewHolder.image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							((MainActivity) context).showAdIfNeeded();
							((MainActivity) context).playSoundEffect(2);
							((MainActivity) context).openPhotoMenu();
						}
					});

					return;
				}

				// Every branch sets the label, the lock views and the listener explicitly, because
				// holders are reused across rows.
				if (puzzle.isLocked()) {
					img.setLabelVisual(false);
					// A locked tile opens nothing, whatever row this holder showed before.
					viewHolder.image.setOnClickListener(null);
					viewHolder.lockText.setText(puzzle.getColor());
					viewHolder.lockText.setVisibility(View.VISIBLE);
					viewHolder.lockLayout.setVisibility(View.VISIBLE);

					Picasso.with(context)
						.load(R.drawable.key_lock)
						.fit()
						.centerInside()
						.into(viewHolder.image);

				} else {
					Picasso.with(context)
						.load(puzzle.getFullPath())
						.fit()
						.centerInside()
						.into(viewHolder.image);
					// A rating of 0 counts as unsolved; any other value, including a negative one,
					// shows the Solved label.
					if(puzzle.getRating() == 0) {
						img.setLabelVisual(false);
					}else{
						img.setLabelText("Solved");
						img.setLabelVisual(true);
					}

					// The listener captures this row's puzzle, so it is rebuilt on every bind.
					viewHolder.image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							((MainActivity) context).playSoundEffect(2);
							((MainActivity) context).openCustomize(puzzle.getPath());
						}
					});

					viewHolder.lockText.setVisibility(View.GONE);
					viewHolder.lockLayout.setVisibility(View.GONE);
				}

				break;
			}
			default: { // Ads item
				final AdsViewHolder viewHolder = (AdsViewHolder) holder;
				NativeExpressAdView adView = (NativeExpressAdView) items.get(position);

				final ViewGroup adCardView = (ViewGroup) viewHolder.itemView;
				// A reused ad card may still hold the previous ad view, so it is emptied first.
				if (adCardView.getChildCount() > 0) {
					adCardView.removeAllViews();
				}
				// An Android view can have only one parent, and after scrolling this ad view may
				// still sit in another card, so it is detached before being added.
				if (adView.getParent() != null) {
					((ViewGroup) adView.getParent()).removeView(adView);
				}

				// Add the ad to the item view.
				adCardView.addView(adView);

				break;
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		RecyclerView.ViewHolder viewHolder;

		// Type 0 gets a puzzle tile; any other type, which getItemViewType only produces as 1,
		// gets an ad card.
		switch (viewType) {
			case 0: { // Puzzle item
				final View layout = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.fragment_list_puzzle_item, parent, false);
				viewHolder = new PuzzleViewHolder(layout);
				break;
			}
			default: { // Ads item
				final View layout = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.fragment_list_puzzle_ads, parent, false);
				viewHolder = new AdsViewHolder(layout);
				break;
			}
		}

		return viewHolder;
	}

	/**
	 * Caches the tile's image, lock overlay and lock text, looked up by id once when the row is
	 * inflated.
	 */
	public class PuzzleViewHolder extends RecyclerView.ViewHolder {
		public LabelImageView image;
		private RelativeLayout lockLayout;
		public TextView lockText;

		public PuzzleViewHolder(final View itemView) {
			super(itemView);
			image = (LabelImageView) itemView.findViewById(R.id.img);
			lockLayout = (RelativeLayout) itemView.findViewById(R.id.layout_lock);
			lockText = (TextView) itemView.findViewById(R.id.text_lock);
		}
	}

	/**
	 * Needs no fields: on bind, the ad view is added directly into itemView.
	 */
	public class AdsViewHolder extends RecyclerView.ViewHolder {
		AdsViewHolder(final View itemView) {
			super(itemView);
		}
	}
}
