/*
 * Keeps a map from tab index to TabHolder, adds each tab's fragment to one shared container with
 * addTab, and moves between tabs with switchTab, which detaches the old fragment and attaches the
 * new one in a single transaction. Subclasses supply the container id and how every tab is
 * refreshed; updateState only forwards to that refresh.
 */
package common.activity;

import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;

import common.fragment.ViewSizeFragment;

/**
 * Activity holding tabs, each a fragment in one container; one tab is attached at a time, so a
 * tab pauses while another shows and resumes when it shows again.
 */
public abstract class TabActivity extends BaseActivity {
    
    /** Tab index to its holder */
    protected final HashMap<Integer, TabHolder> holders = new HashMap<Integer, TabHolder>();
    
    /** Index of the tab shown */
    protected int tabIndex = -1;
    
    /** Index of the selected tab */
    public int currentTab = 0;
    
    /** Id of the view that holds the fragments */
    public abstract int getFragmentContainerId();
    
    /** Refresh the content of every tab */
    public abstract void refreshFragments();
    
    /** Add a tab's fragment to the container under its tag, attached or detached. */
    protected void addTab( int index, ViewSizeFragment fragment, String tag, boolean show ) {
        // A holder must already be registered in holders for this index, because the lookup result
        // is used without a null check.
        TabHolder holder = holders.get( index );
        holder.fragment = fragment;
        holder.tag = tag;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add( getFragmentContainerId(), fragment, tag );
        if ( !show ) {
            // Detaching keeps the fragment in the manager under its tag but without a view, so
            // switchTab can attach it later.
            transaction.detach( fragment );
        }
        transaction.commit();
    }
    
    /** Detach the tab from and attach the tab to; a missing tab is skipped. */
    public void switchTab( int from, int to, boolean animate ) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TabHolder oldHolder = holders.get( from );
        // When from equals to, nothing is detached; only the attach step and onShow run.
        if ( from != to && oldHolder != null && oldHolder.fragment != null ) {
            transaction.detach( oldHolder.fragment );
            oldHolder.fragment.onHide();
        }
        TabHolder newHolder = holders.get( to );
        if ( newHolder != null && newHolder.fragment != null ) {
            transaction.attach( newHolder.fragment );
            newHolder.fragment.onShow();
        }
        // commit only schedules the transaction, so onHide and onShow above run before the
        // fragments actually change; tabIndex moves to to even when that tab has no holder.
        transaction.commit();
        tabIndex = to;
    }
    
    /** Bring the tabs up to date */
    public void updateState() {
        refreshFragments();
    }
    
}
