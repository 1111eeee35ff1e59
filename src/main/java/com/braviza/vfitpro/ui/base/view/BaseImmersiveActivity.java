package com.braviza.vfitpro.ui.base.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.utils.FragmentUtil;

/**
 * A screen drawn under a transparent status bar, with the shared toolbar of
 * layout/layout_toolbar.xml (left icon, title, right text and right icon) when its layout includes
 * it. The toolbar buttons act on the {@link BaseImmersiveFragment} on screen.
 */
public abstract class BaseImmersiveActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * Every toolbar field is nullable because a layout without layout_toolbar leaves them all
     * null. Each setter below checks for null first.
     */
    @Nullable
    @BindView(R.id.rl_toolbar)
    View rl_toolbar;
    @Nullable
    @BindView(R.id.iv_toolbar_left)
    ImageView iv_toolbar_left;
    @Nullable
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @Nullable
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    @Nullable
    @BindView(R.id.iv_toolbar_right)
    ImageView iv_toolbar_right;

    /**
     * The toolbar is set up on every screen of this type, right after the base class's UI setup.
     */
    @Override
    protected void initUI() {
        super.initUI();
        initToolbar();
    }

    /**
     * Puts the toolbar below the transparent status bar, with light status bar icons.
     */
    public void initToolbar() {
        initToolbar(rl_toolbar);
    }

    /**
     * Like {@link #initToolbar()}, for a page that draws its own header instead of the toolbar.
     */
    public void initToolbar(@Nullable View header) {
        Window window = getWindow();
        // This flag is needed for setStatusBarColor to take effect. LAYOUT_FULLSCREEN then lets
        // content start at the very top, under the transparent bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // This replaces all system UI flags at once, so it also clears
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and the status bar icons turn light.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The header's top padding is replaced, not added to, by the status bar height so its
        // content sits below the bar. A null header only gets the window changes.
        if (header != null) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // When the platform dimen is not found the height is 0 and the header is not inset.
            int statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            header.setPadding(header.getPaddingLeft(), statusBarHeight, header.getPaddingRight(),
                    header.getPaddingBottom());
        }
    }

    /**
     * @param dark dark status bar icons, for light backgrounds
     */
    public void setStatusBarColor(boolean dark) {
        View decorView = getWindow().getDecorView();
        // Only the light-icon bit is toggled; the layout flags set by initToolbar are kept.
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setToolbarVisibility(boolean visible) {
        if (rl_toolbar != null) {
            rl_toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolbarTitle(@StringRes int resId) {
        setToolbarTitle(getString(resId));
    }

    public void setToolbarTitle(String title) {
        if (tv_toolbar_title != null) {
            tv_toolbar_title.setText(title);
        }
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        if (tv_toolbar_title != null) {
            tv_toolbar_title.setTextColor(color);
        }
    }

    public void setToolbarTitleSize(@DimenRes int dimenId) {
        if (tv_toolbar_title != null) {
            // getDimension already returns pixels, so the size is given in PX. Passing SP here
            // would scale the size a second time.
            tv_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenId));
        }
    }

    /**
     * @param resId the back icon, 0 to hide it
     */
    public void setToolbarLeftIcon(@DrawableRes int resId) {
        setIcon(iv_toolbar_left, resId);
    }

    /**
     * @param resId the icon, 0 to hide it
     */
    public void setToolbarRightIcon(@DrawableRes int resId) {
        setIcon(iv_toolbar_right, resId);
    }

    /**
     * @param resId   the text, 0 to hide it
     * @param enabled whether it can be clicked
     */
    public void setToolbarRightText(@StringRes int resId, @ColorInt int color, boolean enabled) {
        // Resource 0 becomes empty text, which the overload below hides.
        setToolbarRightText(resId == 0 ? "" : getString(resId), color, enabled);
    }

    /**
     * @param text    the text, empty to hide it
     * @param enabled whether it can be clicked
     */
    public void setToolbarRightText(String text, @ColorInt int color, boolean enabled) {
        if (tv_toolbar_right != null) {
            // Null or empty text hides the view; any other text shows it.
            tv_toolbar_right.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            tv_toolbar_right.setText(text);
            tv_toolbar_right.setTextColor(color);
            tv_toolbar_right.setEnabled(enabled);
        }
    }

    private void setIcon(@Nullable ImageView imageView, @DrawableRes int resId) {
        if (imageView != null) {
            imageView.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
            // Resource 0 loads nothing. The old image stays in the view but the view is hidden.
            if (resId != 0) {
                imageView.setImageResource(resId);
            }
        }
    }

    @Optional
    @OnClick(R.id.iv_toolbar_left)
    public void onClickToolbarLeft(View view) {
        // The visible BaseImmersiveFragment handles the click; without one, the left button acts
        // as back.
        Fragment fragment = FragmentUtil.getVisibleFragment(this);
        if (fragment instanceof BaseImmersiveFragment) {
            ((BaseImmersiveFragment<?>) fragment).onClickToolbarLeft(view);
        } else {
            onBackPressed();
        }
    }

    @Optional
    @OnClick({R.id.tv_toolbar_right, R.id.iv_toolbar_right})
    public void onClickToolbarRight(View view) {
        // Without a visible BaseImmersiveFragment the right click does nothing.
        Fragment fragment = FragmentUtil.getVisibleFragment(this);
        if (fragment instanceof BaseImmersiveFragment) {
            ((BaseImmersiveFragment<?>) fragment).onClickToolbarRight(view);
        }
    }
}
