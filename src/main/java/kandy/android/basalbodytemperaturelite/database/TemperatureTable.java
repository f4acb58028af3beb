/*
 * Holds one row of the temperature table as a mutable object whose seven fields match the columns
 * TemperatureDba reads and writes. The setters store values without checking them, so an object
 * carries exactly what the cursor returned or what a caller set.
 */
package kandy.android.basalbodytemperaturelite.database;

public class TemperatureTable {

        private String date;
        /**
         * Together with date, this identifies a row; TemperatureDba's update and delete use the
         * pair to select the row.
         */
        private int seqno;
        private double temperature;
        private double weight;
        private String comment;
        private String special;
        /**
         * TemperatureDba treats a row as a cycle start when this text equals "1".
         */
        private String start;

        // date getter setter
        public String getDate() { return date; }

        public void setDate(String date) { this.date = date; }

        // seqno getter setter
        public int getSeqno() { return seqno; }

        public void setSeqno(int seqno) { this.seqno = seqno; }

        // temperature getter setter
        public double getTemperature() { return temperature; }

        public void setTemperature(double temperature) { this.temperature = temperature; }

        // weight getter setter
        public double getWeight() { return weight; }

        public void setWeight(double weight) { this.weight = weight; }

        // comment getter setter
        public String getComment() { return comment; }

        public void setComment(String comment) { this.comment = comment; }

        // special getter setter
        public String getSpecial() { return special; }

        public void setSpecial(String special) { this.special = special; }

        // start getter setter
        public String getStart() { return start; }

        public void setStart(String start) { this.start = start; }

}
