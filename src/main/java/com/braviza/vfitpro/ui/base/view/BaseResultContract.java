/*
 * Adapts an activity class into an Activity Result API contract whose input and output are both
 * Bundles. The input Bundle becomes the launch Intent's extras, and the extras of the returned
 * Intent come back as the result.
 */
package com.braviza.vfitpro.ui.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseResultContract extends ActivityResultContract<Bundle,Bundle> {

    private BaseActivity baseActivity;
    private Class activityClass;

    BaseResultContract(BaseActivity baseActivity,Class activityClass){
        this.baseActivity = baseActivity;
        this.activityClass = activityClass;
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Bundle bundle) {
        // The Intent is built from the stored activity rather than from the context passed in.
        Intent intent = new Intent(baseActivity,activityClass);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public Bundle parseResult(int i, @Nullable Intent intent) {
        // A missing result Intent yields null, and the result code is ignored.
        return intent!=null ? intent.getExtras():null;
    }

}
