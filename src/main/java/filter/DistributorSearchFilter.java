/*
 * Holds a distributor search's narrowing: an optional distributor and an optional date range. Each
 * field is read and set on its own.
 */
package filter;

import com.dalveno.generic.dto.DistributorDTO;

import java.util.Calendar;

/** What a distributor search is narrowed to: one distributor and a date range, each optional. */
public class DistributorSearchFilter {
    /**
     * Null means the search is not narrowed to one distributor.
     */
    private DistributorDTO distributor;
    /**
     * The range ends are separate and nullable, and nothing here checks their order.
     */
    private Calendar fromDate;
    private Calendar toDate;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    public Calendar getToDate() {
        return toDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }
}
