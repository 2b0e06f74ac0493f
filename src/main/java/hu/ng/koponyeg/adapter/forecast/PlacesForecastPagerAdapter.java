/*
 * Supplies the main forecast ViewPager with one PlaceForecastFragment per place id held by
 * PlaceRepository, and tags each fragment by container and place id so it can be found again. The
 * adds, reattaches and removals of one pager update are gathered into a single transaction, which
 * finishUpdate commits synchronously. While the host lifecycle is started, the adapter listens for
 * place id changes, rebuilds all pages and keeps the same place selected when it still exists. It
 * also serves as its host's swipe-refresh listener and first-page check, passing both on to the
 * primary page, and calls onResume on the fragment of each newly selected page.
 */
package hu.ng.koponyeg.adapter.forecast;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import hu.ng.koponyeg.fragment.activity_index.forecast.PlaceForecastFragment;
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

import java.util.List;

import shared.weather.base.contract.FirstPageAware;
import shared.weather.base.contract.listener.PlaceIdsListener;
import shared.weather.base.fragment.base.BaseFragment;
import shared.weather.base.fragment.page.state.StartPositionAware;
import shared.weather.base.manager.place.PlaceRepository;
import shared.weather.base.view.pager.support.PagerFragmentProvider;

import kotlinx.coroutines.Dispatchers;

/**
 * Viewpager adapter for PlaceForecastFragment.
 *
 * <p>Performance notes:
 * <ul>
 * <li> Use SparseArray to save fragment
 * <li> SwipeRefresh method
 * <li> Offscreen limit to 3
 * </ul>
 */
public class PlacesForecastPagerAdapter extends PagerAdapter implements FirstPageAware, PlaceIdsListener, PagerFragmentProvider, LifecycleObserver, SwipeRefreshLayout.OnRefreshListener {

    /* manager to make transactions */
    public final FragmentManager fragmentManager;

    /**
     * Maps positions to instantiated fragments and backs getFragmentAt.
     */
    public final SparseArrayCompat<PlaceForecastFragment> fragmentsByPosition;

    public final BaseViewPager viewPager;

    public FragmentTransaction pendingTransaction;

    /* to keep currentIndex after change */
    public List<Integer> previousPlaceIds;

    public List<Integer> placeIds;

    /**
     * Set in setPrimaryItem; null until the pager first reports a primary page.
     */
    public PlaceForecastFragment primaryFragment;

    public PlacesForecastPagerAdapter(FragmentManager fm, BaseViewPager pager, @NonNull LifecycleOwner lifecycleOwner) {
        super();

        fragmentManager = fm;
        fragmentsByPosition = new SparseArrayCompat<>();
        viewPager = pager;

        previousPlaceIds = PlaceRepository.Companion.getPlaceIds();
        placeIds = previousPlaceIds;

        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                // A selected position whose fragment is not instantiated yet gives null and is
                // skipped.
                BaseFragment fragment = PlacesForecastPagerAdapter.this.getFragmentAt(pos);
                if (fragment == null) {
                    return;
                }
                fragment.onResume();
            }
        });

        viewPager.setAdapter(this);

        // Registering the observer ties onStart and onDestroy to the owner's lifecycle.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public static String makeFragmentName(int viewId, long place) {
        return "forecast:switcher:" + viewId + ":" + place;
    }

    @Override
    public void updatePlaceIds(List<Integer> placeIds) {
        // Example: old ids [3, 8, 5] at position 2 means place 5; new ids [5, 3] give newPosition
        // 0, so page 0 is selected without animation.
        int viewPagerPos = viewPager.getCurrentItem();
        int currentPlaceId;
        if (viewPagerPos >= 0 && viewPagerPos < previousPlaceIds.size()) {
            currentPlaceId = previousPlaceIds.get(viewPagerPos);
        } else {
            currentPlaceId = -1;
        }
        int newPosition = placeIds.indexOf(currentPlaceId);

        this.placeIds = placeIds;

        // Every page is rebuilt, because getItemPosition always returns POSITION_NONE.
        notifyDataSetChanged();

        previousPlaceIds = this.placeIds;

        if (viewPagerPos != newPosition) {
            if (newPosition >= 0 && newPosition < getCount()) {
                viewPager.selectPage(newPosition, false);
            } else {
                viewPager.selectPage(0, false);
            }
        }
    }

    @Override
    public BaseFragment getFragmentAt(int pos) {
        // Returns null for a position that has no instantiated fragment.
        return fragmentsByPosition.get(pos, null);
    }

    public int getCurrentPlaceId() {
        // Throws if placeIds is empty or the current item is past its end.
        return placeIds.get(viewPager.getCurrentItem());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container,
                            int position, @NonNull Object object) {
        if (pendingTransaction == null) {
            pendingTransaction = fragmentManager.beginTransaction();
        }

        // Once the commit runs, the tag no longer resolves, so showing this place again creates a
        // new fragment.
        pendingTransaction.remove((Fragment) object);
        fragmentsByPosition.remove(position);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (pendingTransaction != null) {
            // Runs all queued changes now so that pages exist before layout; allowing state loss
            // lets the commit go through after the host has saved its state.
            pendingTransaction.commitNowAllowingStateLoss();
            this.pendingTransaction = null;
        }
    }

    @Override
    public int getCount() {
        return placeIds != null ? placeIds.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (pendingTransaction == null) {
            pendingTransaction = fragmentManager.beginTransaction();
        }

        Integer placeId = placeIds.get(position);

        String name = makeFragmentName(container.getId(), placeId);

        Fragment fragment = fragmentManager.findFragmentByTag(name);

        if (fragment != null) {
            pendingTransaction.attach(fragment);
        } else {
            fragment = PlaceForecastFragment.newInstance(placeId);
            pendingTransaction.add(container.getId(), fragment, name);
        }

        // Only the primary page keeps its menu and user-visible hint on.
        if (fragment != primaryFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        fragmentsByPosition.put(position, (PlaceForecastFragment) fragment);

        return fragment;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view,
                                    @NonNull Object object) {
        return ((PlaceForecastFragment) object).getView() == view;
    }

    @Override
    public boolean isAtFirstPage() {
        StartPositionAware primary = primaryFragment;
        // No primary page counts as the start; otherwise the primary page's own isAtStart decides.
        return primary == null || primary.isAtStart();
    }

    @Override
    public void onRefresh() {
        // Sends pull-to-refresh to the page currently shown; setPrimaryItem must already have set
        // primaryFragment.
        primaryFragment.onRefresh();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        PlaceRepository.Companion.removePlaceIdsListeners(new PlaceIdsListener[]{this}, Dispatchers.getMain(), null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The main dispatcher is used to add the listener, and the same dispatcher is used to
        // remove it on destroy.
        PlaceRepository.Companion.addPlaceIdsListeners(new PlaceIdsListener[]{this}, Dispatchers.getMain(), null);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE for every page makes notifyDataSetChanged rebuild them all against the new
        // id list.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        primaryFragment = (PlaceForecastFragment) object;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Tags and the add call depend on the container id, so a pager without an id is rejected
        // up front.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }
}
