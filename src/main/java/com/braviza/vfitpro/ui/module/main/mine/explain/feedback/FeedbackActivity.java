package com.braviza.vfitpro.ui.module.main.mine.explain.feedback;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;

/**
 * The feedback page, opened from the use explanations: MineActivity's page (toolbar with back,
 * and the gallery result handed on to FeedbackFragment) holding FeedbackFragment.
 */
public class FeedbackActivity extends MineActivity {

    @Override
    protected void initUI() {
        // super.initUI runs first so the toolbar that receives the title exists. The fragment then
        // fills getFragmentId()'s container.
        super.initUI();
        setToolbarTitle(R.string.feedback);
        loadDefaultFragment(getFragmentId(), new FeedbackFragment());
    }
}
