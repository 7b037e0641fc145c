package com.sylevo.widget.mission;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a missing-number (遗漏) chart: its text cells and its ball cells, left to right.
 */
public class MissionRow {
    private final List<MissionCell> cells = new ArrayList<MissionCell>();
    private final List<MissionBallCell> ballCells = new ArrayList<MissionBallCell>();

    public List<MissionCell> getCells() {
        return cells;
    }

    /** The ball cells of the row's number columns. */
    public List<MissionBallCell> getBallCells() {
        return ballCells;
    }
}
