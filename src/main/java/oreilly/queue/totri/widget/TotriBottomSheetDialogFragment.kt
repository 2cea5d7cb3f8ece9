/*
 * Shows a book's chapter collection and highlights in a two-tab bottom sheet whose inputs come
 * from the arguments bundle that newInstance builds. On view creation the chapter collection is
 * pushed into an activity-scoped view model, and each value it emits refreshes the progress views
 * and rebuilds the ViewPager and its tabs. The dialog's sheet frame is sized at view creation and
 * again on each configuration change: full height in landscape, and 75% of the screen height in
 * portrait until it is expanded. The sheet dismisses itself when the shared view model's
 * buttonClicked emits or when a matching local broadcast arrives.
 */
package oreilly.queue.totri.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentBottomSheetDialogTotriBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import oreilly.queue.annotations.presentation.model.BookArguments
import oreilly.queue.annotations.presentation.viewmodel.AnnotationSharedViewModel
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.totri.TotriBottomSheetViewModel
import oreilly.queue.utils.reduceDragSensitivity

@AndroidEntryPoint
class TotriBottomSheetDialogFragment : Hilt_TotriBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: FragmentBottomSheetDialogTotriBinding? = null
    val binding: FragmentBottomSheetDialogTotriBinding
        get() = _binding!!

    /**
     * Both view models are scoped to the activity, so their values outlive this fragment and any
     * recreation of it.
     */
    private val sharedViewModel: AnnotationSharedViewModel by activityViewModels()
    private val totriBottomSheetViewModel: TotriBottomSheetViewModel by activityViewModels()

    /**
     * Kept so onDestroyView can unregister the same instance that attachReceivers registered.
     */
    private var tocReceiver: BroadcastReceiver? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the sheet height so that a rotation switches between the landscape and
        // portrait sizes.
        configureBottomSheetToStartFullHeight(binding.root)
    }

    /**
     * Any INTENT_TOC_ITEM_CHANGED local broadcast closes the sheet. The receiver is registered on
     * each onViewCreated and unregistered in onDestroyView.
     */
    private fun attachReceivers() {
        activity?.let { activity ->
            LocalBroadcastManager.getInstance(activity).registerReceiver(object :
                BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // The intent's contents are ignored, so any matching broadcast dismisses the
                    // sheet.
                    dismiss()
                }
            }.also { tocReceiver = it }, IntentFilter("INTENT_TOC_ITEM_CHANGED"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBottomSheetDialogTotriBinding.inflate(inflater, container, false)
        configureBottomSheetToStartFullHeight(binding.root)
        return binding.root
    }

    private fun configureBottomSheetToStartFullHeight(view: View) {
        // Does nothing when the fragment has no dialog.
        dialog?.handleRotation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tocReceiver?.let { receiver ->
            activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        }
        tocReceiver = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // After the first resume the argument is null, so a later onViewCreated skips
        // setChapterCollection and shows the value the view model already holds.
        arguments?.putParcelable("chapterCollection", null)
    }

    override fun getTheme(): Int {
        return R.style.CustomTotriSheetBottomSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedViewModel.buttonClicked.observe(viewLifecycleOwner) {
            dismiss()
        }

        // Only a collection present in the arguments replaces the view model's value.
        getChapterArgument()?.let {
            totriBottomSheetViewModel.setChapterCollection(it)
        }

        // Shows no title when no book arguments were passed.
        binding.tvBookName.text = getBookArgument()?.title

        // The book's own position wins. For example, a book at 40% shows 40 even if
        // approximatePosition differs, and approximatePosition is used only when the book
        // arguments or their percentage are null.
        totriBottomSheetViewModel.chapterCollection.observe(viewLifecycleOwner) { chapterCollection ->
            binding.layoutWorkProgress.updateProgressViews(
                chapterCollection.approximateOverallProgress,
                getBookArgument()?.currentPositionPercentage
                    ?: chapterCollection.approximatePosition,
                null,
                false
            )
            // Each emission installs a new adapter and a new tab mediator.
            setupTabLayoutAndFragments(chapterCollection)
        }

        attachReceivers()
    }

    companion object {
        /**
         * selectedIndex defaults to -1 when the caller does not choose a tab item.
         */
        fun newInstance(
            chapterCollection: ChapterCollection<*>,
            selectedIndex: Int = -1,
            bookArguments: BookArguments
        ): TotriBottomSheetDialogFragment {
            return TotriBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    "chapterCollection" to chapterCollection,
                    "selectedIndex" to selectedIndex,
                    "bookArguments" to bookArguments
                )
            }
        }
    }

    private fun getBookArgument(): BookArguments? {
        return arguments?.let {
            // API 33 adds a typed overload. Older versions use the untyped lookup with a safe
            // cast, which yields null for a value of the wrong type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("bookArguments", BookArguments::class.java)
            } else {
                it.getParcelable<Parcelable>("bookArguments") as? BookArguments
            }
        }
    }

    private fun getChapterArgument(): ChapterCollection<*>? {
        // A missing or nulled entry gives null, and a value of any other type throws
        // ClassCastException.
        return (arguments?.get("chapterCollection") as ChapterCollection<*>?)
    }

    private fun getSelectedIndexArgument(): Int {
        // Throws when there is no arguments bundle, and returns 0 when the key is absent.
        return requireArguments().getInt("selectedIndex")
    }

    private fun DialogInterface.handleRotation() {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // If the dialog is not a BottomSheetDialog, the trace is printed and the sheet keeps its
        // default size.
        try {
            (this as BottomSheetDialog).apply {
                // The sheet view may not exist yet; size it once the dialog is shown.
                (findViewById<View>(com.oreilly.base_ui.R.id.design_bottom_sheet) as FrameLayout?)?.let { frameLayout ->
                    frameLayout.setSheetHeight(isLandscape)
                } ?: setOnShowListener {
                    (findViewById<View>(com.oreilly.base_ui.R.id.design_bottom_sheet) as FrameLayout?)?.let { frameLayout ->
                        frameLayout.setSheetHeight(isLandscape)
                    }
                }
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    private fun FrameLayout?.setSheetHeight(isLandscape: Boolean) {
        this?.let { layout ->
            val bottomSheetBehavior = BottomSheetBehavior.from(layout)

            // Each call adds another callback. Expanding in portrait switches the sheet to full
            // height and rounded top corners.
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheet.setBackgroundResource(R.drawable.rounded_top_corners)
                        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        // Reassigning the params makes the view request a new layout, so the
                        // changed height takes effect.
                        bottomSheet.layoutParams = bottomSheet.layoutParams
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })

            if (isLandscape) {
                layout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                layout.layoutParams = layout.layoutParams
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                // For example, a 2000 px tall display gives a 1500 px sheet.
                layout.layoutParams.height =
                    (this@TotriBottomSheetDialogFragment.resources.displayMetrics.heightPixels * 0.75).toInt()
                layout.layoutParams = layout.layoutParams
            }

            binding.dragHandle.setOnClickListener {
                // Expanding fires onStateChanged, which also makes a portrait sheet full height.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun setupTabLayoutAndFragments(chapterCollection: ChapterCollection<*>) {
        val selectedIndex = getSelectedIndexArgument()
        // Without book arguments, no adapter or tabs are set up.
        val bookArguments = getBookArgument() ?: return

        binding.viewPager.adapter = TotriBottomSheetDialogAdapter(
            this,
            chapterCollection,
            selectedIndex,
            bookArguments
        )
        binding.viewPager.reduceDragSensitivity()
        // Only positions 0 and 1 get titles. Locale.ROOT keeps the uppercasing the same in every
        // locale.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.contents).uppercase(Locale.ROOT)
                1 -> tab.text = getString(R.string.your_oreilly_highlights_label).uppercase(Locale.ROOT)
            }
        }.attach()
    }
}
