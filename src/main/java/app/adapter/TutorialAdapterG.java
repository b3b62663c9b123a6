/*
 * Lists the entries of getNodeTitles as card rows and opens TutorialViewActivity for a tapped
 * card. onBindViewHolder fills each holder's two text views from the title and description at the
 * same index. The click handler in MessageViewHolder sends the row's current position and two
 * catalog arrays to the new screen, using the adapter's activity as context.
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

/**
 * @see RecyclerView.Adapter
 */
public final class TutorialAdapterG extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host activity: the Intent's context, the caller of startActivity and the target of the
     * slide-in transition.
     */
    private final MainActivity activity;

    /**
     * @param mActivity MainActivity
     */
    public TutorialAdapterG(MainActivity mActivity) {
        super();
        this.activity = mActivity;
    }

    /**
     * @see RecyclerView.Adapter#getItemCount
     */
    @Override
    public int getItemCount() {
        // Only the title array sets the row count, but onBindViewHolder also indexes
        // getNodeDescriptions with each position, so that array must be at least this long or
        // binding throws ArrayIndexOutOfBoundsException.
        return TutorialSource.catalog.getNodeTitles().length;
    }

    /**
     * @see RecyclerView.Adapter#onCreateViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout parameters resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
        return new MessageViewHolder(itemView);
    }

    /**
     * @see RecyclerView.Adapter#onBindViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        TextView textView = messageViewHolder.getTextView();
        textView.setText(TutorialSource.catalog.getNodeTitles()[position]);
        TextView textViewMessage = messageViewHolder.getTextViewMessage();
        textViewMessage.setText(TutorialSource.catalog.getNodeDescriptions()[position]);
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView textView;
        private final TextView textViewMessage;
        private final CardView cardView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(ViewIds.textView);
            this.textViewMessage = itemView.findViewById(ViewIds.textViewMessage);
            this.cardView = itemView.findViewById(ViewIds.card_view);
            // The whole card takes taps; row_item must hold a view with this id, as findViewById
            // returns null otherwise and this call throws.
            cardView.setOnClickListener(this);
        }

        /**
         * @return textView
         */
        public final TextView getTextView() {
            return this.textView;
        }

        /**
         * @return textViewMessage
         */
        public final TextView getTextViewMessage() {
            return this.textViewMessage;
        }

        /**
         * @see View.OnClickListener
         */
        @Override
        public void onClick(View v) {
            // Read at tap time rather than saved at bind time, so a row that has moved since
            // binding reports its current index.
            int itemPosition = getAdapterPosition();
            // A negative value from getAdapterPosition() ends the click with no launch; zero and above is sent on.
            if (itemPosition >= 0) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(TutorialAdapterG.this.activity, TutorialViewActivity.class);
                // Tapping the third row, for example, sends itemPosition 2 together with all of
                // getNodeFileNames under itemListName and all of getNodeTitles under itemListPath.
                bundle.putInt("itemPosition", itemPosition);
                bundle.putStringArray("itemListName", TutorialSource.catalog.getNodeFileNames());
                bundle.putStringArray("itemListPath", TutorialSource.catalog.getNodeTitles());
                intent.putExtras(bundle);
                activity.startActivity(intent);
                ActivityHelper.instance.slideInFromRight(activity);
            }
        }
    }
}
