package com.sylevo.core.data;

/**
 * The data side the base screens hand to their page requests; one serves the whole app.
 */
public class DataManager {

    private static DataManager instance;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }
}
