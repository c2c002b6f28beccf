package com.norvirel.marathi_dinvishesh.objects;

/**
 * One row of a full-text table such as Rastrageet or Pasaydan.
 */
public class NationalAnthem {
    public int id;
    public String text;

    public NationalAnthem(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
