/*
 * Shows a vertical RecyclerView list. onCreateView inflates the shared list layout, then
 * onActivityCreated fetches the RecyclerView through findCachedView, sets a LinearLayoutManager
 * and attaches a TutorialStepAdapter built on the host MainActivity. Views that have been looked
 * up are kept in a lazily filled map keyed by id, which onDestroyView empties. The layout must
 * exist before onActivityCreated runs, or the lookup yields null and the setup throws.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.adapter.TutorialStepAdapter;

import com.ralridor.R;
import com.ralridor.activity.MainActivity;
import com.ralridor.base.BaseFragment;

import java.util.HashMap;
import java.util.Objects;

/** 
 * Class file containing a RecyclerView.
 */

public final class WebServicesFragment extends BaseFragment
{
	/**
	 * Maps view ids to found views; created on first lookup and emptied when the view is
	 * destroyed.
	 */
	private HashMap viewCache;

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Cleared after teardown so a recreated layout never gets views from the old one.
		clearViewCache();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fragment attaches the returned view itself, so attachToRoot stays false and the
		// container only supplies layout parameters.
		return inflater.inflate(R.layout.fragment_listview, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The second lookup of the same id is served from the cache that this first one fills.
		Objects.requireNonNull((RecyclerView) findCachedView(ViewIds.recyclerView)).setLayoutManager(new LinearLayoutManager(getActivity()));
		// Fails unless the host activity is a MainActivity.
		Objects.requireNonNull((RecyclerView) findCachedView(ViewIds.recyclerView)).setAdapter(new TutorialStepAdapter((MainActivity) Objects.requireNonNull(getActivity())));
	}

	/**
	 * Finds a view in the fragment's layout and caches it by id.
	 */
	public View findCachedView(int id)
	{
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View view = (View) viewCache.get(id);
		// A stored null counts as a miss, so an id absent from the layout is searched again on
		// every call.
		if (view == null) {
			View root = this.getView();
			// Before onCreateView or after onDestroyView there is no root; null is returned and
			// nothing is cached.
			if (root == null) {
				return null;
			}
			view = root.findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public void clearViewCache()
	{
		// Does nothing before the first lookup has created the map.
		if (viewCache != null) {
			viewCache.clear();
		}

	}

}
