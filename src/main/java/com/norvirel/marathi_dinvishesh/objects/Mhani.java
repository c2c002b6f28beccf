/*
 * Holds an id, a text and an is_shown string set by the constructor. Getters exist only for id and
 * text, so is_shown is reached through its public field or seen in toString.
 */
package com.norvirel.marathi_dinvishesh.objects;

public class Mhani {
    public int id;
    public String text;
    public String is_shown;

    @Override
    public String toString() {
        return "Mhani{" +
                "date=" + id + "text="+text +"is_shown="+ is_shown+
                '}';
    }


    public Mhani(int id, String text, String is_shown) {
        this.id = id;
        this.text = text;
        this.is_shown = is_shown;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
