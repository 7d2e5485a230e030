/*
 * A plain holder with no logic: each setter stores the reference it is given and each getter
 * returns it. Nothing is validated, copied or defaulted, so any field that was never set reads as
 * null.
 */
package payment;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.UserDTO;

import java.util.Calendar;

import filter.DashboardFilter;

/** The filter a screen sets for a payment, target or tour-plan figure: user, customer, month, date and the selected user, and on the dashboard the filter it reads (data). */
public class PaymentRequest {
    private UserDTO user;
    private CustomerDTO customer;
    /**
     * month and date are separate Calendar fields, and nothing here ties one to the other, so a
     * caller may set either, both or neither.
     */
    private Calendar month;
    private Calendar date;
    /**
     * selectedItem is a UserDTO like user but is kept apart from it, so a screen can hold its own
     * user and a picked user at the same time.
     */
    private UserDTO selectedItem;
    private DashboardFilter data;

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public Calendar getMonth() {
        return month;
    }

    public void setMonth(Calendar month) {
        this.month = month;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public UserDTO getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(UserDTO selectedItem) {
        this.selectedItem = selectedItem;
    }

    public DashboardFilter getData() {
        return data;
    }

    public void setData(DashboardFilter data) {
        this.data = data;
    }
}
