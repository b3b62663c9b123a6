/*
 * Lists the catalog's topics as cards, pairing each topic name with the topic description at the
 * same index from the shared TutorialSource. onCreateViewHolder inflates row_item,
 * onBindViewHolder sets the two texts, and a tap on a card opens TutorialViewActivity. The tapped
 * index travels with the full topic file-name and name arrays in a Bundle.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.tutorial.content.ActivityHelper;
import app.tutorial.content.TutorialSource;
import com.ralridor.R;
import com.ralridor.activity.MainActivity;
import com.ralridor.activity.TutorialViewActivity;

/*88888888888888888888888888888888888888888888888888888888888888888888888888*
 *  Adapter listing the tutorial topics; a click opens the TutorialViewActivity
 *88888888888888888888888888888888888888888888888888888888888888888888888888*/
public final class TutorialTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Gives the Intent its context and performs the launch; the holder reaches it through the
     * enclosing adapter.
     */
    private final MainActivity activity;

    /**
     * Constructor
     *
     * @param mActivity Instance of the MainActivity
     */
    public TutorialTopicAdapter(final MainActivity mActivity) {
        super();
        this.activity = mActivity;
    }

    @Override
    public int getItemCount() {
        // Count is set by the topic-name array alone; the description array must be at least that
        // long or binding its missing indexes throws.
        return TutorialSource.catalog.getTopicNames().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, hence false; parent is passed only so the card's
        // layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created here is a MessageViewHolder, so the cast succeeds.
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        TextView textView = messageViewHolder.getTextView();
        // Name and description share the index: position 0 pairs the first name with the first
        // description.
        textView.setText(TutorialSource.catalog.getTopicNames()[position]);
        TextView textViewMessage = messageViewHolder.getTextViewMessage();
        textViewMessage.setText(TutorialSource.catalog.getTopicDescriptions()[position]);
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView textView;
        private final TextView textViewMessage;
        private final CardView cardView;

        public MessageViewHolder(View view) {
            super(view);

            textView = view.findViewById(ViewIds.textView);
            textViewMessage = view.findViewById(ViewIds.textViewMessage);
            cardView = view.findViewById(ViewIds.card_view);
            // The card itself is the tap target, routed to this holder.
            cardView.setOnClickListener(this);
        }

        public final TextView getTextView() {
            return this.textView;
        }

        public final TextView getTextViewMessage() {
            return this.textViewMessage;
        }

        @Override
        public void onClick(View v) {
            int itemPosition = getAdapterPosition();
            // Skips taps while the holder has no adapter position (-1), e.g. during removal.
            if (itemPosition >= 0) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, TutorialViewActivity.class);
                bundle.putInt("itemPosition", itemPosition);
                bundle.putStringArray("itemListName", TutorialSource.catalog.getTopicFileNames());
                // itemListPath carries the topic names; itemListName carries the file names.
                bundle.putStringArray("itemListPath", TutorialSource.catalog.getTopicNames());
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Runs after the launch request, passing the launching activity.
                ActivityHelper.instance.slideInFromRight(activity);
            }
        }
    }
}
