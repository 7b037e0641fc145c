/*
 * Wraps a result code around a Result whose data list holds SearchSpecialistScheme hits; nothing
 * here assigns the fields, so all values come from outside the class.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * A page of plans found by a search.
 */
public class SearchSpecialistSchemeOut {

    private String resultCode;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        private List<SearchSpecialistScheme> data;

        public List<SearchSpecialistScheme> getData() {
            return data;
        }
    }
}
