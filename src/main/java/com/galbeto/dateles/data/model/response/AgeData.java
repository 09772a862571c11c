package com.galbeto.dateles.data.model.response;

/**
 * An age in the age picker, which shows toString().
 */
public class AgeData {
    private final int id;

    public AgeData(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
