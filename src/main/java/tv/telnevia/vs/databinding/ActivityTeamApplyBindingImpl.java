/*
 * Concrete binding for the team-application layout: it finds its views by index and writes the
 * bound Team's id and name into two text views. Its constructor calls mapBindings to fill a
 * 31-slot array. Slot 0 is the root CoordinatorLayout, slots 1 and 2 are the name and id text
 * views, and slots 3 to 30 come from the id table in the static block. Pending work lives in
 * mDirtyFlags, always touched under synchronized(this). setTeam sets bit 0x1, invalidateAll sets
 * 0x2, and both request a rebind. executeBindings then snapshots and clears the flags and writes
 * "TID:" plus the id and the team name when either bit is set.
 */
package tv.telnevia.vs.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

public class ActivityTeamApplyBindingImpl extends ActivityTeamApplyBinding {

    /**
     * Null because this layout declares no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The slot must match the cast in the
        // private constructor: for example, R.id.btn_back goes to 10, and bindings[10] is cast to
        // ImageView and passed as btnBack.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.img_background, 4);
        sViewsWithIds.put(R.id.img_team_icon, 5);
        sViewsWithIds.put(R.id.txt_member_num, 6);
        sViewsWithIds.put(R.id.txt_authentication, 7);
        sViewsWithIds.put(R.id.tool_bar, 8);
        sViewsWithIds.put(R.id.status_bar, 9);
        sViewsWithIds.put(R.id.btn_back, 10);
        sViewsWithIds.put(R.id.txt_title, 11);
        sViewsWithIds.put(R.id.txt_often_play_game, 12);
        sViewsWithIds.put(R.id.btn_often_play_game, 13);
        sViewsWithIds.put(R.id.division_view_0, 14);
        sViewsWithIds.put(R.id.list_game_data, 15);
        sViewsWithIds.put(R.id.txt_often_active_time, 16);
        sViewsWithIds.put(R.id.txt_every_day, 17);
        sViewsWithIds.put(R.id.txt_weekdays, 18);
        sViewsWithIds.put(R.id.txt_non_week_days, 19);
        sViewsWithIds.put(R.id.txt_start_time, 20);
        sViewsWithIds.put(R.id.txt_start_to_end, 21);
        sViewsWithIds.put(R.id.txt_end_time, 22);
        sViewsWithIds.put(R.id.division_view_1, 23);
        sViewsWithIds.put(R.id.txt_application_declaration, 24);
        sViewsWithIds.put(R.id.edit_application_declaration, 25);
        sViewsWithIds.put(R.id.txt_declaration_length, 26);
        sViewsWithIds.put(R.id.division_view_3, 27);
        sViewsWithIds.put(R.id.txt_screenshot, 28);
        sViewsWithIds.put(R.id.list_screenshot, 29);
        sViewsWithIds.put(R.id.btn_submit, 30);
    }

    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Starts as -1 (all bits set), so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityTeamApplyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 31 is the array size, covering indices 0 through 30: the root, the two bound text views
        // and 28 views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private ActivityTeamApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0,
                (com.google.android.material.appbar.AppBarLayout) bindings[3],
                (android.widget.ImageView) bindings[10],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[30],
                (android.view.View) bindings[14],
                (android.view.View) bindings[23],
                (android.view.View) bindings[27],
                (android.widget.EditText) bindings[25],
                (android.widget.ImageView) bindings[4],
                (android.widget.ImageView) bindings[5],
                (androidx.recyclerview.widget.RecyclerView) bindings[15],
                (androidx.recyclerview.widget.RecyclerView) bindings[29],
                (android.view.View) bindings[9],
                (androidx.appcompat.widget.Toolbar) bindings[8],
                (android.widget.TextView) bindings[24],
                (android.widget.TextView) bindings[7],
                (tv.telnevia.vs.view.textview.NumberRegularTextView) bindings[26],
                (tv.telnevia.vs.view.textview.NumberRegularTextView) bindings[22],
                (android.widget.TextView) bindings[17],
                (tv.telnevia.vs.view.textview.NumberRegularTextView) bindings[6],
                (android.widget.TextView) bindings[19],
                (android.widget.TextView) bindings[16],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[28],
                (tv.telnevia.vs.view.textview.NumberRegularTextView) bindings[20],
                (android.widget.TextView) bindings[21],
                (tv.telnevia.vs.view.textview.NumberRegularTextView) bindings[2],
                (android.widget.TextView) bindings[1],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[18]);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtTeamId.setTag(null);
        this.txtTeamName.setTag(null);
        setRootTag(root);
        // Forces a first binding pass even if setTeam is never called, so the id view shows
        // "TID:0" and the name view gets null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, but 0x2 alone passes the 0x3 check in
                // executeBindings, so no update is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the variable id for team and matches the id given to notifyPropertyChanged in
        // setTeam. Any other id returns false and the value is ignored.
        if (11 == variableId) {
            // The cast throws ClassCastException if the value is non-null and not a Team.
            setTeam((tv.telnevia.vs.team.model.Team) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTeam(@Nullable tv.telnevia.vs.team.model.Team Team) {
        // The field is written outside the lock; only the dirty-bit update is synchronized.
        this.mTeam = Team;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told about property 11 before the rebind is requested, so they fire before
        // the views change.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing inside one lock means a setTeam arriving mid-pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String teamTeamAsTeamIdTeamNameText = null;
        tv.telnevia.vs.team.model.Team team = mTeam;
        java.lang.String StringFormatMboundView2AndroidStringTIDItemTeamTeamId = null;

        // 0x3 covers both the team bit and the invalidate bit. After only setTeam, dirtyFlags is
        // 0x1, and 0x1 & 0x3 is nonzero, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {
                int teamId = 0;
                if (team != null) {
                    // read team.teamName
                    teamTeamAsTeamIdTeamNameText = team.teamName;
                    // read team.teamId
                    teamId = team.teamId;
                }
                // without a team the id shows as 0
                StringFormatMboundView2AndroidStringTIDItemTeamTeamId = "TID:" + teamId;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For a team with teamId 1024, the id view gets "TID:1024". The name view gets
            // team.teamName as is, which may be null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTeamId, StringFormatMboundView2AndroidStringTIDItemTeamTeamId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTeamName, teamTeamAsTeamIdTeamNameText);
        }
    }
}
