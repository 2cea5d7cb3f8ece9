/*
 * Binds a list of Filter objects to RecyclerView rows, each showing the filter's title and the
 * name of its current value. A row tap is forwarded to the filter's onFilterTapped together with
 * the row holder, so the filter itself can rewrite the value text once its dialog closes. The list
 * is replaced as a whole through setFilters, and every filter's loading flag can be set at once.
 */
package oreilly.queue.filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.filters.Filter;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    private List<Filter> mFilters = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;

        public TextView valueTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.titleTextView = itemView.findViewById(R.id.textview_filter_title);
            this.valueTextView = itemView.findViewById(R.id.textview_filter_value);
        }
    }

    public FilterAdapter() {
    }

    @Override
    public void onBindViewHolder(@NonNull FilterAdapter.ViewHolder holder, int position) {
        Filter filter = this.mFilters.get(position);

        // Loading rows are dimmed to half opacity and lose their click listener, and their text
        // views are not rebound.
        if (filter.isLoading()) {
            holder.itemView.setAlpha(0.5f);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.titleTextView.setText(filter.getTitle());
            holder.valueTextView.setText(filter.getSelectedValueName());
            holder.itemView.setAlpha(1.0f);

            // The holder is passed on so the filter can update valueTextView directly after the
            // user accepts a choice.
            holder.itemView.setOnClickListener(v -> filter.onFilterTapped(holder));
        }
    }

    @NonNull
    @Override
    public FilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.row_filter, parent, false);
        return new ViewHolder(contactView);
    }

    public List<Filter> getFilters() {
        return this.mFilters;
    }

    @Override
    public int getItemCount() {
        return this.mFilters.size();
    }

    /**
     * The given list is kept by reference, and every row is rebound through notifyDataSetChanged.
     */
    public void setFilters(List<Filter> mFilters) {
        this.mFilters = mFilters;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on every filter in the list, then redraws all rows so the dimming takes
     * effect.
     */
    public void setFiltersLoading(boolean loading) {
        for (Filter filter : this.mFilters) {
            filter.setLoading(loading);
        }

        notifyDataSetChanged();
    }
}
