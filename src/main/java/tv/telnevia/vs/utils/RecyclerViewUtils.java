package tv.telnevia.vs.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a tap anywhere on a list (its items or the blank space) act as a click on the list
 * itself, for lists shown inside a clickable row.
 */
public class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    public static void setOnClickListener(RecyclerView recyclerView, View.OnClickListener listener) {
        if (recyclerView == null) {
            return;
        }
        GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (detector.onTouchEvent(e) && listener != null) {
                    listener.onClick(rv);
                    return true;
                }
                return false;
            }
        });
    }
}
