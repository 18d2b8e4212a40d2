/*
 * Sums the values of a SparseIntArray keyed by a numeric bucket and returns three counts in
 * Totals: all values, values under keys above 16, and values under keys above 700. Totals.subtract
 * gives the change between two such snapshots.
 */
package app.metrics;

import android.util.SparseIntArray;

public class SparseStats {
    public static Totals computeTotals(SparseIntArray[] arrays) {
        int above16 = 0;
        int above700 = 0;
        int total = 0;
        if(arrays != null) {
            // Only the first array is read; a null array or null first element gives all zeros,
            // but a zero-length array throws ArrayIndexOutOfBoundsException.
            SparseIntArray array = arrays[0];
            if(array != null) {
                for(int index = 0; index < array.size(); ++index) {
                    int key = array.keyAt(index);
                    int value = array.valueAt(index);
                    total += value;
                    // The two thresholds overlap: key 800 with value 3 adds 3 to total, above700
                    // and above16; key 16 adds only to total.
                    if(key > 700) {
                        above700 += value;
                    }

                    if(key > 16) {
                        above16 += value;
                    }
                }
            }
        }

        return new Totals(total, above16, above700);
    }

    public static class Totals {
        int above16;
        int above700;
        int total;

        public Totals(int total, int above16, int above700) {
            this.total = total;
            this.above16 = above16;
            this.above700 = above700;
        }

        public int getAbove16() {
            return this.above16;
        }

        public int getAbove700() {
            return this.above700;
        }

        public int getTotal() {
            return this.total;
        }

        /**
         * Field-by-field difference, this minus other: a total of 10 minus 4 gives 6, and the same
         * holds for each threshold count.
         */
        public SparseStats.Totals subtract(SparseStats.Totals other) {
            int totalDiff = this.total - other.getTotal();
            int above16Diff = this.above16 - other.getAbove16();
            int above700Diff = this.above700 - other.getAbove700();
            return new SparseStats.Totals(totalDiff, above16Diff, above700Diff);
        }
    }
}
