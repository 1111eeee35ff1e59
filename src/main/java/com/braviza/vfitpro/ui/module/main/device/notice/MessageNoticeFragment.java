/*
 * Shows the call, SMS and app-message reminder toggles, plus a list of per-app switches, and sends
 * each change to MessageNoticePresenter. Data flows from initData to the presenter, then to the
 * model's query, then back through the presenter to showMessageNotice. showMessageNotice fills the
 * toggles and turns the per-app bit string into a Boolean list. Toggle changes arrive in
 * onChangeListener and per-app taps in onItemChildClick, which rebuilds the bit string from that
 * list. The presenter is closed in onDestroy.
 */
package com.braviza.vfitpro.ui.module.main.device.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.MessageSwitch;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.views.LeftRightTextView;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticeFragment extends BaseImmersiveFragment<MessageNoticePresenter>
        implements MessageNoticeContract.IMessageNoticeView,
        LeftRightTextView.ChangeSwitchState,
        OnItemChildClickListener {

    @BindView(R.id.lrtv_call_notice)
    LeftRightTextView lrtvCallNotice;
    @BindView(R.id.lrtv_sms_notice)
    LeftRightTextView lrtvSmsNotice;
    @BindView(R.id.lrtv_message_notice)
    LeftRightTextView lrtvMessageNotice;
    @BindView(R.id.rv_notice_list)
    RecyclerView rvNoticeList;
    /**
     * Holds one Boolean per app row; adapter position i stands for bit i counted from the least
     * significant end of the switch string.
     */
    private MessageSwitchAdapter messageSwitchAdapter;

    @Override
    protected void initUI() {
        // initUI has to run before showMessageNotice, because that method fills this adapter.
        messageSwitchAdapter = new MessageSwitchAdapter(R.layout.item_notice_content, getContext());
        rvNoticeList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNoticeList.setAdapter(messageSwitchAdapter);
        // The fragment is the callback for all three toggles, and onChangeListener tells them
        // apart by view id.
        lrtvCallNotice.setChangeSwitchState(this);
        lrtvSmsNotice.setChangeSwitchState(this);
        lrtvMessageNotice.setChangeSwitchState(this);
    }

    @Override
    protected @NonNull
    View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_message_notice, container, false);
    }

    @Override
    protected MessageNoticePresenter initPresenter() {
        return new MessageNoticePresenter(this);
    }

    @Override
    protected void initData() {
        getPresenter().getMessageNotice();
    }

    @Override
    public void showMessageNotice(int callRemind, int smsRemind, int messageRemind, MessageSwitch messageSwitch) {

        lrtvCallNotice.setBtnRightCheckState(callRemind);
        lrtvSmsNotice.setBtnRightCheckState(smsRemind);
        lrtvMessageNotice.setBtnRightCheckState(messageRemind);

        // Any nonzero message reminder shows the per-app list; only 0 hides it.
        if (messageRemind != 0) {
            rvNoticeList.setVisibility(View.VISIBLE);
        } else {
            rvNoticeList.setVisibility(View.GONE);
        }

        // Binary string is most-significant bit first, so the list is built in reverse
        char[] messageArray = messageSwitch.getBinaryMessageSwitch().toCharArray();
        List<Boolean> noticeStates = new ArrayList<>();
        for (char aMessageArray : messageArray) {
            // Inserting at index 0 reverses the characters. For "0011" the list grows [F], [F,F],
            // [T,F,F], [T,T,F,F], so position 0 holds the last character. Any character other than
            // '1' gives false.
            noticeStates.add(0, Character.getNumericValue(aMessageArray) == 1);
        }
        messageSwitchAdapter.setNewInstance(noticeStates);
        // Registers each row's switch as a child click target, so taps on it reach
        // onItemChildClick.
        messageSwitchAdapter.addChildClickViewIds(R.id.swi_notice_btn);
        messageSwitchAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onChangeListener(LeftRightTextView leftRightTextView, boolean state) {
        // Each toggle is sent as 1 for on and 0 for off. Only the message toggle also changes the
        // list's visibility, and it does so before the device answers.
        switch (leftRightTextView.getId()) {
            case R.id.lrtv_call_notice:
                int callState = state ? 1 : 0;
                getPresenter().setCallRemind(callState);
                break;
            case R.id.lrtv_sms_notice:
                int smsState = state ? 1 : 0;
                getPresenter().setSmsRemind(smsState);
                break;
            case R.id.lrtv_message_notice:
                int messageState = state ? 1 : 0;
                getPresenter().setMessageRemind(messageState);
                if (!state) {
                    rvNoticeList.setVisibility(View.GONE);
                } else {
                    rvNoticeList.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The clicked child is the row's switch, which has already toggled, so its new checked
        // state is stored at that position.
        Switch swi = (Switch) view;
        messageSwitchAdapter.setData(position, swi.isChecked());

        List<Boolean> list = messageSwitchAdapter.getData();
        StringBuilder messageSwitch = new StringBuilder();
        // Reading from the last entry to the first undoes the reversal in showMessageNotice, so
        // [T,T,F,F] becomes "0011" again.
        for (int i = list.size() - 1; i >= 0; i--) {
            messageSwitch.append(list.get(i) ? 1 : 0);
        }
        getPresenter().setMessageSwitch(messageSwitch.toString());
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the presenter after the base fragment's own teardown has run.
        getPresenter().close();
    }
}
