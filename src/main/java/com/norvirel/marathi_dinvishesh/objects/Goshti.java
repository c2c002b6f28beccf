package com.norvirel.marathi_dinvishesh.objects;

/**
 * One story with its category, as read from All_Stories.
 */
public class Goshti {
    public int id;
    public String title;
    public String text;
    public String type;

    public Goshti(int id, String title, String text, String type) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.type = type;
    }
}
