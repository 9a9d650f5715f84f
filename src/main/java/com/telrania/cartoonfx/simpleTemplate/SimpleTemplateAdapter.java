/*
 * Adapter that fills the template carousel with cards showing each template's icon and name from a
 * shared list. Glide loads each icon, and a listener tints it black once loaded. The activity
 * calls showText on the centered card to shrink the icon, reveal the name and switch to the
 * highlight color. It calls hideText when a scroll begins, to undo those changes. Tapping a card
 * scrolls the carousel to it through the RecyclerView captured on attach.
 */
package com.telrania.cartoonfx.simpleTemplate;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telrania.cartoonfx.R;

import java.util.List;

public class SimpleTemplateAdapter extends RecyclerView.Adapter<SimpleTemplateAdapter.ViewHolder> {

    /**
     * The same list object the activity indexes, so positions here and in the activity refer to
     * the same templates.
     */
    private List<SimpleTemplatePojo> data;
    private RecyclerView parentRecycler;

    SimpleTemplateAdapter(List<SimpleTemplatePojo> simpleTemplatePojos) {
        data = simpleTemplatePojos;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored for card taps; it stays null until the adapter is attached.
        this.parentRecycler = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_template_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // New cards start tinted black, matching hideText.
        int blackColor = ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.black);
        SimpleTemplatePojo template = data.get(position);
        // The black tint is applied in TintOnLoad when the image arrives, not here, so a recycled
        // card keeps its old filter until the new icon loads.
        Glide.with(viewHolder.itemView.getContext())
                .load(template.getmTemplateIcon())
                .listener(new TintOnLoad(viewHolder.imageView, blackColor))
                .into(viewHolder.imageView);
        viewHolder.textView.setText(template.getmTemplateName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private TextView textView;
        private FrameLayout container;
        private CardView cardview;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.template_image);
            textView = itemView.findViewById(R.id.template_name);
            container = itemView.findViewById(R.id.container);
            cardview = itemView.findViewById(R.id.cardview);
            container.setOnClickListener(this);
        }

        void showText() {
            // Resize image to full size of the picker, but animate only to
            // the height of the picker minus the text view to display nicely!
            float ratio = (float) (((View) imageView.getParent()).getHeight() - textView.getHeight()) / imageView.getHeight();
            imageView.setPivotX(imageView.getWidth() * 0.5f);
            // The top-center pivot makes the image shrink toward its top edge, so the freed space
            // is below it, where the label appears.
            imageView.setPivotY(0f);
            // The label, highlight tint and card color are set only in the end action, after the
            // 200ms scale finishes.
            imageView.animate().scaleX(ratio).withEndAction(() -> {
                textView.setVisibility(View.VISIBLE);
                imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.uniformcolor));
                cardview.setBackgroundColor(ContextCompat.getColor(imageView.getContext(), R.color.uniformcolor));
            }).scaleY(ratio).setDuration(200).start();
        }

        void hideText() {
            // Unlike showText, color and label change at once, and only the scale back to 1 is
            // animated.
            int blackColor = ContextCompat.getColor(imageView.getContext(), R.color.black);
            imageView.setColorFilter(blackColor);
            cardview.setBackgroundColor(ContextCompat.getColor(imageView.getContext(), R.color.black));
            textView.setVisibility(View.INVISIBLE);
            imageView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }

        @Override
        public void onClick(View view) {
            // Scrolls the carousel smoothly so the tapped card moves to the center.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }

    /**
     * Glide listener that sets a color filter on its image when loading succeeds.
     */
    private static class TintOnLoad implements RequestListener<Drawable> {
        private ImageView imageView;
        private int tintColor;

        TintOnLoad(ImageView imageView, int tintColor) {
            this.imageView = imageView;
            this.tintColor = tintColor;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false lets Glide apply its normal failure handling; no tint is set.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Returning false below lets Glide still place the drawable into the ImageView, where
            // this filter tints it.
            imageView.setColorFilter(tintColor);

            return false;
        }
    }
}
