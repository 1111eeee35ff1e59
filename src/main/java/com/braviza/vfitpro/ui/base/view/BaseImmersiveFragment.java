package com.braviza.vfitpro.ui.base.view;

import android.view.View;

import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

/**
 * A page shown under the toolbar of a {@link BaseImmersiveActivity}; the toolbar's buttons act on
 * the page on screen.
 */
public abstract class BaseImmersiveFragment<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * Toolbar back button: leaves the page.
     */
    public void onClickToolbarLeft(View view) {
        // By default the back button leaves the page; pages override this to intercept it.
        onBackPressed();
    }

    /**
     * Does nothing by default; pages with a right button override it.
     */
    public void onClickToolbarRight(View view) {
    }

    /**
     * Shows or hides the host's toolbar, for pages that draw their own header.
     */
    public void setToolbarVisibility(boolean visible) {
        // Does nothing when the fragment is detached or hosted by another kind of activity.
        if (getActivity() instanceof BaseImmersiveActivity) {
            ((BaseImmersiveActivity<?>) getActivity()).setToolbarVisibility(visible);
        }
    }
}
