/*
 * Subclasses get a working navigation drawer just by calling setContentView with a layout that has
 * the drawerLayout and toolbar ids. The override binds those views, installs the toolbar as the
 * action bar and links a drawer toggle to it.
 */
package io.github.nortavel.mindlynews.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.nortavel.mindlynews.R;

public class BaseDrawerActivity extends AppCompatActivity {

    @BindView(R.id.drawerLayout) DrawerLayout drawerLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to follow super.setContentView, because the views exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(toggle);
        // Sets the toolbar's drawer icon to match the drawer's current open or closed state.
        toggle.syncState();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
