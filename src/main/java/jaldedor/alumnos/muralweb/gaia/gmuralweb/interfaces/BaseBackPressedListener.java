/*
 * Handles a back action by popping the top entry of the stored activity's fragment back stack at
 * once.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces;

import androidx.fragment.app.FragmentActivity;

public class BaseBackPressedListener implements OnBackPressedListener {
    FragmentActivity activity;

    public BaseBackPressedListener() { }

    public BaseBackPressedListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doBack() {
        // Relies on the activity passed to the one-argument constructor; the no-argument
        // constructor leaves it null.
        activity.getSupportFragmentManager().popBackStackImmediate();
    }
}
