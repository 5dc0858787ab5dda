/*
 * Binds a list of strings to RecyclerView rows inflated from the row3 layout, one string per row
 * in list order; each holder looks up its TextView once, and each bind only sets that view's text
 * for the row's position.
 */
package prirotia.app.gageuniversitycollege;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows each string of the list in a row3 row. Info uses it for its topics and for the link
 * picker's names.
 */
public class Adapter2 extends RecyclerView.Adapter<Adapter2.Holder> {
    /**
     * Held by reference, not copied, so the caller's later changes show only after the adapter is
     * notified of them.
     */
    private final ArrayList<String> names;

    public Adapter2(ArrayList<String> names) {
        this.names = names;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row3, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.textView.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
