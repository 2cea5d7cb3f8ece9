/*
 * Builds a titled pager section from an included layout and XML attributes, and lets callers
 * toggle a loader strip, an error status, an empty-state area and the description. Three handler
 * method names from attributes are wrapped in DeclaredOnClickListener, which on the first click
 * walks up the view tree to a ViewController or PagerContainerController tag with a public method
 * of that name taking a View, then invokes it reflectively. The show and hide methods only set
 * visibility and text, so callers decide their order.
 */
package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.quadalor.queue.R
import com.quadalor.queue.databinding.IncludedPagerContainerBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import oreilly.queue.controller.ViewController
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.discover.DiscoverFragment
import oreilly.queue.youroreilly.YourOReillyFragment

/**
 * Generic container for a View pager. Allows you to set the empty and error states in one spot
 * and transform the UI without having to do it explicitly every time a view wants to act differently
 * when empty or fails to load.
 */
class PagerContainer
/**
 * Constructor. Creates a view from XML.
 */
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    // Kept so hideEmpty can put back the XML description after showEmpty or setDescriptionTex has
    // replaced it.
    private var mDescriptionText: String? = null
    // XML error text that showError puts in the status label; it is null when the attribute is
    // absent.
    private var mErrorText: String? = null
    private var _binding: IncludedPagerContainerBinding? = null

    private val binding get() = _binding!!

    init {
        orientation = VERTICAL
        clipChildren = false
        //Ensures ViewPager children aren't clipped

        val inflater = LayoutInflater.from(getContext())
        _binding = IncludedPagerContainerBinding.inflate(inflater, this)

        // Attributes are read below by index into the PagerContainer styleable array, so the
        // indices must match its declaration order.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PagerContainer, 0, 0)

        try {
            val titleText = typedArray.getString(1)
            binding.pagerContainerTitle.text = titleText
            // A freshly generated id keeps the title's id distinct when several containers share
            // one hierarchy; the binding keeps its own reference, so later access through it is
            // unaffected.
            binding.pagerContainerTitle.id = View.generateViewId()

            mDescriptionText = typedArray.getString(0)

            if (!Strings.validate(mDescriptionText)) {
                binding.pagerContainerDescription.visibility = GONE
            } else {
                binding.pagerContainerDescription.text = mDescriptionText
                binding.pagerContainerDescription.id = View.generateViewId()
            }

            mErrorText = typedArray.getString(3)

            // The -1 default and the > 0 check skip inflation when no empty-state layout is given.
            val emptyStateLayoutId = typedArray.getResourceId(2, -1)

            if (emptyStateLayoutId > 0) {
                //Add empty state if an updated view is provided
                inflater.inflate(emptyStateLayoutId, binding.pagerContainerEmptyState, true)
            }
            //Listeners
            var functionName = typedArray.getString(6)
            // Each handler name (indices 6, 5 and 4 for the title container, loader and empty
            // state) is attached only when Strings.validate accepts it; nothing is looked up until
            // the first click.
            if (Strings.validate(functionName)) {
                binding.pagerContainerTitleContainer.setOnClickListener(DeclaredOnClickListener(binding.pagerContainerTitleContainer, functionName!!))
            }

            functionName = typedArray.getString(5)
            if (Strings.validate(functionName)) {
                binding.pagerContainerLoader.setOnClickListener(DeclaredOnClickListener(binding.pagerContainerLoader, functionName!!))
            }

            functionName = typedArray.getString(4)
            if (Strings.validate(functionName)) {
                binding.pagerContainerEmptyState.setOnClickListener(DeclaredOnClickListener(binding.pagerContainerEmptyState, functionName!!))
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if a binding call throws.
            typedArray.recycle()
        }
    }

    /**
     * Restores the description text
     */
    fun hideEmpty() {
        binding.pagerContainerDescription.text = mDescriptionText
    }

    fun hideEmptyState() {
        binding.pagerContainerEmptyState.visibility = GONE
    }

    fun hideLoading() {
        binding.pagerContainerLoader.visibility = GONE
    }

    fun setDescriptionTex(text: String) {
        binding.pagerContainerDescription.text = text
    }

    // Works like showError but with caller text: it hides the spinner and shows the status, so the
    // loader strip displays only the message.
    fun showCustomError(message: String?) {
        binding.pagerContainerLoader.visibility = VISIBLE
        binding.pagerContainerStatus.visibility = VISIBLE
        binding.pagerContainerProgressbar.visibility = GONE
        binding.pagerContainerStatusLabel.text = message
    }

    fun showEmpty(message: String?) {
        binding.pagerContainerDescription.text = message
    }

    fun showEmptyState() {
        binding.pagerContainerEmptyState.visibility = VISIBLE
    }

    fun showError() {
        binding.pagerContainerLoader.visibility = VISIBLE
        binding.pagerContainerStatus.visibility = VISIBLE
        binding.pagerContainerProgressbar.visibility = GONE
        binding.pagerContainerStatusLabel.text = mErrorText
    }

    // Swaps the status for the progress bar and resets the label to the updating string, undoing
    // showError or showCustomError.
    fun showLoading() {
        binding.pagerContainerLoader.visibility = VISIBLE
        binding.pagerContainerStatus.visibility = GONE
        binding.pagerContainerProgressbar.visibility = VISIBLE
        binding.pagerContainerStatusLabel.setText(R.string.discover_pager_updating)
    }

    /**
     * Resolves onClick methods declared in XML against the controllers tagged on parent views
     */
    private class DeclaredOnClickListener(
        private val mHostView: View,
        private val mMethodName: String
    ) : View.OnClickListener {

        /**
         * Cached after the first successful lookup so later clicks skip the tree walk; at most one
         * of the two targets below is set.
         */
        private var mResolvedMethod: Method? = null
        private var mResolvedViewController: ViewController? = null
        private var mResolvedFragment: PagerContainerController? = null

        /**
         * A utility method for resolving method names declared in the XML for implementing a class
         */
        private fun resolveMethod() {
            // Starts at the host's parent and climbs; at each level a ViewController tag is tried
            // before a PagerContainerController tag, and the first public match wins.
            var view: View? = mHostView.parent as View

            while (view != null) {
                if (view.tag is ViewController) {
                    try {
                        val cls: Class<*> = view.tag.javaClass
                        // getMethod finds only public methods, inherited ones included, whose
                        // single parameter is a View.
                        mResolvedMethod = cls.getMethod(mMethodName, *arrayOf<Class<*>>(View::class.java))
                        mResolvedViewController = view.tag as ViewController
                        return
                    } catch (ignored: NoSuchMethodException) {
                        // Failed to find method, keep searching up the hierarchy.
                    }
                }

                if (view.tag is PagerContainerController) {
                    try {
                        // The class comes from a cast to DiscoverFragment or else
                        // YourOReillyFragment, so the tag is expected to be one of those two.
                        val cls: Class<*> = if (view.tag is DiscoverFragment) {
                            (view.tag as DiscoverFragment).javaClass
                        } else {
                            (view.tag as YourOReillyFragment).javaClass
                        }

                        mResolvedMethod = cls.getMethod(mMethodName, *arrayOf<Class<*>>(View::class.java))
                        mResolvedFragment = view.tag as PagerContainerController
                        return
                    } catch (ignored: NoSuchMethodException) {
                        // Failed to find method, keep searching up the hierarchy.
                    }
                }

                // A parent that isn't a View, such as the root's view parent, ends the climb.
                try {
                    view = view.parent as View
                } catch (ignored: ClassCastException) {
                    view = null
                }
            }

            // Getting here means no ancestor matched; the message adds the host's resource entry
            // name when the host has an id.
            val id = mHostView.id

            val idText = if (id == View.NO_ID)
                ""
            else
                " with id '" + mHostView.context.resources.getResourceEntryName(id) + "'"

            throw IllegalStateException(
                "Could not find method $mMethodName(View) in a parent or ancestor Context for "
                        + "pagerContainer:onTitleClick attribute defined on view "
                        + mHostView.javaClass + idText
            )
        }

        override fun onClick(v: View) {
            // Resolution happens on the first click, so a missing method surfaces as an
            // IllegalStateException thrown from onClick, not at inflation.
            if (mResolvedMethod == null) {
                resolveMethod()
            }

            try {
                // resolveMethod sets at most one target, so exactly one invoke runs per click once
                // resolution has succeeded.
                if (mResolvedViewController != null) {
                    mResolvedMethod!!.invoke(mResolvedViewController, v)
                }

                if (mResolvedFragment != null) {
                    mResolvedMethod!!.invoke(mResolvedFragment, v)
                }
            } catch (e: IllegalAccessException) {
                throw IllegalStateException(
                    "Could not execute non-public method for pagerContainer:onTitleClick", e
                )
            } catch (e: InvocationTargetException) {
                throw IllegalStateException("Could not execute method for pagerContainer:onTitleClick", e)
            }
        }
    }
}
