/*
 * Shows a list of runtime permission groups and whether each is granted, and lets the user request
 * any group that is not. initUI builds the adapter and list once. initData runs on every resume
 * and after an activity result with request code 3; it rebuilds every item from two string arrays
 * and a parallel list of permission arrays, checking grant state with PermissionsUtil. Tapping an
 * ungranted row requests its permissions and updates that row on grant, or shows a hint dialog
 * when the system will no longer ask.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.permission;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.entity.AppPermissionInfo;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.utils.PermissionsUtil;
import com.braviza.vfitpro.views.recycler.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManagerFragment extends BaseImmersiveFragment implements OnItemClickListener {

    @BindView(R.id.rv_permission_manager)
    RecyclerView rv_permission_manager;
    /**
     * Host activity, cast from getActivity() in initUI, used for the toolbar title and as the
     * owner of the hint dialog.
     */
    private MineActivity mineActivity;
    private PermissionManagerAdapter permissionManagerAdapter;

    @Override
    @NonNull
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_permission_manager, parent, false);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initUI() {
        // The cast assumes the host is a MineActivity; the title is set only while the activity
        // exists and is not finishing.
        mineActivity = (MineActivity) getActivity();
        if (mineActivity != null && !mineActivity.isFinishing()) {
            mineActivity.setToolbarTitle(R.string.permission_manager);
        }
        permissionManagerAdapter = new PermissionManagerAdapter(R.layout.item_permission_manager);
        rv_permission_manager.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_permission_manager.setAdapter(permissionManagerAdapter);
        int dp15 = getResources().getDimensionPixelSize(R.dimen.dp_15);
        int dp20 = getResources().getDimensionPixelSize(R.dimen.dp_20);
        // Spacings are converted to pixels from dimension resources and passed as 15dp, 15dp,
        // 20dp, 20dp, 15dp in SpacesItemDecoration's argument order.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(dp15,dp15,dp20,dp20,dp15);
        rv_permission_manager.addItemDecoration(spacesItemDecoration);

        // Row taps are handled by this fragment's onItemClick.
        permissionManagerAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void initData() {
        //权限标题
        List<String> permissionTitle = Arrays.asList(getResources().getStringArray(R.array.PermissionTitle));
        //权限描述
        List<String> permissionContent = Arrays.asList(getResources().getStringArray(R.array.PermissionContent));
        //权限
        List<String[]> permissionGroup = new ArrayList<>();
        // For the storage group, Android 13 (TIRAMISU) and above checks only READ_MEDIA_IMAGES;
        // lower versions check external storage read and write together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            permissionGroup.add(new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES});
        }else {
            permissionGroup.add(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

        // The location group always holds coarse and fine location, and ACTIVITY_RECOGNITION joins
        // it only from Android 10 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//android10需要动态申请活动识别权限
            permissionGroup.add(new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION});
        } else {
            permissionGroup.add(new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION});
        }
        // Order matters: entry i here pairs with entry i of PermissionTitle and PermissionContent.
        // The six groups are storage, location, camera, call log, contacts and phone state.
        permissionGroup.add(new String[]{Manifest.permission.CAMERA});
        permissionGroup.add(new String[]{Manifest.permission.READ_CALL_LOG});
        permissionGroup.add(new String[]{Manifest.permission.READ_CONTACTS});
        permissionGroup.add(new String[]{Manifest.permission.READ_PHONE_STATE});

        List<AppPermissionInfo> permissionInfoList = new ArrayList<>();
        // The loop runs over the titles, so PermissionContent and permissionGroup must each have
        // at least as many entries as PermissionTitle, or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < permissionTitle.size(); i++) {
            AppPermissionInfo permissionInfo = new AppPermissionInfo();
            permissionInfo.setTitle(permissionTitle.get(i));
            permissionInfo.setContent(permissionContent.get(i));
            String[] permission = permissionGroup.get(i);
            // Grant state is computed fresh by PermissionsUtil.isPermissions over the whole array
            // of the group on each call.
            permissionInfo.setAuthorize(PermissionsUtil.isPermissions(this,permission));
            permissionInfo.setPermission(permission);
            permissionInfoList.add(permissionInfo);
        }
        // Replaces the whole list, so each reload discards the previous items and their states.
        permissionManagerAdapter.setNewInstance(permissionInfoList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks every group on each resume, so grants that changed while the fragment was
        // paused show up when it returns.
        initData();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull final View view, final int position) {
        final AppPermissionInfo appPermissionInfo = permissionManagerAdapter.getItem(position);
        // Only rows not yet authorized start a request; taps on authorized rows do nothing.
        if (!appPermissionInfo.isAuthorize()){
            PermissionsUtil.requestPermissions(PermissionManagerFragment.this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {
                    // Marks the same item object as granted and rebinds only that row through
                    // setData at the tapped position, so its label switches without a full reload.
                    appPermissionInfo.setAuthorize(true);
                    permissionManagerAdapter.setData(position,appPermissionInfo);
                }

                @Override
                public void onRefuse() {

                }

                @Override
                public void onNoLongerAsk() {
                    // When the system will no longer show its prompt, a hint dialog naming the
                    // permission title is shown on the host activity.
                    BaseDialog.showPermissionsHintDialog(mineActivity,appPermissionInfo.getTitle());
                }
            }, appPermissionInfo.getPermission());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 triggers a reload; results with other codes are ignored here.
        if (requestCode == 3){
           initData();
        }
    }
}
