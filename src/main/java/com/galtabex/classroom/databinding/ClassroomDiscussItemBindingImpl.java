/*
 * Binds one discussion-message row. Five variables (user name, role, message text, time string and
 * a show-time flag) are turned into the row's texts, visibility and user-name color. Each setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object's lock, then updates only the views whose inputs changed.
 * The role drives three outputs together (role label text, whether the label is shown, and the
 * name color), so they are refreshed as a group whenever the role bit 0x2 or the invalidate-all
 * bit 0x20 is set.
 */
package com.galtabex.classroom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.BR;
import com.galtabex.classroom.R;

public class ClassroomDiscussItemBindingImpl extends ClassroomDiscussItemBinding {

    /**
     * Null because this row has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view this binding needs is found through its binding tag rather than by
     * id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView timeTextView;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first
     * executeBindings has run.
     */
    private long mDirtyFlags = -1L;

    public ClassroomDiscussItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an array of five slots, one per bound
        // view, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ClassroomDiscussItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // timeTextView is held only by this class; the other four views are fields reached through
        // the superclass.
        this.timeTextView = (android.widget.TextView) bindings[1];
        // Clears the tags mapBindings used to locate each bound view, leaving the tags free once
        // the views are captured.
        this.timeTextView.setTag(null);
        this.messageItem.setTag(null);
        this.messageTextView.setTag(null);
        this.roleTextView.setTag(null);
        this.userNameTextView.setTag(null);
        // Registers this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even if no setter
        // is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is included in every mask executeBindings tests (0x21, 0x22, 0x24, 0x28,
                // 0x30), so all views are redrawn. Assigning rather than OR-ing replaces any bits
                // already pending.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false when the id is not one of this row's five variables. A value of the wrong
        // type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.userName == variableId) {
            setUserName((String) variable);
        }
        else if (BR.role == variableId) {
            setRole((Integer) variable);
        }
        else if (BR.text == variableId) {
            setText((String) variable);
        }
        else if (BR.ctime == variableId) {
            setCtime((String) variable);
        }
        else if (BR.showTime == variableId) {
            setShowTime((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserName(@Nullable String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            // Dirty bits: 0x1 userName, 0x2 role, 0x4 text, 0x8 ctime, 0x10 showTime. Each setter
            // sets its own bit, notifies property listeners, then schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userName);
        super.requestRebind();
    }
    @Override
    public void setRole(@Nullable Integer Role) {
        this.mRole = Role;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.role);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Override
    public void setCtime(@Nullable String Ctime) {
        this.mCtime = Ctime;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.ctime);
        super.requestRebind();
    }
    @Override
    public void setShowTime(@Nullable Boolean ShowTime) {
        this.mShowTime = ShowTime;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.showTime);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed up is 0), so there is
        // never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A setter that runs while the views are being
            // updated sets a fresh bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = mUserName;
        java.lang.Integer role = mRole;
        java.lang.String text = mText;
        java.lang.String ctime = mCtime;
        java.lang.Boolean showTime = mShowTime;
        // Defaults for branches that are skipped. Each value is written to a view only under the
        // same mask that computes it.
        int intRole = 0;
        boolean roleEqual3 = false;
        java.lang.String roleTextViewAndroidStringClassroomRoleAssistantStringClassroomRoleStudent = null;
        boolean roleTextViewVisibleRoleEqual4AndroidTextViewVisibleInvisible = false;
        java.lang.String textViewAndroidStringClassroomRoleTeacherRoleTextViewAndroidStringClassroomRoleAssistantStringClassroomRoleStudent = null;
        boolean timeTextViewVisibleShowTimeJavaLangBooleanFalse = false;
        boolean roleEqual4 = false;
        int userNameTextViewAndroidColorClassroomTeacherNameAndroidColorClassroomStudentName = 0;

        // Runs when role changed or everything was invalidated. safeUnbox turns a null role into
        // 0, so null behaves as an unknown role: student label, label not shown, student name
        // color.
        if ((dirtyFlags & 0x22L) != 0) {



                // read role
                intRole = androidx.databinding.ViewDataBinding.safeUnbox(role);
                // read role == 4
                roleEqual4 = (intRole) == (4);
            // Bits 0x40 to 0x800 live only in the local copy. They record which side of role == 4
            // was taken, so the role == 3 test below runs only when role is not 4.
            if((dirtyFlags & 0x22L) != 0) {
                if(roleEqual4) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {



                // read showTime
                timeTextViewVisibleShowTimeJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(showTime);
        }

        // Example: role 3 gives roleEqual4 false, which sets 0x40|0x400, so roleEqual3 becomes
        // true and the label becomes classroom_role_assistant. Role 4 sets only 0x80|0x800, so
        // this block is skipped and roleEqual3 stays false.
        if ((dirtyFlags & 0x440L) != 0) {

                // read role == 3
                roleEqual3 = (intRole) == (3);
            if((dirtyFlags & 0x40L) != 0) {
                if(roleEqual3) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // The assistant/student string is read through roleTextView's resources, and only when
            // role is not 4.
            if((dirtyFlags & 0x40L) != 0) {

                // read role == 3 ? @string/classroom_role_assistant : @string/classroom_role_student
                roleTextViewAndroidStringClassroomRoleAssistantStringClassroomRoleStudent = ((roleEqual3) ? (roleTextView.getResources().getString(R.string.classroom_role_assistant)) : (roleTextView.getResources().getString(R.string.classroom_role_student)));
            }
        }
        // Label choice: role 4 gives classroom_role_teacher, role 3 gives
        // classroom_role_assistant, and any other value gives classroom_role_student.
        if ((dirtyFlags & 0x22L) != 0) {

                // read role == 4 ? @string/classroom_role_teacher : (role == 3 ? @string/classroom_role_assistant : @string/classroom_role_student)
                textViewAndroidStringClassroomRoleTeacherRoleTextViewAndroidStringClassroomRoleAssistantStringClassroomRoleStudent = ((roleEqual4) ? (roleTextView.getResources().getString(R.string.classroom_role_teacher)) : (roleTextViewAndroidStringClassroomRoleAssistantStringClassroomRoleStudent));


                // read (role == 4) || (role == 3)
                roleTextViewVisibleRoleEqual4AndroidTextViewVisibleInvisible = ((roleEqual4) ? (true) : (roleEqual3));
            // The shown flag is true for roles 3 and 4. The same flag picks the teacher name color
            // for both, so role 3 shows the assistant label with the teacher color, while role 1
            // gets a hidden label and the student color.
            if((dirtyFlags & 0x22L) != 0) {
                if(roleTextViewVisibleRoleEqual4AndroidTextViewVisibleInvisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read (role == 4) || (role == 3) ? @color/classroom_teacher_name : @color/classroom_student_name
                userNameTextViewAndroidColorClassroomTeacherNameAndroidColorClassroomStudentName = ((roleTextViewVisibleRoleEqual4AndroidTextViewVisibleInvisible) ? (getColorFromResource(userNameTextView, R.color.classroom_teacher_name)) : (getColorFromResource(userNameTextView, R.color.classroom_student_name)));
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // The time text is rewritten only when ctime (0x8) or invalidate-all changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTextView, ctime);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // A null showTime has been unboxed to false above.
            com.galtabex.live.BindingAdapter.visible(this.timeTextView, timeTextViewVisibleShowTimeJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageTextView, text);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The three role-derived outputs are written together under the same mask that
            // computed them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roleTextView, textViewAndroidStringClassroomRoleTeacherRoleTextViewAndroidStringClassroomRoleAssistantStringClassroomRoleStudent);
            com.galtabex.live.BindingAdapter.visible(this.roleTextView, roleTextViewVisibleRoleEqual4AndroidTextViewVisibleInvisible);
            this.userNameTextView.setTextColor(userNameTextViewAndroidColorClassroomTeacherNameAndroidColorClassroomStudentName);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // The user name is written as given. A null name is passed straight to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTextView, userName);
        }
    }
}
