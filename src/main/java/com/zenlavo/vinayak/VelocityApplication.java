package com.zenlavo.vinayak;

import android.app.Application;

// The application named in the manifest; LoginActivity keeps a reference to it.
public class VelocityApplication extends Application {
}
