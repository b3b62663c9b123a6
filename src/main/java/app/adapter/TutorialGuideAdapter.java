/*
 * Fills a RecyclerView with one card per bootstrap title from the shared TutorialSource catalog,
 * each paired with the description at the same index. onCreateViewHolder inflates a row_item card,
 * onBindViewHolder writes its two text views, and the holder's click handler starts
 * TutorialViewActivity. It passes the tapped index with the full bootstrap file-name and title
 * arrays in a Bundle. The catalog is read on each call, not cached.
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

/*8888888888888888888888888888888888888888888888888888888888888888888888888888*
 *  Adapter listing the tutorial guides; a click opens the TutorialViewActivity
 *8888888888888888888888888888888888888888888888888888888888888888888888888888*/
public final class TutorialGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as the Intent's context and as the activity that launches the viewer; the inner
     * holder reaches it through the enclosing adapter instance.
     */
    private final MainActivity activity;

    public TutorialGuideAdapter(final MainActivity mActivity) {
        super();
        this.activity = mActivity;
    }

    @Override
    public int getItemCount() {
        // The title array alone sets the row count, so the description array needs at least as
        // many entries: with 3 titles and 2 descriptions, binding position 2 throws
        // ArrayIndexOutOfBoundsException.
        return TutorialSource.catalog.getBootstrapTitles().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the card's layout params resolve against the list.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns MessageViewHolder.
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        TextView textView = messageViewHolder.getTextView();
        textView.setText(TutorialSource.catalog.getBootstrapTitles()[position]);
        TextView textViewMessage = messageViewHolder.getTextViewMessage();
        textViewMessage.setText(TutorialSource.catalog.getBootstrapDescriptions()[position]);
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
            // Taps anywhere on the card reach onClick, with the holder itself as the listener.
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
            int itemPosition = getAdapterPosition();
            // getAdapterPosition gives NO_POSITION (-1) while a row is being removed or awaiting
            // layout; such taps are dropped rather than sending an invalid index.
            if (itemPosition >= 0) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, TutorialViewActivity.class);
                bundle.putInt("itemPosition", itemPosition);
                bundle.putStringArray("itemListName", TutorialSource.catalog.getBootstrapFileNames());
                // The key itemListPath carries the titles array, the same array that sizes this
                // list.
                bundle.putStringArray("itemListPath", TutorialSource.catalog.getBootstrapTitles());
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Called only after the launch has been requested, with the same activity that
                // started it.
                ActivityHelper.instance.slideInFromRight(activity);
            }
        }
    }
}
