/*
 * Wires the ECG details fragment to its inflated layout: the constructor looks up each required
 * view in the root and stores it straight into the fragment's fields, then attaches a click
 * handler to the export button that calls the fragment's onViewClicked. unbind reverses this by
 * nulling every field and detaching that listener. It must run once, after construction and before
 * the views are dropped; a second call throws. The only state kept here is the fragment and the
 * button, and both exist only so unbind can undo the wiring.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg.detalis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.histogram.EcgPdfPolylineView;
import com.braviza.vfitpro.views.histogram.EcgPolylineView;

public class EcgDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect that it has already
     * run.
     */
    private EcgDetailsFragment target;

    /**
     * Kept only so unbind can remove the click listener installed on it.
     */
    private View btEcgDetailsExportPdf;

    @UiThread
    public EcgDetailsFragment_ViewBinding(final EcgDetailsFragment target, View view) {
        this.target = target;

        // Fields are written directly from this class, so the fragment's bound fields cannot be
        // made private without breaking this code.
        target.viewEcgDetailsPolyline = Utils.findRequiredViewAsType(view, R.id.view_ecg_details_polyline, "field 'viewEcgDetailsPolyline'", EcgPolylineView.class);
        target.tvEcgDetailsAvgHeartRate = Utils.findRequiredViewAsType(view, R.id.tv_ecg_details_avg_heart_rate, "field 'tvEcgDetailsAvgHeartRate'", TextView.class);
        target.tvEcgDetailsTime = Utils.findRequiredViewAsType(view, R.id.tv_ecg_details_time, "field 'tvEcgDetailsTime'", TextView.class);
        target.tvEcgDetailsType = Utils.findRequiredViewAsType(view, R.id.tv_ecg_details_type, "field 'tvEcgDetailsType'", TextView.class);
        target.tvEcgDetailsState = Utils.findRequiredViewAsType(view, R.id.tv_ecg_details_state, "field 'tvEcgDetailsState'", TextView.class);
        target.tvEcgPdfName = Utils.findRequiredViewAsType(view, R.id.tv_ecg_pdf_name, "field 'tvEcgPdfName'", TextView.class);
        target.tvEcgPdfSex = Utils.findRequiredViewAsType(view, R.id.tv_ecg_pdf_sex, "field 'tvEcgPdfSex'", TextView.class);
        target.tvEcgPdfHeight = Utils.findRequiredViewAsType(view, R.id.tv_ecg_pdf_height, "field 'tvEcgPdfHeight'", TextView.class);
        target.tvEcgPdfWeight = Utils.findRequiredViewAsType(view, R.id.tv_ecg_pdf_weight, "field 'tvEcgPdfWeight'", TextView.class);
        target.tvEcgPdfBirth = Utils.findRequiredViewAsType(view, R.id.tv_ecg_pdf_birth, "field 'tvEcgPdfBirth'", TextView.class);
        target.tvEcgPdfAvgHeartRate = Utils.findRequiredViewAsType(view, R.id.tv_ecg_pdf_avg_heart_rate, "field 'tvEcgPdfAvgHeartRate'", TextView.class);
        target.tvEcgPdfCreateTime = Utils.findRequiredViewAsType(view, R.id.tv_ecg_pdf_create_time, "field 'tvEcgPdfCreateTime'", TextView.class);
        target.tvEcgPdfTime = Utils.findRequiredViewAsType(view, R.id.tv_ecg_pdf_time, "field 'tvEcgPdfTime'", TextView.class);
        target.viewEcgPolylineOne = Utils.findRequiredViewAsType(view, R.id.view_ecg_polyline_one, "field 'viewEcgPolylineOne'", EcgPdfPolylineView.class);
        target.viewEcgPolylineTwo = Utils.findRequiredViewAsType(view, R.id.view_ecg_polyline_two, "field 'viewEcgPolylineTwo'", EcgPdfPolylineView.class);
        target.linearEcgPdfOne = Utils.findRequiredViewAsType(view, R.id.linear_ecg_pdf_one, "field 'linearEcgPdfOne'", LinearLayout.class);
        target.viewEcgPolylineThree = Utils.findRequiredViewAsType(view, R.id.view_ecg_polyline_three, "field 'viewEcgPolylineThree'", EcgPdfPolylineView.class);
        target.viewEcgPolylineFour = Utils.findRequiredViewAsType(view, R.id.view_ecg_polyline_four, "field 'viewEcgPolylineFour'", EcgPdfPolylineView.class);
        target.viewEcgPolylineFive = Utils.findRequiredViewAsType(view, R.id.view_ecg_polyline_five, "field 'viewEcgPolylineFive'", EcgPdfPolylineView.class);
        target.viewEcgPolylineSix = Utils.findRequiredViewAsType(view, R.id.view_ecg_polyline_six, "field 'viewEcgPolylineSix'", EcgPdfPolylineView.class);
        target.linearEcgPdfTwo = Utils.findRequiredViewAsType(view, R.id.linear_ecg_pdf_two, "field 'linearEcgPdfTwo'", LinearLayout.class);
        target.viewEcgPolylineSeven = Utils.findRequiredViewAsType(view, R.id.view_ecg_polyline_seven, "field 'viewEcgPolylineSeven'", EcgPdfPolylineView.class);
        target.viewEcgPolylineEight = Utils.findRequiredViewAsType(view, R.id.view_ecg_polyline_eight, "field 'viewEcgPolylineEight'", EcgPdfPolylineView.class);
        target.viewEcgPolylineNine = Utils.findRequiredViewAsType(view, R.id.view_ecg_polyline_nine, "field 'viewEcgPolylineNine'", EcgPdfPolylineView.class);
        target.viewEcgPolylineTen = Utils.findRequiredViewAsType(view, R.id.view_ecg_polyline_ten, "field 'viewEcgPolylineTen'", EcgPdfPolylineView.class);
        target.linearEcgPdfThree = Utils.findRequiredViewAsType(view, R.id.linear_ecg_pdf_three, "field 'linearEcgPdfThree'", LinearLayout.class);

        // The view parameter is reused for the button from here on, so any lookup placed below
        // this line would search inside the button rather than the root.
        view = Utils.findRequiredView(view, R.id.bt_ecg_details_export_pdf, "method 'onViewClicked'");
        btEcgDetailsExportPdf = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The final constructor parameter is captured here, not the field, so this
                // callback keeps reaching the fragment after unbind unless the listener is
                // removed, which unbind does.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copy to a local and clear the field before touching any view, so a repeated call sees
        // null and throws rather than running the teardown twice.
        EcgDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references lets the old views be collected while the fragment object
        // itself stays alive.
        target.viewEcgDetailsPolyline = null;
        target.tvEcgDetailsAvgHeartRate = null;
        target.tvEcgDetailsTime = null;
        target.tvEcgDetailsType = null;
        target.tvEcgDetailsState = null;
        target.tvEcgPdfName = null;
        target.tvEcgPdfSex = null;
        target.tvEcgPdfHeight = null;
        target.tvEcgPdfWeight = null;
        target.tvEcgPdfBirth = null;
        target.tvEcgPdfAvgHeartRate = null;
        target.tvEcgPdfCreateTime = null;
        target.tvEcgPdfTime = null;
        target.viewEcgPolylineOne = null;
        target.viewEcgPolylineTwo = null;
        target.linearEcgPdfOne = null;
        target.viewEcgPolylineThree = null;
        target.viewEcgPolylineFour = null;
        target.viewEcgPolylineFive = null;
        target.viewEcgPolylineSix = null;
        target.linearEcgPdfTwo = null;
        target.viewEcgPolylineSeven = null;
        target.viewEcgPolylineEight = null;
        target.viewEcgPolylineNine = null;
        target.viewEcgPolylineTen = null;
        target.linearEcgPdfThree = null;

        // Detach the listener before forgetting the button; otherwise the button would still call
        // into the fragment through the captured target.
        btEcgDetailsExportPdf.setOnClickListener(null);
        btEcgDetailsExportPdf = null;
    }
}
