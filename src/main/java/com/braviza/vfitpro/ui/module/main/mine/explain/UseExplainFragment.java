/*
 * Shows a list of usage topics, and on a tap swaps the list panel for a detail panel with that
 * topic's title and text. Back returns to the list before it leaves the screen. Titles and
 * contents come from two parallel string arrays indexed by the same position, so both must hold
 * their entries in the same order. The host MineActivity supplies the toolbar. Its right-hand
 * feedback text opens FeedbackActivity and is cleared while the fragment is hidden.
 */
package com.braviza.vfitpro.ui.module.main.mine.explain;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.ui.module.main.mine.explain.feedback.FeedbackActivity;

import java.util.Arrays;
import java.util.List;

public class UseExplainFragment extends BaseImmersiveFragment implements OnItemClickListener {

    @BindView(R.id.rv_use_explain)
    RecyclerView rvUseExplain;
    private MineActivity mineActivity;
    private UseExplainAdapter useExplainAdapter;
    @BindView(R.id.linear_use_explain_list)
    LinearLayout linearUseExplainList;
    @BindView(R.id.tv_use_explain_title)
    TextView tvUseExplainTitle;
    @BindView(R.id.tv_use_explain_content)
    TextView tvUseExplainContent;
    @BindView(R.id.linear_use_explain_item)
    LinearLayout linearUseExplainItem;
    private List<String> listTitle;
    private List<String> listContent;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_use_explain, container, false);
    }

    @Override
    protected BasePresenter initPresenter() {
        // The screen has no presenter; all of its work happens in the fragment.
        return null;
    }

    @Override
    protected void initUI() {
        mineActivity = (MineActivity) getActivity();
        // The toolbar is touched only while the host activity is alive.
        if (mineActivity != null && !mineActivity.isFinishing()) {
            mineActivity.setToolbarTitle(R.string.use_explain);
            int color = getResources().getColor(R.color.color_404852);
            mineActivity.setToolbarRightText(R.string.feedback, color, true);
        }
        rvUseExplain
                .setLayoutManager(new LinearLayoutManager(getContext()));
        useExplainAdapter = new UseExplainAdapter(R.layout.item_use_explain);
        rvUseExplain.setAdapter(useExplainAdapter);
        useExplainAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Needs the adapter created in initUI. The content array must be at least as long as the
        // title array, or a tap can reach past its end.
        listTitle = Arrays.asList(getResources().getStringArray(R.array.UseExplainTitle));
        listContent = Arrays.asList(getResources().getStringArray(R.array.UseExplainContent));
        useExplainAdapter.setNewInstance(listTitle);
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title and the feedback button are restored when the fragment is shown. The
        // right-hand text is cleared when it is hidden, so other screens of the activity don't
        // show it.
        if (!hidden) {
            mineActivity.setToolbarTitle(R.string.use_explain);
            int color = getResources().getColor(R.color.color_404852);
            mineActivity.setToolbarRightText(R.string.feedback, color, true);
        } else {
            mineActivity.setToolbarRightText("", 0, false);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible detail panel counts as one extra back step: it closes back to the list instead
        // of leaving.
        if (linearUseExplainItem.getVisibility() == View.VISIBLE) {
            linearUseExplainItem.setVisibility(View.GONE);
            linearUseExplainList.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
          // The back key goes through onBackPressed so the detail panel closes first; other keys
          // go to the base class.
          if(keyCode== KeyEvent.KEYCODE_BACK){
              onBackPressed();
              return false;
          }else{
              return super.onKeyUp(keyCode, event);
          }
    }

    @Override
    public void onClickToolbarRight(View view) {
        mineActivity.readyGo(FeedbackActivity.class);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        linearUseExplainList.setVisibility(View.GONE);
        linearUseExplainItem.setVisibility(View.VISIBLE);
        // The tapped position indexes both lists; for example, position 2 shows the third title
        // with the third content.
        String title = listTitle.get(position);
        String content = listContent.get(position);
        tvUseExplainTitle.setText(title);
        tvUseExplainContent.setText(content);
    }
}
