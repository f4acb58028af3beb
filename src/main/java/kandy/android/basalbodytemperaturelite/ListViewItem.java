/*
 * Plain holder for one row of the record list: date, sequence number, temperature, weight,
 * comment, and the special and start values kept as strings. Setters store values as given without
 * checks and getters return them unchanged, so any formatting happens where the row is displayed,
 * as in LvArrayAdapter.
 */
package kandy.android.basalbodytemperaturelite;

public class ListViewItem {

    private String  date;
    private int 	seqno;
    private double  temperature;
    private double  weight;
    private String  comment;
    private String  special;
    private String  start;

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public int getSeqno() {
        return seqno;
    }

    public String getSpecial() {
        return special;
    }

    public String getStart() {
        return start;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getWeight() {
        return weight;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSeqno(int seqno) {
    	this.seqno = seqno;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

}
