/*
 * Connects the add-body-measurement layout to an AddBodyMeasurementViewModel and an
 * AddBodyMeasurementActivity handler. setModel, setHandler and the LiveData callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * re-reads just the model values the bits name. It then re-registers the matching LiveData
 * observers and pushes text, the weight hint, enabled state, button visibility and click listeners
 * into the views. Three inverse listeners copy text typed into the weight, body fat and waist
 * fields back into the model's LiveData, so those fields are two-way. The date field is filled
 * from the model but not written back.
 */
package com.ixravan.modius.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixravan.modius.R;

/**
 * The base class holds the view fields, mModel and mHandler. This subclass adds the dirty flags,
 * the reusable click listener objects and the last values handed to BindingAdapters.setText.
 */
public class ActivityAddBodyMeasurementBindingImpl extends ActivityAddBodyMeasurementBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get slots 7 to 15 in the array built by
        // mapBindings, after the root and the views that carry expressions. The constructor reads
        // those slots back by index, so the two must agree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.log_weight_title, 7);
        sViewsWithIds.put(R.id.add_measurement_date_container, 8);
        sViewsWithIds.put(R.id.calendar_icon, 9);
        sViewsWithIds.put(R.id.add_measurement_weight_container, 10);
        sViewsWithIds.put(R.id.scales_icon, 11);
        sViewsWithIds.put(R.id.add_measurement_body_fat_container, 12);
        sViewsWithIds.put(R.id.measuring_tape_icon, 13);
        sViewsWithIds.put(R.id.add_measurement_waist_container, 14);
        sViewsWithIds.put(R.id.waist_icon, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // OnClickListener
    private OnClickListenerImpl mHandlerOnClickSaveChangesAndroidViewViewOnClickListener;
    // OnClickListener
    private OnClickListenerImpl1 mHandlerOnClickDateAndroidViewViewOnClickListener;
    // OnClickListener
    private OnClickListenerImpl2 mHandlerOnClickDeleteAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener addMeasurementBodyFatandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher installed on the body fat field in executeBindings. It reads
        // the field's current text and stores it in model.bodyFat. If either the model or its
        // bodyFat LiveData is null, the typed text is dropped. The setValue call reaches
        // onChangeModelBodyFat through the observer in slot 4, which marks flag 0x10 and leads to
        // another pass for that field.
        @Override
        public void onChange() {
            // Inverse of model.bodyFat.getValue()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addMeasurementBodyFat);
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.bodyFat != null
            boolean modelBodyFatJavaLangObjectNull = false;
            // model
            com.ixravan.modius.models.AddBodyMeasurementViewModel model = mModel;
            // model.bodyFat
            androidx.lifecycle.MutableLiveData<java.lang.String> modelBodyFat = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelBodyFat = model.getBodyFat();

                modelBodyFatJavaLangObjectNull = (modelBodyFat) != (null);
                if (modelBodyFatJavaLangObjectNull) {




                    modelBodyFat.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener addMeasurementWaistandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same round trip for the waist field: the text goes into model.waist, which is observed
        // in slot 5. Nothing is written while the model or that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of model.waist.getValue()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addMeasurementWaist);
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.waist != null
            boolean modelWaistJavaLangObjectNull = false;
            // model
            com.ixravan.modius.models.AddBodyMeasurementViewModel model = mModel;
            // model.waist
            androidx.lifecycle.MutableLiveData<java.lang.String> modelWaist = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                modelWaist = model.getWaist();

                modelWaistJavaLangObjectNull = (modelWaist) != (null);
                if (modelWaistJavaLangObjectNull) {




                    modelWaist.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener addMeasurementWeightandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same round trip for the weight field into model.weight, observed in slot 0. Nothing is
        // written while the model or its weight LiveData is null.
        @Override
        public void onChange() {
            // Inverse of model.weight.getValue()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addMeasurementWeight);
            // model
            com.ixravan.modius.models.AddBodyMeasurementViewModel model = mModel;
            // model.weight != null
            boolean modelWeightJavaLangObjectNull = false;
            // model.weight
            androidx.lifecycle.MutableLiveData<java.lang.String> modelWeight = null;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                modelWeight = model.getWeight();

                modelWeightJavaLangObjectNull = (modelWeight) != (null);
                if (modelWeightJavaLangObjectNull) {




                    modelWeight.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // old model.date.getValue() passed to BindingAdapters.setText
    private java.lang.String modelDateGetValue1IxravanModiusUtilsBindingAdaptersSetText;
    // old model.waist.getValue() passed to BindingAdapters.setText
    private java.lang.String modelWaistGetValue1IxravanModiusUtilsBindingAdaptersSetText;
    // old model.weight.getValue() passed to BindingAdapters.setText
    private java.lang.String modelWeightGetValue1IxravanModiusUtilsBindingAdaptersSetText;
    // old model.bodyFat.getValue() passed to BindingAdapters.setText
    private java.lang.String modelBodyFatGetValue1IxravanModiusUtilsBindingAdaptersSetText;

    /**
     * Public entry point. mapBindings walks the inflated tree and returns 16 view slots, 0 to 15,
     * using sViewsWithIds for the id-only views. The private constructor then casts each slot to
     * its view type.
     */
    public ActivityAddBodyMeasurementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAddBodyMeasurementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed to the base class is the number of observable slots. These are the local
        // field ids 0 to 5 that updateLiveDataRegistration fills and onFieldChange dispatches on.
        super(bindingComponent, root, 6
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            );
        // Bound views are located through the tags the layout gives them. Once mapped, those tags
        // are cleared, so these views end up with null tags.
        this.addMeasurementBodyFat.setTag(null);
        this.addMeasurementDate.setTag(null);
        this.addMeasurementWaist.setTag(null);
        this.addMeasurementWeight.setTag(null);
        this.deleteEntry.setTag(null);
        // The root LinearLayout sits in slot 0 and is kept in this subclass rather than in the
        // base class.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.saveChanges.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x100, flag 8, rather than ORing it, and loses no work by doing so.
                // Every mask tested in executeBindings contains 0x100, so this one bit runs every
                // branch. It is also the only bit that installs the text watchers.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any flag is set. mDirtyFlags starts at all ones, but the
            // constructor's invalidateAll narrows it to 0x100.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the model and 1 is the handler, the same ids this class passes to
        // notifyPropertyChanged. An unknown id returns false. A value of the wrong type fails the
        // cast with ClassCastException.
        if (2 == variableId) {
            setModel((com.ixravan.modius.models.AddBodyMeasurementViewModel) variable);
        }
        else if (1 == variableId) {
            setHandler((com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ixravan.modius.models.AddBodyMeasurementViewModel Model) {
        // The model is stored before the flag is set, so the next pass reads the new one. Flag
        // 0x40 is in every LiveData mask from 0x141 to 0x160, so a new model re-reads all six
        // LiveData and moves the observers onto its objects. The flag is not in 0x180, so the
        // click listeners are left alone.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity Handler) {
        // Flag 0x80 appears only in mask 0x180, so a new handler rebuilds and reattaches the three
        // click listeners without re-reading any model value.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings; for
        // example, slot 3 holds model.isMetric. An unknown slot returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelWeight((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelIsEditing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelIsMetric((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelBodyFat((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelWaist((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelWeight(androidx.lifecycle.MutableLiveData<java.lang.String> ModelWeight, int fieldId) {
        // Only fieldId 0 counts as a change here. Returning true tells the base class to schedule
        // a rebind. Bit 0x1 then selects only the weight branches under mask 0x141, so a change to
        // model.weight refreshes the weight text and nothing else.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDate(androidx.lifecycle.MutableLiveData<java.lang.String> ModelDate, int fieldId) {
        // Bit 0x2 selects mask 0x142, so only the date text is re-read and set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsEditing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsEditing, int fieldId) {
        // Bit 0x4 selects mask 0x144, which recomputes the enabled state of the four inputs and
        // the visibility of both buttons.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsMetric(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsMetric, int fieldId) {
        // Bit 0x8 selects mask 0x148, which changes only the weight field's hint.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBodyFat(androidx.lifecycle.MutableLiveData<java.lang.String> ModelBodyFat, int fieldId) {
        // Bit 0x10 selects mask 0x150, the body fat text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelWaist(androidx.lifecycle.MutableLiveData<java.lang.String> ModelWaist, int fieldId) {
        // Bit 0x20 selects mask 0x160, the waist text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while this
        // pass runs therefore sets a fresh bit and schedules another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // delete button: visible only while editing an existing entry
        int modelIsEditingViewVISIBLEViewGONE = 0;
        // save button: hidden while editing an existing entry
        int modelIsEditingViewGONEViewVISIBLE = 0;
        // input fields are enabled only when not editing
        boolean modelIsEditingNot = false;
        java.lang.String modelDateGetValue1 = null;
        java.lang.String modelWaistGetValue1 = null;
        boolean isEditing = false;
        boolean isMetric = false;
        java.lang.String modelWeightGetValue1 = null;
        java.lang.String weightHint2HintIsMetricAddMeasurementWeightMetricAddMeasurementWeightImperial = null;
        java.lang.String modelBodyFatGetValue1 = null;

        com.ixravan.modius.models.AddBodyMeasurementViewModel model = mModel;
        com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity handler = mHandler;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelWeight = null;
        android.view.View.OnClickListener handlerOnClickSaveChangesAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelDate = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsEdit = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsMetric = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelBodyFat = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelWaist = null;
        android.view.View.OnClickListener handlerOnClickDateAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnClickDeleteAndroidViewViewOnClickListener = null;

        // Mask 0x17f covers flags 0 to 6 plus flag 8, every model-related bit. A pass caused by
        // the handler bit 0x80 alone skips all the model reads.
        if ((dirtyFlags & 0x17fL) != 0) {


            // Mask 0x141 is weight, model and the initial bit. Registration runs even when the
            // model is null: null is passed so that slot 0 stops observing the old LiveData. A
            // null LiveData or null value leaves the text null.
            if ((dirtyFlags & 0x141L) != 0) {

                    if (model != null) {
                        // read model.weight
                        modelWeight = model.getWeight();
                    }
                    updateLiveDataRegistration(0, modelWeight);

                    if (modelWeight != null) {
                        // read model.weight.getValue()
                        modelWeightGetValue1 = modelWeight.getValue();
                    }
                }
            // Same pattern for model.date in slot 1, under mask 0x142.
            if ((dirtyFlags & 0x142L) != 0) {

                    if (model != null) {
                        // read model.date
                        modelDate = model.getDate();
                    }
                    updateLiveDataRegistration(1, modelDate);

                    if (modelDate != null) {
                        // read model.date.getValue()
                        modelDateGetValue1 = modelDate.getValue();
                    }
                }
            // Mask 0x144 reads isEditing into slot 2. safeUnbox turns a missing model, LiveData or
            // value into false, which is treated as not editing: inputs enabled, save shown,
            // delete gone.
            if ((dirtyFlags & 0x144L) != 0) {

                    if (model != null) {
                        // read model.isEditing
                        modelIsEdit = model.isEditing();
                    }
                    updateLiveDataRegistration(2, modelIsEdit);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isEditing.getValue())
                    isEditing = androidx.databinding.ViewDataBinding.safeUnbox(modelIsEdit != null ? modelIsEdit.getValue() : null);
                    if ((dirtyFlags & 0x144L) != 0) {
                        if (isEditing) {
                                dirtyFlags |= 0x1000L | 0x4000L | 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x800L | 0x2000L | 0x8000L;
                        }
                    }

                    // Worked case: isEditing true gives save GONE, delete VISIBLE and all four
                    // inputs disabled. false gives the reverse.
                    modelIsEditingViewGONEViewVISIBLE = isEditing ? android.view.View.GONE : android.view.View.VISIBLE;
                    modelIsEditingNot = !isEditing;
                    modelIsEditingViewVISIBLEViewGONE = isEditing ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            // Mask 0x148 reads isMetric into slot 3, unboxed with null as false. Without a value,
            // the weight hint uses the imperial string. Both strings are read from the weight
            // field's resources.
            if ((dirtyFlags & 0x148L) != 0) {

                    if (model != null) {
                        // read model.isMetric
                        modelIsMetric = model.isMetric();
                    }
                    updateLiveDataRegistration(3, modelIsMetric);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isMetric.getValue())
                    isMetric = androidx.databinding.ViewDataBinding.safeUnbox(modelIsMetric != null ? modelIsMetric.getValue() : null);
                    if ((dirtyFlags & 0x148L) != 0) {
                        if (isMetric) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                    // read isMetric ? @string/add_measurement_weight_metric : @string/add_measurement_weight_imperial
                    weightHint2HintIsMetricAddMeasurementWeightMetricAddMeasurementWeightImperial = ((isMetric) ? (addMeasurementWeight.getResources().getString(R.string.add_measurement_weight_metric)) : (addMeasurementWeight.getResources().getString(R.string.add_measurement_weight_imperial)));
                }
            // Mask 0x150 reads model.bodyFat into slot 4; null values are left as null text.
            if ((dirtyFlags & 0x150L) != 0) {

                    if (model != null) {
                        // read model.bodyFat
                        modelBodyFat = model.getBodyFat();
                    }
                    updateLiveDataRegistration(4, modelBodyFat);

                    if (modelBodyFat != null) {
                        // read model.bodyFat.getValue()
                        modelBodyFatGetValue1 = modelBodyFat.getValue();
                    }
                }
            // Mask 0x160 reads model.waist into slot 5, with the same null handling.
            if ((dirtyFlags & 0x160L) != 0) {

                    if (model != null) {
                        // read model.waist
                        modelWaist = model.getWaist();
                    }
                    updateLiveDataRegistration(5, modelWaist);

                    if (modelWaist != null) {
                        // read model.waist.getValue()
                        modelWaistGetValue1 = modelWaist.getValue();
                    }
                }
        }
        // Mask 0x180 is the handler bit plus the initial bit. Each listener object is created once
        // and kept in a field, and later passes only swap its handler through setValue. With a
        // null handler the three locals stay null, so both buttons and the date field get null
        // listeners.
        if ((dirtyFlags & 0x180L) != 0) {



                if (handler != null) {
                    // read (handler)::onClickSaveChanges
                    handlerOnClickSaveChangesAndroidViewViewOnClickListener = (((mHandlerOnClickSaveChangesAndroidViewViewOnClickListener == null) ? (mHandlerOnClickSaveChangesAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickSaveChangesAndroidViewViewOnClickListener).setValue(handler));
                    // read (handler)::onClickDate
                    handlerOnClickDateAndroidViewViewOnClickListener = (((mHandlerOnClickDateAndroidViewViewOnClickListener == null) ? (mHandlerOnClickDateAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnClickDateAndroidViewViewOnClickListener).setValue(handler));
                    // read (handler)::onClickDelete
                    handlerOnClickDeleteAndroidViewViewOnClickListener = (((mHandlerOnClickDeleteAndroidViewViewOnClickListener == null) ? (mHandlerOnClickDeleteAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlerOnClickDeleteAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // The four inputs and the two buttons change together, from the values computed under mask
        // 0x144.
        if ((dirtyFlags & 0x144L) != 0) {

            this.addMeasurementBodyFat.setEnabled(modelIsEditingNot);
            this.addMeasurementDate.setEnabled(modelIsEditingNot);
            this.addMeasurementWaist.setEnabled(modelIsEditingNot);
            this.addMeasurementWeight.setEnabled(modelIsEditingNot);
            this.deleteEntry.setVisibility(modelIsEditingViewVISIBLEViewGONE);
            this.saveChanges.setVisibility(modelIsEditingViewGONEViewVISIBLE);
        }
        // BindingAdapters.setText receives both the value from the previous pass and the new one.
        // The previous value is stored only at the end of this method.
        if ((dirtyFlags & 0x150L) != 0) {

            com.ixravan.modius.utils.BindingAdapters.setText(this.addMeasurementBodyFat, modelBodyFatGetValue1IxravanModiusUtilsBindingAdaptersSetText, modelBodyFatGetValue1);
        }
        // Only flag 8 reaches this branch. The watchers that feed the inverse listeners are
        // therefore installed on the first pass or after invalidateAll, not on every model change.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addMeasurementBodyFat, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addMeasurementBodyFatandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addMeasurementWaist, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addMeasurementWaistandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addMeasurementWeight, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addMeasurementWeightandroidTextAttrChanged);
        }
        // A null handler clears these clicks. The date field has no inverse listener, so its text
        // changes only through model.date.
        if ((dirtyFlags & 0x180L) != 0) {

            this.addMeasurementDate.setOnClickListener(handlerOnClickDateAndroidViewViewOnClickListener);
            this.deleteEntry.setOnClickListener(handlerOnClickDeleteAndroidViewViewOnClickListener);
            this.saveChanges.setOnClickListener(handlerOnClickSaveChangesAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            com.ixravan.modius.utils.BindingAdapters.setText(this.addMeasurementDate, modelDateGetValue1IxravanModiusUtilsBindingAdaptersSetText, modelDateGetValue1);
        }
        if ((dirtyFlags & 0x160L) != 0) {

            com.ixravan.modius.utils.BindingAdapters.setText(this.addMeasurementWaist, modelWaistGetValue1IxravanModiusUtilsBindingAdaptersSetText, modelWaistGetValue1);
        }
        // The hint changes only with the unit flag, under mask 0x148.
        if ((dirtyFlags & 0x148L) != 0) {

            this.addMeasurementWeight.setHint(weightHint2HintIsMetricAddMeasurementWeightMetricAddMeasurementWeightImperial);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            com.ixravan.modius.utils.BindingAdapters.setText(this.addMeasurementWeight, modelWeightGetValue1IxravanModiusUtilsBindingAdaptersSetText, modelWeightGetValue1);
        }
        // These are saved after all views are updated. The next setText call for each field then
        // receives the value shown now as its old value.
        if ((dirtyFlags & 0x150L) != 0) {
            this.modelBodyFatGetValue1IxravanModiusUtilsBindingAdaptersSetText = modelBodyFatGetValue1;
        }
        if ((dirtyFlags & 0x142L) != 0) {
            this.modelDateGetValue1IxravanModiusUtilsBindingAdaptersSetText = modelDateGetValue1;
        }
        if ((dirtyFlags & 0x160L) != 0) {
            this.modelWaistGetValue1IxravanModiusUtilsBindingAdaptersSetText = modelWaistGetValue1;
        }
        if ((dirtyFlags & 0x141L) != 0) {
            this.modelWeightGetValue1IxravanModiusUtilsBindingAdaptersSetText = modelWeightGetValue1;
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity value;
        /**
         * Points the listener at a handler and returns itself. For a null handler it returns null,
         * so the caller attaches no listener.
         */
        public OnClickListenerImpl setValue(com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the click to onClickSaveChanges. executeBindings attaches only what setValue
         * returned, and setValue returns this object only for a non-null handler.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSaveChanges(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity value;
        /**
         * Same contract as OnClickListenerImpl: a null handler in gives a null listener out.
         */
        public OnClickListenerImpl1 setValue(com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards clicks on the date field to onClickDate.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickDate(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity value;
        public OnClickListenerImpl2 setValue(com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards clicks on the delete button, which is visible only while editing, to
         * onClickDelete.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickDelete(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.weight
        flag 1 (0x2L): model.date
        flag 2 (0x4L): model.isEditing
        flag 3 (0x8L): model.isMetric
        flag 4 (0x10L): model.bodyFat
        flag 5 (0x20L): model.waist
        flag 6 (0x40L): model
        flag 7 (0x80L): handler
        flag 8 (0x100L): null
    flag mapping end*/
}
