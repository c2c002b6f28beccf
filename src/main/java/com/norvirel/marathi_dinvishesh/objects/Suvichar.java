/*
 * Holds an id, a text, a person and an is_shown string, all set by the constructor. Getters cover
 * id, text and person; is_shown is only reachable as a public field and is printed by toString,
 * which leaves out the person.
 */
package com.norvirel.marathi_dinvishesh.objects;

public class Suvichar {

    public int id;
    public String text;
    public String person;
    public String is_shown;

    @Override
    public String toString() {
        return "Suvichar{" +
                "date=" + id + "text="+text +"is_shown="+is_shown+
                '}';
    }

    public Suvichar(int id, String text, String person, String is_shown) {
        this.id = id;
        this.text = text;
        this.person = person;
        this.is_shown = is_shown;
    }
    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getPerson() {
        return person;
    }
}
