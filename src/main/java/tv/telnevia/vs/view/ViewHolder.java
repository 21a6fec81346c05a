/*
 * Bare RecyclerView.ViewHolder that only wraps an item view, with no fields or behavior of its
 * own.
 */
package tv.telnevia.vs.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
