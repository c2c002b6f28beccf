package com.norvirel.marathi_dinvishesh.objects;

import java.io.Serializable;

/**
 * One children's song. Serializable, because BalgeetAdapter passes it as the "object" extra.
 */
public class Balgeet implements Serializable {
    public int id;
    public String text;
    public String title;

    public Balgeet(int id, String text, String title) {
        this.id = id;
        this.text = text;
        this.title = title;
    }
}
