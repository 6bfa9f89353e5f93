// Stand-in for AutoLayout's AutoLayoutActivity, which no registry serves. The screens only need a
// FragmentActivity (they call getSupportFragmentManager()); the layouts here are sized in dp, so
// no view attributes are rescaled.
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

public class AutoLayoutActivity extends FragmentActivity {
}
