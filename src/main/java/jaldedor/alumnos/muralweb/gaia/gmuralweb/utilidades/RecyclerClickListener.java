package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a RecyclerView row with the row's adapter position. Touches are never
 * intercepted, so scrolling and the rows' own views keep working. Any Context will do, the
 * application context included.
 */
public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * May be null; taps are then still detected, but nothing is notified.
     */
    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public RecyclerClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only a single tap up returns true, so the detector reports true for a tap's
                // ACTION_UP but not for scrolls or long presses.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector sees every event, so it can tell a tap from a scroll.
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector call comes first in the condition so it sees every event, even with no row
        // or listener; reordering it would break tap detection.
        if (mGestureDetector.onTouchEvent(e) && childView != null && mListener != null) {
            int position = rv.getChildAdapterPosition(childView);
            // A row being removed or not yet laid out has no position, and a tap on it is dropped.
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(childView, position);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
