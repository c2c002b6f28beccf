/*
 * Pairs a date string with one data string, both public fields set by the constructor; toString
 * shows only the date.
 */
package com.norvirel.marathi_dinvishesh.objects;

public class Panchang {
    public Panchang(String date, String data) {
        panchang_date = date;
        panchang_data = data;
    }

    public String panchang_date;
    public String panchang_data;

    @Override
    public String toString() {
        return "Panchang{" +
                "date=" + panchang_date +
                '}';
    }

}
