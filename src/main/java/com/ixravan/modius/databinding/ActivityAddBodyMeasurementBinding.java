/*
 * Holds typed references to the views of the body-measurement layout, plus two bindable variables:
 * a handler activity and a view model. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal and cast the result, while the bind overloads wrap an already
 * inflated view. The non-deprecated forms pass DataBindingUtil's default component. The setters
 * are abstract, so storing the variables and updating views is left to the concrete subclass.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixravan.modius.R;
import com.ixravan.modius.models.AddBodyMeasurementViewModel;
import com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity;

public abstract class ActivityAddBodyMeasurementBinding extends ViewDataBinding {
    public final EditText addMeasurementBodyFat;
    public final LinearLayout addMeasurementBodyFatContainer;
    public final EditText addMeasurementDate;
    public final LinearLayout addMeasurementDateContainer;
    public final EditText addMeasurementWaist;
    public final LinearLayout addMeasurementWaistContainer;
    public final EditText addMeasurementWeight;
    public final LinearLayout addMeasurementWeightContainer;
    public final ImageView calendarIcon;
    public final Button deleteEntry;
    public final TextView logWeightTitle;
    /**
     * Holds the handler variable; like mModel, it is null until assigned, since the constructor
     * never sets it.
     */
    @Bindable
    protected AddBodyMeasurementActivity mHandler;
    @Bindable
    protected AddBodyMeasurementViewModel mModel;
    public final ImageView measuringTapeIcon;
    public final Button saveChanges;
    public final ImageView scalesIcon;
    public final ImageView waistIcon;

    public abstract void setHandler(AddBodyMeasurementActivity addBodyMeasurementActivity);

    public abstract void setModel(AddBodyMeasurementViewModel addBodyMeasurementViewModel);

    /**
     * Each view field is assigned once here and never changes; localFieldCount is passed to
     * ViewDataBinding unchanged.
     */
    protected ActivityAddBodyMeasurementBinding(Object bindingComponent, View view, int localFieldCount, EditText addMeasurementBodyFat, LinearLayout addMeasurementBodyFatContainer, EditText addMeasurementDate, LinearLayout addMeasurementDateContainer, EditText addMeasurementWaist, LinearLayout addMeasurementWaistContainer, EditText addMeasurementWeight, LinearLayout addMeasurementWeightContainer, ImageView calendarIcon, Button deleteEntry, TextView logWeightTitle, ImageView measuringTapeIcon, Button saveChanges, ImageView scalesIcon, ImageView waistIcon) {
        super(bindingComponent, view, localFieldCount);
        this.addMeasurementBodyFat = addMeasurementBodyFat;
        this.addMeasurementBodyFatContainer = addMeasurementBodyFatContainer;
        this.addMeasurementDate = addMeasurementDate;
        this.addMeasurementDateContainer = addMeasurementDateContainer;
        this.addMeasurementWaist = addMeasurementWaist;
        this.addMeasurementWaistContainer = addMeasurementWaistContainer;
        this.addMeasurementWeight = addMeasurementWeight;
        this.addMeasurementWeightContainer = addMeasurementWeightContainer;
        this.calendarIcon = calendarIcon;
        this.deleteEntry = deleteEntry;
        this.logWeightTitle = logWeightTitle;
        this.measuringTapeIcon = measuringTapeIcon;
        this.saveChanges = saveChanges;
        this.scalesIcon = scalesIcon;
        this.waistIcon = waistIcon;
    }

    /**
     * Returns mHandler as is, with no lookup, so it is null before any assignment.
     */
    public AddBodyMeasurementActivity getHandler() {
        return this.mHandler;
    }

    /**
     * Like getHandler, returns mModel unchanged, which is null until assigned.
     */
    public AddBodyMeasurementViewModel getModel() {
        return this.mModel;
    }

    /**
     * Uses DataBindingUtil's default component, so callers need not pass one; otherwise it matches
     * the deprecated four-argument form.
     */
    public static ActivityAddBodyMeasurementBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overloads take the binding component explicitly.
     */
    @Deprecated
    public static ActivityAddBodyMeasurementBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // attachToParent decides whether the inflated root is attached to viewGroup.
        return (ActivityAddBodyMeasurementBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_add_body_measurement, viewGroup, attachToParent, bindingComponent);
    }

    /**
     * Inflates with no parent and attachToParent false, so the root comes back detached and the
     * caller must add it to a view hierarchy.
     */
    public static ActivityAddBodyMeasurementBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAddBodyMeasurementBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        return (ActivityAddBodyMeasurementBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_add_body_measurement, null, false, bindingComponent);
    }

    /**
     * Binds an already inflated view rather than inflating one, so the view must carry this
     * layout's root tag.
     */
    public static ActivityAddBodyMeasurementBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAddBodyMeasurementBinding bind(View view, Object bindingComponent) {
        // The layout id leads to the lookup in DataBinderMapperImpl, which checks the view's tag.
        // An untagged view throws RuntimeException, and a tag other than
        // "layout/activity_add_body_measurement_0" throws IllegalArgumentException.
        return (ActivityAddBodyMeasurementBinding) bind(bindingComponent, view, R.layout.activity_add_body_measurement);
    }
}
