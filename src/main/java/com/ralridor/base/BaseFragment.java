package com.ralridor.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the tab fragments, each of which caches the views it looks up.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Forgets the cached views once the fragment's layout is gone.
     */
    public abstract void clearViewCache();
}
