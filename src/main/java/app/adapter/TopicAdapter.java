/*
 * Presents the catalog's Php titles in a RecyclerView, with one row_item card per title and the
 * description at the same index shown below it. The holder class is private and is created only by
 * onCreateViewHolder, which finds the card and both text views in the inflated row. When a card is
 * tapped, the holder reads its current adapter position and starts TutorialViewActivity with that
 * position and the Php file-name and title arrays. The activity passed to the constructor is used
 * as the Intent context and for the slide-in helper call.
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

import com.ralridor.R;
import com.ralridor.activity.MainActivity;
import com.ralridor.activity.TutorialViewActivity;

import app.resources.ViewIds;
import app.tutorial.content.ActivityHelper;
import app.tutorial.content.TutorialSource;

public final class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MainActivity activity;

    public TopicAdapter(MainActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the Php title array; the binding and click code index the other
        // Php arrays by the same position.
        return TutorialSource.catalog.getPhpTitles().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Rows are inflated without attaching to parent, because RecyclerView adds each row
        // itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
        return new TopicViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast is valid because the private TopicViewHolder is the only holder type this
        // adapter creates.
        TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
        TextView textView = topicViewHolder.getTextView();
        String[] titles = TutorialSource.catalog.getPhpTitles();
        textView.setText(titles[i]);
        TextView textViewMessage = topicViewHolder.getTextViewMessage();
        // Row i shows titles[i] and descriptions[i]. A description array shorter than the title
        // array throws ArrayIndexOutOfBoundsException on bind.
        String[] descriptions = TutorialSource.catalog.getPhpDescriptions();
        textViewMessage.setText(descriptions[i]);
    }

    private final class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CardView cardView;
        private final TextView textView;
        private final TextView textViewMessage;

        public TopicViewHolder(View itemView) {
            super(itemView);
            // These ids must be present in row_item. A missing card id gives null and makes the
            // setOnClickListener call below throw NullPointerException.
            this.textView = (TextView) itemView.findViewById(ViewIds.textView);
            this.textViewMessage = (TextView) itemView.findViewById(ViewIds.textViewMessage);
            this.cardView = (CardView) itemView.findViewById(ViewIds.card_view);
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
            // A negative value from getAdapterPosition() ends the click without starting anything.
            if (position >= 0) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(TopicAdapter.this.activity, TutorialViewActivity.class);
                // The position, file-name array and title array are sent under fixed keys;
                // "itemListPath" is given the titles, not a separate path list.
                bundle.putInt("itemPosition", position);
                bundle.putStringArray("itemListName", TutorialSource.catalog.getPhpFileNames());
                bundle.putStringArray("itemListPath", TutorialSource.catalog.getPhpTitles());
                intent.putExtras(bundle);
                TopicAdapter.this.activity.startActivity(intent);
                // The helper is called with the same activity after startActivity returns.
                ActivityHelper.instance.slideInFromRight(TopicAdapter.this.activity);
            }
        }
    }
}
