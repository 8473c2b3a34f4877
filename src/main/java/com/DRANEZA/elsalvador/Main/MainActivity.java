package com.DRANEZA.elsalvador.Main;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.DRANEZA.elsalvador.R;

/**
 * The launcher: one page per list (0 generales, 1 deportes, 2 sociales). The page number is the
 * fragment's tipo, which tells the web screen which list a tapped name came from.
 */
public class MainActivity extends FragmentActivity {

    private static final int[] TITLES = {R.string.generales, R.string.deportes, R.string.sociales};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        // With this behaviour only the shown page's fragment is resumed; the others go no further
        // than started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Each page passes its own position as tipo, so this order must match TITLES and
                // the arrays in WebViewActivity.
                switch (position) {
                    case 0:
                        return FragmentGeneral.newInstance(0);
                    case 1:
                        return FragmentDeportes.newInstance(1);
                    // Any position past 1 gives sociales; getCount keeps positions to 0, 1 and 2.
                    default:
                        return FragmentSociales.newInstance(2);
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
    }

    /** Opens the web screen for a tapped source, with a scene transition from this screen. */
    public void launchSecondActivity(Intent intent) {
        // The options bundle makes the new screen open with a scene transition from this window.
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }
}
