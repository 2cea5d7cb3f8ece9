/*
 * Shows a dialog whose list rows form a tree built from each item's value and parent value, and
 * whose check states stay in step through that tree. Builder gathers the title, the buttons and
 * copies of the items and current selections, and build hands them to the private constructor.
 * show then creates the Adapter and shows the dialog. The dialog, the Adapter and the reset button
 * all read and change one shared selection list, and the listener receives that same live list
 * after every change. Checking a row checks all its descendants and ancestors, and unchecking one
 * clears its descendants and any ancestor left with no selected child.
 */
package oreilly.queue.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;

/**
 * Owns the dialog and the shared selection list, and holds the Adapter only once show has run.
 */
public class NestedMultiSelectDialog {
    /**
     * A row in the tree, where getLevel is the depth used to indent the row.
     */
    public interface Item {
        String getValue();
        String getParentValue();
        String getLabel();
        int getLevel();
    }

    public interface OnSelectedItemValuesChangeListener {
        void onChange(List<String> selectedItemValues);
    }

    /**
     * Wraps the MaterialAlertDialogBuilder from the application's dialog provider and fills in the
     * list view before the dialog is created.
     */
    public static class Builder {
        private MaterialAlertDialogBuilder mBuilder;
        private List<? extends Item> mItems;
        private List<String> mSelectedItemValues;
        private OnSelectedItemValuesChangeListener mOnSelectedItemValuesChangeListener;
        private RecyclerView mRecyclerView;

        public Builder(Context context) {
            // The builder comes from the dialog provider, so any styling it applies carries into
            // this dialog.
            mBuilder = QueueApplication.Companion.from(context).getDialogProvider().getBuilder();
            // The layout is inflated with no parent because the dialog builder attaches it through
            // setView.
            final View view = LayoutInflater.from(context).inflate(R.layout.widget_nested_multiselect_dialog, null);
            mRecyclerView = view.findViewById(R.id.recyclerview);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            mBuilder.setView(view);
            // A null listener here only creates the reset button; its real click handler is
            // attached when the dialog is shown.
            mBuilder.setNegativeButton(R.string.filters_reset, null);
        }

        /**
         * Both lists are copied, so later changes to the caller's lists never reach the dialog,
         * and changes the dialog makes never reach them.
         */
        public Builder setMultiChoiceItems(@NonNull List<? extends Item> items,
                                           @NonNull List<String> selectedItemValues,
                                           OnSelectedItemValuesChangeListener onSelectedItemValuesChangeListener) {
            mItems = new ArrayList<>(items);
            mSelectedItemValues = new ArrayList<>(selectedItemValues);
            mOnSelectedItemValuesChangeListener = onSelectedItemValuesChangeListener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mBuilder.setTitle(title);
            return this;
        }

        /**
         * If setMultiChoiceItems was never called, the items and selections passed on are null.
         */
        public NestedMultiSelectDialog build() {
            return new NestedMultiSelectDialog(mBuilder.create(), mRecyclerView, mItems, mSelectedItemValues, mOnSelectedItemValuesChangeListener);
        }
    }

    private Dialog mDialog;
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;
    private List<? extends Item> mItems;
    private List<String> mSelectedItemValues;
    private OnSelectedItemValuesChangeListener mOnSelectedItemValuesChangeListener;

    /**
     * The listener is set on the dialog that exists now; show replaces mDialog with whatever the
     * dialog provider returns.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mDialog.setOnCancelListener(onCancelListener);
    }

    /**
     * The Adapter is built here and not in the constructor, so it is null until the first show,
     * which the reset handler checks for.
     */
    public Dialog show() {
        mAdapter = new Adapter(mDialog.getContext(), mItems, mSelectedItemValues, mOnSelectedItemValuesChangeListener);
        mRecyclerView.setAdapter(mAdapter);
        // The provider's returned dialog replaces mDialog, so later calls such as
        // setOnCancelListener act on that returned instance.
        mDialog = QueueApplication.Companion.from(mDialog.getContext()).getDialogProvider().show(mDialog);
        return mDialog;
    }

    private NestedMultiSelectDialog(@Nonnull Dialog dialog, @Nonnull RecyclerView recyclerView,
                                    List<? extends Item> items, List<String> selectedItemValues,
                                    OnSelectedItemValuesChangeListener onSelectedItemValuesChangeListener) {
        mDialog = dialog;
        mRecyclerView = recyclerView;
        mItems = items;
        mSelectedItemValues = selectedItemValues;
        // A null selection list becomes an empty list sized to the item count, so the adapter and
        // the reset handler can always add to it and clear it.
        if(mSelectedItemValues == null) {
            mSelectedItemValues = new ArrayList<>(mItems.size());
        }
        mOnSelectedItemValuesChangeListener = onSelectedItemValuesChangeListener;

        // The negative button only exists once the dialog is shown, so its handler must be
        // attached in the show listener.
        mDialog.setOnShowListener(dialogInterface -> {
            AlertDialog alertDialog = (AlertDialog) dialog;
            Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            // Setting this handler on the button takes the place of the dialog's default click
            // handling, so pressing reset clears the selections rather than running that default
            // handler.
            negativeButton.setOnClickListener(view -> {
                // The list is cleared in place, not replaced, because the Adapter holds the same
                // list object.
                mSelectedItemValues.clear();
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if(mOnSelectedItemValuesChangeListener != null) {
                    mOnSelectedItemValuesChangeListener.onChange(mSelectedItemValues);
                }
            });
        });
    }

    /**
     * Keeps on-screen rows and the shared selection list in step, using lookup maps from value to
     * bound holder, to item and to child values.
     */
    private static class Adapter extends RecyclerView.Adapter<Adapter.ItemHolder> {
        private List<? extends Item> mItems;
        private List<String> mSelectedItemValues;
        private OnSelectedItemValuesChangeListener mOnSelectedItemValuesChangeListener;
        private LayoutInflater mLayoutInflater;
        private int mPaddingStartEndPixels;
        /**
         * Holds only rows that are bound right now; updates to rows not in this map are picked up
         * from the selection list when the row is next bound.
         */
        private Map<String, ItemHolder> mValueToHolderMap = new HashMap<>();
        private Map<String, Item> mValueToItemMap = new HashMap<>();
        /**
         * Maps each parent value to its children's values, in the order the children appear in the
         * item list.
         */
        private Map<String, List<String>> mValueToChildrenMap = new HashMap<>();

        private Adapter(Context context,
                        List<? extends Item> items,
                        List<String> selectedItemValues,
                        OnSelectedItemValuesChangeListener onSelectedItemValuesChangeListener) {
            mLayoutInflater = LayoutInflater.from(context);
            mItems = items;
            mSelectedItemValues = selectedItemValues;
            mOnSelectedItemValuesChangeListener = onSelectedItemValuesChangeListener;
            mPaddingStartEndPixels = context.getResources().getDimensionPixelSize(R.dimen.nested_multiselect_dialog_item_padding_startend);
            // Items whose parent value Strings.validate rejects are roots and get no entry as a
            // child. With duplicate values, the last item wins in mValueToItemMap.
            for (Item item : mItems) {
                mValueToItemMap.put(item.getValue(), item);
                if (Strings.validate(item.getParentValue())) {
                    List<String> childValues = mValueToChildrenMap.get(item.getParentValue());
                    if (childValues == null) {
                        childValues = new ArrayList<>();
                    }
                    childValues.add(item.getValue());
                    mValueToChildrenMap.put(item.getParentValue(), childValues);
                }
            }
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = mLayoutInflater.inflate(R.layout.row_nested_multiselect_item, parent, false);
            return new ItemHolder(view);
        }

        /**
         * Walks down the tree depth first, adding or removing each descendant's value, then
         * updating its row if it is bound. For example, with A over B over C, checking A adds B
         * and then C.
         */
        private void updateAllChildren(List<String> childValues, boolean check) {
            if (!CollectionUtils.isNullOrEmpty(childValues)) {
                for (String childValue : childValues) {
                    if (check) {
                        // The contains check keeps a value from appearing twice in the selection
                        // list.
                        if (!mSelectedItemValues.contains(childValue)) {
                            mSelectedItemValues.add(childValue);
                        }
                    } else {
                        mSelectedItemValues.remove(childValue);
                    }
                    ItemHolder childHolder = mValueToHolderMap.get(childValue);
                    if (childHolder != null) {
                        childHolder.mCheckedTextView.setChecked(check);
                        final CheckedTextView ctv = childHolder.mCheckedTextView;
                        final Context context = ctv.getContext();
                        Drawable[] drawables = ctv.getCompoundDrawables();
                        Drawable startDrawable = drawables[0];
                        if (startDrawable != null) {
                            // Checked rows tint the start icon with colorSecondaryLabel and
                            // unchecked rows use colorOnSurface, the same scheme used for clicked
                            // rows and parents.
                            final int colorRes = check ? R.color.colorSecondaryLabel : R.color.colorOnSurface;
                            DrawableCompat.setTint(startDrawable, ContextCompat.getColor(context, colorRes));
                        }
                        // Passes the tinted start icon back, which also clears the top, end and
                        // bottom icons.
                        ctv.setCompoundDrawables(startDrawable, null, null, null);
                    }
                    updateAllChildren(mValueToChildrenMap.get(childValue), check);
                }
            }
        }

        /**
         * Walks up from a checked child, adding each ancestor in turn, so checking C under B under
         * A selects B and then A. It stops at a value that Strings.validate rejects.
         */
        private void updateAllParentItemsOnChildChecked(String value) {
            if (!Strings.validate(value)) {
                return;
            }

            if (!mSelectedItemValues.contains(value)) {
                mSelectedItemValues.add(value);
            }

            ItemHolder parentHolder = mValueToHolderMap.get(value);
            if (parentHolder != null) {
                parentHolder.mCheckedTextView.setChecked(true);

                // update drawable tint
                final CheckedTextView ctv = parentHolder.mCheckedTextView;
                final Context context = ctv.getContext();
                Drawable[] drawables = ctv.getCompoundDrawables();
                Drawable startDrawable = drawables[0];
                if (startDrawable != null) {
                    DrawableCompat.setTint(startDrawable, ContextCompat.getColor(context, R.color.colorSecondaryLabel));
                }
                ctv.setCompoundDrawables(startDrawable, null, null, null);
            }

            Item item = mValueToItemMap.get(value);
            // The parent value must be present in mValueToItemMap for the walk to continue upward.
            updateAllParentItemsOnChildChecked(item.getParentValue());
        }

        /**
         * Walks up from an unchecked child and stops at the first ancestor that still has a
         * selected child. For example, if A has children B and C with both selected, unchecking B
         * leaves A checked, while unchecking C as well then clears A.
         */
        private void updateAllParentItemsOnChildUnchecked(String value) {
            if (!Strings.validate(value)) {
                return;
            }

            // check for siblings, if they are also unchecked then proceed, otherwise end
            List<String> siblings = mValueToChildrenMap.get(value);
            // A value with no recorded children is left as it is, and the walk stops there.
            if (CollectionUtils.isNullOrEmpty(siblings)) {
                return;
            }
            for (String sibling : siblings) {
                if (mSelectedItemValues.contains(sibling)) {
                    // sibling is checked, return
                    return;
                }
            }

            // uncheck this parent
            mSelectedItemValues.remove(value);
            ItemHolder parentHolder = mValueToHolderMap.get(value);
            if (parentHolder != null) {
                parentHolder.mCheckedTextView.setChecked(false);

                // update drawable tint
                final CheckedTextView ctv = parentHolder.mCheckedTextView;
                final Context context = ctv.getContext();
                Drawable[] drawables = ctv.getCompoundDrawables();
                Drawable startDrawable = drawables[0];
                if (startDrawable != null) {
                    DrawableCompat.setTint(startDrawable, ContextCompat.getColor(context, R.color.colorOnSurface));
                }
                ctv.setCompoundDrawables(startDrawable, null, null, null);
            }
            Item item = mValueToItemMap.get(value);
            updateAllParentItemsOnChildUnchecked(item.getParentValue());
        }

        /**
         * The tag set during binding gives the row's position, and the row is toggled before the
         * selection list and related rows are updated.
         */
        private void handleItemClick(View view) {
            CheckedTextView ctv = (CheckedTextView) view;
            int position = (int) view.getTag();
            Item item = mItems.get(position);
            ctv.toggle();

            // update drawable tint
            final Context context = ctv.getContext();
            Drawable[] drawables = ctv.getCompoundDrawables();
            Drawable startDrawable = drawables[0];
            // isChecked is read after toggle, so this branch runs when the click has just checked
            // the row.
            if (ctv.isChecked()) {
                if (startDrawable != null) {
                    DrawableCompat.setTint(startDrawable, ContextCompat.getColor(context, R.color.colorSecondaryLabel));
                }
                ctv.setCompoundDrawables(startDrawable, null, null, null);

                // add self to selections
                if (!mSelectedItemValues.contains(item.getValue())) {
                    mSelectedItemValues.add(item.getValue());
                }
                // check all children
                updateAllChildren(mValueToChildrenMap.get(item.getValue()), true);

                // check all parents
                updateAllParentItemsOnChildChecked(item.getParentValue());
            } else { // is not checked
                if (startDrawable != null) {
                    DrawableCompat.setTint(startDrawable, ContextCompat.getColor(context, R.color.colorOnSurface));
                }
                ctv.setCompoundDrawables(startDrawable, null, null, null);

                // uncheck self
                mSelectedItemValues.remove(mItems.get(position).getValue());

                // uncheck all children
                updateAllChildren(mValueToChildrenMap.get(item.getValue()), false);

                // uncheck all parents
                updateAllParentItemsOnChildUnchecked(item.getParentValue());
            }

            // The listener runs once per click, after all descendants and ancestors are updated.
            if (mOnSelectedItemValuesChangeListener != null) {
                mOnSelectedItemValuesChangeListener.onChange(mSelectedItemValues);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // The position is saved as the row's tag for handleItemClick and onViewRecycled to
            // read back.
            Item item = mItems.get(position);
            holder.mCheckedTextView.setTag(position);
            String valueText = item.getLabel();
            // Hyphens in the label are shown as spaces, and the Live Event check that follows
            // reads the label after this change.
            if (valueText.contains("-")) {
                valueText = valueText.replace("-", " ");
            }
            holder.mCheckedTextView.setText(valueText);
            holder.newLabelTextView.setVisibility(valueText.contains("Live Event") ? View.VISIBLE : View.GONE); // show the 'New' label for live event items
            // Check state always comes from the shared list, so rows scrolled back into view show
            // changes made while they were unbound.
            holder.mCheckedTextView.setChecked(mSelectedItemValues != null && mSelectedItemValues.contains(item.getValue()));
            holder.mCheckedTextView.setOnClickListener(view -> handleItemClick(view));
            // Start padding grows with depth: with 16 px padding, a level 2 row gets 32 px at the
            // start, and a level 0 row gets none.
            holder.mCheckedTextView.setPadding(mPaddingStartEndPixels * item.getLevel(), 0, mPaddingStartEndPixels, 0);

            // Registers this holder so that changes to related rows can update it directly while
            // it stays on screen.
            mValueToHolderMap.put(item.getValue(), holder);
        }

        @Override
        public void onViewRecycled(@Nonnull ItemHolder holder) {
            // Looks up the item through the tag stored at bind time and drops its holder, so later
            // tree updates skip this reused row.
            Item item = mItems.get((int) holder.mCheckedTextView.getTag());
            mValueToHolderMap.remove(item.getValue());
        }

        @Override
        public int getItemCount() {
            // A null or empty item list gives zero rows.
            if (!CollectionUtils.isNullOrEmpty(mItems)) {
                return mItems.size();
            }
            return 0;
        }

        /**
         * Holds the checkable label and the New marker for one row.
         */
        public static class ItemHolder extends RecyclerView.ViewHolder {
            public final CheckedTextView mCheckedTextView;
            public final TextView newLabelTextView;

            public ItemHolder(View itemView) {
                super(itemView);
                mCheckedTextView = itemView.findViewById(R.id.checkedTextView);
                newLabelTextView=itemView.findViewById(R.id.textview_new);
            }
        }
    }
}
