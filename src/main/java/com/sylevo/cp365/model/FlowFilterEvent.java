package com.sylevo.cp365.model;

/**
 * A new filter for the gold/cash flow list ("1", "2", ... as the flow screen's filter menu sets).
 */
public class FlowFilterEvent {
    private final String filterType;

    public FlowFilterEvent(String filterType) {
        this.filterType = filterType;
    }

    public String getFilterType() {
        return filterType;
    }
}
