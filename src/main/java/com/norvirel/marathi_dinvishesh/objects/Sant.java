package com.norvirel.marathi_dinvishesh.objects;

import java.io.Serializable;

/**
 * One Sant or Stotra entry. Serializable, because SantAdapter passes it as the "object" extra.
 */
public class Sant implements Serializable {
    public int id;
    public String text;
    public String title;

    public Sant(int id, String text, String title) {
        this.id = id;
        this.text = text;
        this.title = title;
    }
}
