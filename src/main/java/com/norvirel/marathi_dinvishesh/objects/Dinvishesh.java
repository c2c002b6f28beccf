/*
 * Holds one record made of an id, a date string and four text fields, all set once by the
 * constructor and read through getters. The fields are public, so callers can also read or change
 * them directly without going through the getters.
 */
package com.norvirel.marathi_dinvishesh.objects;

public class Dinvishesh {

    public int dinvishesh_id;
    public String dinvishesh_date;
    public String dinvishesh_jagtik_divas;
    public String dinvishesh_thalak_ghatana;
    public String dinvishesh_birth;
    public String dinvishesh_death;

    public Dinvishesh(int id, String date, String jagtik_divas, String thalak_ghatana, String birth, String death)
    {
        dinvishesh_id = id;
        dinvishesh_date = date;
        dinvishesh_jagtik_divas = jagtik_divas;
        dinvishesh_thalak_ghatana = thalak_ghatana;
        dinvishesh_birth = birth;
        dinvishesh_death = death;
    }

    /**
     * Only the date goes into the string form, so two records with the same date print identically
     * even when every other field differs.
     */
    @Override
    public String toString() {
        return "Dinvishesh{" +
                "date=" + dinvishesh_date  +
                '}';
    }

    public int getDinvishesh_id() {
        return dinvishesh_id;
    }

    public String getDinvishesh_date() {
        return dinvishesh_date;
    }

    public String getDinvishesh_jagtik_divas() {
        return dinvishesh_jagtik_divas;
    }

    public String getDinvishesh_thalak_ghatana() {
        return dinvishesh_thalak_ghatana;
    }

    public String getDinvishesh_birth() {
        return dinvishesh_birth;
    }

    public String getDinvishesh_death() {
        return dinvishesh_death;
    }
}
