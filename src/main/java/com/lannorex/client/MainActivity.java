package com.lannorex.client;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The window opens in the splash theme of the manifest; the app runs in AppTheme.
    setTheme(R.style.AppTheme);
    // Runs after setTheme so the window is built with AppTheme.
    super.onCreate(savedInstanceState);
  }
}
