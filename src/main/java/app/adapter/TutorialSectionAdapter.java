/*
 * Binds a RecyclerView to the JSON section entries of the shared TutorialSource catalog: each card
 * shows a JSON title and the description at the same index. Cards come from row_item, text is set
 * per position, and tapping a card starts TutorialViewActivity. The Bundle holds the index and the
 * complete JSON file-name and title arrays, leaving the choice of entry to the receiver.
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

/*888888888888888888888888888888888888888888888888888888888888888888888888888888*
 *  Adapter listing the tutorial sections; a click opens the TutorialViewActivity
 *888888888888888888888888888888888888888888888888888888888888888888888888888888*/
public final class TutorialSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Launching activity; the inner holder uses it as Intent context and to call startActivity.
     */
    private final MainActivity activity;

    public TutorialSectionAdapter(final MainActivity mActivity) {
        super();
        this.activity = mActivity;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the JSON title array, so the description array needs at least
        // that many items or later rows throw when bound.
        return TutorialSource.catalog.getJsonTitles().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false keeps the inflater from attaching the card; RecyclerView does that, and parent
        // still shapes the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder this adapter makes is a MessageViewHolder, so the cast cannot fail here.
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        TextView textView = messageViewHolder.getTextView();
        // Both views read the same index, e.g. position 1 shows getJsonTitles()[1] and
        // getJsonDescriptions()[1].
        textView.setText(TutorialSource.catalog.getJsonTitles()[position]);
        TextView textViewMessage = messageViewHolder.getTextViewMessage();
        textViewMessage.setText(TutorialSource.catalog.getJsonDescriptions()[position]);
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView textView;
        private final TextView textViewMessage;
        private final CardView cardView;

        /**
         * Constructor
         *
         * @param view View
         */
        public MessageViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(ViewIds.textView);
            this.textViewMessage = (TextView) view.findViewById(ViewIds.textViewMessage);
            this.cardView = (CardView) view.findViewById(ViewIds.card_view);
            // Whole-card taps route to this holder's onClick.
            this.cardView.setOnClickListener(this);
        }

        public final TextView getTextView() {
            return this.textView;
        }

        public final TextView getTextViewMessage() {
            return this.textViewMessage;
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A holder that has lost its adapter position reports -1, e.g. mid-removal; the check
            // keeps that value out of the Bundle.
            if (position >= 0) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, TutorialViewActivity.class);
                bundle.putInt("itemPosition", position);
                bundle.putStringArray("itemListName", TutorialSource.catalog.getJsonFileNames());
                // The titles array travels under itemListPath beside the file names under
                // itemListName.
                bundle.putStringArray("itemListPath", TutorialSource.catalog.getJsonTitles());
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Follows the startActivity call and receives the same activity that made it.
                ActivityHelper.instance.slideInFromRight(activity);
            }
        }
    }
}
