package com.scoreloop.client.android.ui.component.base;

import android.app.Activity;

/**
 * Stand-in for the Scoreloop UI's base screen, whose SDK can't be had here: a plain Activity.
 */
public class ComponentActivity extends Activity {
}
