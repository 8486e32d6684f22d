/*
 * Fills the recommended-course row from a Recommend object using dirty-bit scheduling.
 * setRecommend and invalidateAll set bits in mDirtyFlags under a lock and ask for a rebind.
 * executeBindings later swaps the flags to zero, reads the course fields once, and writes the
 * title, the price, the begin-to-finish range and a flag for the currency label. Bit 0x1 marks a
 * new Recommend and bit 0x2 a full invalidation; both lead to the same full refresh.
 */
package com.galtabex.classroom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.BR;
import com.galtabex.classroom.R;
import com.galtabex.live.BindingAdapter;

public class ClassroomCourseRecommendItemBindingImpl extends ClassroomCourseRecommendItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps views that have ids to slots in the bindings array; slots 0 to 4 hold views found
        // through their binding tags instead, making eight slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerViewTeacher, 5);
        sViewsWithIds.put(R.id.buttonBuy, 6);
        sViewsWithIds.put(R.id.diver, 7);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ClassroomCourseRecommendItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ClassroomCourseRecommendItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root and the date-range text view are not exposed by the base class, so they are
        // kept as private fields here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the bound views, so those tags do not
        // stay on the views.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.textViewCourseName.setTag(null);
        this.textViewPrice.setTag(null);
        this.textViewRMB.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first rebind fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this keeps dirty-bit updates and the swap in executeBindings from
        // interleaving.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit remains, that is between a setter call and the
        // next executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the recommend variable is accepted; any other id leaves state unchanged and returns
        // false, and a non-Recommend value fails the cast with ClassCastException.
        if (BR.recommend == variableId) {
            setRecommend((com.galtabex.classroom.model.bean.Recommend) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecommend(@Nullable com.galtabex.classroom.model.bean.Recommend Recommend) {
        this.mRecommend = Recommend;
        synchronized(this) {
            // Bit 0x1 records a new Recommend, but the value is read from mRecommend at binding
            // time, so only the last one set before the rebind is shown.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.recommend);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so this never
        // reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so a setter called during binding
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recommendFinish = null;
        int recommendOriginalPrice = 0;
        boolean recommendOriginalPriceInt00 = false;
        java.lang.String recommendPrice = null;
        java.lang.String recommendBeginJavaLangStringRecommendFinish = null;
        java.lang.String recommendBegin = null;
        java.lang.String recommendBeginJavaLangString = null;
        java.lang.String recommendTitle = null;
        com.galtabex.classroom.model.bean.Recommend recommend = mRecommend;

        // The 0x3 mask covers both bits, so a new Recommend and invalidateAll refresh the same
        // values.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null recommend the strings stay null and originalPrice stays 0, so string
                // concatenation makes the range text "null ~ null" and textViewRMB receives false.
                if (recommend != null) {
                    // read recommend.finish
                    recommendFinish = recommend.getFinish();
                    // read recommend.originalPrice
                    recommendOriginalPrice = recommend.getOriginalPrice();
                    // read recommend.price
                    recommendPrice = recommend.getPrice();
                    // read recommend.begin
                    recommendBegin = recommend.getBegin();
                    // read recommend.title
                    recommendTitle = recommend.getTitle();
                }


                // read recommend.originalPrice > 0
                recommendOriginalPriceInt00 = (recommendOriginalPrice) > (0);

                // read (recommend.begin) + (" ~ ")
                recommendBeginJavaLangString = recommendBegin + " ~ ";
                // read ((recommend.begin) + (" ~ ")) + (recommend.finish)
                recommendBeginJavaLangStringRecommendFinish = recommendBeginJavaLangString + recommendFinish;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The range text joins begin and finish; for example, begin "09:00" and finish "10:30"
            // give "09:00 ~ 10:30".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, recommendBeginJavaLangStringRecommendFinish);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCourseName, recommendTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPrice, recommendPrice);
            // BindingAdapter.visible receives originalPrice > 0: an original price of 199 passes
            // true, and 0 or a negative value passes false.
            BindingAdapter.visible(this.textViewRMB, recommendOriginalPriceInt00);
        }
    }
}
