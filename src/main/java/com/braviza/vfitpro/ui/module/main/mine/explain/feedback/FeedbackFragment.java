/*
 * Collects a feedback text, an optional reply address and an optional gallery picture, checks
 * them, and passes them to the presenter for upload. The picture's file path is kept from the
 * gallery result and sent along on submit. When the server accepts the feedback,
 * showFeedbackSuccess shows a toast and closes the host activity.
 */
package com.braviza.vfitpro.ui.module.main.mine.explain.feedback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.utils.ImageUtil;
import com.braviza.vfitpro.utils.Utils;

/**
 * Feedback: a problem description (required), a reply mail address (optional) and a picture from
 * the gallery (optional), sent to the server.
 */
public class FeedbackFragment extends BaseImmersiveFragment<FeedbackPresenter> implements FeedbackContract.IFeedbackView {

    /**
     * Request code of the gallery pick; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_PICTURE = 4;

    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @BindView(R.id.et_feedback_mail)
    EditText etFeedbackMail;
    @BindView(R.id.iv_feedback_picture)
    ImageView ivFeedbackPicture;

    /**
     * File path of the picked picture; it stays null until a pick gives a readable path.
     */
    private String picturePath;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    protected FeedbackPresenter initPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.iv_feedback_picture, R.id.bt_feedback_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_feedback_picture:
                // The host activity gets the result and hands it to onActivityResult below.
                ImageUtil.openGallery(getActivity(), REQUEST_PICTURE);
                break;
            case R.id.bt_feedback_submit:
                // Both fields are trimmed, so text made only of spaces counts as empty.
                String content = etFeedbackContent.getText().toString().trim();
                String mail = etFeedbackMail.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showShortToast(R.string.feedback_content_empty);
                    return;
                }
                // The mail address is optional: an empty one passes, and a non-empty one must pass
                // Utils.checkEmail.
                if (!TextUtils.isEmpty(mail) && !Utils.checkEmail(mail)) {
                    showShortToast(R.string.feedback_mail_error);
                    return;
                }
                // An empty mail is sent as an empty string, and picturePath may be null when no
                // picture was picked.
                getPresenter().submitFeedback(getString(R.string.app_name), content, mail, picturePath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            // formatUri turns the content URI into a file path; a pick whose path can't be read
            // sets this to null and so drops an earlier picture.
            picturePath = ImageUtil.formatUri(getContext(), data.getData());
            if (picturePath != null) {
                // The preview is loaded from the URI itself and only changes when a path was
                // found.
                ivFeedbackPicture.setImageURI(data.getData());
            }
        }
    }

    @Override
    public void showFeedbackSuccess() {
        showShortToast(R.string.feedback_success);
        // getActivity is null once the fragment is detached, and the finish is then skipped.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the fragment's own teardown has run.
        getPresenter().close();
    }
}
