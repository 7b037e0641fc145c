package com.sylevo.core.model;

/**
 * A pass type offered in a chooser: its name, whether it is checked in the dialog, confirmed, and
 * selected on the bet screen.
 */
public class PassItem {

    private final String name;
    private boolean checked;
    private boolean confirmed;
    private boolean selected;

    public PassItem(String name, boolean checked, boolean confirmed) {
        this.name = name;
        this.checked = checked;
        this.confirmed = confirmed;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
