package com.v1.guess;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app under Robolectric, its host ({@link AppSession#launch}), and
 * exits (Robolectric leaves non-daemon threads behind).
 */
public class RunApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppSession.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
