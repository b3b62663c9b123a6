/*
 * Shows one card per Ajax title held in the shared TutorialSource catalog, with the Ajax
 * description at the same index beneath it. onCreateViewHolder builds cards from row_item,
 * onBindViewHolder copies text by position, and the holder's onClick opens TutorialViewActivity.
 * The launch carries the tapped index plus both the Ajax file-name and title arrays in a Bundle.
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
 *  Adapter listing the tutorial pages; a click opens the TutorialViewActivity
 *8888888888888888888888888888888888888888888888888888888888888888888888888888*/
public final class TutorialPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held so the non-static holder can build the Intent and call startActivity on it.
     */
    private final MainActivity activity;

    public TutorialPageAdapter(final MainActivity mActivity) {
        super();
        this.activity = mActivity;
    }

    @Override
    public int getItemCount() {
        // Only getAjaxTitles decides the size; a shorter description array makes binding its
        // missing indexes throw.
        return TutorialSource.catalog.getAjaxTitles().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching (false) since the RecyclerView manages adding it; parent is
        // given only for layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);

        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The downcast relies on onCreateViewHolder creating MessageViewHolder for every view
        // type.
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        TextView textView = messageViewHolder.getTextView();
        // Title and description share the index, e.g. position 4 reads titles[4] and
        // descriptions[4].
        textView.setText(TutorialSource.catalog.getAjaxTitles()[position]);
        TextView textViewMessage = messageViewHolder.getTextViewMessage();
        textViewMessage.setText(TutorialSource.catalog.getAjaxDescriptions()[position]);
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
            // The card, not the individual text views, is the click target.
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
            // getAdapterPosition returns -1 (NO_POSITION) when the row's place is unknown, such as
            // during removal; the guard skips launching then.
            if (itemPosition >= 0) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, TutorialViewActivity.class);
                bundle.putInt("itemPosition", itemPosition);
                bundle.putStringArray("itemListName", TutorialSource.catalog.getAjaxFileNames());
                // itemListPath holds the titles array; together with itemListName and itemPosition
                // these are the keys the viewer receives.
                bundle.putStringArray("itemListPath", TutorialSource.catalog.getAjaxTitles());
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Applied right after requesting the launch, using the launching activity.
                ActivityHelper.instance.slideInFromRight(activity);
            }
        }
    }
}
