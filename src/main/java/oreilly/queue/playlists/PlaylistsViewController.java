/*
 * Shows the playlists screen as a two-tab pager: your playlists first, explore second. uiCreated
 * builds the Page list and the adapter, attaches it to the ViewPager and links the TabLayout; the
 * adapter then creates each page's controller on demand. Tab changes record the screen name and
 * analytics events. The anonymous ModalViewBehavior puts modals in mModalContentContainer and
 * keeps the shown controller in mModalViewController. setModalViewBehavior needs uiCreated to have
 * run, since mPagerAdapter is null before that.
 */
package oreilly.queue.playlists;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

import oreilly.queue.QueueViewController;
import oreilly.queue.analytics.AnalyticsClient;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.controller.ViewController;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.widget.ModalViewBehavior;
import oreilly.queue.widget.ModalViewDefaults;
import oreilly.queue.widget.ShowsModals;
import oreilly.queue.widget.WhiteListViewPager;

public class PlaylistsViewController extends QueueViewController implements ShowsModals {

    @BindView(R.id.toolbar_playlists)
    private Toolbar mPlaylistsToolbar;

    @BindView(R.id.tablayout_playlists)
    private TabLayout mTabLayout;

    @BindView(R.id.viewpager_playlists)
    private WhiteListViewPager mViewPager;

    @BindView(R.id.framelayout_modal_content_container)
    private ViewGroup mModalContentContainer;

    /**
     * Default modal behaviour handed to child pages. Its height is this controller's whole root
     * view height, and the controller it shows is kept in the outer field so later dismiss calls
     * can find it.
     */
    private ModalViewBehavior mModalViewBehavior = new ModalViewBehavior() {
        @Override public void dismiss() {
            ModalViewDefaults.dismiss(this);
        }

        @Override public void display(QueueViewController controller) {
            ModalViewDefaults.display(this, controller);
        }

        @Override public float getHeight() {
            return getView().getHeight();
        }

        @Override public ViewGroup getModalContainer() {
            return mModalContentContainer;
        }

        @Override public QueueViewController getModalViewController() {
            return mModalViewController;
        }

        @Override public void setModalViewController(QueueViewController controller) {
            mModalViewController = controller;
        }
    };

    private QueueViewController mModalViewController;

    private PlaylistPresentationAdapter mPagerAdapter;

    /**
     * Only onPageSelected does work. It sets the screen name and records a Firebase
     * "view_item_list" event plus one Amplitude event whose name depends on the tab.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // nop
        }

        @Override public void onPageSelected(int position) {
            setScreenName(position);
            new AnalyticsEvent.Builder()
                    .addEventName("view_item_list")
                    .addAttribute("item_category", getScreenName(position))
                    .build()
                    .recordFirebaseEvent(getContext());
            AnalyticsEvent.Builder analyticsEventBuilder;
            // Example: position 0 gives "your_playlists" and so "Click Your Playlists Tab";
            // position 1 gives "explore_playlists" and so "Click Discover/Explore Tab".
            if (getScreenName(position).equalsIgnoreCase("your_playlists")) {
                analyticsEventBuilder = new AnalyticsEvent.Builder()
                        .addEventName("Click Your Playlists Tab");
            } else {
                analyticsEventBuilder = new AnalyticsEvent.Builder()
                        .addEventName("Click Discover/Explore Tab");
            }
            analyticsEventBuilder.addAttribute("page", getScreenName(position))
                    .build()
                    .recordAmplitudeEvent(getContext());
        }

        @Override public void onPageScrollStateChanged(int state) {
            // nop
        }
    };
    /**
     * One tab: the adapter uses title as the tab label and controllerClass to build the page's
     * controller.
     */
    private static final class Page {
        public String title;
        public Class<? extends ViewController> controllerClass;

        public Page(String title, Class<? extends ViewController> controllerClass) {
            this.title = title;
            this.controllerClass = controllerClass;
        }
    }

    /**
     * Any position other than 0 counts as explore. This holds only while the Page array in
     * uiCreated lists your playlists first.
     */
    private String getScreenName(int position) {
        return (position == 0 ? "your_playlists" : "explore_playlists");
    }

    private void setScreenName(int position) {
        AnalyticsClient.setScreenName(getActivity(),getScreenName(position));
    }

    @Override
    @NonNull
    public View createUi(Context context) {
        return LayoutInflater
                .from(context)
                .inflate(R.layout.viewcontroller_playlists, null);
    }

    @Override
    public void setModalViewBehavior(ModalViewBehavior modalViewBehavior) {
        // Only pages the adapter builds after this call get the new behaviour; earlier pages keep
        // whatever they were given.
        mPagerAdapter.setModalViewBehavior(modalViewBehavior);
    }

    @Override
    public void uiCreated(Bundle restoredState) {
        super.uiCreated(restoredState);
        final Activity activity = getActivity();
        Resources resources = activity.getResources();
        // Array order sets the positions (0 = your playlists, 1 = explore), which getScreenName
        // relies on.
        PlaylistsViewController.Page myPlaylistsPage =
                new PlaylistsViewController.Page(resources.getString(R.string.playlists_tab_your_playlists),
                        MyPlaylistsViewController.class);
        PlaylistsViewController.Page explorePlaylistsPage =
                new PlaylistsViewController.Page(resources.getString(R.string.playlists_tab_explore_playlists),
                        ExplorePlaylistsViewController.class);
        mPagerAdapter = new PlaylistPresentationAdapter(new Page[]{myPlaylistsPage, explorePlaylistsPage});
        // Set before setAdapter so that no page is instantiated without the behaviour.
        mPagerAdapter.setModalViewBehavior(mModalViewBehavior);
        mViewPager.setNestedScrollingEnabled(true);
        mViewPager.allow(R.id.centerscalingpager_trending);
        mViewPager.allow(R.id.centerscalingpager_recommended);
        mViewPager.allow(R.id.recyclerview_lots_registered);
        mViewPager.allow(R.id.centerscalingpager_recents);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // The listener only fires on later selections, so the starting page's screen name is
        // reported here.
        setScreenName(mViewPager.getCurrentItem());
        // Tab labels come from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        // Up navigation: if a parent activity is declared, it is started with CLEAR_TOP to return
        // to an existing instance. The current activity finishes either way.
        mPlaylistsToolbar.setNavigationOnClickListener(v -> {
            Intent intent = NavUtils.getParentActivityIntent(activity);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
            activity.finish();
        });
    }

    /**
     * Keys each page by its controller's root view. Controllers are created on demand by the pager
     * and added straight into its container.
     */
    private final static class PlaylistPresentationAdapter extends PagerAdapter {

        private Page[] mPages;

        private ModalViewBehavior mModalViewBehavior;

        public PlaylistPresentationAdapter(Page[] pages) {
            this.mPages = pages;
        }

        @Override
        public int getCount() {
            return mPages.length;
        }

        @Nullable @Override
        public CharSequence getPageTitle(int positon) {
            return mPages[positon].title;
        }

        @Override @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Class<? extends ViewController> controllerClass = mPages[position].controllerClass;
            try {
                // If reflective construction fails, the error is logged and null is returned as
                // the page key.
                ViewController controller = new QueueViewController.Factory(container.getContext()).create(controllerClass, null);
                // Controllers that do not implement ShowsModals never receive the behaviour;
                // mModalViewBehavior may still be null here if no behaviour was set.
                if (controller instanceof ShowsModals) {
                    ((ShowsModals)controller).setModalViewBehavior(mModalViewBehavior);
                }
                controller.addTo(container);
                return controller.getView();
            } catch (IllegalAccessException | InstantiationException e) {
                QueueLogger.e(e);
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity check works because instantiateItem returns the view itself as the key.
            return view == object;
        }

        public void setModalViewBehavior(ModalViewBehavior modalViewBehavior) {
            mModalViewBehavior = modalViewBehavior;
        }
    }
}
