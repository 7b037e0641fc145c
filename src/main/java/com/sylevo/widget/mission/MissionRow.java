package com.sylevo.widget.mission;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a missing-number (遗漏) chart: its cells from left to right.
 */
public class MissionRow {
    private final List<MissionCell> cells = new ArrayList<MissionCell>();

    public List<MissionCell> getCells() {
        return cells;
    }
}
