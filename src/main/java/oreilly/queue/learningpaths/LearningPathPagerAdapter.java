/*
 * Supplies three fixed tabs (overview, contents and info) for a ViewPager that shows a learning
 * path. When the pager instantiates a page, its controller is built through
 * QueueViewController.Factory and its view is returned as the page key. The controller is kept on
 * the LearningPathPage so that updateViews can refresh it later.
 */
package oreilly.queue.learningpaths;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.QueueViewController;
import oreilly.queue.content.WorkContentsViewController;
import oreilly.queue.content.WorkInfoViewController;
import oreilly.queue.content.WorkOverviewViewController;
import oreilly.queue.content.WorkPageViewController;
import oreilly.queue.controller.ViewController;
import oreilly.queue.logging.QueueLogger;

public class LearningPathPagerAdapter extends PagerAdapter {
    /**
     * Holds a tab's title and controller class; the controller stays null until the pager
     * instantiates that page.
     */
    public static class LearningPathPage {
        private String mName;
        private Class<? extends ViewController> mViewControllerClass;
        private WorkPageViewController mWorkPageViewController;

        public LearningPathPage(String name, Class<? extends ViewController> cls) {
            this.mName = name;
            this.mViewControllerClass = cls;
        }

        public String getName() {
            return this.mName;
        }

        public Class<? extends ViewController> getViewControllerClass() {
            return this.mViewControllerClass;
        }

        public WorkPageViewController getWorkPageViewController() {
            return this.mWorkPageViewController;
        }

        public void setWorkPageViewController(WorkPageViewController workPageViewController) {
            this.mWorkPageViewController = workPageViewController;
        }
    }

    private List<LearningPathPage> mTabs = new ArrayList<>();

    public LearningPathPagerAdapter(Context context) {
        this.mTabs.add(new LearningPathPage(context.getString(R.string.learning_path_overview), WorkOverviewViewController.class));
        this.mTabs.add(new LearningPathPage(context.getString(R.string.contents), WorkContentsViewController.class));
        this.mTabs.add(new LearningPathPage(context.getString(R.string.learning_path_info), WorkInfoViewController.class));
    }

    /**
     * The page object is the view returned by instantiateItem, so removing it from the pager
     * detaches the page.
     */
    public void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object object) {
        viewGroup.removeView((View) object);
    }

    public int getCount() {
        return this.mTabs.size();
    }

    @Nullable
    public CharSequence getPageTitle(int position) {
        return this.mTabs.get(position).getName();
    }

    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int position) {
        LearningPathPage learningPathPage = this.mTabs.get(position);
        try {
            // The registered class must extend WorkPageViewController for this cast. If creation
            // fails, the error is logged and null is returned as the page.
            WorkPageViewController workPageViewController = (WorkPageViewController) new QueueViewController.Factory(viewGroup.getContext()).create(learningPathPage.getViewControllerClass());
            learningPathPage.setWorkPageViewController(workPageViewController);
            workPageViewController.addTo(viewGroup);
            return workPageViewController.getView();
        } catch (IllegalAccessException | InstantiationException e) {
            QueueLogger.e(e);
            return null;
        }
    }

    /**
     * Works because instantiateItem returns the controller's view itself as the key.
     */
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Refreshes the pages in tab order and stops at the first page with no controller yet. For
     * example, if pages 0 and 2 are created but page 1 is not, only page 0 is refreshed.
     */
    public void updateViews() {
        for (LearningPathPage learningPathPage : this.mTabs) {
            WorkPageViewController workPageViewController = learningPathPage.getWorkPageViewController();
            if (workPageViewController == null) {
                return;
            }
            workPageViewController.refresh();
        }
    }
}
