/*
 * Lists one card per Python title from the shared TutorialSource catalog, with the Python
 * description at the matching index as the card's second line. Rows are inflated from row_item,
 * filled in onBindViewHolder, and each holder listens for taps on its card. A tap builds a Bundle
 * holding the row index plus the whole Python file-name and title arrays and starts
 * TutorialViewActivity from the stored MainActivity.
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
 *  Adapter listing the tutorial lessons; a click opens the TutorialViewActivity
 *8888888888888888888888888888888888888888888888888888888888888888888888888888*/
public final class TutorialLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Context for the launch Intent and the caller of startActivity; also handed to the slide
     * helper.
     */
    private final MainActivity activity;

    /**
     * Constructor
     *
     * @param mActivity Instance of the MainActivity
     */
    public TutorialLessonAdapter(MainActivity mActivity) {
        super();
        this.activity = mActivity;
    }

    @Override
    public int getItemCount() {
        // Row count follows the Python title array only, so getPythonDescriptions must be at least
        // as long or the last rows fail to bind.
        return TutorialSource.catalog.getPythonTitles().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here (false); RecyclerView attaches it, while parent supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to narrow because this adapter creates no other holder type.
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        TextView textViewLesson = messageViewHolder.getTextView();
        // One index drives both lines: position 0 shows the first title over the first
        // description.
        textViewLesson.setText(TutorialSource.catalog.getPythonTitles()[position]);
        TextView textViewMessage = messageViewHolder.getTextViewMessage();
        textViewMessage.setText(TutorialSource.catalog.getPythonDescriptions()[position]);
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView textView;
        private final TextView textViewMessage;
        private final CardView cardView;

        public MessageViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(ViewIds.textView);
            this.textViewMessage = view.findViewById(ViewIds.textViewMessage);
            this.cardView = view.findViewById(ViewIds.card_view);
            // Registering on the card rather than the text views makes the whole card tappable.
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
            // Negative means the holder has no current adapter position (NO_POSITION), e.g.
            // mid-removal, so nothing is launched.
            if (position >= 0) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, TutorialViewActivity.class);
                bundle.putInt("itemPosition", position);
                bundle.putStringArray("itemListName", TutorialSource.catalog.getPythonFileNames());
                // Titles go under itemListPath; the receiver must read these exact keys.
                bundle.putStringArray("itemListPath", TutorialSource.catalog.getPythonTitles());
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Runs once the viewer launch has been requested from this activity.
                ActivityHelper.instance.slideInFromRight(activity);
            }
        }
    }
}
