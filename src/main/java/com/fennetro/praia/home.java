/*
 * Hosts a bottom navigation bar with three tabs and swaps the matching fragment into
 * fragment_view. The tab field remembers the current position, so reselecting a tab does nothing,
 * and the slide direction follows the move: a tab further right uses loadFragmentR and one further
 * left uses loadFragmentL. The first map fragment is added only while the "posi" preference is 0,
 * which MainActivity sets before starting this activity.
 */
package com.fennetro.praia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class home extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    BottomNavigationView bottonbar;
    /**
     * Static so that loadFragment1 can swap fragments without an instance; it holds the manager of
     * the most recently created home.
     */
    public static FragmentManager fragmentManager;
     SharedPreferences pref;
     SharedPreferences.Editor editor;
    /**
     * Order of the selected tab, from 1 to 3, starting on the map tab.
     */
    int tab=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        pref = getApplicationContext().getSharedPreferences("praia", MODE_PRIVATE);
        editor = pref.edit();
        bottonbar = findViewById(R.id.bottonbar);
        bottonbar.setSelectedItemId(R.id.home);
        bottonbar.setOnNavigationItemSelectedListener(this);
        fragmentManager = getSupportFragmentManager();
        // posi flips to 1 after the first load, so a recreated activity relies on the fragment
        // manager's restored state instead of adding another map.
        if(pref.getInt("posi",0)==0){
            editor.putInt("posi",1);
            editor.commit();
            fragmentManager.beginTransaction().replace(R.id.fragment_view, new mapa()).commit();
        }
    }
    /**
     * Returns false only for a null fragment. Each loader pops the top back stack entry, if there
     * is one, before replacing the current fragment; commitAllowingStateLoss avoids an exception
     * when called after state has been saved.
     */
    public static Boolean loadFragment1(Fragment fragment1) {
        if (fragment1!= null) {
            fragmentManager.popBackStack();
            fragmentManager.beginTransaction().replace(R.id.fragment_view, fragment1).commitAllowingStateLoss();
            return true;
        }
        return false;
    }
    public Boolean loadFragmentL(Fragment fragment1) {
        if (fragment1!= null) {
            fragmentManager.popBackStack();
            // The four animations are enter, exit, pop-enter and pop-exit; loadFragmentR uses the
            // mirrored set.
            fragmentManager.beginTransaction() .setCustomAnimations(R.anim.enter_left_to_right,
                    R.anim.exit_left_to_right,  R.anim.enter_right_to_left, R.anim.exit_right_to_left).replace(R.id.fragment_view, fragment1).commitAllowingStateLoss();
            return true;
        }
        return false;
    }
    public Boolean loadFragmentR(Fragment fragment1) {
        if (fragment1!= null) {
            fragmentManager.popBackStack();
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_right_to_left,
                    R.anim.exit_right_to_left,  R.anim.enter_left_to_right ,R.anim.exit_left_to_right).replace(R.id.fragment_view, fragment1).commitAllowingStateLoss();
            return true;
        }
        return false;
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Switches on the item's menu order, not its id, so the items must carry orders 1 to 3.
        // Returning true lets the bar show the item as selected, while false leaves the selection
        // unchanged.
        switch (menuItem.getOrder()){
            case  1 :
                if(tab!=1) {
                    tab=1;
                    bottonbar.getMenu().getItem(0).setChecked(true);
                    return loadFragmentL(new mapa());
                }else{
                    return false;
                }
            case  2:
                if (tab!=2) {
                    bottonbar.getMenu().getItem(1).setChecked(true);
                    // The slide direction depends on the previous tab: coming from tab 1 it slides
                    // right, and coming from tab 3 it slides left.
                    if (tab==1) {
                        tab = 2;
                        return loadFragmentR(new regras ());
                    } else {
                        tab = 2;
                        return loadFragmentL( new regras ());
                    }
                } else {
                   return false;
                }
            case  3:
                // Reselecting tab 3 skips this branch and reaches the final return false.
                if(tab!=3) {
                    tab=3;
                    bottonbar.getMenu().getItem(2).setChecked(true);
                    return loadFragmentR(new sobre());
                }
        }
        return false;
    }

}
