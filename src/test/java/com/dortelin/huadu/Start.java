package com.dortelin.huadu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app the way its host does (README): the server stand-in first, then the launcher
 * activity from the launcher intent; follows each activity that the app starts and prints each
 * screen's class and the texts it shows. Not a test: surefire runs it only when named
 * (mvn -q test -Dtest=Start).
 */
public class Start extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Intent intent = launcher();
        for (int screens = 0; intent != null && screens < 20; screens++) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = open(screen, intent);
            System.out.println("== " + screen.getName());
            print(activity.getWindow().getDecorView());
            intent = next();
        }
    }

    private static void print(View root) {
        for (View view : shownViews(root)) {
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
                if (shown != null && shown.length() > 0) {
                    System.out.println("   " + shown);
                }
            }
        }
    }
}
