/*
 * Presents the web-services entries of the shared TutorialSource catalog as cards, each showing a
 * title and the description found at the same index. Cards are inflated from row_item, bound by
 * position, and made clickable in the holder's constructor. A click packs the row index and both
 * the web-services file-name and title arrays into a Bundle and opens TutorialViewActivity from
 * the stored MainActivity.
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
 *  Adapter listing the tutorial steps; a click opens the TutorialViewActivity
 *88888888888888888888888888888888888888888888888888888888888888888888888888*/
public final class TutorialStepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by the inner holder as the Intent context and for startActivity.
     */
    private final MainActivity activity;

    /**
     * Constructor
     *
     * @param mActivity Instance of the MainActivity
     */
    public TutorialStepAdapter(final MainActivity mActivity) {
        super();
        this.activity = mActivity;
    }

    @Override
    public int getItemCount() {
        // The list length tracks only getWebServicesTitles; getWebServicesDescriptions must be at
        // least as long, or binding the tail rows throws ArrayIndexOutOfBoundsException.
        return TutorialSource.catalog.getWebServicesTitles().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached on inflation because RecyclerView adds rows itself; parent supplies layout
        // params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Always a MessageViewHolder, since onCreateViewHolder creates no other type.
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        TextView textView = messageViewHolder.getTextView();
        // Same index for both lines: position 3 pairs titles[3] with descriptions[3].
        textView.setText(TutorialSource.catalog.getWebServicesTitles()[position]);
        TextView textViewMessage = messageViewHolder.getTextViewMessage();
        textViewMessage.setText(TutorialSource.catalog.getWebServicesDescriptions()[position]);
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView textView;
        private final TextView textViewMessage;
        private final CardView cardView;

        public MessageViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(ViewIds.textView);
            this.textViewMessage = (TextView) view.findViewById(ViewIds.textViewMessage);
            this.cardView = (CardView) view.findViewById(ViewIds.card_view);
            // The holder handles clicks for its own card.
            this.cardView.setOnClickListener(this);
        }

        public final TextView getTextView() {
            return this.textView;
        }

        public final TextView getTextViewMessage() {
            return this.textViewMessage;
        }

        @Override
        public void onClick(final View v) {

            // NO_POSITION (-1) appears when a row is mid-removal or awaiting layout; such taps are
            // ignored.
            int itemPosition = getAdapterPosition();
            if (itemPosition >= 0) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, TutorialViewActivity.class);
                bundle.putInt("itemPosition", itemPosition);
                bundle.putStringArray("itemListName", TutorialSource.catalog.getWebServicesFileNames());
                // The receiver gets the whole titles array under itemListPath, not just the tapped
                // title.
                bundle.putStringArray("itemListPath", TutorialSource.catalog.getWebServicesTitles());
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Invoked once the launch is requested, on the same activity.
                ActivityHelper.instance.slideInFromRight(activity);
            }
        }
    }
}
