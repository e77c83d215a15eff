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
    public static FragmentManager fragmentManager;
     SharedPreferences pref;
     SharedPreferences.Editor editor;
    int p=1;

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
        if(pref.getInt("posi",0)==0){
            editor.putInt("posi",1);
            editor.commit();
            fragmentManager.beginTransaction().replace(R.id.fragment_view, new mapa()).commit();
        }
    }
    public static Boolean loadFragment1(Fragment fragment1) {
        if (fragment1!= null) {
            fragmentManager.popBackStack();
            fragmentManager.beginTransaction().replace(R.id.fragment_view, fragment1).commitAllowingStateLoss();
            return true;
        }
        return false;
    }
    public Boolean loadFragmentl(Fragment fragment1) {
        if (fragment1!= null) {
            fragmentManager.popBackStack();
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
        switch (menuItem.getOrder()){
            case  1 :
                if(p!=1) {
                    p=1;
                    bottonbar.getMenu().getItem(0).setChecked(true);
                    return loadFragmentl(new mapa());
                }else{
                    return false;
                }
            case  2:
                if (p!=2) {
                    bottonbar.getMenu().getItem(1).setChecked(true);
                    if (p==1) {
                        p = 2;
                        return loadFragmentR(new regras ());
                    } else {
                        p = 2;
                        return loadFragmentl( new regras ());
                    }
                } else {
                   return false;
                }
            case  3:
                if(p!=3) {
                    p=3;
                    bottonbar.getMenu().getItem(2).setChecked(true);
                    return loadFragmentR(new sobre());
                }
        }
        return false;
    }

}
