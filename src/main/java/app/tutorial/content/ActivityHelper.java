/*
 * Holds helpers that act on a given activity: one hides the soft keyboard, and the other two
 * choose the enter and exit animations for the next screen change. The constructor is private, so
 * callers always go through the single shared instance, which keeps no state of its own.
 */
package app.tutorial.content;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralridor.R;

/**
 * Keyboard and screen-transition helpers shared by every screen.
 */
public final class ActivityHelper {
    public static final ActivityHelper instance = new ActivityHelper();

    private ActivityHelper() {
    }

    public final void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Hiding the keyboard needs a window token, so when nothing has focus the token comes from
        // the decor view of the same window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The new screen comes in from the right while the old one leaves to the left.
     */
    public final void slideInFromRight(Activity activity) {
        // The animation pair only applies to a transition that was just started, so this is called
        // right after startActivity or finish.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The previous screen comes back from the left while the closing one leaves to the right.
     */
    public final void slideInFromLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
