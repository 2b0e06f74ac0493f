/*
 * Feeds an outer ViewPager one page per place id taken from PlaceRepository. Each page is a
 * ContainerFragment that holds an inner pager with swiping turned off, which flips between a front
 * and a back forecast card for that place. Page adds, reattaches and removals made between the
 * pager's startUpdate and finishUpdate are gathered into one FragmentTransaction and committed
 * together in finishUpdate. While the host lifecycle is started, the adapter listens for place id
 * changes, rebuilds every page and tries to keep the same place selected. The primary page
 * reported by the pager decides isAtFirstPage through its inner card pager.
 */
package hu.ng.koponyeg.adapter.forecast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.activity._framweork.BaseActivity;
import hu.ng.koponyeg.exception.InvalidRequestException;
import hu.ng.koponyeg.fragment.activity_index.forecast.card.CurrentForecastBackCardFragment;
import hu.ng.koponyeg.fragment.activity_index.forecast.card.CurrentForecastFrontCardFragment;
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

import java.util.List;

import shared.weather.base.contract.FirstPageAware;
import shared.weather.base.contract.listener.PlaceIdsListener;
import shared.weather.base.fragment.base.BaseFragment;
import shared.weather.base.manager.place.PlaceRepository;
import shared.weather.base.view.pager.support.transformer.CardRotatePageTransformer;

import kotlinx.coroutines.Dispatchers;

/**
 * Adapter for viewpager to switch every interested places' main forecast value's card.
 */
public final class ForecastTopCardValueAdapter extends PagerAdapter implements LifecycleObserver, FirstPageAware, PlaceIdsListener {

    /* manager to make transactions */
    public final FragmentManager fragmentManager;

    /**
     * Maps pager positions to the fragments instantiated there; entries are put in instantiateItem
     * and removed in destroyItem.
     */
    public final SparseArrayCompat<ContainerFragment> fragmentsByPosition;

    /**
     * Opened lazily by the first instantiateItem or destroyItem of an update pass, then committed
     * and cleared in finishUpdate.
     */
    public FragmentTransaction pendingTransaction;

    /**
     * The id list from before the latest change, used to find which place the current position was
     * showing.
     */
    public List<Integer> previousPlaceIds;

    public List<Integer> placeIds;

    public BaseViewPager viewPager;

    /**
     * The page last passed to setPrimaryItem; it stays null until the pager first calls that
     * method.
     */
    public ContainerFragment primaryFragment;

    public ForecastTopCardValueAdapter(FragmentManager fm, Lifecycle lifecycle, BaseViewPager viewPager) {
        super();

        fragmentManager = fm;
        fragmentsByPosition = new SparseArrayCompat<>();
        this.viewPager = viewPager;

        // Both lists start as the same repository snapshot, so the first update resolves the
        // current position against the ids known when the adapter was built.
        previousPlaceIds = PlaceRepository.Companion.getPlaceIds();
        placeIds = previousPlaceIds;

        // Keeps up to three pages on each side of the current one alive instead of destroying
        // their fragments on every swipe.
        this.viewPager.setOffscreenPageLimit(3);

        // Attached only after placeIds is set, because the pager may query getCount and
        // instantiate pages once it has an adapter.
        this.viewPager.setAdapter(this);

        // Ties onStart and onDestroy to the host lifecycle; if that lifecycle is already started,
        // onStart is dispatched right away.
        lifecycle.addObserver(this);
    }

    /**
     * Example: container id 42 and place 7 give "forecast:switcher:42:7", so a place's fragment is
     * found again by tag even after its position changes.
     */
    public static String makeFragmentName(int viewId, long place) {
        return "forecast:switcher:" + viewId + ":" + place;
    }

    @Override
    public void updatePlaceIds(List<Integer> placeIds) {
        // Example: old ids [3, 8, 5] at position 1 means place 8; new ids [5, 8] give newPosition
        // 1, so no reselect is needed; if 8 is gone, indexOf gives -1.
        int viewPagerPos = viewPager.getCurrentItem();
        int currentPlaceId;
        if (viewPagerPos >= 0 && viewPagerPos < previousPlaceIds.size()) {
            currentPlaceId = previousPlaceIds.get(viewPagerPos);
        } else {
            currentPlaceId = -1;
        }
        int newPosition = placeIds.indexOf(currentPlaceId);

        this.placeIds = placeIds;

        // Because getItemPosition returns POSITION_NONE, this destroys and re-instantiates every
        // page against the new list.
        notifyDataSetChanged();

        // Later updates must resolve positions against the list now on screen.
        previousPlaceIds = this.placeIds;

        // Selects the new position without animation, or page 0 when the place disappeared or the
        // old position was out of range.
        if (viewPagerPos != newPosition) {
            if (newPosition >= 0 && newPosition < getCount()) {
                viewPager.selectPage(newPosition, false);
            } else {
                viewPager.selectPage(0, false);
            }
        }
    }

    @Nullable
    public BaseViewPager getPrimaryPager() {
        // Null until the pager has reported a primary page.
        return primaryFragment != null ? ContainerFragment.getPagerOf(primaryFragment) : null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container,
                            int position, @NonNull Object object) {
        if (pendingTransaction == null) {
            pendingTransaction = fragmentManager.beginTransaction();
        }

        // Removing the fragment, rather than detaching it, means that once the commit runs
        // findFragmentByTag no longer finds it, and instantiateItem creates a new fragment for
        // that place.
        pendingTransaction.remove((Fragment) object);
        fragmentsByPosition.remove(position);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (pendingTransaction != null) {
            // commitNow runs all queued changes synchronously, so page views exist before the
            // pager measures them; allowing state loss lets it commit even after the host has
            // saved its state.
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

        // The position must be inside placeIds, otherwise get throws.
        Integer placeId = placeIds.get(position);

        String name = makeFragmentName(container.getId(), placeId);

        // A fragment still registered under this tag is reattached instead of being created again.
        Fragment fragment = fragmentManager.findFragmentByTag(name);

        if (fragment != null) {
            pendingTransaction.attach(fragment);
        } else {
            fragment = ContainerFragment.newInstance(placeId);
            pendingTransaction.add(container.getId(), fragment, name);
        }

        // Pages other than the primary one start with their menu and user-visible hint off.
        if (fragment != primaryFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        fragmentsByPosition.put(position, (ContainerFragment) fragment);

        return fragment;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view,
                                    @NonNull Object object) {
        // A page's view is the view that its fragment created.
        return ((ContainerFragment) object).getView() == view;
    }

    @Override
    public boolean isAtFirstPage() {
        ViewPager pager = getPrimaryPager();
        // Having no primary page counts as the start; otherwise the inner card pager must be
        // showing the front card at position 0.
        return pager == null || pager.getCurrentItem() == 0;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The listener is added at each ON_START but removed only here, and both calls use the
        // main dispatcher.
        PlaceRepository.Companion.removePlaceIdsListeners(new PlaceIdsListener[]{this}, Dispatchers.getMain(), null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        PlaceRepository.Companion.addPlaceIdsListeners(new PlaceIdsListener[]{this}, Dispatchers.getMain(), null);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged rebuild all of them,
        // which is how reordered or removed places are picked up.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        primaryFragment = (ContainerFragment) object;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Fragment tags and the add call use the container id, so a pager without an id is
        // rejected before any transaction starts.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    public static class ContainerFragment extends BaseFragment<BaseActivity> {

        public static String placeIdKey = "PLACE_ID";

        public BaseViewPager pager;

        public static BaseViewPager getPagerOf(ContainerFragment containerFragment) {
            return containerFragment.pager;
        }

        @Keep
        public static ContainerFragment newInstance(int place) {
            Bundle args = new Bundle();
            args.putInt(placeIdKey, place);
            ContainerFragment fragment = new ContainerFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Stored in a field so that getPagerOf and onDestroyView can reach it.
            pager = (BaseViewPager) inflateLayout(R.layout.view_index_forecast_top_card_pager, container);

            final int placeId = (Integer) getArgument(placeIdKey);

            // Card changes happen only through code, since paging is off; each change runs the
            // rotate transformer over the duration read from the resource.
            pager.setPageTransformer(true, new CardRotatePageTransformer());
            pager.setPagingEnabled(false);
            pager.setDurationScroll(getResources().getInteger(R.integer.index_card_rotate_anim_duration));
            // Uses the child fragment manager, so the two card fragments belong to this container
            // and are torn down with it.
            pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

                @Override
                public int getCount() {
                    return 2;
                }

                @NonNull
                @Override
                public Fragment getItem(int position) {
                    // Position 0 is the front card and 1 is the back card; any other position
                    // throws InvalidRequestException.
                    switch (position) {
                        case 0:
                            return CurrentForecastFrontCardFragment.newInstance(placeId);
                        case 1:
                            return CurrentForecastBackCardFragment.newInstance(placeId);
                        default:
                            throw new InvalidRequestException();
                    }
                }
            });

            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroyView() {
            // Clears the card page views from the pager before the base class tears down this
            // fragment's view.
            pager.removeAllViews();
            super.onDestroyView();
        }
    }
}
